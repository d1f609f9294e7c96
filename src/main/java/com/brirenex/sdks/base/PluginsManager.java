/*
 * Loads a fixed list of plugin classes by reflection into a shared manager and routes host calls
 * to them. Calls go to one plugin by name, to every plugin whose type shares a bit with a mask, or
 * to all plugins for lifecycle events, always in load order. Classes that cannot be loaded are
 * logged and skipped, so the list holds only the plugins present in the build. JSON parameter text
 * is parsed once before dispatch, and the splash helpers build small JSON strings for the plugin
 * named "local".
 */
package com.brirenex.sdks.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

public class PluginsManager {

	/**
	 * Created lazily on the first getInstance call. The constructor is public, so any other
	 * instance loads its own separate plugin list.
	 */
	private static PluginsManager s_instance = null;
	private static String TAG = "PluginsManager";

	/**
	 * Load order decides which plugin wins in getPlugin, getPluginName and onBackPressed. The
	 * capacity of 5 is only an initial size.
	 */
	private ArrayList<Plugins> _pluginsList = null;

	public static PluginsManager getInstance() {
		if(s_instance == null)
			s_instance = new PluginsManager();
		return s_instance;
	}

	/**
	 * The order of the loadPlugin calls below sets the dispatch order for every broadcast.
	 */
	public PluginsManager()
	{
		_pluginsList = new ArrayList<Plugins>(5);
		loadPlugin("com.brirenex.sdks.oaid.Plugins");
		loadPlugin("com.brirenex.sdks.shushu.Plugins");
		loadPlugin("com.brirenex.sdks.talkingdata.Plugins");
		loadPlugin("com.brirenex.sdks.adjust.Plugins");
		loadPlugin("com.brirenex.sdks.weixin.Plugins");
		loadPlugin("com.brirenex.sdks.tencentqq.Plugins");
		loadPlugin("com.brirenex.sdks.alipay.Plugins");
		loadPlugin("com.brirenex.sdks.push.Plugins");
		loadPlugin("com.brirenex.sdks.taptap.Plugins");
		loadPlugin("com.brirenex.sdks.gromore.Plugins");
		loadPlugin("com.brirenex.sdks.applovin.Plugins");
		loadPlugin("com.brirenex.sdks.cos.Plugins");
		loadPlugin("com.brirenex.sdks.googlePlay.Plugins");
		loadPlugin("com.brirenex.sdks.facebook.Plugins");
		loadPlugin("com.google.firebase.Plugins");
		loadPlugin("com.brirenex.sdks.datasoar.Plugins");
		loadPlugin("com.brirenex.sdks.backpress.Plugins");
		Log.d(TAG, "load plugins completed========================" + _pluginsList.size());
	}
	
	
	/**
	 * The first plugin with an equal name wins, so a duplicate name hides later plugins. Returns
	 * null when none match. name must be non-null, since equals is called on it.
	 */
	private Plugins getPlugin(String name) {
		for(Plugins p : _pluginsList) {
			if(name.equals(p.name)) {
				return p;
			}
		}
		return null;
	}
	/**
	 * The class needs a public no-argument constructor and must extend Plugins. A missing class, a
	 * failed construction or a failed cast all land in the catch, and the plugin is not added.
	 * setPluginsManager runs before the add, so every listed plugin holds a reference back to this
	 * manager.
	 */
	private void loadPlugin(String classPath)
	{
		try {
			Class<?> clazz = Class.forName(classPath);
			Plugins plugin = (Plugins) clazz.newInstance();
			plugin.setPluginsManager(this);
			_pluginsList.add(plugin);
		}catch(Exception e) {
			e.printStackTrace();
			Log.e(TAG, "loadPlugin error:" + classPath);
		}
		
	}
	/**
	 * Any shared bit counts as a match. For example, type 1 matches a pluginType of 3. The first
	 * match in load order is returned, or "" when no plugin matches.
	 */
	public String getPluginName(int type) {
		Log.d(TAG, "getPluginName========================" + type);
		for(Plugins p : _pluginsList) {
			if((p.pluginType & type) !=0) return p.name;
		}
		return "";
	}
	/**
	 * Matching names are joined with "#", so plugins "a" and "b" give "a#b". With no match the
	 * result is "".
	 */
	public String getPluginNames(int type) {
		Log.d(TAG, "getPluginNames========================" + type);
		StringBuffer strBuff = new StringBuffer();
		for(Plugins p : _pluginsList) {
			if((p.pluginType & type) !=0) {
				if(strBuff.length() > 0) strBuff.append("#");
				strBuff.append(p.name);
			}
		}
		Log.d(TAG, "getPluginNames get result with :::" + strBuff.toString());
		return strBuff.toString();
	}
	public void hideSplash() {
		Log.d(TAG, "=================================" + "hideSplash ");
		invokePlugin("local", "hideSplash", "{}");
	}
	
	public void init(Context context)
	{		
		Log.d(TAG, "sdkmanager init========================" );
		for(Plugins p : _pluginsList)
		{
			p.init(context);
		}
	}
	
	public String invokePlugin(String  pluginName, String methodName, String params) {
		Log.d(TAG, "=================================" + String.format("invokePlugin %s %s %s ", pluginName, methodName, params));
		JSONObject jsonParam = null;
		try {
			// Empty text, invalid JSON and even null params (its NullPointerException is caught
			// here) all leave jsonParam null, and the plugin then receives null.
			if(params.length()> 0) jsonParam = new JSONObject(params);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		String result = "";
		// An unknown name returns "". An exception thrown by the plugin is logged and also returns
		// "".
		Plugins plugin = getPlugin(pluginName);
		if(plugin != null) {
			try {
			  result = plugin.invoke(methodName, jsonParam);
			}
			catch(Exception ex) {
				Log.e(TAG, String.format("invokePlugin %s %s %s, error: %s", pluginName, methodName, params, ex.getMessage()));
			}
		}

		return result;
		
	}
	/**
	 * Every plugin with a shared type bit is called, and their results are discarded. Each call
	 * has its own try, so one plugin's exception does not stop the rest.
	 */
	public void invokeWithType(int type, String methodName, String params) {
		Log.d(TAG, "=================================" + String.format("invokeWithType %s %s %s ", type, methodName, params));
		JSONObject jsonParam = null;
		try {
			if(params.length()> 0) jsonParam = new JSONObject(params);
		}catch (Exception e)
		{
			e.printStackTrace();
		}

		for(Plugins p : _pluginsList)
		{
			if((p.pluginType & type) != 0) {
				try {
					p.invoke(methodName, jsonParam);
				}
				catch(Exception ex) {
					Log.e(TAG, String.format("invokeWithType %s %s %s, error: %s",type , methodName,params, ex.getMessage()));
				}
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for(Plugins p : _pluginsList)
		{			
			p.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Stops at the first plugin that returns true, so plugins later in load order are not asked.
	 */
	public boolean onBackPressed() {
		for(Plugins p : _pluginsList)
		{
			if(p.onBackPressed()) return true;
		}
		return false;
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		for(Plugins p : _pluginsList)
		{			
			p.onConfigurationChanged(newConfig);
		}
	}

	public void onDestroy() {
		for(Plugins p : _pluginsList)
		{			
			p.onDestroy();
		}
	}

	public void onNewIntent(Intent intent) {
		for(Plugins p : _pluginsList)
		{			
			p.onNewIntent(intent);
		}
	}

	public void onPause() {
		for(Plugins p : _pluginsList)
		{			
			p.onPause();
		}
	}

	public void onRestart() {
		for(Plugins p : _pluginsList)
		{			
			p.onRestart();
		}
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		for(Plugins p : _pluginsList)
		{			
			p.onRestoreInstanceState(savedInstanceState);
		}
	}

	public void onResume() {
		for(Plugins p : _pluginsList)
		{			
			p.onResume();
		}
	}

	public void onSaveInstanceState(Bundle savedInstanceState) {
		for(Plugins p : _pluginsList)
		{			
			p.onSaveInstanceState(savedInstanceState);
		}
	}

	public void onStart() {
		for(Plugins p : _pluginsList)
		{			
			p.onStart();
		}
	}

	public void onStop() {
		for(Plugins p : _pluginsList)
		{			
			p.onStop();
		}
	}

	public void setGLSurfaceView(GLSurfaceView view) {
		for(Plugins p : _pluginsList)
		{			
			p.setGLSurfaceView(view);
		}
	}
	public void setGameView(View view) {
		for(Plugins p : _pluginsList)
		{
			p.setGameView(view);
		}
	}
	public void setSplashBgColor(int color) {
		// The color is printed with %d, so -1 becomes {"color":-1}.
		invokePlugin("local", "bgColor", String.format("{\"color\":%d}", color));
	}
	public void setSplashFontColor(int color) {
		invokePlugin("local", "setFontColor", String.format("{\"color\":%d}", color));
	}
	public void setSplashLoading(int percent) {
		invokePlugin("local", "loading", String.format("{\"percent\":%d}", percent));
	}
	/**
	 * Each tip is quoted as a JSON string and prefixed with a comma, and the first comma is cut.
	 * {"a","b"} becomes {"tips":["a","b"]}, and an empty array becomes {"tips":[]}.
	 */
	public void setSplashTips(String[] tips) {
		StringBuffer strBuff = new StringBuffer();
		int count = tips.length;
		for(int i = 0; i < count; i++)
		{
			strBuff.append("," + JSONObject.quote(tips[i]));
		}
		String strtips = strBuff.toString();
		if(strtips.length() > 0) strtips = strtips.substring(1);
		invokePlugin("local", "setTips", String.format("{\"tips\":[%s]}", strtips));
	}
	public void showSplashTextInfo(boolean show) {
		// true becomes {"show":true}, giving a JSON boolean rather than a string.
		invokePlugin("local", "showTextInfo", String.format("{\"show\":%s}", show ? "true": "false"));
	}
}
