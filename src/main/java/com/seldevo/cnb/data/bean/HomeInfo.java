/*
 * Serializable home-page payload bundling lists of factions, adverts, advisors and answers.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;
import java.util.List;

public class HomeInfo implements Serializable {
    public List<FactionInfo> factions;// 精选派系（热门）
    public List<AdvertInfo> adverts;// 精选广告
    public List<AdvisorInfo> advisors;// 精选顾问
    public List<AnswerInfo> answers;// 精选答疑
}
