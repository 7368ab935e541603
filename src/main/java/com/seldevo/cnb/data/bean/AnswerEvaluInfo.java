/*
 * One evaluation of an answer: score, text, time, the author's id and the author's user record.
 */
package com.seldevo.cnb.data.bean;

public class AnswerEvaluInfo {
    public String evaluUniq;
    public int evaluScore;
    public String evaluInfo;
    public String evaluTime;
    public String evaluUser;
    public UserInfo user;
}
