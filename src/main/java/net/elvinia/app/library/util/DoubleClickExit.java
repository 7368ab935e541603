/*
 * Implements press-back-twice-to-exit. The first onBackPressed shows a short toast and schedules
 * resetTask to run 2000 ms later; resetTask clears the pending flag and hides the toast. A second
 * press inside that window cancels the reset and the toast, then calls BaseApplication.exitApp.
 * onBackPressed always returns true, marking the press as handled.
 */
package net.elvinia.app.library.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import net.elvinia.app.library.BaseApplication;
import net.elvinia.app.library.R;

/**
 * 双击退出
 */
public class DoubleClickExit {

    private Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;
    private boolean firstPressed;
    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            firstPressed = false;
            if (toast != null) {
                toast.cancel();
            }
        }
    };

    public boolean onBackPressed() {
        if (firstPressed) {
            handler.removeCallbacks(resetTask);
            if (toast != null) {
                toast.cancel();
            }
            BaseApplication.exitApp();
        } else {
            firstPressed = true;
            if (toast == null) {
                toast = Toast.makeText(BaseApplication.getAppContext(), R.string.tip_double_click_exit, Toast.LENGTH_SHORT);
            }
            toast.show();
            handler.postDelayed(resetTask, 2000);
        }
        return true;
    }
}
