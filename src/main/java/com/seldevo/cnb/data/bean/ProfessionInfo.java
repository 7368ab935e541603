/*
 * Serializable job-history entry with string dates and an image reference; num and isDelete sit
 * beside the record data, as in EducationInfo.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

public class ProfessionInfo implements Serializable {
    public String dataUniq;// 唯一标识
    public String company;// 公司
    public String post;// 职务
    public String beginDate;// 开始时间
    public String endDate;// 结束时间
    public String description;// 描述
    public String relaImage;// 关联图片

    public int num;
    public boolean isDelete;
}
