/*
 * Serializable faction summary whose identity is its factionUniq: equals and hashCode both derive
 * from that one field, so two instances with the same id, including a FactionDetailInfo, compare
 * equal in lists, sets and map keys.
 */
package com.seldevo.cnb.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class FactionInfo implements Serializable {

    public String factionUniq;
    public String factionName;
    public String photoLink;
    public int userTotal;
    public int topicTotal;
    public boolean joined;

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof FactionInfo)) {
            return false;
        }
        FactionInfo info = (FactionInfo) obj;
        boolean result = false;
        // Both ids must be non-empty; if either is null or empty the result stays false.
        if (!TextUtils.isEmpty(this.factionUniq) && !TextUtils.isEmpty(info.factionUniq)) {
            result = this.factionUniq.equals(info.factionUniq);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 31; otherwise the string hash is multiplied by 31 with int
        // wrap-around, so id "a" (hash 97) gives 97 * 31 = 3007.
        return factionUniq == null ? 31 : factionUniq.hashCode() * 31;
    }
}
