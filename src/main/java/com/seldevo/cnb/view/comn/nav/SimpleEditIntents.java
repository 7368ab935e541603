/*
 * Three ways to build the intent for SimpleEditActivity, plus the contracts between that screen
 * and its presenter. All three set the title, hint, echo text and max length keys. Only
 * editIntentFromRes adds a right-hand action text, and only editIntentFromRes and
 * editIntentWithRef set EXTRA_TYPE, so for other intents the reader finds those keys absent.
 */
package com.seldevo.cnb.view.comn.nav;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.base.contract.InputContract;
import com.seldevo.cnb.view.comn.activity.SimpleEditActivity;

public class SimpleEditIntents {
    public static Intent editIntentFromRes(Context context,
                                           int titleRes,
                                           int rightTextRes,
                                           int hintRes,
                                           String text,
                                           int maxLength,
                                           int inputType) {
        // The strings are resolved from resources at this point through the given context, and an
        // invalid id throws Resources.NotFoundException before any intent is returned.
        return new Intent(context, SimpleEditActivity.class)
                .putExtra("EXTRA_TITLE", context.getResources().getString(titleRes))
                .putExtra("EXTRA_RIGHT_TEXT", context.getResources().getString(rightTextRes))
                .putExtra("EXTRA_HINT_TEXT", context.getResources().getString(hintRes))
                .putExtra("EXTRA_ECHO_TEXT", text)
                .putExtra("EXTRA_MAX_LENGTH", maxLength)
                .putExtra("EXTRA_TYPE", inputType);
    }

    public static Intent editIntent(Context context, String title, String hint,
                                    String text, int maxLength) {
        // Sets neither EXTRA_RIGHT_TEXT nor EXTRA_TYPE.
        return new Intent(context, SimpleEditActivity.class)
                .putExtra("EXTRA_TITLE", title)
                .putExtra("EXTRA_HINT_TEXT", hint)
                .putExtra("EXTRA_ECHO_TEXT", text)
                .putExtra("EXTRA_MAX_LENGTH", maxLength);
    }

    public static Intent editIntentWithRef(Context context, String title, String hint,
                                           String text, int maxLength, int inputType, String refer) {
        // Of the three factories, only this one sets EXTRA_SAVE_REFER, which carries the refer
        // string.
        return new Intent(context, SimpleEditActivity.class)
                .putExtra("EXTRA_TITLE", title)
                .putExtra("EXTRA_HINT_TEXT", hint)
                .putExtra("EXTRA_ECHO_TEXT", text)
                .putExtra("EXTRA_MAX_LENGTH", maxLength)
                .putExtra("EXTRA_TYPE", inputType)
                .putExtra("EXTRA_SAVE_REFER", refer);
    }

    public interface SimpleEditView extends InputContract.InputView {
        /**
         * The single call through which the presenter fills the whole screen.
         */
        void showEdit(String title, String action, String hint, String inputText, int maxLength);
    }

    public interface SimpleEditPresenter extends InputContract.Validator {
        /**
         * Receives the field's text when the appbar's submit action fires.
         */
        void submitText(String text);
    }
}
