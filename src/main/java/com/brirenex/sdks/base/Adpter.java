/*
 * Runs a JavaScript string in whichever game engine is present, found by reflection. Cocos2d-x
 * gets it through Cocos2dxJavascriptJavaBridge.evalString, queued on Cocos2dxHelper.runOnGLThread,
 * and LayaAir gets it through a direct ConchJNI.RunJS call. Each engine whose classes loaded
 * receives the script, so with both present it runs twice.
 */
package com.brirenex.sdks.base;

import android.util.Log;

import java.lang.reflect.Method;

/** 通过反射在 LayaAir 或 cocos2dx 引擎中执行 js 脚本
 *
 */
public class Adpter {
	
	private static String TAG = "Adpter";

	private static boolean inited = false;
	private static Class<?> laya_conchJNI;
	private static Class<?> cocos_helper;  //用于cocos2dx，runOnGLThread
	private static Class<?> cocos_jsbrige; //用于cocos2dx，evalString

	public static void call_java_script(final String script) {
		lazy_init();
		try_call_jsb_eval(script);
		try_call_laya_conch(script);
	}

	private static Class<?> get_class(String name) {
		try {
			return Class.forName(name);
		} catch (Exception e) {
			Log.e(TAG, "Can not find class: " + name);
		}
		return null;
	}

	private static void lazy_init() {
		if (inited) {
			return;
		}
		// The flag is set before the lookups, so a class missing the first time stays null and is
		// never looked up again.
		inited = true;

		laya_conchJNI = get_class("layaair.game.browser.ConchJNI");
		cocos_helper = get_class("org.cocos2dx.lib.Cocos2dxHelper");
		cocos_jsbrige = get_class("org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge");
	}

	private static void try_call_jsb_eval(final String script) {
		if (cocos_helper == null || cocos_jsbrige == null) {
			return;
		}

        try {
			Method runs = cocos_helper.getMethod("runOnGLThread", Runnable.class);
            // The receiver argument is ignored for a static method; evalString is resolved inside
            // the Runnable, on the GL thread.
            runs.invoke(cocos_helper, new Runnable() {

				@Override
				public void run() {
					try {
						Method evalString = cocos_jsbrige.getMethod("evalString", String.class);
						evalString.invoke(cocos_jsbrige, script);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			});
            
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    private static void try_call_laya_conch(final String script) {
        if (laya_conchJNI == null) {
            return;
        }

        try {
            Method runjs = laya_conchJNI.getMethod("RunJS", String.class);
            runjs.invoke(laya_conchJNI, script);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
