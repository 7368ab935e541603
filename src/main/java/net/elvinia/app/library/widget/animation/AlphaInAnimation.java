/*
 * Supplies one animator that drives the target view's alpha property from 0 to 1, fading it in.
 */
package net.elvinia.app.library.widget.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades the item in from transparent.
 */
public class AlphaInAnimation implements AnimatorProvider {

    @Override
    public Animator[] getAnimators(View target) {
        return new Animator[]{ObjectAnimator.ofFloat(target, "alpha", 0f, 1f)};
    }
}
