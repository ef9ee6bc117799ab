/*
 * Drives the Zhanqi channel through NativeProxy the way the Lua side calls it, then checks what
 * arrives at Lua through the bridge, at the GameSDK singleton, in toasts and in alert dialogs.
 * loginAsLuaDoes runs init and then login and is the common start for most tests. State is shared
 * between tests: the GameSDK instance, its static paid flag and the static list in
 * Cocos2dxLuaJavaBridge.received.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.platform.NativeProxy;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tv.zhanqi.sdk.ExtraDataParameters;
import tv.zhanqi.sdk.GameSDK;

public class ZhanqiChannelTest extends LuaTestBase {

    /**
     * defaultSDK() returns one shared instance, so calls made here, such as logout(), reach
     * whatever receivers the channel code registered on it, and submitted shows what that code
     * passed in.
     */
    private final GameSDK sdk = GameSDK.defaultSDK();

    @Override
    protected String channel() {
        return "zhanqi";
    }

    private void loginAsLuaDoes() throws Exception {
        NativeProxy.init();
        assertTrue(awaitLua("init").contains("\"ret\":1"));
        NativeProxy.login();
        // The account id sits inside a JSON string nested in the outer reply, so its quotes arrive
        // escaped: the Java literal becomes the regex accountid\\":\\"zq20001, which matches the
        // text accountid\":\"zq20001.
        assertTrue(awaitLua("login").matches(".*\"ret\":1.*accountid\\\\\":\\\\\"zq20001.*"));
    }

    @Test
    public void initAndLoginRunOnZhanqiWithItsExitBox() throws Exception {
        loginAsLuaDoes();
        assertTrue(NativeProxy.hasExitBoxFun());
    }

    @Test
    public void logoutFromTheSdkReachesLuaUntilTheActivityIsDestroyed() throws Exception {
        loginAsLuaDoes();
        sdk.logout();
        awaitLua("logout");
        // Clearing the list here means the check at the end sees only what reaches Lua after the
        // activity is destroyed.
        Cocos2dxLuaJavaBridge.received.clear();
        controller.pause().stop().destroy();
        sdk.logout();
        runHost();
        // An empty list shows that the second logout reached no Lua callback once the activity was
        // gone.
        assertEquals("[]", Cocos2dxLuaJavaBridge.received.toString());
    }

    @Test
    public void roleDataIsSubmitted() {
        NativeProxy.init();
        runHost();
        // This mapping comes from the assertion below: the 2nd argument becomes roleId, the 8th
        // becomes roleName, the 6th becomes roleLevel and the 7th becomes the int serverId. For
        // example, "r1", "Hero", "12" and "9" give "r1 Hero 12 9".
        NativeProxy.updateInfo("0", "r1", "f", "2", "S1", "12", "9", "Hero", "c", "m", "w", "e", "1", "0", "t", "s");
        ExtraDataParameters data = sdk.submitted;
        assertEquals("r1 Hero 12 9", data.roleId + " " + data.roleName + " " + data.roleLevel + " " + data.serverId);
    }

    @Test
    public void payReportsUnpaidOrPaid() throws Exception {
        loginAsLuaDoes();
        NativeProxy.pay("o1", "http://127.0.0.1/notify", "6.00", "gem", "extra");
        runHost();
        // An unpaid order must not show a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // GameSDK resets paid after each pay call, so the flag counts for the next order only,
        // here o2.
        GameSDK.paid = true;
        NativeProxy.pay("o2", "http://127.0.0.1/notify", "6.00", "gem", "extra");
        runHost();
        // The toast text means "payment succeeded".
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitClosesOnlyWhenTheSdkBoxConfirms() throws Exception {
        NativeProxy.init();
        awaitLua("init");
        // exit_360 shows the SDK's box and must not close the game by itself.
        assertFalse(exits(NativeProxy::exit_360));
        AlertDialog box = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse(exits(() -> box.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()));
        assertFalse(activity.isFinishing());
        // Cancelling left the game running, so a second exit must show a new box.
        NativeProxy.exit();
        runHost();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(exits(() -> again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        assertTrue(activity.isFinishing());
    }
}
