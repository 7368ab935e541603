package com.seldevo.cnb.data.bean;

import java.io.Serializable;

public class TradeDetailInfo implements Serializable {

    public String payUniq;// 交易标识
    public String payType;// 交易类型
    public String relaType;// 流水类型
    public String relaUniq;// 流水号
    /**
     * money is an int. Status, mode and time are kept as strings.
     */
    public int money;// 金额

    public String payStatus;// 交易状态
    public String payMode;// 支付方式
    public String payTime;// 支付时间
}
