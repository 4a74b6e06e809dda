package com.gallarel.net;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.SftpProgressMonitor;
import com.jscape.inet.sftp.events.SftpListener;
import com.jscape.inet.sftp.events.SftpProgressEvent;
import com.jscape.inet.sftp.events.SftpUploadEvent;
import com.jscape.inet.ssh.util.SshParameters;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Uploads files over SFTP into a folder on the server, in background threads, telling the
 * listeners how far each file has got and when it is done.
 */
public class SftpUpload {

    public enum STATUS { IDLE, UPLOADING, CONNECTION_ERROR, TRANSFER_ERROR }

    private static final Logger logger = Logger.getLogger(SftpUpload.class);

    private final SshParameters params;
    private final boolean createDirs;
    /**
     * Copy-on-write, so listeners can be added or removed while workers are looping over them.
     */
    private final List<SftpListener> listeners = new CopyOnWriteArrayList<SftpListener>();
    private final List<Thread> workers = new ArrayList<Thread>();
    private Session session;
    /**
     * The number of worker threads each enqueue starts, at least 1. A change only affects later
     * calls.
     */
    private int count = 1;
    /**
     * Volatile because the workers set it and other threads read it.
     */
    private volatile STATUS status = STATUS.IDLE;

    /**
     * @param params the server and account
     * @param createDirs whether the remote folder is made when it does not exist
     */
    public SftpUpload(SshParameters params, boolean createDirs) {
        this.params = params;
        this.createDirs = createDirs;
    }

    /** Opens the SSH session; on failure the status becomes CONNECTION_ERROR. */
    public void connect() {
        try {
            session = new JSch().getSession(params.getUsername(), params.getHostname(), params.getPort());
            session.setPassword(params.getPassword().getBytes(StandardCharsets.UTF_8));
            // The upload host comes from the job service at run time, so its key is not known.
            session.setConfig("StrictHostKeyChecking", "no");
            // Waits at most 30 seconds for the connection.
            session.connect(30000);
            status = STATUS.IDLE;
        } catch (JSchException e) {
            logger.debug("SFTP connection failed: " + e.getMessage());
            session = null;
            status = STATUS.CONNECTION_ERROR;
        }
    }

    public void addSftpListener(SftpListener l) {
        listeners.add(l);
    }

    public void removeSftpListener(SftpListener l) {
        listeners.remove(l);
    }

    /** Sets how many files are sent at the same time. */
    public void setCount(int count) {
        this.count = Math.max(1, count);
    }

    /**
     * Queues the named files of localDir for upload into the remote folder remoteDir and starts
     * sending them in the background.
     */
    public synchronized void enqueue(Enumeration fileNames, final String remoteDir, final File localDir) {
        // Without a live session nothing is queued and no worker starts.
        if (session == null || !session.isConnected()) {
            status = STATUS.CONNECTION_ERROR;
            return;
        }
        // One queue is shared by all workers of this call; poll hands each file to exactly one of
        // them.
        final ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<String>();
        while (fileNames.hasMoreElements()) {
            queue.add(String.valueOf(fileNames.nextElement()));
        }
        status = STATUS.UPLOADING;
        for (int i = 0; i < count; i++) {
            Thread t = new Thread("SftpUpload") {
                public void run() {
                    upload(queue, remoteDir, localDir);
                }
            };
            workers.add(t);
            t.start();
        }
    }

    private void upload(ConcurrentLinkedQueue<String> queue, String remoteDir, File localDir) {
        ChannelSftp channel = null;
        try {
            // Each worker opens its own channel on the shared session.
            channel = (ChannelSftp) session.openChannel("sftp");
            channel.connect();
            // Locked so that two workers cannot both find the folder missing and both try to make
            // it.
            synchronized (this) {
                if (createDirs) makeDir(channel, remoteDir);
            }
            channel.cd(remoteDir);
            String name;
            // A failure ends only this worker; files left in the queue are still sent by the
            // others.
            while ((name = queue.poll()) != null) {
                File file = new File(localDir, name);
                InputStream in = new FileInputStream(file);
                try {
                    channel.put(in, name, new Monitor(name));
                } finally {
                    in.close();
                }
                for (SftpListener l : listeners) {
                    // The length is read after the transfer, from the local file.
                    l.upload(new SftpUploadEvent(this, name, file.length()));
                }
            }
        } catch (JSchException e) {
            logger.debug("SFTP channel failed: " + e.getMessage());
            // The status records the last failure of any worker, and waitTilDone keeps it.
            status = STATUS.CONNECTION_ERROR;
        } catch (SftpException e) {
            logger.debug("SFTP transfer failed: " + e.getMessage());
            status = STATUS.TRANSFER_ERROR;
        } catch (IOException e) {
            logger.debug("Reading upload file failed: " + e.getMessage());
            status = STATUS.TRANSFER_ERROR;
        } finally {
            if (channel != null) channel.disconnect();
        }
    }

    private static void makeDir(ChannelSftp channel, String dir) throws SftpException {
        try {
            channel.stat(dir);
        } catch (SftpException e) {
            // Only a missing folder is created; any other stat error is passed on.
            if (e.id != ChannelSftp.SSH_FX_NO_SUCH_FILE) throw e;
            channel.mkdir(dir);
        }
    }

    /** Waits until every queued file is sent or the upload has failed. */
    public void waitTilDone() throws InterruptedException {
        List<Thread> running;
        synchronized (this) {
            // The list is copied and cleared under the lock, then joined outside it, so enqueue is
            // not blocked while waiting.
            running = new ArrayList<Thread>(workers);
            workers.clear();
        }
        for (Thread t : running) {
            t.join();
        }
        // Only UPLOADING is reset; an error status stays visible after the wait.
        if (status == STATUS.UPLOADING) status = STATUS.IDLE;
    }

    public void disconnect() {
        if (session != null) session.disconnect();
        session = null;
    }

    public STATUS getStatus() {
        return status;
    }

    /** Turns the transfer's byte counts into progress events. */
    private class Monitor implements SftpProgressMonitor {
        private final String name;
        private long sent;

        Monitor(String name) {
            this.name = name;
        }

        public void init(int op, String src, String dest, long max) {
        }

        public boolean count(long bytes) {
            // The count is cumulative per file, so each event carries the total bytes sent so far.
            sent += bytes;
            for (SftpListener l : listeners) {
                l.progress(new SftpProgressEvent(SftpUpload.this, name, sent));
            }
            // Returning false would cancel the transfer.
            return true;
        }

        public void end() {
        }
    }
}
