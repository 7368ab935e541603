/*
 * Loads the terms text from the server and passes it to the view together with the caller's
 * EXTRA_HAS_AGREE flag, which defaults to false when absent. The call is attached to the view
 * before it is enqueued. A transport failure and a non-successful response both show the same
 * error toast.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.content.Intent;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.api.UserAuthApi;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.mine.audit.MineProtocolContract;

import net.elvinia.app.library.http.MainThreadCall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgreementPresenter extends BasePresenter<MineProtocolContract.View> implements MineProtocolContract.Presenter {
    @Override
    public void handleLaunchIntent(Intent intent) {
        // Read before the request so the callback can capture it as a final local.
        final boolean hasAgree = intent.getBooleanExtra("EXTRA_HAS_AGREE", false);

        final MainThreadCall<String> call = RetrofitServiceFactory.createService(UserAuthApi.class).getTerms();
        getView().attachCall(call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                getView().showToast(R.string.toast_quest_error);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a successful response passes its body on; any other status is treated like
                // a failure.
                if(response.isSuccessful()) {
                    getView().showAgreement(response.body(), hasAgree);
                } else {
                    getView().showToast(R.string.toast_quest_error);
                }
            }
        });
    }
}
