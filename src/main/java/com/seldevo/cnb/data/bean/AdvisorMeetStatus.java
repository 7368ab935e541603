/*
 * Meeting status codes, each mapped to a display label.
 */
package com.seldevo.cnb.data.bean;

public enum AdvisorMeetStatus {
    F("已取消"), N("待确认"), A("待付款"), X("已取消"), W("待付款"), I("处理中"), P("约见中"), M("已约见"),C("已评价");

    /**
     * Holds the label text; the built-in name() still returns the constant's code, such as "F".
     */
    public String name;

    AdvisorMeetStatus(String statusName) {
        this.name = statusName;
    }
}
