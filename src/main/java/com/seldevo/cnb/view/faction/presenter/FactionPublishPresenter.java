/*
 * Builds and publishes a faction post in one of two forms: a topic with text and photos, or an
 * event with title, start time, address and content. The fields are read from a SparseArray keyed
 * 101 to 105. Photos are collected as local paths through the image selector, can be previewed,
 * replaced or deleted, and are uploaded together on submit before addTopic is called. mode decides
 * both which fields validate checks and what publish sends, and a successful publish closes the
 * screen with RESULT_OK.
 */
package com.seldevo.cnb.view.faction.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.DateUtils;
import com.seldevo.cnb.b.ImageUtils;
import com.seldevo.cnb.b.StatTracker;
import com.seldevo.cnb.data.api.FactionApi;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.faction.contract.TopicAddContract;
import com.seldevo.cnb.widget.alert.OnItemClickListener;
import com.yongchun.library.view.ImagePreviewActivity;
import com.yongchun.library.view.ImageSelectorActivity;
import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.EmptyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FactionPublishPresenter extends DefaultPresenter<TopicAddContract.View> implements TopicAddContract.Presenter {

    private FactionApi api;

    private FactionInfo faction;

    /**
     * 201 is the topic mode set at launch. Other values from onTypeSelected switch the form to the
     * event fields 102 to 105.
     */
    private int mode;

    /**
     * Index of the photo being replaced. It is set by the long-press menu and read when request
     * 102 returns.
     */
    private int editIndex;

    /**
     * Local paths in display order; the add tile sits at index photos.size().
     */
    private List<String> photos;


    @Override
    public void onTypeSelected(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            getView().showTopicType(mode);
            // validate checks different fields per mode, so the submit state is refreshed after a
            // switch.
            updateSubmitState();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
                if (images != null && images.size() > 0) {
                    // New picks are appended, so with 3 photos and 6 picked the list holds 9.
                    for (String image : images) {
                        photos.add(image);
                    }
                    getView().showImages(photos);
                }
            } else if (requestCode == 102) {
                ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
                if (images != null && images.size() > 0) {
                    // Removing and then inserting at editIndex replaces the photo in place and
                    // keeps the order of the others.
                    photos.remove(editIndex);
                    photos.add(editIndex, images.get(0));
                    getView().showImages(photos);
                }
            }
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        faction = (FactionInfo) intent.getSerializableExtra("EXTRA_FACTION_INFO");
        api = RetrofitServiceFactory.createService(FactionApi.class);

        mode = 201;
        photos = new ArrayList<>();
        getView().showTopicType(mode);
    }

    @Override
    public void onSubmit(final SparseArray<String> array) {
        // Only event modes check the start time in field 103. A topic goes straight to upload or
        // publish.
        if (mode != 201 && !DateUtils.isAfterNow(array.get(103))) {
            getView().showToastMessage("活动开始时间应晚于当前时间");
        } else {
            getView().showLoading();
            if (photos.size() > 0) {
                // All photos go up in one call, and the single returned string becomes the photo
                // argument of publish. Loading is dismissed before publish starts its own request.
                ImageUtils.uploadImages("T", photos, new ImageUtils.ImageCallback() {
                    @Override
                    public void onResult(int code, String uploaded) {
                        getView().dismissLoading();
                        if (code == 0) {
                            publish(array, uploaded);
                        } else {
                            getView().showToastMessage(context.getResources().getString(R.string.toast_quest_error));
                        }
                    }
                });
            } else {
                publish(array, "");
            }
        }
    }

    @Override
    public void onImageClick(int position) {
        // Position photos.size() is the add tile; any other position opens the preview. With 4
        // photos, the selector allows 9 - 4 = 5 more.
        if (position == photos.size()) {
            // multiple image mode, up to nine photos in total
            Intent intent = new Intent(context, ImageSelectorActivity.class);
            intent.putExtra("SelectMode", 1);
            intent.putExtra("MaxSelectNum", 9 - photos.size());
            getView().openActivityForResult(intent, 101);
        } else {
            getView().openActivity(ImagePreviewActivity.a(context, photos, position));
        }
    }

    @Override
    public boolean validate(SparseArray<String> array) {
        // A topic needs text in 101 or at least one photo. An event needs all four of 102 to 105,
        // and photos stay optional.
        return mode == 201 ?
                (!TextUtils.isEmpty(array.get(101)) || !EmptyUtil.isEmpty(photos))
                :
                (!TextUtils.isEmpty(array.get(102))
                        && !TextUtils.isEmpty(array.get(103))
                        && !TextUtils.isEmpty(array.get(104))
                        && !TextUtils.isEmpty(array.get(105)));
    }

    @Override
    public void onImageLongClick(final int position) {
        // A long press on the add tile does nothing.
        if (position < photos.size()) {
            String[] items = {"更换图片", "删除图片"};
            getView().showActionSheetWithTitle("取消", items, new OnItemClickListener() {
                @Override
                public void onItemClick(Object item, int which) {
                    if (which == 0) {
                        // Stored so handleActivityResult knows which slot to replace when request
                        // 102 returns.
                        editIndex = position;
                        Intent intent = new Intent(context, ImageSelectorActivity.class);
                        intent.putExtra("SelectMode", 2);
                        getView().openActivityForResult(intent, 102);
                    } else if (which == 1) {
                        photos.remove(position);
                        getView().showImages(photos);
                    }
                }
            });
        }
    }

    private void publish(SparseArray<String> array, String photo) {
        // 201 publishes a plain topic, otherwise an event
        String type, title = "", content = "", beginTime = "", address = "";
        // Fields the mode does not use stay empty strings.
        if (mode == 201) {
            type = "T";
            content = array.get(101);
        } else {
            type = "E";
            title = array.get(102);
            beginTime = array.get(103);
            address = array.get(104);
            content = array.get(105);
        }
        MainThreadCall<Result<String>> call = api.addTopic(faction.factionUniq, type, title, content, beginTime, address, photo);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String value) {
                getView().showToastMessage(context.getResources().getString(R.string.toast_publish_success));
                getView().finishWithCode(Activity.RESULT_OK);
            }
        });

        // Logged right after the request is queued, before the server answers.
        Map<String, String> params = new HashMap<>();
        params.put("val", mode == 201 ? "A" : "E");
        params.put("name", faction.factionName);
        StatTracker.logEvent("f_publish", params);
    }
}
