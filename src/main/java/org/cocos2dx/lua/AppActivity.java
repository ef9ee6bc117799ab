/*
 * Game activity that hands itself to NativeProxy and starts the SDK when created; after that, each
 * resume, stop and destroy is passed on to NativeProxy.out, and on destroy the SDK is told before
 * the activity's own teardown runs.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.platform.NativeProxy;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeProxy.setActivity(this);
        NativeProxy.initSdk();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NativeProxy.out.outOnResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NativeProxy.out.outOnStop(this);
    }

    @Override
    protected void onDestroy() {
        NativeProxy.out.outOnDestroy(this);
        super.onDestroy();
    }
}
