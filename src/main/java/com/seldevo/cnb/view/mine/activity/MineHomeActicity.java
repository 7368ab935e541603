/*
 * The user's photo, city, nickname, masked mobile number and sex reach the views only through
 * showUserInfo, which the presenter calls. Taps on the photo and on the nickname, sex and city
 * rows each call one picker or editor on UserProfilePresenter, and the back arrow finishes the
 * activity. initViews sizes the status-bar placeholder to the system status bar height.
 */
package com.seldevo.cnb.view.mine.activity;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;
import com.seldevo.cnb.view.mine.presenter.UserProfilePresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import net.elvinia.app.library.util.ImageLoader;
import net.elvinia.app.library.util.ScreenUtil;

/**
 * Profile screen. The presenter pushes user data through showUserInfo, which also toggles the
 * edit indicators.
 */
public class MineHomeActicity extends BaseActivity implements MineHomeContract.View {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.img_back)
    View mImgBack;
    @BindView(R.id.img_photo)
    SimpleDraweeView mImgPhoto;
    @BindView(R.id.text_city)
    TextView mTextCity;
    @BindView(R.id.img_city)
    View mImgCity;
    @BindView(R.id.group_mobile)
    View mGroupMobile;
    @BindView(R.id.text_mobile)
    TextView mTextMobile;
    @BindView(R.id.text_nick)
    TextView mTextNick;
    @BindView(R.id.img_nick)
    View mImgNick;
    @BindView(R.id.text_sex)
    TextView mTextSex;
    @BindView(R.id.img_sex)
    View mImgSex;

    /**
     * The group ids catch taps on whole rows. These taps reach the presenter whatever the editable
     * flag is, because this method never checks it.
     */
    @OnClick({R.id.img_photo, R.id.img_back, R.id.group_nick, R.id.group_sex, R.id.group_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_photo:
                ((MineHomeContract.Presenter) presenter).pickPhoto();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.group_nick:
                ((MineHomeContract.Presenter) presenter).editNick();
                break;
            case R.id.group_sex:
                ((MineHomeContract.Presenter) presenter).pickSex();
                break;
            case R.id.group_city:
                ((MineHomeContract.Presenter) presenter).pickCity();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_home;
    }

    @Override
    protected void initViews() {
        // the layout draws under a translucent status bar from KitKat on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The height is written into the placeholder's existing LayoutParams object, which is
            // then not set again.
            LinearLayout.LayoutParams statusLp = (LinearLayout.LayoutParams) mStatusBar.getLayoutParams();
            statusLp.height = ScreenUtil.getStatusBarHeight(app);
        }
    }

    @Override
    protected MineHomeContract.Presenter createPresenter() {
        return new UserProfilePresenter();
    }

    @Override
    public void showUserInfo(UserInfo userInfo, boolean editable) {
        // The camera drawable is the placeholder while the photo loads, or when there is no photo.
        ImageLoader.showUrl(CommonUtils.buildRemoteUrl(userInfo.photoLink), mImgPhoto, R.drawable.image_user_camera);
        mTextCity.setText(userInfo.city);
        mTextNick.setText(userInfo.userNick);
        // The number is shown through CommonUtils.maskMiddle, not as stored.
        mTextMobile.setText(CommonUtils.maskMiddle(userInfo.userMobile));
        // Only "0" shows the male label 男. Any other value, null included, shows the female label
        // 女.
        mTextSex.setText("0".equals(userInfo.userSex) ? "男" : "女");
        // When editable is false, the mobile row and the nick, sex and city indicators are hidden,
        // but the photo and the row taps stay active.
        mGroupMobile.setVisibility(editable ? View.VISIBLE : View.GONE);
        mImgNick.setVisibility(editable ? View.VISIBLE : View.GONE);
        mImgSex.setVisibility(editable ? View.VISIBLE : View.GONE);
        mImgCity.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

}
