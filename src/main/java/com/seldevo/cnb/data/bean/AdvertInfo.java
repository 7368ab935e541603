/*
 * Serializable advert entry; every field starts as an empty string, so a new instance reads as
 * empty rather than null until the fields are set.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

public class AdvertInfo implements Serializable {
    public String advertUniq = "";
    public String advertType = "";
    public String advertTitle = "";//标题
    public String advertInfo = "";
    public String advertLink = "";//链接
    public String photoLink = "";//图片
}
