/*
 * Stand-in for the K-9 mail library's connection security (com.fsck.k9.mail.ConnectionSecurity),
 * which is not served.
 */
package com.fsck.k9.mail;

public enum ConnectionSecurity {
    /**
     * K-9's enum also has NONE and STARTTLS_REQUIRED.
     */
    SSL_TLS_REQUIRED
}
