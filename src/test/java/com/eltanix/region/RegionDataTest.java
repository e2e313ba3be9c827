package com.eltanix.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The province table the region pickers fill their city spinner from: a province the picker shows
 * gives its cities (the default region "北京市,东城区" among them), a short name gives none, and
 * the school catalog of the detail editor uses the same province names.
 */
@RunWith(com.eltanix.AppTestRunner.class)
public class RegionDataTest {

	@Test
	public void pickedProvinceGivesItsCities() {
		assertEquals("东城区", RegionData.provinceCities.get("北京市").get(0));
		assertTrue(RegionData.provinceCities.get("广东省").contains("深圳市"));
		assertNull(RegionData.provinceCities.get("北京"));
		for (String province : RegionData.provinceCities.keySet()) {
			assertFalse(province, RegionData.provinceCities.get(province).isEmpty());
		}
	}

	@Test
	public void schoolCatalogProvincesAreRegionProvinces() {
		for (String province : UniversityCatalog.provinceSchools.keySet()) {
			assertTrue(province, RegionData.provinceCities.containsKey(province));
		}
	}
}
