/*
 * Robolectric tests of the static device and app helpers the game calls through JavaExport and
 * Share. Each test starts the activity with an invite link and shapes one Android service through
 * its Robolectric shadow: network, memory, GL config, clipboard, vibrator, package manager or
 * battery broadcast. It then checks the value the helper reads back, so the helpers are expected
 * to reach those services through that activity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JavaExportTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = GameRun.start("game://invite?from=42");
    }

    @Test
    public void inviteParamsComeFromTheLaunchLinkUntilCleared() {
        // The launch link comes back whole, query included.
        assertEquals("game://invite?from=42", JavaExport.getInviteParams());
        JavaExport.clearInviteParams();
        // After clearing, the value is an empty string, not null.
        assertEquals("", JavaExport.getInviteParams());
    }

    @Test
    public void versionAndMetaDataComeFromTheManifest() {
        // The expected values are the manifest's version code, version name and BUILD_CHANNEL
        // meta-data; a key that is absent gives "" rather than null.
        assertEquals(1, JavaExport.getVersionCode());
        assertEquals("1.0.0", JavaExport.getVersionName());
        assertEquals("googlePlay", JavaExport.getMeta("BUILD_CHANNEL"));
        assertEquals("", JavaExport.getMeta("NO_SUCH_KEY"));
    }

    @Test
    public void netTypeFollowsTheActiveNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi as the active network is expected to map to 1.
        shadowOf(connectivity).setActiveNetworkInfo(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        assertEquals(1, JavaExport.getNetType());
        // No active network at all maps to -1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(-1, JavaExport.getNetType());
    }

    @Test
    public void memoryIsReportedInMebibytes() {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 4L << 30 bytes is reported as 4096 and 512L << 20 bytes as 512, so the helpers divide
        // bytes by 1024 * 1024.
        info.totalMem = 4L << 30;
        info.availMem = 512L << 20;
        shadowOf(manager).setMemoryInfo(info);
        // The only running process belongs to another package, so the app's own process is not
        // listed and used memory is expected to be 0.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = "com.example.other";
        shadowOf(manager).setProcesses(Collections.singletonList(other));

        assertEquals(4096f, JavaExport.getTotalMemory(), 0f);
        assertEquals(512f, JavaExport.getAvailableMemory(), 0f);
        assertEquals(0f, JavaExport.getUsedMemory(), 0f);
    }

    @Test
    public void glVersionIsTheHexOfTheRequiredEsVersion() {
        ConfigurationInfo info = new ConfigurationInfo();
        // The expected string is the hex digits of 0x30002, with no prefix and no dot.
        info.reqGlEsVersion = 0x30002;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        assertEquals("30002", JavaExport.getGLVersion());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        JavaExport.copy("invite-code");
        // The clipboard write is expected to be posted to the main thread, so the looper is run
        // before the clip is read back.
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void urlsAreCheckedAndOpenedWithAViewIntent() {
        // Nothing resolves the link yet, so the check fails until addViewer registers an app for
        // it.
        assertFalse(JavaExport.checkInstall("fb://page/1"));
        GameRun.addViewer(activity, "fb://page/1");
        assertTrue(JavaExport.checkInstall("fb://page/1"));

        // Opening a URL starts a VIEW intent that carries the URL as its data.
        JavaExport.openURL("https://example.com/page");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/page", started.getDataString());
    }

    @Test
    public void vibrateIsLongOrShort() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        JavaExport.vibrate(true);
        // A long vibration is expected to last 200 ms and a short one 25 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        JavaExport.vibrate(false);
        assertEquals(25, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void md5IsTheLowercaseHexOfTheFileOrNullWithoutOne() throws Exception {
        File file = File.createTempFile("md5", ".txt");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        // The lowercase hex MD5 of the three bytes "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", JavaExport.callGetMD5(file.getPath()));
        // A directory path gives null rather than throwing.
        assertNull(JavaExport.callGetMD5(file.getParent()));
        // An empty byte array gives null, not an empty string.
        assertNull(JavaExport.bytesToHexString(new byte[0]));
    }

    @Test
    public void batteryIsLevelScaleAndCharging() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 85);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL);
        // The helper reads the sticky battery broadcast, so sending one sets what it sees.
        activity.sendStickyBroadcast(battery);
        // Level, scale and charging are joined by "_"; a full battery counts as charging.
        assertEquals("85_100_true", JavaExport.getBatteryStatusInfo());
    }

    @Test
    public void shareOpensAChooserWithTheTextAndTitle() {
        Share.ShareWebPage("https://example.com/invite");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent, which carries the link as its text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("好友请求", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("https://example.com/invite", send.getStringExtra(Intent.EXTRA_TEXT));

        // With null as the third argument, the chooser title is expected to be "Share To:".
        Share.ShareText(activity, "hello", null);
        assertEquals("Share To:", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
    }
}
