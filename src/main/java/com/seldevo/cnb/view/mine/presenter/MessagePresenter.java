/*
 * Supplies pages of the message list. The paging base class calls loadPage, which requests
 * notifications for that page and size. The result goes to onDataLoaded, and an error goes to
 * showError.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.content.Intent;

import com.seldevo.cnb.data.api.UserApi;
import com.seldevo.cnb.data.bean.MessageInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.PagedPresenter;
import com.seldevo.cnb.view.mine.audit.MineMessageContract;

import java.util.List;

/**
 * Desc：消息列表
 */
public class MessagePresenter extends PagedPresenter<MineMessageContract.View> implements MineMessageContract.Presenter {
    private UserApi messageRepo;

    @Override
    protected void loadPage(int page, int size) {
        messageRepo.listNotifications(page, size).enqueue(new ResultCallback<List<MessageInfo>>() {
            @Override
            public void showMessage(int status, List<MessageInfo> data, String message) {
                // The status and message go to the shared error display; the data argument is
                // ignored.
                MessagePresenter.this.showError(status, message);
            }

            @Override
            public void onData(List<MessageInfo> data) {
                // The requested page goes back along with the data so the base class knows which
                // page arrived.
                MessagePresenter.this.onDataLoaded(page, data);
            }
        });
    }

    /**
     * messageRepo is only created here, so loadPage must not run before handleLaunchIntent.
     */
    @Override
    public void handleLaunchIntent(Intent intent) {
        messageRepo = RetrofitServiceFactory.createService(UserApi.class);
    }
}
