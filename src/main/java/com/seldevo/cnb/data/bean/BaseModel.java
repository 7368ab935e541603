/*
 * Generic response wrapper: an error flag plus a results payload of type T.
 */
package com.seldevo.cnb.data.bean;

public class BaseModel<T> {
    public boolean error;
    public T results;


}
