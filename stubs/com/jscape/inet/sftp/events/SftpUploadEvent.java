/*
 * Stand-in for the JSCAPE secure networking library (com.jscape.inet.sftp.events), written for this project.
 */
package com.jscape.inet.sftp.events;

import java.util.EventObject;

/**
 * A file has been uploaded.
 */
public class SftpUploadEvent extends EventObject {

    private final String filename;
    private final long filesize;

    public SftpUploadEvent(Object source, String filename, long filesize) {
        super(source);
        this.filename = filename;
        this.filesize = filesize;
    }

    public String getFilename() {
        return filename;
    }

    /** The size of the file in bytes. */
    public long getFilesize() {
        return filesize;
    }
}
