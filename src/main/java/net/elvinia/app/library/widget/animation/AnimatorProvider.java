/*
 * Supplies the set of animators to run on a given target view.
 */
package net.elvinia.app.library.widget.animation;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {
    Animator[] getAnimators(View target);

}
