/*
 * Runs the app once under Robolectric as a command-line tool rather than an assertion test. It
 * starts the activity with the link from the "link" system property. It then lists the plugins the
 * manager loaded, the ones whose load was logged as an error, and the scripts the game was sent.
 */
package org.cocos2dx.javascript;

import com.brirenex.sdks.base.Plugins;
import com.brirenex.sdks.base.PluginsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The start (see README): launches AppActivity under Robolectric with the launch link given as
 * -Dlink, then prints the plugins that loaded and the scripts that the game received.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void start() throws Exception {
        String link = System.getProperty("link", "");
        // An empty property means no link, so the launch intent carries no data.
        GameRun.start(link.isEmpty() ? null : link);

        System.out.println("== launch link: " + (link.isEmpty() ? "(none)" : link));
        // _pluginsList is private, so it is read by reflection; renaming that field makes this run
        // fail with NoSuchFieldException.
        Field list = PluginsManager.class.getDeclaredField("_pluginsList");
        list.setAccessible(true);
        for (Object plugin : (List<?>) list.get(PluginsManager.getInstance())) {
            System.out.println("== plugin loaded: " + ((Plugins) plugin).name + " (" + plugin.getClass().getName() + ")");
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PluginsManager")) {
            // Only failed loads log with this prefix; the text after it names what could not be
            // loaded.
            if (item.msg.startsWith("loadPlugin error:")) {
                System.out.println("== plugin absent: " + item.msg.substring("loadPlugin error:".length()));
            }
        }
        for (String script : GameRun.scripts()) {
            System.out.println("== script: " + script);
        }
    }
}
