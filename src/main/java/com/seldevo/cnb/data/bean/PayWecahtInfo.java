/*
 * Serializable payment data: a payload string, a payment id, and appid, partnerid, prepayid,
 * noncestr, timestamp, sign and exinfo, all kept as strings.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

public class PayWecahtInfo implements Serializable {
    public String payData;
    public String payUniq;// 支付标识

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String exinfo;
}
