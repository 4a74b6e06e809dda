/*
 * Stand-in for the JSCAPE secure networking library (com.jscape.inet.sftp.events), written for this project.
 */
package com.jscape.inet.sftp.events;

/**
 * An {@link SftpListener} that ignores every event; subclasses override what they need.
 */
public class SftpAdapter implements SftpListener {

    public void upload(SftpUploadEvent event) {
    }

    public void progress(SftpProgressEvent event) {
    }
}
