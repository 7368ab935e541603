/*
 * Stand-in for the K-9 mail library's local key store (com.fsck.k9.mail.ssl.LocalKeyStore), which
 * is not served: setKeyStoreLocation(path) sets the directory that accepted server certificates are
 * kept in.
 */
package com.fsck.k9.mail.ssl;

public class LocalKeyStore {

    private static String location;

    public static void setKeyStoreLocation(String path) {
        // Only stored here; no certificates are kept.
        location = path;
    }
}
