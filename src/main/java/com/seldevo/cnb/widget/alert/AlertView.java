/*
 * Shows a dialog drawn inside the activity's content view, either centered (Alert) or anchored to
 * the bottom (ActionSheet). Builder gathers the context, style, texts and click listener. The
 * constructor copies them, then initData assembles the button titles, setupViews inflates and
 * styles the layout, and loadAnimations picks animations from the gravity setupViews chose, so
 * that order must hold. show attaches the overlay and animates the content in; dismiss animates it
 * out, and the animation's end detaches it. Non-cancel buttons report 0-based indices to the
 * OnItemClickListener, destructive titles before the others, while cancel reports -1.
 */
package com.seldevo.cnb.widget.alert;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevo.cnb.R;

import net.elvinia.app.library.util.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    /**
     * One params object per dialog, given to contentContainer. Both style branches in setupViews
     * overwrite its gravity and margins, so the BOTTOM set here is only a starting value.
     */
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM);
    /* 上下文 */
    private WeakReference<Context> contextRef;
    /* 所有按钮的标题 */
    private ArrayList<String> buttonTitles = new ArrayList<String>();
    /**
     * build() copies builder.style, which is also Alert unless setStyle chose another.
     */
    private AlertStyle style = AlertStyle.Alert;
    /**
     * Set by setupViews to CENTER or BOTTOM and read by the animation factories, which is why
     * loadAnimations runs after setupViews.
     */
    private int gravity = Gravity.CENTER;
    private String title;
    private String message;
    private String cancelTitle;
    private String[] destructiveTitles;
    private String[] otherTitles;
    /* 标红标题的列表，当然标题也在buttonTitles中 */
    private List<String> destructiveList;
    /* 同上 */
    private List<String> otherList;
    /**
     * The activity's android.R.id.content view, where show adds alertView and removeView takes it
     * out.
     */
    private ViewGroup rootContainer;
    /**
     * Full-screen overlay inflated from layout_alertview; contentContainer inside it holds the
     * visible dialog.
     */
    private ViewGroup alertView;
    private ViewGroup headerContainer;
    private ViewGroup contentContainer;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Set by show and cleared by removeView; isShowing also requires the overlay to have a parent.
     */
    private boolean showing;
    private OnDismissListener dismissListener;
    private OnItemClickListener itemListener;

    /**
     * style is copied before initData because initData decides by style whether cancel joins
     * buttonTitles. setupViews in turn reads buttonTitles and cancelTitle.
     */
    public AlertView(Builder builder) {
        // builder.context must be an Activity, since setupViews casts it to reach the window.
        contextRef = new WeakReference<>(builder.context);
        this.style = builder.style;
        title = builder.title;
        message = builder.message;
        cancelTitle = builder.cancelTitle;
        destructiveTitles = builder.destructiveButtons;
        otherTitles = builder.otherButtons;
        itemListener = builder.itemListener;

        initData(title, message, cancelTitle, destructiveTitles, otherTitles);
        setupViews();
        loadAnimations();
        onViewReady();
    }

    private void showView(View v) {
        showing = true;
        // Only contentContainer is animated; the rest of the overlay appears at once.
        rootContainer.addView(v);
        // 内容过场动画
        contentContainer.startAnimation(showAnimation);
    }

    /**
     * 点击背景外部是否消失
     * @param value 是否消失
     */
    public AlertView setOutsideTouchEnabled(boolean value) {
        View outmostContainer = alertView.findViewById(R.id.outmost_container);
        if (value) {
            outmostContainer.setOnTouchListener(outsideTouchListener);
        } else {
            outmostContainer.setOnTouchListener(null);
        }
        return this;
    }

    // 点击背景消失部分
    private final View.OnTouchListener outsideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            // Returning false leaves the touch unconsumed, so the view's own handling still runs
            // after dismiss has started.
            return false;
        }
    };

    /**
     * 根据style初始化视图
     */
    protected void setupViews() {
        Context context = contextRef.get();
        if (context == null)
            return;

        LayoutInflater inflater = LayoutInflater.from(context);
        // A context that is not an Activity throws ClassCastException here.
        rootContainer = ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // Passing rootContainer with attach set to false lets inflation use that parent's layout
        // params type without adding the overlay yet; show adds it later.
        alertView = (ViewGroup) inflater.inflate(R.layout.layout_alertview, rootContainer, false);
        alertView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        contentContainer = alertView.findViewById(R.id.content_container);
        switch (style) {
            case ActionSheet:
                layoutParams.gravity = Gravity.BOTTOM;
                // 左右边距
                int margin = context.getResources().getDimensionPixelSize(
                        R.dimen.margin_actionsheet_left_right);
                // 上下左右边距
                layoutParams.setMargins(margin, ScreenUtil.getScreenHeight(context) / 3, margin, margin);
                // The top margin is a third of the screen height, so on a 1920 px screen the
                // sheet's top can rise no higher than 640 px from the top edge.
                contentContainer.setLayoutParams(layoutParams);
                gravity = Gravity.BOTTOM;
                setupActionSheet(inflater);
                break;
            case Alert:
                layoutParams.gravity = Gravity.CENTER;
                margin = context.getResources().getDimensionPixelSize(
                        R.dimen.margin_alert_left_right);
                layoutParams.setMargins(margin, 0, margin, 0);
                contentContainer.setLayoutParams(layoutParams);
                gravity = Gravity.CENTER;
                setupAlert(inflater);
                break;
        } // end switch
    }

    /**
     * Inflating into contentContainer attaches the sheet layout and returns contentContainer,
     * which setupHeader then searches. The sheet's cancel button lives in the layout itself rather
     * than in buttonTitles, and it gets the -1 listener whether or not a cancel title was set.
     */
    protected void setupActionSheet(LayoutInflater inflater) {
        // 动作面板的初始化
        // 初始化Header、contentContainer
        setupHeader((ViewGroup) inflater.inflate(R.layout.layout_alertview_actionsheet,
                contentContainer));

        // 初始化按钮列表
        setupButtonList();

        // 初始化取消按钮的标题
        TextView cancelButton = contentContainer.findViewById(R.id.tvAlertCancel);
        if (cancelTitle != null) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelTitle);
        }
        // 取消按钮的位置值为-1
        cancelButton.setOnClickListener(new ButtonClickListener(-1));
    }

    /**
     * Title and message views are set to GONE when their text is null, so only the texts that were
     * supplied take up space.
     */
    protected void setupHeader(ViewGroup parent) {
        headerContainer = parent.findViewById(R.id.loAlertHeader);
        TextView txtTitle = parent.findViewById(R.id.tvAlertTitle);
        TextView txtMsg = parent.findViewById(R.id.tvAlertMsg);
        // 标题和描述
        if (title != null) {
            txtTitle.setText(title);
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        if (message != null) {
            txtMsg.setText(message);
        } else {
            txtMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Destructive titles come first, then the others. Cancel is prepended only in Alert style when
     * fewer than two titles exist. For example, one destructive "Delete" plus cancel "Cancel"
     * yields [Cancel, Delete], while two other titles plus cancel leave cancel out, to be added
     * later as the list footer.
     */
    protected void initData(String title, String msg, String cancel,
                            String[] destructive, String[] others) {
        this.title = title;
        message = msg;

        // 初始化标红列表，列表+取消+其他按钮
        if (destructive != null) {
            destructiveList = Arrays.asList(destructive);
            buttonTitles.addAll(destructiveList);
        }

        if (others != null) {
            otherList = Arrays.asList(others);
            buttonTitles.addAll(otherList);
        }
        if (cancel != null) {
            cancelTitle = cancel;
            if (style == AlertStyle.Alert && buttonTitles.size() < 2) {
                // Index 0 puts cancel on the left of the horizontal row, and setupAlert recognises
                // it there by reference.
                buttonTitles.add(0, cancel);
            }
        }
    }

    protected void setupButtonList() {
        Context context = contextRef.get();
        if (context == null)
            return;

        ListView buttonList = contentContainer.findViewById(R.id.alertButtonListView);
        // Only Alert gets a cancel footer; ActionSheet shows its cancel through tvAlertCancel
        // instead. The footer is added before setAdapter, which older ListView versions require.
        if (cancelTitle != null && style == AlertStyle.Alert) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_alertbutton, null);
            TextView button = v.findViewById(R.id.tvAlert);
            button.setText(cancelTitle);
            button.setClickable(true);
            button.setTypeface(Typeface.DEFAULT_BOLD);
            button.setTextColor(context.getResources().getColor(
                    R.color.textColor_alert_button_cancel));
            button.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
            // The footer's own click listener reports -1, so a footer tap reaches the listener as
            // cancel rather than as a list position.
            button.setOnClickListener(new ButtonClickListener(-1));
            buttonList.addFooterView(v);
        }

        AlertAdapter adapter = new AlertAdapter(buttonTitles, destructiveList, style);
        buttonList.setAdapter(adapter);
        // The list position equals the buttonTitles index, since no header views are added and
        // cancel is never among these titles on this path.
        buttonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (itemListener != null) {
                    itemListener.onItemClick(AlertView.this, i);
                }
                dismiss();
            }
        });
    }

    /**
     * When cancelTitle is set, buttonTitles is never empty here: initData either prepended cancel
     * or found two or more titles, so the get(0) check cannot go out of range.
     */
    protected void setupAlert(LayoutInflater inflater) {
        Context context = contextRef.get();
        if (context == null)
            return;

        // Alert样式
        inflater.inflate(R.layout.layout_alertview_alert, contentContainer);
        // header
        setupHeader(contentContainer);

        // 按钮布局,线性的按钮布局会自带左右与上下分割线
        if (buttonTitles.size() <= 2 && (cancelTitle == null || buttonTitles.get(0) == cancelTitle)) {
            // Two or fewer titles, cancel included, are laid out side by side. More titles, or a
            // cancel that initData kept out of buttonTitles, use the vertical list and its footer.
            ViewStub viewStubHorizontal = contentContainer.findViewById(R.id.viewStubHorizontal);
            viewStubHorizontal.inflate();
            LinearLayout buttonsLayout = contentContainer.findViewById(R.id.loAlertButtons);
            // lastPosition numbers the non-cancel buttons from 0, and cancel, always at index 0
            // when present, takes -1. With [Cancel, Delete], Cancel gets -1 (decremented, then
            // incremented back to 0) and Delete gets 0; without cancel, [A, B] get 0 and 1.
            int lastPosition = 0;
            for (int i = 0; i < buttonTitles.size(); i++) {
                // 按钮左右的分割线
                if (i != 0) {
                    View spliteLine = new View(context);
                    spliteLine.setBackgroundColor(context.getResources().getColor(R.color.bgColor_divier));
                    LinearLayout.LayoutParams layoutParamsLine = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.size_divier), LinearLayout.LayoutParams.MATCH_PARENT);
                    buttonsLayout.addView(spliteLine, layoutParamsLine);
                }
                View v = LayoutInflater.from(context).inflate(R.layout.item_alertbutton, null);
                TextView button = v.findViewById(R.id.tvAlert);
                button.setClickable(true);
                // 设置按钮背景
                if (buttonTitles.size() == 1) {
                    // A lone button takes the bottom background; with two buttons, the first takes
                    // the left background and the last the right.
                    button.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
                } else if (i == 0) {
                    button.setBackgroundResource(R.drawable.bg_alertbutton_left);
                } else if (i == buttonTitles.size() - 1) {
                    button.setBackgroundResource(R.drawable.bg_alertbutton_right);
                }
                String buttonTitle = buttonTitles.get(i);
                button.setText(buttonTitle);
                if (buttonTitle == cancelTitle) {
                    button.setTypeface(Typeface.DEFAULT_BOLD);
                    button.setTextColor(context.getResources().getColor(
                            R.color.textColor_alert_button_cancel));
                    // This -1 listener is replaced at the end of the iteration by one built from
                    // lastPosition, which the decrement below also makes -1.
                    button.setOnClickListener(new ButtonClickListener(-1));
                    lastPosition--;
                } else if (destructiveList != null && destructiveList.contains(buttonTitle)) {
                    if (style == AlertStyle.Alert) {
                        button.setTextColor(context.getResources().getColor(
                                R.color.textColor_alert_button_destructive));
                    } else {
                        button.setTextColor(context.getResources().getColor(
                                R.color.textColor_actionsheet_button_destructive));
                    }
                }
                button.setOnClickListener(new ButtonClickListener(lastPosition));
                buttonsLayout.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                lastPosition++;
            }
        } else {
            ViewStub viewStubVertical = contentContainer.findViewById(R.id.viewStubVertical);
            viewStubVertical.inflate();
            setupButtonList();
        }
    }

    /**
     * Initialize animations instances
     */
    protected void loadAnimations() {
        // Each is null when the context has been cleared; the gravity from setupViews picks slide
        // or fade.
        showAnimation = createShowAnimation();
        hideAnimation = createHideAnimation();
    }

    protected void onViewReady() {
    }

    /**
     * Show alertView on the root view of the window
     */
    public void show() {
        // The guard keeps a second show from adding alertView to rootContainer again while it is
        // already attached.
        if (!isShowing()) {
            showView(alertView);
        }
    }

    public boolean isShowing() {
        return alertView.getParent() != null && showing;
    }

    /**
     * Dismiss alertView
     */
    public void dismiss() {
        //内容视图的退场动画
        hideAnimation.setAnimationListener(hideAnimListener);
        // The view is not removed here; hideAnimListener detaches it when the animation ends.
        contentContainer.startAnimation(hideAnimation);
    }

    /**
     * Detaches the overlay immediately without the hide animation, then resets showing and
     * notifies the dismiss listener if one is set.
     */
    public void removeView() {
        rootContainer.removeView(alertView);
        showing = false;
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    private Animation.AnimationListener hideAnimListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            removeView();
        }
    };

    /**
     * 进场动画
     */
    public Animation createShowAnimation() {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        } else {
            return AnimationUtils.loadAnimation(context,
                    AlertAnimations.getAnimRes(gravity, true));
        }
    }

    /**
     * 退场动画
     */
    public Animation createHideAnimation() {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        } else {
            return AnimationUtils.loadAnimation(context,
                    AlertAnimations.getAnimRes(gravity, false));
        }
    }

    /**
     * Carries a fixed index: -1 for cancel, otherwise the button's position among the non-cancel
     * titles. The listener runs before dismiss, while the dialog is still attached.
     */
    class ButtonClickListener implements View.OnClickListener {

        private int buttonIndex;

        public ButtonClickListener(int buttonIndex) {
            this.buttonIndex = buttonIndex;
        }

        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(AlertView.this, buttonIndex);
            }
            dismiss();
        }
    }

    public enum AlertStyle {
        ActionSheet, Alert
    }

    public static class Builder {
        private Context context;
        private AlertStyle style = AlertStyle.Alert;
        private String title;
        private String message;
        private String cancelTitle;
        private String[] destructiveButtons;
        private String[] otherButtons;
        private OnItemClickListener itemListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStyle(AlertStyle style) {
            // A null style is ignored, keeping Alert.
            if (style != null)
                this.style = style;
            return this;
        }

        public Builder setItemListener(OnItemClickListener itemListener) {
            this.itemListener = itemListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDestructiveButtons(String... titles) {
            this.destructiveButtons = titles;
            return this;
        }

        /**
         * The constructor inflates views at once, so the Activity context and all texts must be
         * set before build.
         */
        public AlertView build() {
            return new AlertView(this);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelTitle(String cancelTitle) {
            this.cancelTitle = cancelTitle;
            return this;
        }
    }
}
