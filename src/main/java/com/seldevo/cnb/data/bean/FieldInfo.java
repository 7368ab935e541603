/*
 * Selectable named item; the only constructor sets the name and leaves checked false.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

public class FieldInfo implements Serializable {
    public boolean checked;
    public String name;

    public FieldInfo(String name) {
        this.name = name;
    }
}
