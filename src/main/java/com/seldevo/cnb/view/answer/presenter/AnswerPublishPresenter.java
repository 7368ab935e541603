/*
 * Backs the question publishing screen. The user picks a classify from a list loaded from the
 * server, types the question and attaches up to three images. Image paths live in imagePaths,
 * which picker results change (request 101 appends, 102 replaces the image at editingIndex) and
 * which editPicture can shrink by deleting one. submit starts a chain in which each image is
 * compressed to a cache file and uploaded in turn and the returned links are joined; only after
 * the last upload is the question sent with those links. handleLaunchIntent must run first,
 * because it creates the services and the image list.
 */
package com.seldevo.cnb.view.answer.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldevo.cnb.AppDirs;
import com.seldevo.cnb.R;
import com.seldevo.cnb.b.ImageUtils;
import com.seldevo.cnb.b.StatTracker;
import com.seldevo.cnb.data.api.AnswerApi;
import com.seldevo.cnb.data.api.ImageApi;
import com.seldevo.cnb.data.bean.ClassifyInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.answer.contract.AnswerAddContract;
import com.seldevo.cnb.view.answer.contract.AnswerListContract;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.widget.alert.OnItemClickListener;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.EmptyUtil;

public class AnswerPublishPresenter extends DefaultPresenter<AnswerAddContract.AnswerAddView> implements AnswerAddContract.AnswerAddPresenter {

    private AnswerApi answerRepo;
    private ImageApi uploadRepo;

    /**
     * classifyList and classifyNames are built in the same order, so one sheet index selects
     * matching entries in both.
     */
    private List<ClassifyInfo> classifyList;
    private String[] classifyNames;
    private List<String> imagePaths;

    /**
     * Empty until the user picks a classify; validate refuses to pass without it.
     */
    private String classifyUniq;

    private int editingIndex;

    @Override
    public void chooseClassify() {
        // Classifies not loaded yet: fetch them with thenChoose=true so this sheet opens by itself
        // once they arrive. If the result is empty, nothing opens.
        if (EmptyUtil.isEmpty(classifyList)) {
            loadClassifies(true);
        } else {
            getView().showActionSheet(classifyNames, new OnItemClickListener() {
                @Override
                public void onItemClick(Object item, int index) {
                    // The sheet index picks the entry, e.g. index 2 takes the third classify's key
                    // and the third name.
                    classifyUniq = classifyList.get(index).classifyUniq;
                    getView().showClassify(classifyNames[index]);
                }
            });
        }
    }

    /**
     * Position in imagePaths of the next image to upload. Reset to 0 on each submit and on an
     * upload error, so a later submit starts again from the first image.
     */
    int uploadIndex = 0;

    // Uploads the selected images one by one, then publishes the question with the collected links
    private void uploadImages(final SparseArray<String> inputs, final String data) {
        // Each successful upload raises uploadIndex and recurses with its link appended. With two
        // images, data goes "" to "a;" to "a;b;", and then the question is published; with no
        // images it is published at once with "".
        if (uploadIndex < imagePaths.size()) {
            // A compressed copy in the cache dir, named after the source file, is uploaded instead
            // of the original.
            final File file = new File(AppDirs.cacheDir, new File(imagePaths.get(uploadIndex)).getName() + ".temmp");
            ImageUtils.compressToFile(imagePaths.get(uploadIndex), file);
            MainThreadCall<Result<String>> call = uploadRepo.uploadImage("W", file);
            getView().attachCall(call);
            call.enqueue(new ResultCallback<String>() {
                @Override
                public void onError(int code, Throwable t) {
                    super.onError(code, t);
                    // onData is not called on error, so the chain stops and nothing is published.
                    uploadIndex = 0;
                }

                @Override
                public void onData(String result) {
                    uploadIndex++;
                    uploadImages(inputs, data + result + ";");
                }
            });
        } else {
            // The question text stored under key 101 is passed as both of the two text arguments.
            String question = inputs.get(101);
            MainThreadCall<Result<String>> call = answerRepo.askQuestion(classifyUniq, question, question, data);
            getView().attachCall(call);
            call.enqueue(new ResultCallback<String>() {
                @Override
                public void onData(String result) {
                    getView().showToastMessage(context.getResources().getString(R.string.toast_publish_success));
                    // Opens the list screen with 102 and closes this one.
                    getView().openActivityAndFinish(AnswerListContract.createIntent(context, 102), true);
                    StatTracker.logEvent("w_add");
                }
            });
        }
    }

    @Override
    public void addPicture(int index) {
        // Only the slot just after the last image opens the picker, limited to the free slots:
        // with 1 image, index 1 opens it with a maximum of 2.
        if (index == imagePaths.size()) {
            Intent intent = new Intent(context, ImageSelectorActivity.class);
            intent.putExtra("SelectMode", 1);// 设置模式 (支持 多选/MODE_MULTIPLE 或 单选/MODE_SINGLE)
            intent.putExtra("MaxSelectNum", 3 - imagePaths.size());// 最多选择数（多选有效）
            getView().openActivityForResult(intent, 101);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                // The picker returns the chosen paths under "outputList".
                ArrayList<String> selectedPhotos = (ArrayList<String>) data.getSerializableExtra("outputList");
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    for (String path : selectedPhotos) {
                        imagePaths.add(path);
                    }
                    getView().showPictures(imagePaths);
                }
            } else if (requestCode == 102) {
                ArrayList<String> selectedPhotos = (ArrayList<String>) data.getSerializableExtra("outputList");
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    // Replaces the image at editingIndex, which editPicture set before opening
                    // the picker with code 102. Only the first selected path is used.
                    imagePaths.remove(editingIndex);
                    imagePaths.add(editingIndex, selectedPhotos.get(0));
                    getView().showPictures(imagePaths);
                }
            }
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        answerRepo = RetrofitServiceFactory.createService(AnswerApi.class);
        uploadRepo = RetrofitServiceFactory.createService(ImageApi.class);
        imagePaths = new ArrayList<>();
        // Preload with thenChoose=false so the classify sheet is not opened on entry.
        loadClassifies(false);
    }

    @Override
    public boolean validate(SparseArray<String> tags) {
        // Passes only when a classify is picked and the question text under key 101 is not empty.
        return !(TextUtils.isEmpty(classifyUniq) || TextUtils.isEmpty(tags.get(101)));
    }

    @Override
    public void submit(SparseArray<String> inputs) {
        // Starts the upload chain with no links collected. uploadIndex is reset to 0 here so every
        // image is sent again on each submit.
        uploadIndex = 0;
        uploadImages(inputs, "");
    }

    @Override
    public void editPicture(final int position) {
        if (position < imagePaths.size()) {
            final String[] names = new String[]{"更换", "删除"};
            getView().showActionSheet(names, new OnItemClickListener() {
                @Override
                public void onItemClick(Object item, int index) {
                    // Choosing the first sheet item opens a single-select picker and records the
                    // position for code 102; the other item removes that image and refreshes the
                    // view.
                    if (index == 0) {
                        editingIndex = position;
                        Intent intent = new Intent(context, ImageSelectorActivity.class);
                        intent.putExtra("SelectMode", 2);// 设置模式 (支持 多选/MODE_MULTIPLE 或 单选/MODE_SINGLE)
                        getView().openActivityForResult(intent, 102);
                    } else {
                        imagePaths.remove(position);
                        getView().showPictures(imagePaths);
                    }
                }
            });
        }
    }

    public void loadClassifies(final boolean thenChoose) {
        MainThreadCall<Result<List<ClassifyInfo>>> call = answerRepo.listClassifies("");
        getView().attachCall(call);
        call.enqueue(new ResultCallback<List<ClassifyInfo>>() {
            @Override
            public void onData(List<ClassifyInfo> result) {
                // The list is replaced even when it is empty, so the next chooseClassify fetches
                // it again.
                classifyList = result;
                // On a null or empty result, classifyNames keeps its previous value and
                // chooseClassify() is not re-entered.
                if (!EmptyUtil.isEmpty(classifyList)) {
                    classifyNames = new String[classifyList.size()];
                    for (int i = 0; i < classifyList.size(); i++) {
                        classifyNames[i] = classifyList.get(i).classifyName;
                    }
                    if (thenChoose) {
                        chooseClassify();
                    }
                }
            }
        });
    }
}
