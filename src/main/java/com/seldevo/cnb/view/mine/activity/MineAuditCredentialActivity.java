/*
 * Edits the credential part of an advisor application: a credential name and a grid of credential
 * images. The presenter passes one list in which entry 0 carries the name and later entries are
 * images; showCredentials fills the name from entry 0, and showImages shows the rest followed by a
 * placeholder tile. Taps and long presses on the grid go to the presenter with the adapter
 * position, and submit sends the bound input values.
 */
package com.seldevo.cnb.view.mine.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.CredentialInfo;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.view.base.activity.FormActivity;
import com.seldevo.cnb.view.mine.audit.MineAuditCredentialContract;
import com.seldevo.cnb.view.mine.presenter.CredentialPresenter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.widget.adapter.BaseRecyclerAdapter;
import net.elvinia.app.library.widget.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MineAuditCredentialActivity extends FormActivity implements MineAuditCredentialContract.View {
    @BindView(R.id.edit_credential)
    EditText mEditCredential;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Holds the image URLs on screen, with the placeholder as the last item.
     */
    private BaseRecyclerAdapter<String> mImageAdapter;
    private String mPlaceholderImage;

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_audit_credential;
    }

    @Override
    public void onAppbarClick(View view, int id) {
        switch (id) {
        case 4:
            /* 提交 */
            ((MineAuditCredentialContract.Presenter) presenter).submit(getInputValues());
            break;
        default:
            super.onAppbarClick(view, id);
            break;
        }
    }

    @Override
    public void showCredentials(List<CredentialInfo> images) {
        // Entry 0's name fills the field only when the list has entries, and the cursor moves to
        // its end only when the name is non-empty.
        if (!EmptyUtil.isEmpty(images)) {
            mEditCredential.setText(images.get(0).name);
            if (!TextUtils.isEmpty(images.get(0).name))
                mEditCredential.setSelection(images.get(0).name.length());
        }
        showImages(images);
        setSubmitView(getAppbar().getRightTextView());
    }

    @Override
    protected MineAuditCredentialContract.Presenter createPresenter() {
        return new CredentialPresenter();
    }

    @Override
    public void showImages(List<CredentialInfo> images) {
        List<String> data = new ArrayList<>();
        // Starts at 1 because entry 0 holds the name, not an image. Example: a name entry plus
        // three images with the second deleted gives two URLs, then the placeholder.
        for (int i = 1; i < images.size(); i++) {
            CredentialInfo info = images.get(i);
            if (info.isDelete)   /* 过滤删除的图片 */
                continue;

            // A non-empty local path is shown in place of the remote image.
            if (TextUtils.isEmpty(info.relaImagePath))
                data.add(CommonUtils.buildRemoteUrl(info.relaImage));
            else  /* 本地文件 */
                data.add(CommonUtils.toFileUri(info.relaImagePath));
        }

        /* 显示占位图 */
        data.add(mPlaceholderImage);

        // Adapter positions follow this list, so the position sent to openImage or
        // showImageActions counts only shown images, and the placeholder sits at the last index.
        mImageAdapter.setNewData(data);

        // Rechecks submit once the image list has changed.
        updateSubmitState();
    }

    /**
     * This must run before showImages, because the adapter and the placeholder value are
     * created here.
     */
    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(app, 3));
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(app)
                .sizeResId(R.dimen.space_px_20)
                .colorResId(R.color.bg_primary)
                .showLastDivider().build());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(app)
                .sizeResId(R.dimen.space_px_20)
                .colorResId(R.color.bg_primary)
                .showLastDivider().build());
        mRecyclerView.setAdapter(mImageAdapter = new BaseRecyclerAdapter<String>(R.layout.item_image_select, null) {
            @Override
            protected void convert(BaseViewHolder holder, String url) {
                holder.setImageUrl(R.id.image_select, url, R.drawable.image_square_default);
            }

            @Override
            public int getItemCount() {   /* 最多显示9项 */
                // Caps the grid at 9 tiles. With nine or more shown images the list holds ten or
                // more items, so the placeholder, being last, falls outside the grid.
                int size = super.getItemCount();
                return size <= 9 ? size : 9;
            }
        });
        mImageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((MineAuditCredentialContract.Presenter) presenter).openImage(position);
            }
        });
        mImageAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                ((MineAuditCredentialContract.Presenter) presenter).showImageActions(position);
                // Returns true to mark the long press as handled.
                return true;
            }
        });

        /* 占位图 */
        mPlaceholderImage = "res:///2130837740";

        // The credential name is the only bound text input, under key 101.
        bindInput(101, mEditCredential);
        setSubmitView(getAppbar().getRightTextView());
    }
}
