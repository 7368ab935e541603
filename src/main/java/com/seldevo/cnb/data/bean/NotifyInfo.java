/*
 * Serializable push message with an integer category, a title and content.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

/**
 * 推送消息
 */
public class NotifyInfo implements Serializable {
    public int category;
    public String title;
    public String content;
}
