/*
 * Reads region data through CityDao under Robolectric, walking from the provinces to one
 * province's cities and from a city to its districts.
 */
package com.seldevo.cnb.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldevo.cnb.data.bean.CityInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityDaoTest {

    @Test
    public void readsProvinceCityZone() {
        CityDao dao = new CityDao(RuntimeEnvironment.getApplication());
        List<CityInfo> provinces = dao.loadProvinces();
        assertEquals("北京市", provinces.get(0).name);
        // Index 2 is expected to be Guangdong, so the order of the province list is part of the
        // check.
        CityInfo guangdong = provinces.get(2);
        assertEquals("广东省", guangdong.name);

        List<CityInfo> cities = dao.loadCities(guangdong.id);
        assertEquals(2, cities.size());
        assertEquals("深圳市", cities.get(1).name);
        assertEquals(CityInfo.LEVEL_CITY, cities.get(1).level);

        List<CityInfo> zones = dao.loadZones(cities.get(1).id);
        assertEquals("福田区", zones.get(0).name);
        assertEquals(CityInfo.LEVEL_DISTRICT, zones.get(0).level);
        // An unknown city id gives an empty list, not null.
        assertTrue(dao.loadZones("999").isEmpty());
    }
}
