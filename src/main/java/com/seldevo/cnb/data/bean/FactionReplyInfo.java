/*
 * Reply in a faction topic thread with text, author id, reply time and the author's user record;
 * unlike most of these records it is not Serializable.
 */
package com.seldevo.cnb.data.bean;

public class FactionReplyInfo {
    public String replyUniq;
    public String replyInfo;
    public String replyUser;

    public String replyTime;// 回复时间
    public UserInfo user;

    public FactionReplyInfo() {

    }

    /**
     * Fills text, time and user; replyUniq and replyUser stay null.
     */
    public FactionReplyInfo(String answer, String replyTime, UserInfo user) {
        this.replyInfo = answer;
        this.replyTime = replyTime;
        this.user = user;
    }

}
