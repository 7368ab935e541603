/*
 * Faction extended with status, admin and member list; equality still comes from the factionUniq
 * comparison in FactionInfo.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;
import java.util.List;

public class FactionDetailInfo extends FactionInfo implements Serializable  {
    public String status;// 状态
    public UserInfo admin;

    public List<UserInfo> users;
}
