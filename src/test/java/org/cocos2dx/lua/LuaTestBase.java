package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import backend.PlatformBackend;

import fly.fish.aidl.MyRemoteService;

import java.security.Permission;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.platform.NativeProxy;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the platform backend stand-in and AppActivity from the launch intent, as the program
 * starts, with a Lua handler (id 7) registered; plays the host's part for started services.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LuaTestBase {

    protected PlatformBackend backend;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    protected String channel() {
        return "xiaoqi";
    }

    @Before
    public void startGame() throws Exception {
        backend = new PlatformBackend(18090);
        Cocos2dxLuaJavaBridge.received.clear();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.metaData.putString("channel", channel());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        activity = controller.get();
        NativeProxy.registerScriptHandler(7);
    }

    @After
    public void stopGame() {
        NativeProxy.unregisterScriptHandler();
        backend.stop();
    }

    /** Idles the main looper and runs the services started, as the host would. */
    protected void runHost() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(MyRemoteService.class, intent).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the host until Lua has been called with the event, and returns what it got. */
    protected String awaitLua(String event) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            runHost();
            for (String line : new ArrayList<String>(Cocos2dxLuaJavaBridge.received)) {
                if (line.startsWith("call 7 {\"event\":\"" + event + "\"")) {
                    return line;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("Lua got no " + event + ": " + Cocos2dxLuaJavaBridge.received);
    }

    /** Runs the work on the host and tells whether it called System.exit, which is stopped there. */
    @SuppressWarnings("removal")
    protected boolean exits(Runnable work) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            work.run();
            runHost();
            return false;
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof SecurityException) {
                    return true;
                }
            }
            throw e;
        } finally {
            System.setSecurityManager(null);
        }
    }
}
