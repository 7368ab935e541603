/*
 * Binds the five EditText fields of MineAuditAccountActivity to their layout views when
 * constructed and clears them again in unbind. No listeners are attached, so unbind only has to
 * drop the references. Construction and unbind bracket the period in which the activity may read
 * these fields.
 */
package com.seldevo.cnb.view.mine.activity;

import android.widget.EditText;

import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class MineAuditAccountBinding<T extends MineAuditAccountActivity> extends BaseActivityUnbinder<T> {
    public MineAuditAccountBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        // Each lookup throws if the id is absent or the view is not an EditText; the quoted
        // description only feeds that error message.
        target.mEditUser = finder.findRequiredViewAsType(source, R.id.edit_user, "field 'mEditUser'", EditText.class);
        target.mEditBank = finder.findRequiredViewAsType(source, R.id.edit_bank, "field 'mEditBank'", EditText.class);
        target.mEditCardNO = finder.findRequiredViewAsType(source, R.id.edit_card_no, "field 'mEditCardNO'", EditText.class);
        target.mEditAlipayNO = finder.findRequiredViewAsType(source, R.id.edit_alipay_no, "field 'mEditAlipayNO'", EditText.class);
        target.mEditWechatNO = finder.findRequiredViewAsType(source, R.id.edit_wechat_no, "field 'mEditWechatNO'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mEditUser = null;
        target.mEditBank = null;
        target.mEditCardNO = null;
        target.mEditAlipayNO = null;
        target.mEditWechatNO = null;
    }
}
