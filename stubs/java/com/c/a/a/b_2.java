/*
 * Stand-in for the mail library's authentication type (com.c.a.a.b_2), which is not served.
 */
package com.c.a.a;

public enum b_2 {
    PLAIN
}
