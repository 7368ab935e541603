/*
 * Stand-in for the mail library's temporary file body (com.c.a.a.c.a_2), which is not served:
 * a(dir) sets the directory that mail bodies are buffered in.
 */
package com.c.a.a.c;

import java.io.File;

public class a_2 {

    private static File tempDirectory;

    public static void a(File dir) {
        tempDirectory = dir;
    }
}
