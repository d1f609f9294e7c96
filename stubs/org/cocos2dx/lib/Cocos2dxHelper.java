package org.cocos2dx.lib;

/**
 * Stand-in for the cocos2d-x engine's helper. There is no GL thread in this build, so a task
 * queued for it runs at once on the caller's thread.
 */
public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
