/*
 * Runs an SFTP upload against an in-process SSH server on the loopback address. startServer brings
 * up a server over a temporary remote folder before each test and stopServer stops it afterwards,
 * so each test gets a fresh server and folder. One test uploads a file and checks the bytes,
 * events and final status; the other checks that a rejected password ends in a connection error.
 */
package com.gallarel.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jscape.inet.sftp.events.SftpAdapter;
import com.jscape.inet.sftp.events.SftpProgressEvent;
import com.jscape.inet.sftp.events.SftpUploadEvent;
import com.jscape.inet.ssh.util.SshParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Vector;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.password.PasswordAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SftpUploadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SshServer server;
    private File remote;

    @Before
    public void startServer() throws Exception {
        remote = tmp.newFolder("remote");
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port, which the tests read back with getPort.
        server.setPort(0);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator(new PasswordAuthenticator() {
            // Any user name is accepted; only the password is checked.
            public boolean authenticate(String user, String password, ServerSession session) {
                return "secret".equals(password);
            }
        });
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // Remote paths resolve inside the remote folder, so job1/p1.jpg lands at
        // remote/job1/p1.jpg.
        server.setFileSystemFactory(new VirtualFileSystemFactory(remote.toPath()));
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop(true);
    }

    @Test
    public void uploadsTheFilesIntoTheJobFolder() throws Exception {
        File local = tmp.newFolder("local");
        byte[] data = new byte[100000];
        // A fixed seed gives the same 100000 bytes on each run.
        new java.util.Random(1).nextBytes(data);
        FileOutputStream out = new FileOutputStream(new File(local, "p1.jpg"));
        out.write(data);
        out.close();
        // One-element arrays let the anonymous listener update totals that the test reads
        // afterwards.
        final long[] uploaded = new long[1];
        final long[] progress = new long[1];
        SftpUpload sftp = new SftpUpload(new SshParameters("127.0.0.1", server.getPort(), "user", "secret"), true);
        sftp.connect();
        sftp.addSftpListener(new SftpAdapter() {
            public void upload(SftpUploadEvent e) {
                // Upload events add up to the file size, 100000 for this one file, and the last
                // progress event must report all bytes sent.
                uploaded[0] += e.getFilesize();
            }

            public void progress(SftpProgressEvent e) {
                progress[0] = e.getBytes();
            }
        });
        Vector<String> names = new Vector<String>();
        names.add("p1.jpg");
        // The file count is set before enqueueing, and waitTilDone blocks until the queue is done,
        // after which the status is IDLE.
        sftp.setCount(1);
        sftp.enqueue(names.elements(), "job1", local);
        sftp.waitTilDone();
        sftp.disconnect();

        assertEquals(SftpUpload.STATUS.IDLE, sftp.getStatus());
        assertArrayEquals(data, Files.readAllBytes(new File(remote, "job1/p1.jpg").toPath()));
        assertEquals(data.length, uploaded[0]);
        assertEquals(data.length, progress[0]);
    }

    @Test
    public void aRefusedLoginIsAConnectionError() {
        SftpUpload sftp = new SftpUpload(new SshParameters("127.0.0.1", server.getPort(), "user", "wrong"), true);
        // connect reports the refused login through the status rather than by a checked exception.
        sftp.connect();
        assertEquals(SftpUpload.STATUS.CONNECTION_ERROR, sftp.getStatus());
    }
}
