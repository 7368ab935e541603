/*
 * Contract between screens and presenters. DialogView lists the alert, action-sheet, toast and
 * loading operations a presenter can ask of a screen, and BaseActivity implements them.
 * BaseViewCallback is the presenter-side type that BaseActivity's type parameter must satisfy.
 */
package com.seldevo.cnb.view.base.contract;

import android.content.DialogInterface;

import com.seldevo.cnb.widget.alert.OnItemClickListener;

import net.elvinia.app.library.callback.Marker;
import net.elvinia.app.library.contract.Contract;

public interface BaseView {

    interface DialogView extends Contract.View {
        void showAlert(String title, String message, String cancelButtonTitle, DialogInterface.OnCancelListener cancelListener, String destructiveButtonTitle, DialogInterface.OnClickListener itemClickListener);

        void showConfirm(String title, String message, String otherButtonTitle, DialogInterface.OnClickListener onClickListener);

        void showActionSheetWithTitle(String cancelButtonTitle, String[] otherButtonTitles, OnItemClickListener onItemClickListener);

        /**
         * Shows loading for a pending Marker. In BaseActivity a ListenerHolder marker closes it on
         * finish.
         */
        void attachCall(Marker pending);

        void showActionSheet(String[] otherButtonTitles, OnItemClickListener onItemClickListener);

        void showToast(int resId);

        void showToastMessage(String message);

        void showLoading();

        /**
         * Counterpart of showLoading and of an attachCall whose marker cannot close the dialog
         * itself.
         */
        void dismissLoading();
    }

    interface BaseViewCallback extends Contract.Presenter{

    }
}
