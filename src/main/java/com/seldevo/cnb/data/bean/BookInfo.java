/*
 * Serializable booking record that holds only its BookStatus.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

public class BookInfo implements Serializable {
    public BookStatus status;
}
