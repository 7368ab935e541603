/*
 * Stand-in for the K-9 mail library's server settings (com.fsck.k9.mail.ServerSettings), which is
 * not served: the address, security, authentication and credentials of a mail account.
 */
package com.fsck.k9.mail;

public class ServerSettings {

    public enum Type {
        IMAP
    }

    public final String host;
    public final int port;
    public final ConnectionSecurity connectionSecurity;
    public final String username;
    public final String password;

    public ServerSettings(Type type, String host, int port, ConnectionSecurity connectionSecurity,
                          AuthType authenticationType, String username, String password,
                          String clientCertificateAlias, Object extras) {
        // Type, auth type, certificate alias and extras are dropped here; K-9 keeps them.
        this.host = host;
        this.port = port;
        this.connectionSecurity = connectionSecurity;
        this.username = username;
        this.password = password;
    }
}
