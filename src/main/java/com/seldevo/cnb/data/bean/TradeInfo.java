package com.seldevo.cnb.data.bean;

import java.io.Serializable;

public class TradeInfo implements Serializable {
    public String type;// 账户类型
    public int iMoney;// 收入
    public int cMoney;// 支出
    public int money;// 金额
    public String month;// 月份

    /**
     * income and cost are long, while iMoney, cMoney and money are int.
     */
    public long income;// 收入
    public long cost;// 支出
}
