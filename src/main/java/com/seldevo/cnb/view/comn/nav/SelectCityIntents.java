/*
 * Intent factories for SelectCityActivity, plus the view and presenter contracts for that screen.
 * All three shortcuts go through cityIntentFull, starting at the province level with no current
 * id, and differ only in the final level and an optional exclusion list under EXTRA_EX.
 */
package com.seldevo.cnb.view.comn.nav;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.CityInfo;
import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.comn.activity.SelectCityActivity;

import java.io.Serializable;
import java.util.List;

public class SelectCityIntents {
    public static Intent cityIntent(Context context) {
        // Starts at the province level and stops at the city level.
        return cityIntentFull(context, CityInfo.LEVEL_PROVINCE, null, CityInfo.LEVEL_CITY);
    }

    public static Intent cityIntentAtLevel(Context context, int level) {
        return cityIntentFull(context, CityInfo.LEVEL_PROVINCE, null, level);
    }

    public static Intent cityIntentWithList(Context context, List<Integer> exclude) {
        // The Serializable cast throws ClassCastException at run time if the list's class does not
        // implement Serializable; ArrayList and null both pass.
        return cityIntentFull(context, CityInfo.LEVEL_PROVINCE, null, CityInfo.LEVEL_CITY)
                .putExtra("EXTRA_EX", (Serializable) exclude);
    }

    public static Intent cityIntentFull(Context context, int currentLevel, String currentId, int endLevel) {
        // Readers must use these exact key strings, including "EXTAR_CURRENT_LEVEL" as written
        // here.
        return new Intent(context, SelectCityActivity.class)
                .putExtra("EXTAR_CURRENT_LEVEL", currentLevel)
                .putExtra("EXTRA_CURRENT_ID", currentId)
                .putExtra("EXTRA_END_LEVEL", endLevel);
    }

    public interface SelectCityView extends BaseView.DialogView {
        void showCities(List<CityInfo> cityInfos, boolean isEndLevel);
    }

    public interface SelectCityPresenter extends BaseView.BaseViewCallback {
        void selectCity(int index);
    }
}
