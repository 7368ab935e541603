/*
 * attach must run after setContentView, since the constructor takes the first child of
 * android.R.id.content. The layout listener keeps the helper alive without any reference from the
 * caller.
 */
package com.seldevo.cnb.b;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 透明状态栏下 adjustResize 不起作用：按可见区域高度调整内容高度，让输入框留在键盘之上。
 */
public class KeyboardHeightHelper {

    private final View content;
    private final ViewGroup.LayoutParams params;
    private int lastHeight;

    public static void attach(Activity activity) {
        new KeyboardHeightHelper(activity);
    }

    private KeyboardHeightHelper(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        params = content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int height = visible.bottom;
        // lastHeight skips repeats, because requestLayout causes another global layout pass that
        // would otherwise resize again.
        if (height > 0 && height != lastHeight) {
            int total = content.getRootView().getHeight();
            // 键盘占去四分之一以上才算弹出
            params.height = total - height > total / 4 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
            content.requestLayout();
            lastHeight = height;
        }
    }
}
