/*
 * Generic response wrapper: an integer error code, error text and a payload of type T.
 */
package com.seldevo.cnb.data.bean;

public class Result<T> {
    public int errCode;
    public String errInfo;
    public T reqData;
}
