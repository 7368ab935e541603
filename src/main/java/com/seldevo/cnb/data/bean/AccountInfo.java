/*
 * Serializable holder for a payout account: bank, card number and holder name, plus two
 * payment-app account numbers.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    public String bank;
    public String cardNo;
    public String name;

    public String wechatNo;
    public String alpayNo;
}
