/*
 * Stand-in for the K-9 mail library's temporary file body (com.fsck.k9.mail.internet.BinaryTempFileBody),
 * which is not served: setTempDirectory(dir) sets the directory that mail bodies are buffered in.
 */
package com.fsck.k9.mail.internet;

import java.io.File;

public class BinaryTempFileBody {

    private static File tempDirectory;

    public static void setTempDirectory(File dir) {
        // Only stored here; this stub writes no files.
        tempDirectory = dir;
    }
}
