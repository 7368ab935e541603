/*
 * Stand-in for the K-9 mail library's authentication type (com.fsck.k9.mail.AuthType), which is
 * not served.
 */
package com.fsck.k9.mail;

public enum AuthType {
    /**
     * K-9's AuthType has more values; only PLAIN exists here.
     */
    PLAIN
}
