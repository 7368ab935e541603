/*
 * Binds the payment screen's views to the fields of an AdvisorMeetPayActivity and sends six
 * clickable views to its single onClick(View) handler, which tells them apart by the view it
 * receives. The constructor must run after the activity's layout exists, because every lookup is
 * required. unbind undoes the work: it nulls the activity's fields and detaches each listener. The
 * private view fields are there only so unbind can reach the clickable views, and two of those
 * views have no field on the activity.
 */
package com.seldevo.cnb.view.advisor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;
import com.seldevo.cnb.widget.custom.BookProgress;
import com.facebook.drawee.view.SimpleDraweeView;

public class AdvisorMeetPayViewBinding<T extends AdvisorMeetPayActivity> extends BaseActivityUnbinder<T> {
    /**
     * Each clickable view is held here so unbind can remove its listener; btnHomeView and
     * btnMeetView are the only references this binding keeps to those two views.
     */
    private View groupAlipayView;
    private View groupWechatView;
    private View textMobileView;
    private View btnNextView;
    private View btnHomeView;
    private View btnMeetView;

    /**
     * Each findRequired call throws if the id is missing from source, and the quoted text names
     * the field or method in that error. A layout change therefore fails here at bind time instead
     * of showing up later as a null field.
     */
    public AdvisorMeetPayViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        target.mProgress = finder.findRequiredViewAsType(source, R.id.book_progress, "field 'mProgress'", BookProgress.class);
        target.mTextTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTextPrice = finder.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
        target.mTextDesc = finder.findRequiredViewAsType(source, R.id.text_desc, "field 'mTextDesc'", TextView.class);
        target.mTextPayPrice = finder.findRequiredViewAsType(source, R.id.text_pay_price, "field 'mTextPayPrice'", TextView.class);
        // A view that is both a field and a click target is looked up once. That one reference is
        // stored on the activity, kept for unbind and given the listener.
        View groupAlipay = finder.findRequiredView(source, R.id.group_alipay, "field 'mGroupAlipay' and method 'onClick'");
        target.mGroupAlipay = groupAlipay;
        groupAlipayView = groupAlipay;
        // The debouncing listener drops a second click that comes in before the first has been
        // handled, so a double tap does not run onClick twice.
        groupAlipay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View groupWechat = finder.findRequiredView(source, R.id.group_wechat, "field 'mGroupWechat' and method 'onClick'");
        target.mGroupWechat = groupWechat;
        groupWechatView = groupWechat;
        groupWechat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mGroupResult = finder.findRequiredView(source, R.id.group_pay_result, "field 'mGroupResult'");
        target.mGroupAdvisor = finder.findRequiredView(source, R.id.group_advisor, "field 'mGroupAdvisor'");
        target.mImgPhoto = finder.findRequiredViewAsType(source, R.id.img_photo, "field 'mImgPhoto'", SimpleDraweeView.class);
        target.mTextName = finder.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
        View textMobile = finder.findRequiredView(source, R.id.text_mobile, "field 'mTextMobile' and method 'onClick'");
        // castView checks the view it already found against TextView, so a layout that uses
        // another widget type for this id fails here.
        target.mTextMobile = finder.castView(textMobile, R.id.text_mobile, "field 'mTextMobile'", TextView.class);
        textMobileView = textMobile;
        textMobile.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View btnNext = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = finder.castView(btnNext, R.id.btn_next, "field 'mBtnNext'", Button.class);
        btnNextView = btnNext;
        btnNext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View btnHome = finder.findRequiredView(source, R.id.btn_home, "method 'onClick'");
        btnHomeView = btnHome;
        btnHome.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View btnMeet = finder.findRequiredView(source, R.id.btn_meet, "method 'onClick'");
        btnMeetView = btnMeet;
        btnMeet.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind runs, so the fields below are
        // cleared on the activity this binding was built for.
        T target = this.target;
        super.unbind();

        target.mProgress = null;
        target.mTextTitle = null;
        target.mTextPrice = null;
        target.mTextDesc = null;
        target.mTextPayPrice = null;
        target.mGroupAlipay = null;
        target.mGroupWechat = null;
        target.mGroupResult = null;
        target.mGroupAdvisor = null;
        target.mImgPhoto = null;
        target.mTextName = null;
        target.mTextMobile = null;
        target.mBtnNext = null;

        // Listeners are removed before the references are dropped. Call unbind only once, since
        // these fields are null afterwards.
        groupAlipayView.setOnClickListener(null);
        groupAlipayView = null;
        groupWechatView.setOnClickListener(null);
        groupWechatView = null;
        textMobileView.setOnClickListener(null);
        textMobileView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnHomeView.setOnClickListener(null);
        btnHomeView = null;
        btnMeetView.setOnClickListener(null);
        btnMeetView = null;
    }
}
