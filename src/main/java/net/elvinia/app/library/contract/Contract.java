package net.elvinia.app.library.contract;

import android.content.Intent;

public interface Contract {

    /**
     * The side a Presenter drives. BaseActivity2 and BaseFragment implement it, so presenters work
     * the same with either.
     */
    interface View2 {

        void finishWithCode(int resultCode);

        void finishWithResult(int resultCode, Intent intent);

        void onNewIntent2(Intent intent);

        void openActivityForResult(Intent intent, int requestCode);

        void openActivityAndFinish(Intent intent, boolean finishC);

        /**
         * Other names callers use for onNewIntent2: each starts the intent's activity.
         */
        default void openActivity(Intent intent) {
            onNewIntent2(intent);
        }

        default void navigateTo(Intent intent) {
            onNewIntent2(intent);
        }

        default void startIntent(Intent intent) {
            onNewIntent2(intent);
        }

        default void startPage(Intent intent) {
            onNewIntent2(intent);
        }

    }

    interface Presenter {

        void handleActivityResult(int requestCode, int resultCode, Intent intent);

        void onNewIntent2(Intent intent);

        void attachView(View2 view);

        /**
         * BasePresenter drops its view reference whatever retain is.
         */
        void detachView(boolean retain);

    }

}
