package com.seldevo.cnb.data.bean;

import java.io.Serializable;

/**
 * 文章简介
 *
 */
public class Article implements Serializable {

}
