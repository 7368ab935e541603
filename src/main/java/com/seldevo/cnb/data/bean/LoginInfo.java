/*
 * User record extended with the ticket, openid and token strings that come with a login.
 */
package com.seldevo.cnb.data.bean;

/**
 * 登录
 */
public class LoginInfo extends UserInfo {
    public String ticket;
    public String openid;
    public String token;
}
