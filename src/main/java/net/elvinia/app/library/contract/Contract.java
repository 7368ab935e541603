package net.elvinia.app.library.contract;

import android.content.Intent;

public interface Contract {

    /**
     * The side a Presenter drives. BaseActivity and BaseFragment implement it, so presenters work
     * the same with either.
     */
    interface View {

        void finishWithCode(int resultCode);

        void finishWithResult(int resultCode, Intent intent);

        void openActivity(Intent intent);

        void openActivityForResult(Intent intent, int requestCode);

        void openActivityAndFinish(Intent intent, boolean finishCurrent);

    }

    interface Presenter {

        void handleActivityResult(int requestCode, int resultCode, Intent intent);

        void handleLaunchIntent(Intent intent);

        void attachView(View view);

        /**
         * BasePresenter drops its view reference whatever retain is.
         */
        void detachView(boolean retain);

    }

}
