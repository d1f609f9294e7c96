/*
 * Supplies empty lifecycle hooks and an invoke that returns an empty string, so a subclass
 * overrides only what it handles and uses the protected helpers to report back. Results reach the
 * script side as formatted call text handed to Adpter.call_java_script: an androidcallback00
 * envelope keyed by the caller's handler, a call to a named function, or onAndroidNotify00. Pay
 * events go to other plugins through mPluginsMgr.invokeWithType with the collection type. init
 * must run before mActivity or isDebug is used, and setPluginsManager must run before the pay
 * helpers.
 */
package com.brirenex.sdks.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public class Plugins {
    /**
     * Set only by init, which casts the Context it is given; until then it is null.
     */
    protected Activity mActivity = null;
    /**
     * onPayRequest and onPaySuccess dereference this inside their try blocks, so while it is null
     * they print the NullPointerException and send nothing.
     */
    protected PluginsManager mPluginsMgr = null;
    public String name = null;
    /**
     * Holds Constants PLUGINS_ENUM_* bits; a value of 0 is PLUGINS_ENUM_NONE.
     */
    public int pluginType = 0;
    protected boolean isDebug = false;

    /**
     * getParentView prefers parentView and falls back to the surface view's parent.
     */
    private RelativeLayout parentView;
    private GLSurfaceView mSurfaceView;

    public void setPluginsManager(PluginsManager pPluginsMgr) {
        mPluginsMgr = pPluginsMgr;
    }

    /***********************************************************************************************
     * 接口
     **********************************************************************************************/
    /**
     * name
     * 插件名称
     */
    public Plugins(String pluginName, int pluginType) {
        name = pluginName;
        this.pluginType = pluginType;
    }

    /**
     * onCreate
     * 创建
     */
    public void onCreate(Activity activity) {

    }

    /**
     * onStart
     * 启动
     */
    public void onStart() {

    }

    /**
     * onRestart
     * 重启
     */
    public void onRestart() {

    }

    /**
     * onResume
     * 恢复
     */
    public void onResume() {

    }

    /**
     * onPause
     * 暂停
     */
    public void onPause() {

    }

    /**
     * onStop
     * 停止
     */
    public void onStop() {

    }

    /**
     * onDestroy
     * 销毁
     */
    public void onDestroy() {

    }

    /**
     * onSaveInstanceState(Bundle)
     * 保存实例状态
     */
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * onRestoreInstanceState(Bundle)
     * 实例恢复
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * onConfigurationChanged(Configuration)
     * 配置改变
     */
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * onNewIntent(Intent)
     * NewIntent
     */
    public void onNewIntent(Intent intent) {

    }

    /**
     * onActivityResult(int, int, Intent)
     * ActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * onBackPressed
     */
    public boolean onBackPressed() {
        // By default the key press is reported as not handled.
        return false;
    }

    /**
     * invoke(String, JSONObject)
     */
    public String invoke(String pFuncName, JSONObject pParams) {
        // The default gives the same empty result for any function name.
        return "";
    }

    public void init(Context context) {
        // The Context must be an Activity; any other Context throws ClassCastException here.
        this.mActivity = (Activity) context;
        // flags & FLAG_DEBUGGABLE is nonzero only when that bit is set, so a build without it
        // gives false.
        this.isDebug = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    public void setGameView(View view) {
        // The view must be a RelativeLayout, or the cast throws.
        parentView = ((RelativeLayout) view);
    }

    public RelativeLayout getParentView() {
        if (parentView != null) {
            return parentView;
        }
        if (mSurfaceView != null) {
            // This needs the surface to sit inside a RelativeLayout; an unattached surface has a
            // null parent, so the result is null.
            return ((RelativeLayout) mSurfaceView.getParent());
        }
        return null;
    }

    public void setGLSurfaceView(GLSurfaceView view) {
        mSurfaceView = view;
    }

    protected void _handlerCallback(JSONObject jsonobj, int errcode, String errmsg) {
        if (null == jsonobj) {
            return;
        }
        // optInt gives 0 for a missing key, so objects without a positive handler are dropped
        // without any callback.
        int handler = jsonobj.optInt(Constants.KEY_HANDLER);
        if (handler > 0) {
            if (null != errmsg) {
                try {
                    // This writes into the caller's object, so errmsg replaces any earlier "msg"
                    // there and stays after the call returns.
                    jsonobj.put(Constants.KEY_MESSAGE, errmsg);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The whole object, including its handler and msg fields, is sent again as params.
            callback(handler, errcode, jsonobj);
        }
    }

    protected void callback(int handler, int code, JSONObject params) {
        JSONObject m;
        try { // call back handler
            m = new JSONObject();
            m.put(Constants.KEY_HANDLER, handler);
            m.put(Constants.KEY_CODE, code);
            if (params != null) {
                // The field is stored as a string, so the script receives JSON text nested inside
                // JSON; with null params the field is left out.
                m.put(Constants.KEY_PARAMS, params.toString());
            }
        }
        catch (Exception e) {                      // JSONException
            e.printStackTrace();
            // If building the envelope fails, no script call is made at all.
            return;
        }

        // Example: handler 5, code 0 and params {} give a call whose single argument has handler
        // 5, code 0 and params as the string "{}".
        String fn = String.format("androidcallback00(%s)", m.toString());
        Adpter.call_java_script(fn);
    }

    protected void callbackByFunc(String func, JSONObject params) {
        // params is written in as JSON text, which is also a valid script object literal; a null
        // params throws here, outside any catch.
        String fn = String.format("%s(%s)", func, params.toString());
        Adpter.call_java_script(fn);
    }

    protected void onPayRequest(String orderId, String priceType, JSONObject params) {
        try {
            // Copying through the string form leaves the caller's params unchanged; a null params
            // throws and is caught below.
            JSONObject jsonns = new JSONObject(params.toString());
            jsonns.put(Constants.KEY_ORDERID, orderId);
            jsonns.put(Constants.KEY_PRICETYPE, priceType);
            jsonns.put(Constants.KEY_SDKNAME, this.name);

            // The event goes to plugins of the collection type, not back to the script.
            mPluginsMgr.invokeWithType(Constants.PLUGINS_ENUM_COLLECTION,
                    Constants.PLUGINS_EVENT_REQUEST_PAY,    //request pay
                    jsonns.toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onPaySuccess(String orderId) {
        try {
            JSONObject jsonns = new JSONObject();
            jsonns.put(Constants.KEY_ORDERID, orderId);
            // Success is sent as the number 1, with no price type or plugin name added.
            jsonns.put(Constants.KEY_SUCCESS, 1);

            mPluginsMgr.invokeWithType(Constants.PLUGINS_ENUM_COLLECTION,
                    Constants.PLUGINS_EVENT_PAY_RESULT,    //on pay response
                    jsonns.toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void notifyJavascript(String type, String errorcode, String message) {
        // type and errorcode are placed inside double quotes exactly as given, while message is
        // inserted bare, so it must already be script text such as a JSON object or a quoted
        // string.
        String fn = String.format("onAndroidNotify00(\"%s\", \"%s\", %s)", type, errorcode, message);
        Log.d("PluginBase", "notifyJavascript evalString " + fn);
        Adpter.call_java_script(fn);
    }
}
