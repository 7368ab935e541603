package com.seldevo.cnb.data.bean;

/**
 * An advisor is a UserInfo with profile, contact and favor counters added.
 */
public class AdvisorInfo extends UserInfo {
    public String userImage;// 头像
    public String userImagePath;// 头像
    public String profile;// 简介
    public String contactTime;// 联系次数及时间
    public int contactTotal;// 联系次数
    public String contactAddr;// 预约地址
    public int favorTotal;// 喜欢
}
