/*
 * Serializable summary of an answered question: topic id and title, category, status, photo links,
 * like count, the asker's score and comment, and the time it was asked.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;
import java.util.List;

public class AnswerInfo implements Serializable {
    public String topicUniq;
    public String topicTitle;
    public ClassifyInfo topicType;// 分类类型

    public String topicStatus;// 话题状态
    public List<String> photoLinks;// 图片
    public int likeTotal;//点赞次数
    public int evaluScore;// 提问者评级
    public String evaluInfo;// 提问者评价

    public String issueTime;// 提问时间
}
