/*
 * Form for posting to a faction. It can post a plain topic (type 201) with article text, or an
 * event (any other type, 202 from the buttons) with title, date, place and info. The inputs are
 * bound to the FormActivity under ids 101 to 105. The presenter validates the SparseArray from
 * getInputValues to enable the app bar's right text view, and receives the same array on submit.
 * Taps on the type buttons, the images and submit go to a TopicAddContract.Presenter, which
 * answers through showTopicType and showImages. A date picker fills the date field.
 */
package com.seldevo.cnb.view.faction.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.DateUtils;
import com.seldevo.cnb.view.base.activity.FormActivity;
import com.seldevo.cnb.view.faction.contract.TopicAddContract;
import com.seldevo.cnb.view.faction.presenter.FactionPublishPresenter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import net.elvinia.app.library.widget.adapter.BaseRecyclerAdapter;
import net.elvinia.app.library.widget.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TopicAddActivity extends FormActivity implements TopicAddContract.View {
    @BindView(R.id.img_event)
    ImageView mImgEvent;
    @BindView(R.id.img_topic)
    ImageView mImgTopic;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.edit_article)
    EditText mEditArticle;
    @BindView(R.id.group_event)
    View mGroupEvent;
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.edit_date)
    EditText mEditDate;
    @BindView(R.id.edit_place)
    EditText mEditPlace;
    @BindView(R.id.edit_info)
    EditText mEditInfo;
    private TimePickerView timePicker;
    private BaseRecyclerAdapter<String> imageAdapter;
    private String defaultImage;

    @Override
    protected int getLayoutId() {
        return R.layout.act_faction_topic_add;
    }

    @Override
    protected void initViews() {
        // The picker covers date and time from the current year up to ten years ahead, and its
        // wheels do not wrap around.
        timePicker = new TimePickerView(this, TimePickerView.Type.ALL);
        Calendar calendar = Calendar.getInstance();
        timePicker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 10);
        timePicker.setCancelable(true);
        timePicker.setCyclic(false);
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Seconds are always written as 00. The same pattern is used to parse the field
                // back when the picker is reopened.
                mEditDate.setText(DateUtils.format(date, "yyyy-MM-dd HH:mm:00"));
            }
        });

        // Three columns, with space_px_20 dividers between and after cells in both directions.
        mRecyclerView.setLayoutManager(new GridLayoutManager(app, 3));
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(app).sizeResId(R.dimen.space_px_20).colorResId(R.color.bg_primary).showLastDivider().build());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(app).sizeResId(R.dimen.space_px_20).colorResId(R.color.bg_primary).showLastDivider().build());
        mRecyclerView.setAdapter(imageAdapter = new BaseRecyclerAdapter<String>(R.layout.item_image_select, null) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setImageUrl(R.id.image_select, item, R.drawable.image_square_default);
            }

            @Override
            public int getItemCount() {
                int count = super.getItemCount();
                // Caps the grid at nine cells. showImages appends the placeholder last, so with 3
                // images the grid shows 4 cells ending in the placeholder. With 9 images the list
                // holds 10 entries and the placeholder is cut off.
                return count <= 9 ? count : 9;
            }
        });

        // Positions are grid positions, so a tap on the placeholder arrives as index
        // images.size(), one past the last image.
        imageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((TopicAddContract.Presenter) presenter).onImageClick(position);
            }
        });

        imageAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                ((TopicAddContract.Presenter) presenter).onImageLongClick(position);
                // Returning true consumes the long press.
                return true;
            }
        });

        // Fresco resource URI of the trailing placeholder cell
        defaultImage = "res:///2130837740";
        // defaultImage must be set before this call, because showImages appends it. With an empty
        // list the grid starts with only the placeholder.
        showImages(new ArrayList<String>());

        // The ids 101 to 105 are the keys of the SparseArray that is passed to validate and
        // onSubmit.
        bindInput(101, mEditArticle);
        bindInput(102, mEditTitle);
        bindInput(103, mEditDate);
        bindInput(104, mEditPlace);
        bindInput(105, mEditInfo);

        setSubmitView(getAppbar().getRightTextView());
    }

    @Override
    public void onAppbarClick(View v, int event) {
        // 4: right button of the app bar
        if (event == 4) {
            // Collects the current values, keyed by the ids bound in initViews.
            SparseArray<String> array = getInputValues();
            ((TopicAddContract.Presenter) presenter).onSubmit(array);
        } else {
            super.onAppbarClick(v, event);
        }
    }

    @OnClick({R.id.img_topic, R.id.text_topic, R.id.img_event, R.id.text_event, R.id.edit_date})
    public void onClick(View view) {
        switch (view.getId()) {
            // The icon and the label of each type go to the same handler: 201 selects a topic, 202
            // an event.
            case R.id.img_topic:
            case R.id.text_topic:
                ((TopicAddContract.Presenter) presenter).onTypeSelected(201);
                break;
            case R.id.img_event:
            case R.id.text_event:
                ((TopicAddContract.Presenter) presenter).onTypeSelected(202);
                break;
            case R.id.edit_date:
                // Hides the soft keyboard before the picker opens. If DateUtils.parse returns
                // null, the picker starts at the current time.
                CommonUtils.hideKeyboard(mEditArticle);
                Date date = DateUtils.parse(mEditDate.getText().toString(), "yyyy-MM-dd HH:mm:00");
                timePicker.setTime(date == null ? new Date() : date);
                timePicker.show();
                break;
        }
    }

    @Override
    public void showTopicType(int type) {
        // Only 201 shows the article box. Any other value shows the event group, and focus moves
        // to the first field that is now visible.
        if (type == 201) {
            mImgTopic.setSelected(true);
            mImgEvent.setSelected(false);
            mEditArticle.setVisibility(View.VISIBLE);
            mGroupEvent.setVisibility(View.GONE);
            mEditArticle.requestFocus();
        } else {
            mImgEvent.setSelected(true);
            mImgTopic.setSelected(false);
            mEditArticle.setVisibility(View.GONE);
            mGroupEvent.setVisibility(View.VISIBLE);
            mEditTitle.requestFocus();
        }
    }

    @Override
    public void showImages(List<String> images) {
        // Each image path becomes a file URI for the image loader. The placeholder URI always goes
        // last, so it is the cell right after the images.
        ArrayList<String> uriList = new ArrayList<String>();
        for (String image : images) {
            uriList.add(CommonUtils.toFileUri(image));
        }

        uriList.add(defaultImage);

        imageAdapter.setNewData(uriList);
        // The submit state is recomputed every time the image list changes.
        updateSubmitState();
    }

    @Override
    protected void setSubmitEnabled(boolean enabled) {
        // The enabled argument is not used here. The state comes from the presenter's validate
        // over the current input values.
        super.setSubmitEnabled(((TopicAddContract.Presenter) presenter).validate(getInputValues()));
    }

    @Override
    protected TopicAddContract.Presenter createPresenter() {
        return new FactionPublishPresenter();
    }
}
