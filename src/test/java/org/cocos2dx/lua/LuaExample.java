package org.cocos2dx.lua;

import org.cocos2dx.lua.platform.NativeProxy;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: `mvn -q test -Dtest=LuaExample`. LuaTestBase starts the platform backend stand-in and
 * launches AppActivity under Robolectric as Android would, and registers Lua handler 7; this plays
 * the game's Lua scripts. Each "[lua]" line is what reaches Lua.
 */
public class LuaExample extends LuaTestBase {

    @Test
    public void play() throws Exception {
        System.out.println("started " + activity.getLocalClassName() + " of " + NativeProxy.getPackageName()
                + " " + NativeProxy.getAppVersion());
        System.out.println("network " + NativeProxy.hasNetwork() + ", device " + NativeProxy.getDeviceType()
                + ", memory " + NativeProxy.getDeviceMemory() + ", cpu " + NativeProxy.getDeviceCpu());
        NativeProxy.init();
        awaitLua("init");
        NativeProxy.login();
        awaitLua("login");
        NativeProxy.updateInfo("0", "r1", "f", "2", "S1", "12", "9", "Hero", "c", "m", "w", "e", "1", "0", "t", "s");
        NativeProxy.pay("o1", "http://127.0.0.1/notify", "6.00", "gem", "extra");
        runHost();
        System.out.println("pay: " + (ShadowToast.getTextOfLatestToast() == null ? "unpaid" : ShadowToast.getTextOfLatestToast()));
    }
}
