package com.seldevo.cnb.data.bean;

import java.io.Serializable;

/**
 * 福利列表项（BenefitApi 的返回项，字段未被读取）
 */
public class Benefit implements Serializable {
}
