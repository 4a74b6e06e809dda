/*
 * Stand-in for the JSCAPE secure networking library (com.jscape.inet.sftp.events), written for this project.
 */
package com.jscape.inet.sftp.events;

import java.util.EventListener;

/**
 * Hears the progress of SFTP uploads.
 */
public interface SftpListener extends EventListener {

    /** A file has been uploaded completely. */
    void upload(SftpUploadEvent event);

    /** More bytes of a file have been sent. */
    void progress(SftpProgressEvent event);
}
