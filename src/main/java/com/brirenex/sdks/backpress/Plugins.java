/*
 * Lets script code choose whether the Android back key is swallowed. setIgnoreKeyPress stores the
 * flag, and while the flag is on, onBackPressed notifies the script and claims the press.
 */
package com.brirenex.sdks.backpress;

import android.util.Log;

import com.brirenex.sdks.base.Constants;

import org.json.JSONObject;

public class Plugins extends com.brirenex.sdks.base.Plugins {
	
	private static final String TAG = "jswrapper";
	
	public Plugins() {
		super("backpress", Constants.PLUGINS_ENUM_NONE);
	}

	private boolean ignoreKeyPress = false;
	
	@Override
	public String invoke(String funcName, JSONObject params) {
		Log.d(TAG, "call invoide with params==================" + funcName + params.toString());
		boolean result = false;
		if ("setIgnoreKeyPress".equals(funcName)) {
			ignoreKeyPress = params.optBoolean("value", false);
			result = true;
		}

		JSONObject res = null;
		try {
			res = new JSONObject(String.format("{\"%s\":%s}", "success", result ? "true" : "false"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res != null ? res.toString() : "";
	}
	
	@Override
	public boolean onBackPressed() {
		Log.d(TAG, "onBackPressed call in backpress, and return " + ignoreKeyPress);
		// Returning true marks the press as handled; false leaves it to other handlers.
		if (ignoreKeyPress) {
			notifyJavascript("backpress", "onBackPressed", "null");
			return true;
		}
		return false;
	}

	
}
