/*
 * Creates an empty FrameLayout, makes it the whole content view, and passes it with the activity
 * to NeomobiHelper.init.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The launcher activity: a FrameLayout as the content view, handed to NeomobiHelper, which starts the ad SDKs.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentView = new FrameLayout(this);
        setContentView(contentView);
        // Called after setContentView, so the FrameLayout is already attached to the window when
        // NeomobiHelper receives it.
        NeomobiHelper.init(this, contentView);
    }
}
