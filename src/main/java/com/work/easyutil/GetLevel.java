/*
 * Maps a pollutant reading to a level from 0 to 5 through six bands, with one method per measure
 * and its own thresholds. The top of each band is inclusive: in getAqiLevel, 50 gives 0 and 51
 * gives 1. Any value above the last band, and any negative value, falls to level 5.
 */
package com.work.easyutil;

/**
 * 通过传入的参数来设定等级
 */
public class GetLevel {
	public static int getAqiLevel(int value) {
		int AqiLevel;
		// Each lower check repeats the previous upper bound, so the bands join with no gap: 0-50,
		// 51-100, 101-150, 151-200, 201-300, then 5.
		if ((value >= 0) && (value < 51)) {
			AqiLevel = 0;
		} else if ((value > 50) && (value < 101)) {
			AqiLevel = 1;
		} else if ((value > 100) && (value < 151)) {
			AqiLevel = 2;
		} else if ((value > 150) && (value < 201)) {
			AqiLevel = 3;
		} else if ((value > 200) && (value < 301)) {
			AqiLevel = 4;
		} else {
			AqiLevel = 5;
		}
		return AqiLevel;
	}

	/**
	 * Bands: 0-35, 36-75, 76-115, 116-150, 151-250; above 250 or negative gives 5.
	 */
	public static int getPMLevel(int value) {
		int AqiLevel;
		if ((value >= 0) && (value < 36)) {
			AqiLevel = 0;
		} else if ((value > 35) && (value < 76)) {
			AqiLevel = 1;
		} else if ((value > 75) && (value < 116)) {
			AqiLevel = 2;
		} else if ((value > 115) && (value < 151)) {
			AqiLevel = 3;
		} else if ((value > 150) && (value < 251)) {
			AqiLevel = 4;
		} else {
			AqiLevel = 5;
		}
		return AqiLevel;
	}

	public static int getPMSLevel(int value) {
		int AqiLevel;
		if ((value >= 0) && (value < 51)) {
			AqiLevel = 0;
		} else if ((value > 50) && (value < 151)) {
			AqiLevel = 1;
		} else if ((value > 150) && (value < 251)) {
			AqiLevel = 2;
		} else if ((value > 250) && (value < 351)) {
			AqiLevel = 3;
		} else if ((value > 350) && (value < 421)) {
			AqiLevel = 4;
		} else {
			AqiLevel = 5;
		}
		return AqiLevel;
	}

	public static int getOLevel(int value) {
		int AqiLevel;
		if ((value >= 0) && (value < 161)) {
			AqiLevel = 0;
		} else if ((value > 160) && (value < 201)) {
			AqiLevel = 1;
		} else if ((value > 200) && (value < 301)) {
			AqiLevel = 2;
		} else if ((value > 300) && (value < 401)) {
			AqiLevel = 3;
		} else if ((value > 400) && (value < 801)) {
			AqiLevel = 4;
		} else {
			AqiLevel = 5;
		}
		return AqiLevel;
	}

	/**
	 * Bands: 0-100, 101-200, 201-700, 701-1200, 1201-2340; anything larger gives 5.
	 */
	public static int getNOLevel(int value) {
		int AqiLevel;
		if ((value >= 0) && (value < 101)) {
			AqiLevel = 0;
		} else if ((value > 100) && (value < 201)) {
			AqiLevel = 1;
		} else if ((value > 200) && (value < 701)) {
			AqiLevel = 2;
		} else if ((value > 700) && (value < 1201)) {
			AqiLevel = 3;
		} else if ((value > 1200) && (value < 2341)) {
			AqiLevel = 4;
		} else {
			AqiLevel = 5;
		}
		return AqiLevel;
	}

	/**
	 * Bands: 0-150, 151-500, 501-650, 651-800, 801-1600.
	 */
	public static int getSOLevel(int value) {
		int AqiLevel;
		if ((value >= 0) && (value < 151)) {
			AqiLevel = 0;
		} else if ((value > 150) && (value < 501)) {
			AqiLevel = 1;
		} else if ((value > 500) && (value < 651)) {
			AqiLevel = 2;
		} else if ((value > 650) && (value < 801)) {
			AqiLevel = 3;
		} else if ((value > 800) && (value < 1601)) {
			AqiLevel = 4;
		} else {
			AqiLevel = 5;
		}
		return AqiLevel;
	}

	/**
	 * The fifth band stops below 90000, so 89999 gives 4 and 90000 itself already gives 5.
	 */
	public static int getCOLevel(int value) {
		int AqiLevel;
		if ((value >= 0) && (value < 5001)) {
			AqiLevel = 0;
		} else if ((value > 5000) && (value < 10001)) {
			AqiLevel = 1;
		} else if ((value > 10000) && (value < 35001)) {
			AqiLevel = 2;
		} else if ((value > 35000) && (value < 60001)) {
			AqiLevel = 3;
		} else if ((value > 60000) && (value < 90000)) {
			AqiLevel = 4;
		} else {
			AqiLevel = 5;
		}
		return AqiLevel;
	}

	/**
	 * Bands: 0-90, 91-300, 301-400, 401-800, 801-900.
	 */
	public static int getCHLevel(int value) {
		int AqiLevel;
		if ((value >= 0) && (value < 91)) {
			AqiLevel = 0;
		} else if ((value > 90) && (value < 301)) {
			AqiLevel = 1;
		} else if ((value > 300) && (value < 401)) {
			AqiLevel = 2;
		} else if ((value > 400) && (value < 801)) {
			AqiLevel = 3;
		} else if ((value > 800) && (value < 901)) {
			AqiLevel = 4;
		} else {
			AqiLevel = 5;
		}
		return AqiLevel;
	}
}
