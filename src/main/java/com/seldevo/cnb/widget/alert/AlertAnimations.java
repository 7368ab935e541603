/*
 * Maps a gravity and a direction to an animation resource: slides for BOTTOM, fades for CENTER,
 * and -1 for any other gravity.
 */
package com.seldevo.cnb.widget.alert;

import android.view.Gravity;

import com.seldevo.cnb.R;

public class AlertAnimations {

    static int getAnimRes(int gravity, boolean isIn) {
        // AlertView never reaches the -1 fallback, because its gravity is only ever CENTER or
        // BOTTOM.
        int resid = -1;
        switch (gravity) {
            case Gravity.BOTTOM:
                resid = isIn ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
            case Gravity.CENTER:
                resid = isIn ? R.anim.fade_in_center : R.anim.fade_out_center;
                break;
            default:
                break;
        }
        return resid;
    }
}
