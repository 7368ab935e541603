/*
 * Keeps the logged-in user and ticket in static fields backed by SpUtil, plus an in-memory advisor
 * application draft that is never persisted.
 */
package com.seldevo.cnb.a;

import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.data.bean.UserInfo;

import net.elvinia.app.library.util.SpUtil;

/**
 * 登录会话：当前用户与票据，保存在内存并写入 SpUtil（"userInfo"、"ticket"），重启后从 SpUtil 读回。
 */
public class SessionStore {

    /**
     * 顾问申请草稿，各申请步骤直接修改它
     */
    public static AdvisorAuditInfo advisorAuditInfo;

    /**
     * A step opened after a restart of the process, when the draft is gone, starts a new one.
     */
    public static void ensureAuditDraft() {
        if (advisorAuditInfo == null) {
            advisorAuditInfo = new AdvisorAuditInfo();
        }
    }

    /**
     * A null field is read again from SpUtil on every get, so while nothing is stored each call
     * repeats the lookup.
     */
    private static UserInfo userInfo;
    private static String ticket;

    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = SpUtil.getObject("userInfo", UserInfo.class);
        }
        return userInfo;
    }

    /**
     * Writes memory and SpUtil together, so getUserInfo returns the same value after a restart.
     */
    public static void setUserInfo(UserInfo info) {
        userInfo = info;
        SpUtil.put("userInfo", info);
    }

    public static String getTicket() {
        if (ticket == null) {
            ticket = SpUtil.getString("ticket");
        }
        return ticket;
    }

    public static void setTicket(String value) {
        ticket = value;
        SpUtil.put("ticket", value);
    }
}
