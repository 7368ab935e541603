/*
 * Feeds a paged faction list whose source depends on a type read at launch: either the joined list
 * or a category search. The paged base calls loadPage, and both loaders hand results to
 * onDataLoaded and errors to showError. Rows open the topic list or are joined in place. Results
 * from opened screens either refresh the whole list or patch the row remembered in position.
 */
package com.seldevo.cnb.view.faction.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.api.FactionApi;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.PagedPresenter;
import com.seldevo.cnb.view.faction.contract.FactionListContract;
import com.seldevo.cnb.view.faction.contract.TopicListContract;
import net.elvinia.app.library.http.MainThreadCall;

import java.util.List;

public class FactionListPresenter extends PagedPresenter<FactionListContract.View> implements FactionListContract.Presenter {

    private FactionApi api;

    /**
     * Chosen at launch. 101 gives the joined list and is also the fallback when the bundle or key
     * is missing; 102 to 104 pick a search category; any other value searches with an empty
     * category.
     */
    private int type;

    /**
     * Row saved in onFactionClick, so the topic list result can be applied to it.
     */
    private int position;


    @Override
    public void onBackClick() {
        getView().finishWithCode(Activity.RESULT_OK);
    }

    @Override
    public void onCategoryClick(int type) {
        // Opens the same list screen for the chosen type. Its result returns under request code
        // 102, which handleActivityResult acts on only when this list is type 101.
        Intent intent = FactionListContract.createIntent(context, type);
        getView().openActivityForResult(intent, 102);
    }

    @Override
    protected void loadPage(final int page, int size) {
        // 101 lists joined factions, the other types filter the search by category
        if (type == 101) {
            loadJoinedFactions(page, size);
        } else if (type == 102) {
            loadFactions(page, size, "C");
        } else if (type == 103) {
            loadFactions(page, size, "P");
        } else if (type == 104) {
            loadFactions(page, size, "I");
        } else {
            loadFactions(page, size, "");
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // For the joined list, any OK result reloads everything, since membership may have
            // changed on the other screen. Other lists only patch the row opened from
            // onFactionClick under request 101, copying four fields into it instead of replacing
            // the item.
            if (type == 101) {
                getView().onRefresh();
            } else if (requestCode == 101) {
                FactionInfo info = (FactionInfo) data.getSerializableExtra("EXTRA_FACTION_INFO");
                if (info != null) {
                    FactionInfo item = (FactionInfo) getItem(position);
                    item.joined = info.joined;
                    item.photoLink = info.photoLink;
                    item.topicTotal = info.topicTotal;
                    item.userTotal = info.userTotal;
                    getView().onItemChanged(position);
                }
            }
        }
    }


    @Override
    public void handleLaunchIntent(Intent intent) {
        api = RetrofitServiceFactory.createService(FactionApi.class);

        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle == null) {
            type = 101;
        } else {
            type = bundle.getInt("EXTRA_TYPE", 101);
        }
        getView().showType(type);
    }

    /**
     * The type parameter hides the field and holds the category letter sent to searchFactions. The
     * second argument is always an empty string here.
     */
    private void loadFactions(final int page, int size, String type) {
        api.searchFactions(type, "", page, size).enqueue(new ResultCallback<List<FactionInfo>>() {
            @Override
            public void showMessage(int code, List<FactionInfo> data, String message) {
                showError(code, message);
            }

            @Override
            public void onData(List<FactionInfo> factionList) {
                onDataLoaded(page, factionList);
            }
        });
    }

    private void loadJoinedFactions(final int page, int size) {
        // Only the type is sent to the server. page is used only when handing the result to
        // onDataLoaded.
        api.listFactions(type).enqueue(new ResultCallback<List<FactionInfo>>() {
            @Override
            public void showMessage(int code, List<FactionInfo> data, String message) {
                showError(code, message);
            }

            @Override
            public void onData(List<FactionInfo> factionList) {
                onDataLoaded(page, factionList);
            }
        });
    }


    @Override
    public void onFactionClick(int position) {
        // Saved before opening so handleActivityResult knows which row to patch; a later click
        // overwrites it.
        this.position = position;
        final FactionInfo faction = (FactionInfo) getItem(position);
        Intent intent = TopicListContract.createIntent(context, faction);
        getView().openActivityForResult(intent, 101);
    }

    @Override
    public void onJoinClick(final int position) {
        final FactionInfo faction = (FactionInfo) getItem(position);
        MainThreadCall<Result<String>> call = api.checkInFaction(faction.factionUniq);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String value) {
                // The row object is patched in place and only that row is redrawn, without
                // reloading the page.
                faction.joined = true;
                faction.userTotal++;
                getView().onItemChanged(position);
                getView().showToast(R.string.toast_join_faction_success);
            }
        });
    }
}
