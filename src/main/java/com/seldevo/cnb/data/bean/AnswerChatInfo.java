/*
 * Serializable chat message in an answer thread, with sender, text, time, an optional photo link
 * and an integer type.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

public class AnswerChatInfo implements Serializable {
    public String dataUniq;
    public String dataUser;
    public String answerInfo;
    public String answerTime;

    public String photoLink;

    public int type;

    public AnswerChatInfo() {
    }

    /**
     * Sets only the text; every other field stays null or zero.
     */
    public AnswerChatInfo(String content) {
        this.answerInfo = content;
    }
}
