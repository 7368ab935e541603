/*
 * Drives a chain of city-selection screens, one per level. On launch it reads the current and end
 * levels from the intent and loads provinces, cities or districts from the local database. Picking
 * an entry below the end level opens the next level's screen for a result. At the end level the
 * pick returns the chosen name. Each finishing screen passes its child's result back up, stores
 * its own pick under a level key and prefixes its name to the result text.
 */
package com.seldevo.cnb.view.comn.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.seldevo.cnb.data.bean.CityInfo;
import com.seldevo.cnb.data.db.CityDao;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.comn.nav.SelectCityIntents;

import net.elvinia.app.library.util.EmptyUtil;

import java.util.List;

public class CityPickerPresenter extends BasePresenter<SelectCityIntents.SelectCityView> implements SelectCityIntents.SelectCityPresenter {
  private int currentLevel;
  private int endLevel;
  private String selectedName;
  private List<Integer> excludedLevels;
  private List<CityInfo> cities;

  @Override public void selectCity(int position) {
    CityInfo cityInfo = cities.get(position);
    // For example, when launched at province level with end level city, a province pick opens the
    // city screen, and a city pick on that screen returns.
    if (currentLevel != endLevel) {
      // start next level activity
      selectedName = cityInfo.name;
      // Request code 101 is matched in handleActivityResult.
      getView().openActivityForResult(SelectCityIntents.cityIntentFull(context, currentLevel + 1, cityInfo.id, endLevel), 101);
    } else {
      // return result
      Intent intent = new Intent();
      putLevelExtra(intent, cityInfo.name);
      intent.putExtra("EXTRA_RESULT", cityInfo.name);
      getView().finishWithResult(Activity.RESULT_OK, intent);
    }
  }

  @Override public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
      String result = data.getStringExtra("EXTRA_RESULT");
      // prefix the parent name unless it is already there or this level is excluded
      if (!TextUtils.isEmpty(result) && !result.startsWith(selectedName) && (EmptyUtil.isEmpty(excludedLevels) || !excludedLevels.contains(currentLevel))) {
        // With selectedName "A" and child result "B" the result becomes "AB"; a child result that
        // already starts with "A" is kept as it is.
        result = selectedName + result;
      }
      putLevelExtra(data, selectedName);
      data.putExtra("EXTRA_RESULT", result);
      getView().finishWithResult(Activity.RESULT_OK, data);
    }
  }

  @Override public void handleLaunchIntent(Intent intent) {
    CityDao cityDao = new CityDao(context);
    String currentId = intent.getStringExtra("EXTRA_CURRENT_ID");
    excludedLevels = (List<Integer>) intent.getSerializableExtra("EXTRA_EX");
    // Missing level extras default to province level for both values, so the first screen returns
    // directly.
    currentLevel = intent.getIntExtra("EXTAR_CURRENT_LEVEL", CityInfo.LEVEL_PROVINCE);
    endLevel = intent.getIntExtra("EXTRA_END_LEVEL", CityInfo.LEVEL_PROVINCE);
    if (currentLevel == CityInfo.LEVEL_PROVINCE) {
      cities = cityDao.loadProvinces();
    } else if (currentLevel == CityInfo.LEVEL_CITY) {
      cities = cityDao.loadCities(currentId);
    } else if (currentLevel == CityInfo.LEVEL_DISTRICT) {
      cities = cityDao.loadZones(currentId);
    }
    getView().showCities(cities, currentLevel != endLevel);
  }

  /**
   * Maps the current level to its extra key; a level other than the three known ones adds nothing
   * to the intent.
   */
  private void putLevelExtra(Intent intent, String value) {
    if (currentLevel == CityInfo.LEVEL_PROVINCE) {
      intent.putExtra("PROVINCE", value);
    } else if (currentLevel == CityInfo.LEVEL_CITY) {
      intent.putExtra("CITY", value);
    } else if (currentLevel == CityInfo.LEVEL_DISTRICT) {
      intent.putExtra("DISTRICT", value);
    }
  }

}
