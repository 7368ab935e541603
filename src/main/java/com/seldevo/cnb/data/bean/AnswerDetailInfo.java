/*
 * Answer summary extended with the viewer's favourite and like flags, the asking and answering
 * users, and the reply and evaluation lists.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;
import java.util.List;

public class AnswerDetailInfo extends AnswerInfo implements Serializable  {
    public boolean favord;
    public boolean liked;
    public UserInfo asker;
    public UserInfo answer;
    public List<AnswerReplyInfo> replies;
    public List<AnswerEvaluInfo> evalus;
}
