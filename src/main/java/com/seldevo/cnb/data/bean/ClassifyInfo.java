/*
 * Serializable category record with code, name, kind and an image link; AnswerInfo uses it as its
 * topic type.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

/**
 * 分类
 */
public class ClassifyInfo implements Serializable {

    public String classifyUniq;// 分类编码
    public String classifyName;// 分类名称
    public String classifyType;// 分类类别
    public String photoLink;
}
