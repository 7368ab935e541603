package com.seldevo.cnb.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * These three flags start false and hold display state rather than topic content.
 */
public class FactionTopicInfo implements Serializable {
    public boolean isChecked = false;
    public boolean displayAll = false; // 显示全文标记
    public boolean isOverSize = false; // 文本超过界限

    public String topicUniq;
    public List<String> photoLinks; // 上传图片相对路径
    /**
     * A plain string here, unlike AnswerInfo where topicType is a ClassifyInfo.
     */
    public String topicType; // 分类

    public String topicTitle; // 标题
    public String topicDate; // 活动时间
    public String topicInfo; // 内容
    public String topicPlace; // 地点

    public boolean liked; // 是否点赞
    public int likeTotal; // 点赞次数
    public int replyTotal; // 回复次数

    public String issueTime; // 发布时间
    public boolean partind; // 是否参与
    public UserInfo user;// 发起人信息
    public FactionInfo fact;// 派系信息
}
