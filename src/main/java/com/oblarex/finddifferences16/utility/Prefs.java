/*
 * Stores two stage numbers with SharedPreferences, each in a private file named after its own key,
 * so clearing one never touches the other. Both getters return 1 until a value is set, and again
 * after their file is cleared. Writes use commit, which saves before it returns.
 */
package com.oblarex.finddifferences16.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stage of single play and the stage of the multi challenge, each in its own preferences file.
 */
public class Prefs {
	/**
	 * Each constant is both a file name and the key inside that file.
	 */
	private static final String STAGE = "stage";
	private static final String STAGE_MULTI = "stage_multi";

	private static SharedPreferences get(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void setStagePref(Context context, int stage) {
		get(context, STAGE).edit().putInt(STAGE, stage).commit();
	}

	public static int getStagePref(Context context) {
		return get(context, STAGE).getInt(STAGE, 1);
	}

	public static void clearPref(Context context) {
		get(context, STAGE).edit().clear().commit();
	}

	public static void setStageMultiPref(Context context, int stage) {
		get(context, STAGE_MULTI).edit().putInt(STAGE_MULTI, stage).commit();
	}

	public static int getStageMultiPref(Context context) {
		return get(context, STAGE_MULTI).getInt(STAGE_MULTI, 1);
	}

	public static void clearMultiPref(Context context) {
		get(context, STAGE_MULTI).edit().clear().commit();
	}
}
