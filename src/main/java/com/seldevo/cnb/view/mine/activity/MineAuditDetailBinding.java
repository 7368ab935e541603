/*
 * Binds nine display views of MineAuditDetailActivity: a SimpleDraweeView photo, name, credential
 * and field TextViews, four LinearLayout groups and a RecyclerView. No listeners are set, so the
 * screen is read-only as far as this binding goes. unbind releases the same nine references after
 * the base unbind runs.
 */
package com.seldevo.cnb.view.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineAuditDetailBinding<T extends MineAuditDetailActivity> extends BaseActivityUnbinder<T> {
    public MineAuditDetailBinding(T target, Finder finder, Object source) {
        super(target, finder, source);

        // Lookups run in order and each one throws on a missing id or a wrong type, so a layout
        // lacking one view stops construction with the earlier fields already assigned.
        target.mImgPhoto = finder.findRequiredViewAsType(source, R.id.img_photo, "field 'mImgPhoto'", SimpleDraweeView.class);
        target.mTextName = finder.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
        target.mGroupProfession = finder.findRequiredViewAsType(source, R.id.group_profession, "field 'mGroupProfession'", LinearLayout.class);
        target.mGroupEducation = finder.findRequiredViewAsType(source, R.id.group_education, "field 'mGroupEducation'", LinearLayout.class);
        target.mGroupCredential = finder.findRequiredViewAsType(source, R.id.group_credential, "field 'mGroupCredential'", LinearLayout.class);
        target.mGroupField = finder.findRequiredViewAsType(source, R.id.group_field, "field 'mGroupField'", LinearLayout.class);
        target.mTextCredential = finder.findRequiredViewAsType(source, R.id.text_credential, "field 'mTextCredential'", TextView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTextField = finder.findRequiredViewAsType(source, R.id.text_field, "field 'mTextField'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind(), so the clearing below still reaches
        // the activity whatever the base call does to its own reference.
        T target = this.target;

        super.unbind();

        target.mImgPhoto = null;
        target.mTextName = null;
        target.mGroupProfession = null;
        target.mGroupEducation = null;
        target.mGroupCredential = null;
        target.mGroupField = null;
        target.mTextCredential = null;
        target.mRecyclerView = null;
        target.mTextField = null;
    }
}
