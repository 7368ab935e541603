package com.seldevo.cnb.data.bean;

/**
 * Declaration order fixes each constant's ordinal. Appending new values keeps the existing
 * ordinals stable.
 */
public enum BookStatus {
     CREATED, // 下单
     CANCELED, // 取消预约
     ACCEPTED, // 通过预约
     REFUSED, // 拒绝预约
     PAYED, // 已支付
}
