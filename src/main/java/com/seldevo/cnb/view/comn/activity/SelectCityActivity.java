/*
 * Shows one level of a city picker as a vertical list. The presenter hands a list of CityInfo to
 * showCities, and a tap on a row sends that row's index back through selectCity, so the presenter
 * keeps the list and maps the index to a city.
 */
package com.seldevo.cnb.view.comn.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.CityInfo;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.comn.nav.SelectCityIntents;
import com.seldevo.cnb.view.comn.presenter.CityPickerPresenter;

import java.util.List;

import net.elvinia.app.library.widget.adapter.BaseRecyclerAdapter;
import net.elvinia.app.library.widget.adapter.BaseViewHolder;

public class SelectCityActivity extends BaseActivity implements SelectCityIntents.SelectCityView, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Replaced on every showCities call, so it always matches the list shown last.
     */
    private BaseRecyclerAdapter<CityInfo> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_select_city;
    }

    protected SelectCityIntents.SelectCityPresenter createPresenter() {
        return new CityPickerPresenter();
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(app));
    }

    @Override
    public void showCities(List<CityInfo> cityInfoList, final boolean isEndLevel) {
        // Each call builds a fresh adapter rather than updating the old one, and isEndLevel is
        // captured once for every row of this list.
        adapter = new BaseRecyclerAdapter<CityInfo>(R.layout.item_simple_item, cityInfoList) {
            @Override
            protected void convert(BaseViewHolder holder, CityInfo cityInfo) {
                holder.setText(R.id.text_title, cityInfo.name);
                // The arrow is visible when isEndLevel is true and hidden otherwise.
                holder.setVisible(R.id.img_arrow,isEndLevel);
            }
        };
        mRecyclerView.setAdapter(adapter);
        // pos is the row index in the list last passed to showCities, which is why the presenter
        // must still hold that same list when it resolves the index.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int pos) {
        ((SelectCityIntents.SelectCityPresenter) presenter).selectCity(pos);
    }
}
