/*
 * A form for posting a question, made of question text, a classify chosen through the presenter,
 * and up to three pictures in a grid. The field values go to the presenter through getInputValues,
 * both to validate them and to submit them. Picture paths become file URIs, and a placeholder
 * entry is always added after them. Taps on grid cells go to the presenter's addPicture and long
 * presses to editPicture, each with the cell position.
 */
package com.seldevo.cnb.view.answer.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.view.answer.contract.AnswerAddContract;
import com.seldevo.cnb.view.answer.presenter.AnswerPublishPresenter;
import com.seldevo.cnb.view.base.activity.FormActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import net.elvinia.app.library.util.ImageLoader;
import net.elvinia.app.library.widget.adapter.BaseRecyclerAdapter;
import net.elvinia.app.library.widget.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AnswerAddActivity extends FormActivity implements AnswerAddContract.AnswerAddView
{
    @BindView(R.id.edit_qustion)
    EditText mEditQuestion;

    @BindView(R.id.text_classify)
    TextView mTextClassify;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private BaseRecyclerAdapter<String> mImageAdapter;

    private String mDefaultImageUri;

    @Override
    protected int getLayoutId()
    {
        return R.layout.act_answer_add;
    }

    @Override
    public void onAppbarClick(View view, int direction)
    {
        // direction 4: right-hand action of the app bar
        if (direction == 4)
        {
            ((AnswerAddContract.AnswerAddPresenter) presenter).submit(getInputValues());
        }
        else
        {
            super.onAppbarClick(view, direction);
        }
    }

    @Override
    public void showClassify(String classifyName)
    {
        // The name goes into the classify text, then the submit button state is recomputed.
        mTextClassify.setText(classifyName);
        updateSubmitState();
    }

    @Override
    public void showPictures(List<String> pathArray)
    {
        List<String> uriList = new ArrayList<>();
        for (String path : pathArray)
        {
            uriList.add(CommonUtils.toFileUri(path));
        }
        // The placeholder always comes last; two picked paths give three entries, the third being
        // the placeholder.
        uriList.add(mDefaultImageUri);
        mImageAdapter.setNewData(uriList);
        updateSubmitState();
    }

    @Override
    protected void setSubmitEnabled(boolean enabled)
    {
        // The passed flag is not used; the state always comes from presenter.validate on the
        // current inputs.
        super.setSubmitEnabled(((AnswerAddContract.AnswerAddPresenter) presenter).validate(getInputValues()));
    }

    //
    // Presenter
    //

    @Override
    protected AnswerAddContract.AnswerAddPresenter createPresenter()
    {
        return new AnswerPublishPresenter();
    }

    @Override
    protected void initViews()
    {
        // Three columns, matching the three-item cap in getItemCount.
        mRecyclerView.setLayoutManager(new GridLayoutManager(app, 3));
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(app).sizeResId(R.dimen.space_px_20)
                .colorResId(R.color.bg_primary).showLastDivider().build());
        mRecyclerView.setAdapter(mImageAdapter = new BaseRecyclerAdapter<String>(R.layout.item_image_select, null)
        {
            @Override
            protected void convert(BaseViewHolder helper, String item)
            {
                ImageLoader.showUrl(item, (SimpleDraweeView) helper.getView(R.id.image_select),
                        R.drawable.image_square_default, 100, 100);
            }

            @Override
            public int getItemCount()
            {
                int count = super.getItemCount();
                // With three pictures the list holds four entries, but only three are shown, so
                // the placeholder drops out of view. With zero pictures only the placeholder is
                // shown.
                return count <= 3 ? count : 3;
            }
        });
        mImageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                ((AnswerAddContract.AnswerAddPresenter) presenter).addPicture(position);
            }
        });
        mImageAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(View view, int position)
            {
                ((AnswerAddContract.AnswerAddPresenter) presenter).editPicture(position);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

        // Must be set before showPictures, otherwise the placeholder entry would be null.
        mDefaultImageUri = "res:///2130837740";

        // Starting from an empty list leaves only the placeholder in the grid.
        showPictures(new ArrayList<String>());
        bindInput(101, mEditQuestion);
        // The app bar's right text view acts as the submit control; its taps arrive in
        // onAppbarClick with direction 4.
        setSubmitView(getAppbar().getRightTextView());
    }

    @OnClick(R.id.group_classify)
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.group_classify:
                ((AnswerAddContract.AnswerAddPresenter) presenter).chooseClassify();
                break;
            default:
                break;
        }
    }
}
