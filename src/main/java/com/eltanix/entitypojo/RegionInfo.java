/*
 * Three public string fields naming a province, city and district.
 */
package com.eltanix.entitypojo;

public final class RegionInfo {
	public String province;
	public String city;
	public String district;
}
