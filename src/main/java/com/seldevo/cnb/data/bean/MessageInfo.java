package com.seldevo.cnb.data.bean;

import java.io.Serializable;

/**
 * 站内信
 */
public class MessageInfo implements Serializable {
    public String notiUniq;// 站内信唯一标识
    public String userUniq;// 用户标识


    public String title;// 标题
    public String content;// 内容
    public String status;// 状态

    /**
     * category is numeric, while status stays a string.
     */
    public int category;// 类别
    public String notiTime;// 通知时间
}
