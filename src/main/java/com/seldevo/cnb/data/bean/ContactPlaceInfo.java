/*
 * Serializable city-and-place pair; UserInfo keeps one as its contact location.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

public class ContactPlaceInfo implements Serializable {
    // 城市
    public String city;
    // 地点
    public String place;
}
