/*
 * Serializable reply in an answer thread; besides photoLink it keeps photoLinkLocal as a second,
 * separately set image reference.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

public class AnswerReplyInfo implements Serializable {

    public String dataUniq;// 唯一标识
    public String dataUser;// 用户标识
    public String answerInfo;
    public String answerTime;
    public String photoLink;

    public String photoLinkLocal;

    public AnswerReplyInfo() {

    }

    /**
     * Fills only the user id and the text; the id, time and both photo fields stay null.
     */
    public AnswerReplyInfo(String user, String answer) {
        this.dataUser = user;
        this.answerInfo = answer;
    }

}
