package com.seldevo.cnb.data.bean;

import java.io.Serializable;

/**
 * A certificate entry. Its image has both an id (relaImage) and a path (relaImagePath).
 */
public class CredentialInfo implements Serializable {
    public String dataUniq;// 唯一标识
    public String name;// 证书名称
    public String year;// 获取年限
    public String description;// 证书描述
    public String relaImage;// 证书图样 ID
    public String relaImagePath;// 证书图样 路径
    public String type;// 证书类型
    public String code;

    public int num;
    public boolean isDelete;
}
