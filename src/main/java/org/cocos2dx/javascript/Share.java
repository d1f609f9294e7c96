/*
 * Shares plain text by wrapping an ACTION_SEND intent in the system chooser and starting it from
 * the Activity stored by init, so init must run first. The chooser heading is the given title;
 * when the title is null, the heading is picked from the device locale. ShareWebPage sends a URL
 * through the same path with a fixed title.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Locale;

public class Share
{
    private static String TAG = "Share";
    /**
     * Used to start the chooser and to read the locale, whatever context is passed in.
     */
    private static Activity mContext;

    private static Share s_instance;

    public static Share getInstance()
    {
        if(null == s_instance)
        {
            s_instance = new Share();
        }
        return s_instance;
    }

    public static void init(Activity context){
        mContext = context;
    }

    public static void ShareText(Context context, String text, String title){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(SHARE_TEXT);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        
        share(context, intent, title);
    }

    public static void ShareWebPage(String url){
        // Always passes a non-null title, so the locale-based heading is never used on this path.
        ShareText(null, url, "好友请求");
    }

    private static final String SHARE_TEXT = "text/plain";
    private static final String SHARE_IMAGE = "image/*";
    private static final String SHARE_AUDIO = "audio/*";
    private static final String SHARE_VIDEO = "video/*";
    private static final String SHARE_File = "*/*";

    private static void share(Context context, Intent intent, String title){
        String shareTo;
        if (null == title) {
            Locale locale;
            // Android N and later read the first entry of the locale list; older releases read the
            // single locale field. Chinese gets "分享到：" and every other language gets "Share To:".
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                locale = mContext.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = mContext.getResources().getConfiguration().locale;
            }
            if (locale.getLanguage().equals("zh")) {
                shareTo = "分享到：";
            } else {
                shareTo = "Share To:";
            }
        } else {
            shareTo = title;
        }
        
        mContext.startActivity(Intent.createChooser(intent, shareTo));
    }

}
