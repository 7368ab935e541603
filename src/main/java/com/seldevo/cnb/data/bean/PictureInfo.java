/*
 * Serializable wrapper for a single picture address string.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

public class PictureInfo implements Serializable {
    public String url;// 地址
}
