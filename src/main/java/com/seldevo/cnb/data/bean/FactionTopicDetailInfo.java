/*
 * Faction topic extended with its list of replies.
 */
package com.seldevo.cnb.data.bean;

import java.util.List;

public class FactionTopicDetailInfo extends FactionTopicInfo {
    public List<FactionReplyInfo> replies;
}
