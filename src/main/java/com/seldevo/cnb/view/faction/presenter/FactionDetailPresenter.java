/*
 * Drives a faction's detail screen. The launch intent supplies the faction, and a detail request
 * fills the second model; both are passed to showDetail after every successful change. The primary
 * button joins or applies for admin, the right action quits, the group action picks and uploads a
 * new faction photo, and another action opens the member list. Changes are made to the local
 * faction and detail objects instead of reloading, and onBackClick returns the faction so the
 * caller sees them. handleLaunchIntent has to run first, since it assigns the api and faction
 * every other method uses.
 */
package com.seldevo.cnb.view.faction.presenter;

import android.app.Activity;
import android.content.Intent;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.ImageUtils;
import com.seldevo.cnb.b.StatTracker;
import com.seldevo.cnb.data.api.FactionApi;
import com.seldevo.cnb.data.bean.FactionDetailInfo;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.faction.contract.FactionDetailContract;
import com.seldevo.cnb.view.faction.contract.FactionUserContract;
import com.yongchun.library.view.ImageSelectorActivity;
import net.elvinia.app.library.http.MainThreadCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FactionDetailPresenter extends BasePresenter<FactionDetailContract.View> implements FactionDetailContract.Presenter {

    private FactionApi api;

    private FactionInfo faction;

    /**
     * Filled only when the detail request in handleLaunchIntent succeeds. The click handlers below
     * read detail.factionName, and the quit, join and admin callbacks modify it, so they all rely
     * on that request having returned.
     */
    private FactionDetailInfo detail;

    @Override
    public void onNextClick() {
        // One button serves two actions: a user who has not joined joins, and a member applies for
        // admin.
        if (!faction.joined) {
            joinFaction();
        } else {
            applyAdmin();
        }
    }

    /**
     * Uploads the chosen image first and then passes the uploaded value to setFactionImage. The
     * loading indicator shown here is dismissed on every branch: upload failure, server message or
     * success.
     */
    private void uploadPhoto(final String photoPath) {
        getView().showLoading();
        ImageUtils.uploadImage("F", photoPath, new ImageUtils.ImageCallback() {
            @Override
            public void onResult(int code, String uploaded) {
                if (code == 0) {
                    api.setFactionImage(faction.factionUniq, uploaded).enqueue(new ResultCallback<String>() {
                        @Override
                        public void showMessage(int code, String data, String message) {
                            // Keeps the base message handling and also clears the loading
                            // indicator, which onData alone would leave up after a failed result.
                            super.showMessage(code, data, message);
                            getView().dismissLoading();
                        }

                        @Override
                        public void onData(String photoLink) {
                            getView().dismissLoading();
                            // Stores the link returned by the server, not the local path, so the
                            // re-render and the result sent back in onBackClick show the new
                            // photo.
                            faction.photoLink = photoLink;
                            getView().showToastMessage("设置成功");
                            getView().showDetail(faction, detail);
                        }
                    });
                } else {
                    getView().dismissLoading();
                    getView().showToast(R.string.toast_quest_error);
                }
            }
        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the request code onGroupClick uses for the image selector. Only the first
        // returned path is uploaded, which matches its single-image mode.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            if (images != null && images.size() > 0) {
                uploadPhoto(images.get(0));
            }
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        api = RetrofitServiceFactory.createService(FactionApi.class);
        faction = (FactionInfo) intent.getSerializableExtra("EXTRA_FACTION_INFO");
        MainThreadCall<Result<FactionDetailInfo>> call = api.getFactionDetail(faction.factionUniq, 0, 13);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<FactionDetailInfo>() {
            @Override
            public void onData(FactionDetailInfo info) {
                detail = info;
                getView().showDetail(faction, info);
            }
        });
    }

    @Override
    public void onMoreUsersClick() {
        Intent intent = FactionUserContract.createIntent(context, faction);
        getView().openActivity(intent);
    }

    @Override
    public void onRightClick() {
        MainThreadCall<Result<String>> call = api.quitFaction(faction.factionUniq);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String value) {
                // Counts and flags are updated locally on success instead of reloading. If the
                // current user was the admin, the admin slot is cleared so the view stops showing
                // them.
                faction.userTotal--;
                faction.joined = false;
                if (CommonUtils.isCurrentUser(detail.admin)) {
                    detail.admin = null;
                }
                getView().showDetail(faction, detail);
                getView().showToast(R.string.toast_quit_faction_success);
            }
        });

        // Logged right after the request is queued, whether or not it later succeeds. Under the
        // same f_member event, val is Q here, J in joinFaction, A in applyAdmin and P in
        // onGroupClick.
        Map<String, String> params = new HashMap<>();
        params.put("val", "Q");
        params.put("name", detail.factionName);
        StatTracker.logEvent("f_member", params);
    }

    private void joinFaction() {
        MainThreadCall<Result<String>> call = api.checkInFaction(faction.factionUniq);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String value) {
                faction.userTotal++;
                faction.joined = true;
                detail.status = "N";
                getView().showDetail(faction, detail);
                getView().showToastMessage(context.getResources().getString(R.string.toast_join_faction_success));
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("val", "J");
        params.put("name", detail.factionName);
        StatTracker.logEvent("f_member", params);
    }

    private void applyAdmin() {
        MainThreadCall<Result<String>> call = api.setFactionAdmin(faction.factionUniq);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String value) {
                getView().showToast(R.string.toast_apply_faction_admin_success);
                detail.status = "A";
                getView().showDetail(faction, detail);
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("val", "A");
        params.put("name", detail.factionName);
        StatTracker.logEvent("f_member", params);
    }

    @Override
    public void onGroupClick() {
        // single image mode with cropping
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        intent.putExtra("SelectMode", 2);
        intent.putExtra("EnableCrop", true);
        // The picked image comes back to handleActivityResult under request code 101.
        getView().openActivityForResult(intent, 101);

        Map<String, String> params = new HashMap<>();
        params.put("val", "P");
        params.put("name", detail.factionName);
        StatTracker.logEvent("f_member", params);
    }

    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        // Returns the locally modified faction so the caller can pick up the changed joined flag,
        // member count and photo link.
        intent.putExtra("EXTRA_FACTION_INFO", faction);
        getView().finishWithResult(Activity.RESULT_OK, intent);
    }
}
