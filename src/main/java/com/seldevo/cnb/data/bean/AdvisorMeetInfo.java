package com.seldevo.cnb.data.bean;

import java.io.Serializable;

/**
 * One meet between a user and an advisor. topicMoney is an int, and all times are kept as strings.
 */
public class AdvisorMeetInfo implements Serializable {
    public String advisorUniq;// 顾问标识
    public String advisorImage;//顾问头像
    public String advisorName;//顾问名称
    public String advisorMobile;//顾问手机号
    public String userName;// 用户姓名
    public String userMobile;// 用户电话
    public String userPrief;// 用户简介
    public String question;// 问题
    public String paymentTime;// 付款时间
    public String updateTime;// 更新时间
    public int topicMoney;// 资费
    public String paymentMode;//支付方式
    public String topicTitle;// 订单话题名称
    public String meetUniq;// 约见标识
    public String orderTime;// 预约大概时间
    public String confirmTime;// 确定时间
    public String contactMode;// 联系方式
    public String contactTime;// 联系时间
    public String contactAddr;// 约见地点
    public UserInfo user;// 用户
    public String refuseReason;// 拒绝原因

    public int evalueScore;//打分
    public String evalueInfo;//评价
    public String evalueTime;//评价时间

    /**
     * Status constant. Its display text lives in the AdvisorMeetStatus name field.
     */
    public AdvisorMeetStatus meetStatus;
}
