/*
 * Stand-in for the mail library's connection security (com.c.a.a.j), which is not served.
 */
package com.c.a.a;

public enum j {
    SSL_TLS_REQUIRED
}
