/*
 * Stand-in for the mail library's local key store (com.c.a.a.e.c), which is not served: a(path)
 * sets the directory that accepted server certificates are kept in.
 */
package com.c.a.a.e;

public class c {

    private static String location;

    public static void a(String path) {
        location = path;
    }
}
