/*
 * Runs the XiaoQi channel against the local PlatformBackend and the SMPlatformManager stub, whose
 * lastPay, paid and floatShown fields, together with the backend's sessions, let tests steer or
 * read the channel. Lua's view is read from the bridge log. In these Lua events ret 1 means
 * success and 0 means failure, the reverse of the status strings OutFace reports.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.PlatformBackend;

import com.smwl.smsdk.app.SMPlatformManager;
import com.smwl.smsdk.bean.PayInfo;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.platform.NativeProxy;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class XiaoQiChannelTest extends LuaTestBase {

    private final SMPlatformManager sdk = SMPlatformManager.getInstance();

    /**
     * Several tests need a logged-in session first, and each await keeps the host running until
     * Lua has the event.
     */
    private void loginAsLuaDoes() throws Exception {
        NativeProxy.init();
        awaitLua("init");
        NativeProxy.login();
        awaitLua("login");
    }

    @Test
    public void initRegistersWithTheBackendOrFailsWhenItIsDown() throws Exception {
        NativeProxy.init();
        assertTrue(awaitLua("init").contains("\"ret\":1"));
        // XiaoQi reports no exit box of its own.
        assertFalse(NativeProxy.hasExitBoxFun());
        backend.stop();
        Cocos2dxLuaJavaBridge.received.clear();
        NativeProxy.init();
        assertTrue(awaitLua("init").contains("\"ret\":0"));
        // The backend is restarted on the same port so that stopGame again finds a running one.
        backend = new PlatformBackend(18090);
    }

    @Test
    public void loginGivesTheSessionOrFailsWhenTheTokenIsRefused() throws Exception {
        loginAsLuaDoes();
        // The login data is JSON escaped inside the event's JSON, hence the escaped quotes in the
        // pattern.
        assertTrue(awaitLua("login").matches(".*\"ret\":1.*accountid\\\\\":\\\\\"xq10001.*customstring\\\\\":\\\\\"myself.*"));
        Cocos2dxLuaJavaBridge.received.clear();
        NativeProxy.login();
        // The login is left pending on the main looper; the backend's sessions are then cleared so
        // that the session check which follows is refused.
        shadowOf(Looper.getMainLooper()).idle();
        PlatformBackend.sessions.clear();
        assertTrue(awaitLua("login").contains("\"ret\":0"));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutReachesLuaFromTheSdkAndFromLua() throws Exception {
        loginAsLuaDoes();
        sdk.logout();
        awaitLua("logout");
        Cocos2dxLuaJavaBridge.received.clear();
        NativeProxy.logout();
        awaitLua("logout");
    }

    @Test
    public void payCarriesRoleDataSignedAndReportsUnpaidOrPaid() throws Exception {
        loginAsLuaDoes();
        // updateInfo supplies the role data the pay request carries: id r1, name Hero, level 12,
        // area S1.
        NativeProxy.updateInfo("0", "r1", "f", "2", "S1", "12", "9", "Hero", "c", "m", "w", "e", "1", "0", "t", "s");
        NativeProxy.pay("o1", "http://127.0.0.1/notify", "6.00", "gem", "extra");
        runHost();
        PayInfo pay = sdk.lastPay;
        assertEquals("r1 Hero 12 S1 6 xq10001", pay.game_role_id + " " + pay.game_role_name + " " + pay.game_level + " "
                + pay.game_area + " " + pay.game_price + " " + pay.game_guid);
        // The signed fields are in alphabetical order and joined by &. The key follows with no
        // separator, and the price 6.00 appears as 6. The result is hashed to 32 hex characters,
        // as in MD5Util.
        String signed = "extends_info_data=&game_area=S1&game_guid=xq10001&game_level=12&game_orderid=o1&game_price=6"
                + "&game_role_id=r1&game_role_name=Hero&notify_id=-1&subject=gemYOUR_GAME_KEY";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), pay.game_sign);
        // Without paid set, the stub leaves the payment unfinished and no toast shows.
        assertNull(ShadowToast.getTextOfLatestToast());

        SMPlatformManager.paid = true;
        NativeProxy.pay("o2", "http://127.0.0.1/notify", "6.00", "gem", "extra");
        runHost();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payBeforeInitStartsInitInstead() throws Exception {
        Field isinit = NativeProxy.class.getDeclaredField("isinit");
        isinit.setAccessible(true);
        // isinit is forced false through reflection, so the game looks as if init never finished.
        isinit.set(null, false);
        sdk.lastPay = null;
        NativeProxy.pay("o1", "http://127.0.0.1/notify", "6.00", "gem", "extra");
        assertTrue(awaitLua("init").contains("\"ret\":1"));
        // No payment reached the SDK; init ran in its place.
        assertNull(sdk.lastPay);
    }

    @Test
    public void exitClosesTheGameAsThisChannelHasNoExitBox() {
        assertTrue(exits(NativeProxy::exit_360));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatShowsOnResumeAfterLoginAndHidesOnStop() throws Exception {
        loginAsLuaDoes();
        // After login, stopping hides the float and resuming shows it again.
        controller.pause().stop();
        assertFalse(sdk.floatShown);
        controller.restart().resume();
        assertTrue(sdk.floatShown);
    }
}
