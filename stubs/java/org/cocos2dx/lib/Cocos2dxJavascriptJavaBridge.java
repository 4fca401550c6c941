// Stand-in for the Cocos2d-x engine's Cocos2dxJavascriptJavaBridge: not the engine; there is no script engine
// here, so each script is logged and kept in `scripts` for whoever wants to see what reached the game script.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> scripts = new ArrayList<>();

    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
        scripts.add(script);
    }
}
