/*
 * Serializable advisor topic: id, name, times, content, meeting count and fee, with a second set
 * of title, detail, price, num and count fields and a deletion flag.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

public class AdvisorTopicInfo implements Serializable {
    public String topicUniq;
    public String topicName;
    public String topicTime;
    public String time;

    public String topicInfo;// 话题内容
    public int contactTotal;// 约见次数
    public int topicMoney;// 费用
    public String title;
    public String detail;
    public String price;

    public int num;
    public int count;

    public boolean isDelete;
}
