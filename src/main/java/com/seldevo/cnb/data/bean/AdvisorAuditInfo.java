/*
 * Advisor profile extended with the payout account, payment-app numbers and identity images used
 * for an audit, plus the education, job and credential lists; it inherits all advisor and user
 * fields.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;
import java.util.List;

public class AdvisorAuditInfo extends AdvisorDetailInfo implements Serializable {

    public String bankUser;
    public String bankName;
    public String bankCard;
    public String carCode;
    public String payWeixin;
    public String payTaobao;

    /**
     * Each image is kept three ways: an ID, a path and an image field.
     */
    public String bankImageId;
    public String bankImagePath;
    public String bankImage;

    public String cardImageId;
    public String cardImagePath;
    public String cardImage;

    public List<EducationInfo> edus;// 学习背景
    public List<ProfessionInfo> jobs;// 专业背景
    public List<CredentialInfo> creds;// 专业证书资质

}
