// Stand-in for the Cocos2d-x engine's Cocos2dxHelper: not the engine; there is no GL thread here, so the
// Runnable runs at once on the calling thread.
package org.cocos2dx.lib;

public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
