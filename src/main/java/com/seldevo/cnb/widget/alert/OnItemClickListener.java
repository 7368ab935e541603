/*
 * Receives the AlertView and the tapped button's index, or -1 for cancel.
 */
package com.seldevo.cnb.widget.alert;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
