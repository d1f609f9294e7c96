/*
 * Wraps the Facebook SDK as a plugin for login, logout, friend lists, app events, link sharing and
 * opening an invite link, all dispatched by method name through invoke. init activates app events,
 * creates the logger and registers login callbacks on a CallbackManager. onActivityResult forwards
 * activity results to that manager, which is how login results reach the callbacks. doLogin stores
 * the caller's params object, and the success, cancel and failure handlers later report back with
 * that same object through _handlerCallback. The static sContext is set in init and used by the
 * link openers.
 */
package com.brirenex.sdks.facebook;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.brirenex.sdks.base.Constants;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Plugins extends com.brirenex.sdks.base.Plugins {

	private static final String TAG = "facebook";
	private static final int RC_SIGN_IN = 9001;
	/**
	 * Set only in init, so openDiscord and shareFBLink depend on init having run first.
	 */
	private static Context sContext;

	private List<String> permissions = Collections.emptyList();

	public Plugins() {
		// "facebook" is the name that invokePlugin looks up. The number is the type mask tested
		// against in invokeWithType and getPluginName.
		super("facebook", 262147);
	}

	private void initPlugin(String params) {
	}

	/**
	 * On success, "userFriendData" is added to the caller's own params object and sent back with
	 * code 0. A failed request (a null list) calls back with code 1001; an exception while building
	 * the list sends no callback at all.
	 */
	private void getFBFriends(final JSONObject params) {

		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		Log.d(TAG, " call facebook 获取好友列表122333   accessToken "
					+ accessToken);
		// The request uses the current access token, and the callback runs once the asynchronous
		// request started at the end of this method completes.
		GraphRequest request = GraphRequest.newMyFriendsRequest(accessToken,
            new GraphRequest.GraphJSONArrayCallback() {
                @Override
                public void onCompleted(JSONArray objects,
                                        GraphResponse response) {
					Log.d(TAG,
								" call facebook friendList   " + objects);
					Log.d(TAG,
								" call facebook graphResponse   "
										+ response);
					if (objects != null) {
						try {
							// Each friend is stored as its JSON text, so userFriendData holds
							// strings rather than nested objects.
							List<String> friendMsgList = new ArrayList<String>();
							for (int i = 0; i < objects
									.length(); i++) {
								JSONObject obj = objects
										.getJSONObject(i);
								friendMsgList.add(obj
										.toString());
							}

							params.put("userFriendData",
									friendMsgList);
							_handlerCallback(
									params,
									Constants.ERROR_CODE_SUCCESS,
									"facebookGetUserFriendOK");
						} catch (Exception e) {

						}

					} else {
						_handlerCallback(params, Constants.ERROR_CODE_LOGIN_FAIL, "facebookGetUserFriendFailed");
					}

                }
            });
        // The limit sets how many friends are requested, and fields limits each entry to id, name
        // and picture.
        Bundle parameters = new Bundle();
        parameters.putString("limit", "5000");
        parameters.putString("fields", "id,name,picture");
        request.setParameters(parameters);
        request.executeAsync();
	}

	/**
	 * Returns a facewebmodal deep link that wraps the page URL when the installed app's
	 * versionCode is at least 3002850. Otherwise it returns the page-id link, or "" when that
	 * package is not installed.
	 */
	public static String getFacebookPageURL(Context context) {
		final String FACEBOOK_URL = "https://www.facebook.com/profile.php?id=100000000000000";
		final String FACEBOOK_PAGE_ID = "100000000000001";
		PackageManager packageManager = context.getPackageManager();
		try {
			int versionCode = packageManager.getPackageInfo(
					"com.facebook.katana", 0).versionCode;
			if (versionCode >= 3002850) { // newer versions of fb app
				return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
			} else { // older versions of fb app
				return "fb://page/" + FACEBOOK_PAGE_ID;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Null until init, so logSendRequestEvent only logs once init has run.
	 */
	AppEventsLogger logger = null;

	private CallbackManager m_callbackManager = null;

	/**
	 * Writes userId and token into the params object stored by doLogin and sends it back with the
	 * success code. A JSONException only prints its stack trace, and no callback is sent.
	 */
	private void onAccountChanged(LoginResult loginResult) {
		Log.d(TAG,
				" call facebook Sign-in successful! Loading game state from cloud.");
		try {
			Log.d(TAG,
					" call facebook userId   " + loginResult.getAccessToken().getUserId());
			Log.d(TAG,
					" call facebook token   " + loginResult.getAccessToken().getToken());
			facebookLoginParams.put("userId", loginResult.getAccessToken().getUserId());
			facebookLoginParams.put("token",
					loginResult.getAccessToken().getToken());
			_handlerCallback(facebookLoginParams,
					Constants.ERROR_CODE_SUCCESS,
					"facebookLoginSuccess");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Holds the params of the latest doLogin. A new doLogin replaces it, and every login outcome
	 * reports with whichever object is current.
	 */
	private JSONObject facebookLoginParams = null;

	private void onCallLoginCancel() {
		_handlerCallback(
				facebookLoginParams,
				Constants.ERROR_CODE_LOGIN_CANCEL,
				null);
	}

	private void onCallLoginFail() {
		_handlerCallback(
				facebookLoginParams,
				Constants.ERROR_CODE_LOGIN_FAIL, null);
	}
	/**
	 * Tries a plain ACTION_VIEW first. If startActivity throws, it retries with
	 * FLAG_ACTIVITY_NEW_TASK, which a context that is not an activity needs to start an activity.
	 */
	public static void openDiscord() {
		Log.d(TAG,"call facebook openDiscord:   " + "打开Discord111"+ sContext.getPackageName());
		try {
			String discordLink = "https://discord.gg/example";
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(discordLink));
			sContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Uri uri = Uri.parse("https://discord.gg/example");

			Intent browse = new Intent(Intent.ACTION_VIEW, uri);

			browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			sContext.startActivity(browse);
		}
	}
	/**
	 * Creates a fresh CallbackManager and registers it with the shared LoginManager.
	 * onActivityResult must forward results to this manager for these callbacks to fire.
	 */
	private void regiestFacebookLogin() {
		m_callbackManager = CallbackManager.Factory.create();
		Log.d("call facebook login", "regiestFacebookLogin");
		LoginManager.getInstance()
				.registerCallback(m_callbackManager,
						new FacebookCallback<LoginResult>() {
							@Override
							public void onSuccess(LoginResult loginResult) {
								Log.d(TAG,
										"call facebook login success: "
												+ loginResult
														.getAccessToken()
														.getToken());
								onAccountChanged(loginResult);
							}

							@Override
							public void onCancel() {
								Log.e(TAG,
										"call facebook login cancel");
								onCallLoginCancel();
								Log.d("call facebook login",
										"cancel!!!!!");
							}

							@Override
							public void onError(
									FacebookException exception) {
								Log.e(TAG,
										"call facebook login error:"
												+ exception.toString());
								onCallLoginFail();
								Log.d("call facebook login",
										"error!!!!!");
							}
						});
	}

	/**
	 * signOut clears the current session first, so each doLogin starts a new login with the email,
	 * public_profile and user_friends read permissions on the base class's mActivity.
	 */
	private void signIn() {
		// launch Facebook signin.
		Log.d(TAG, " call facebook signIn()");
		signOut();
		LoginManager.getInstance()
				.logInWithReadPermissions(mActivity, Arrays.asList(
						"email", "public_profile", "user_friends"));

	}

	@Override
	public void init(Context context) {
		super.init(context);
		sContext = context;
		Log.d(TAG, "call facebook.init ================== start ");

		permissions = Arrays.asList("email", "user_likes",
				"user_status", "user_photos", "user_birthday",
				"public_profile", "user_friends");

		AppEventsLogger.activateApp(context);
		logger = AppEventsLogger.newLogger(context);
		regiestFacebookLogin();
		Log.d(TAG, "call facebook.init ================== end ");
	}

	@Override
	public String invoke(String method, JSONObject params) {
		// True for each handled method name, including doPay, which does nothing. An unknown name
		// gives false.
		boolean bRet = false;
		switch (method) {
			case "doLogin":
				Log.d(TAG, " call facebook. 调用登录 1");
				facebookLoginParams = params;
				signIn();
				bRet = true;
				break;
			case "doLogout":
				Log.d(TAG,
						" call facebook. 调用登出 ");
				signOut();
				bRet = true;
				break;
			case "doPay":
				bRet = true;
				break;
			case "onFBLogEvent":
				// A missing "name" gives "". The whole params object, "name" included, is also
				// sent as event parameters.
				String name = params.optString("name");
				logSendRequestEvent(name, params);

				bRet = true;
				break;
			case "userFriends":
				getFBFriends(params);
				bRet = true;
				break;
			case "onJumpDiscord":
				openDiscord();
				bRet = true;
				break;
			case "onShareLink":
				shareFBLink(params.optString("url"));
				bRet = true;
				break;
			default:
				break;
		}
		JSONObject oRet = null;
		try {
			// Builds {"success":true} or {"success":false}, and the returned string is that
			// object's text.
			String sRet = String.format("{\"%s\":%s}", "success",
                (bRet ? "true" : "false"));
			oRet = new JSONObject(sRet);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return oRet != null ? oRet.toString() : "";
	}
	public void logSendRequestEvent(String eventName, JSONObject params) {
		Bundle outPutParams = new Bundle();
		try {
			// Works on a parsed copy of params. Each value is stored in the Bundle as text, so
			// {"n":2} is logged with n as "2". Any exception, including a null params, ends the
			// method quietly without logging.
			JSONObject newParam = new JSONObject(params.toString());
			Iterator<String> it = newParam.keys();
			while (it.hasNext()) {
				String key = it.next();
				String strData = newParam.getString(key);
				outPutParams.putString(key, strData);
			}

			logger.logEvent(
					eventName, outPutParams);
		} catch (Exception e) {

		}
	}

	@Override
	public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
		Log.d(TAG, " call facebook onActivityResult()...."
					+ requestCode);
    	// Passes the result to the CallbackManager from regiestFacebookLogin, which triggers the
    	// login callbacks.
    	super.onActivityResult(requestCode, resultCode, data);
		m_callbackManager
				.onActivityResult(requestCode, resultCode, data);
	}

	public void shareFBLink(String url) {
		Intent intent = new Intent();
		// Uri.encode escapes the address for the query string, so "a b" becomes "a%20b".
		String shareURL = "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(url);
		try {
				// First tries the app's facewebmodal deep link wrapping the web share address.
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("fb://facewebmodal/f?href=" + shareURL));

				sContext.startActivity(intent);

		} catch (Exception e) {
			// Reuses the same ACTION_VIEW intent, swapping only its data for the web share
			// address.
			intent.setData(Uri.parse(shareURL));
			sContext.startActivity(intent);
		}

	}

	public void signOut() {
		Log.d(TAG, " call facebook signOut()");
		// Logs out through the shared LoginManager, which both doLogout and signIn use.
		LoginManager.getInstance()
				.logOut();
	}

}
