/*
 * User profile record that LoginInfo and AdvisorInfo extend. It holds identity, location, profile
 * text and advisor earnings, topics and contact place. clone gives a shallow copy, and toParams
 * turns a fixed subset of the profile fields into a string map.
 */
package com.seldevo.cnb.data.bean;

import com.seldevo.cnb.b.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户
 */
public class UserInfo implements Serializable, Cloneable {
    public String userUniq;
    public String userNick;
    public String realName;
    public String userMobile;
    public String imageid;// 上传头像文件ID
    public String userPrief;// 用户身份标识

    public boolean instructor;
    public boolean favord;// 已喜欢
    public String answer;// 达人领域
    public String advisor;// 顾问专长

    public String userSex;// 性别
    public String country;
    public String province;
    public String city;

    public String portrait;// 头像
    public String manifesto;// 宣言
    public String proclaim;// 主张

    // 顾问
    public int money;// 收益
    public String topicTitle;
    public String credential;// 专业证书
    public String info;// 顾问信息

    /**
     * Reference field; clone copies only the reference, so a clone and its original share this
     * object.
     */
    public ContactPlaceInfo contactPlaceInfo;// 联系

    /**
     * Also shared by reference after clone, so adding a topic through a clone changes the
     * original's list too.
     */
    public ArrayList<AdvisorTopicInfo> topics;// 话题

    public String imagePath;// 本地图片路径
    public String photoLink;

    @Override
    public UserInfo clone() {
        UserInfo userInfo = null;
        try {
            // Object.clone keeps the runtime class, so cloning a LoginInfo gives a LoginInfo.
            // Because this class implements Cloneable, the catch is not reached and the result is
            // not null.
            userInfo = (UserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    public Map<String, String> toParams() {
        // A new map on each call, so callers may change it freely; a HashMap keeps no key order.
        Map<String, String> p = new HashMap<>();
        // Each value passes through CommonUtils.nullToEmpty. The map holds nine keys; userUniq,
        // userMobile, portrait, manifesto and topics are not included.
        p.put("userNick", CommonUtils.nullToEmpty(userNick));
        p.put("realName", CommonUtils.nullToEmpty(realName));
        p.put("userSex", CommonUtils.nullToEmpty(userSex));
        p.put("country", CommonUtils.nullToEmpty(country));
        p.put("province", CommonUtils.nullToEmpty(province));

        p.put("credential", CommonUtils.nullToEmpty(credential));
        p.put("city", CommonUtils.nullToEmpty(city));
        // Same key as above, so the map still holds a single province entry.
        p.put("province", CommonUtils.nullToEmpty(province));
        p.put("imageid", CommonUtils.nullToEmpty(imageid));
        p.put("photoLink", CommonUtils.nullToEmpty(photoLink));

        return p;
    }

}
