/*
 * Serializable app version record with an id, a name, an integer version number, a versDemo text
 * and a deploy time.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

/**
 * 版本
 */
public class VersionInfo implements Serializable {
    public String versId;
    public String versName;
    public int versNo;
    public String versDemo;
    public String deployTime;
}
