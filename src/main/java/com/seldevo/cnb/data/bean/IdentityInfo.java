/*
 * Serializable identity check data: a name, an ID number and a photo reference.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

/**
 * 身份验证
 */
public class IdentityInfo implements Serializable {
    public String name;
    public String identityNo;// 身份证号
    public String identityPhoto;// 手持身份证照
}
