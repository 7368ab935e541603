/*
 * Display row with an id, title, content and an editable flag.
 */
package com.seldevo.cnb.data.bean;

public class SimpleItemInfo {
    public int id;
    public String title;
    public String content;
    public boolean editable;

    public SimpleItemInfo( int id,  String title,  String content,  boolean editable) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.editable = editable;
    }

    /**
     * Leaves id at 0, so rows built with this constructor cannot be told apart by id.
     */
    public SimpleItemInfo( String title,  String content,  boolean editable) {
        this.title = title;
        this.content = content;
        this.editable = editable;
    }

}
