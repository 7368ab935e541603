/*
 * Shows long toasts. When useSingleToast is true, one static Toast built on the application
 * context is reused and only its text is replaced, so rapid calls update a single message instead
 * of queuing several. When it is false, each call creates a new toast from the caller's context.
 */
package net.elvinia.app.library.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一管理类
 *
 */

public class ToastUtil {

    public static boolean useSingleToast = true;

    private static Toast toast;

    public static void show(Context context, int textResId) {
        if (useSingleToast) {
            showToast(context, textResId, Toast.LENGTH_LONG);
        } else {
            Toast.makeText(context, textResId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The first call fixes the duration; later calls change only the text, so the reused toast
     * stays LENGTH_LONG.
     */
    private static void showToast(Context context, int textResId, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), textResId, duration);
        } else {
            toast.setText(textResId);
        }
        toast.show();
    }

    public static void show(Context context, CharSequence text) {
        if (useSingleToast) {
            showToast(context, text, Toast.LENGTH_LONG);
        } else {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    private static void showToast(Context context, CharSequence text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

}
