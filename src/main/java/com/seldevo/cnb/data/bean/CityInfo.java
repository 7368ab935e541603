/*
 * Region entry whose level field takes one of the constants below.
 */
package com.seldevo.cnb.data.bean;

/**
 * 省市
 */
public class CityInfo {

    /**
     * Values for level; the field itself is a plain int, so nothing enforces the 0 to 2 range.
     */
    public static final int LEVEL_PROVINCE = 0;
    public static final int LEVEL_CITY = 1;
    public static final int LEVEL_DISTRICT = 2;

    public int level;// 等级（省市县区）0,1，2
    public String id;
    public String name;


}
