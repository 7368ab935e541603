/*
 * Stand-in for the mail library's server settings (com.c.a.a.w), which is not served: the
 * address, security, authentication and credentials of a mail account.
 */
package com.c.a.a;

public class w {

    public enum a_2 {
        IMAP
    }

    public final String host;
    public final int port;
    public final j connectionSecurity;
    public final String username;
    public final String password;

    public w(a_2 type, String host, int port, j connectionSecurity, b_2 authenticationType,
             String username, String password, String clientCertificateAlias, Object extras) {
        this.host = host;
        this.port = port;
        this.connectionSecurity = connectionSecurity;
        this.username = username;
        this.password = password;
    }
}
