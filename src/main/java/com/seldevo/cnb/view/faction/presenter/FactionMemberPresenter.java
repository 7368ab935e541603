/*
 * Pages through a faction's members and lets the user open a profile or follow and unfollow a
 * member. Members come from the faction detail endpoint, and the faction comes from the launch
 * intent, which must be handled before loadPage runs. Follow state lives in each row's favord
 * flag, which is updated after a follow call or from the profile screen's result.
 */
package com.seldevo.cnb.view.faction.presenter;

import android.app.Activity;
import android.content.Intent;

import com.seldevo.cnb.b.StatTracker;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.api.FactionApi;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.data.bean.FactionDetailInfo;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.PagedPresenter;
import com.seldevo.cnb.view.faction.contract.FactionUserContract;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;
import net.elvinia.app.library.http.MainThreadCall;

import java.util.HashMap;
import java.util.Map;

public class FactionMemberPresenter extends PagedPresenter<FactionUserContract.View> implements FactionUserContract.Presenter {

    private FactionApi api;

    private AdvisorApi followApi;

    private FactionInfo faction;

    /**
     * Row of the last opened profile, read when its result comes back under request 101.
     */
    private int position;


    @Override
    public void onItemClick(int position) {
        this.position = position;
        UserInfo info = (UserInfo) getItem(position);
        Intent intent = MineHomeContract.newIntent(context, info);
        getView().openActivityForResult(intent, 101);

        // The a_home event is logged only for users whose advisor field is Y.
        if ("Y".equals(info.advisor)) {
            Map<String, String> params = new HashMap<>();
            params.put("inlet", "FU");
            StatTracker.logEvent("a_home", params);
        }
    }

    @Override
    protected void loadPage(final int page, int size) {
        // Each page reuses the detail endpoint with the page and size from the paged base and
        // keeps only its users list.
        api.getFactionDetail(faction.factionUniq, page, size).enqueue(new ResultCallback<FactionDetailInfo>() {
            @Override
            public void showMessage(int code, FactionDetailInfo data, String message) {
                showError(code, message);
            }

            @Override
            public void onData(FactionDetailInfo info) {
                onDataLoaded(page, info.users);
            }
        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            UserInfo info = (UserInfo) data.getSerializableExtra("EXTRA_USER_INFO");
            if (info != null) {
                UserInfo user = (UserInfo) getItem(position);
                // Only the follow flag is copied back from the profile screen.
                user.favord = info.favord;
                getView().onItemChanged(position);
            }
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        api = RetrofitServiceFactory.createService(FactionApi.class);
        followApi = RetrofitServiceFactory.createService(AdvisorApi.class);

        faction = (FactionInfo) intent.getSerializableExtra("EXTRA_FACTION_INFO");
    }

    @Override
    public void onFollowClick(final int position) {
        final UserInfo user = (UserInfo) getItem(position);
        MainThreadCall<Result<String>> call;
        // The current flag picks the call: a followed user is unfollowed, otherwise the user is
        // followed. On success the flag is flipped locally.
        if (user.favord) {
            call = followApi.undoFavor("A", user.userUniq);
        } else {
            call = followApi.addFavor("A", user.userUniq);
        }
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String value) {
                user.favord = !user.favord;
                getView().onItemChanged(position);
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("inlet", "FU");
        // favord is read before the queued response flips it, so a followed user logs UF and an
        // unfollowed one logs F.
        params.put("type", user.favord ? "UF" : "F");
        StatTracker.logEvent("a_follow", params);
    }
}
