/*
 * Stand-in for the JSCAPE secure networking library (com.jscape.inet.ssh.util), written for this project.
 */
package com.jscape.inet.ssh.util;

/**
 * Where and as whom to open an SSH connection.
 */
public class SshParameters {

    private final String hostname;
    private final int port;
    private final String username;
    private final String password;

    /** Connects to port 22. */
    public SshParameters(String hostname, String username, String password) {
        this(hostname, 22, username, password);
    }

    public SshParameters(String hostname, int port, String username, String password) {
        this.hostname = hostname;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    public String getHostname() {
        return hostname;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
