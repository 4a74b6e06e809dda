/*
 * Stand-in for the JSCAPE secure networking library (com.jscape.inet.sftp.events), written for this project.
 */
package com.jscape.inet.sftp.events;

import java.util.EventObject;

/**
 * Bytes of a file being uploaded have been sent.
 */
public class SftpProgressEvent extends EventObject {

    private final String filename;
    private final long bytes;

    public SftpProgressEvent(Object source, String filename, long bytes) {
        super(source);
        this.filename = filename;
        this.bytes = bytes;
    }

    public String getFilename() {
        return filename;
    }

    /** The bytes of this file sent so far. */
    public long getBytes() {
        return bytes;
    }
}
