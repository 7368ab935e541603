/*
 * Called by AlertView.removeView with the AlertView itself, once the overlay has been detached.
 */
package com.seldevo.cnb.widget.alert;

public interface OnDismissListener {
    void onDismiss(Object object);
}
