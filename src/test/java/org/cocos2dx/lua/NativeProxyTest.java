/*
 * Checks NativeProxy's bridge calls on the game that LuaTestBase launches. Each test calls a
 * NativeProxy method and lets runHost run the posted work and any started services. It then reads
 * the outcome from a Robolectric shadow, the Lua bridge's received log, a local HTTP server or the
 * exit hook.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Build;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.platform.AlarmReceiver;
import org.cocos2dx.lua.platform.NativeProxy;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

public class NativeProxyTest extends LuaTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startHandsTheActivityAndTheSdkToNativeProxy() {
        // AppActivity.onCreate passes itself through setActivity, so this must be the very
        // instance that setup built.
        assertSame(activity, NativeProxy._activity);
        assertNotNull(NativeProxy.out);
    }

    @Test
    public void eventsReachTheRegisteredLuaFunctionUntilItIsUnregistered() {
        assertEquals(7, NativeProxy.getScriptHandler());
        // Handler 7 is registered by LuaTestBase. The expected log shows it retained on first use
        // and released on unregister, so the second event, sent after unregistering, must add no
        // call.
        NativeProxy.defaultCallback("ping", 1, "p");
        runHost();
        NativeProxy.unregisterScriptHandler();
        NativeProxy.defaultCallback("ping", 1, "q");
        runHost();
        assertEquals("[retain 7, call 7 {\"event\":\"ping\",\"ret\":1,\"param\":\"p\"}, release 7]",
                Cocos2dxLuaJavaBridge.received.toString());
    }

    @Test
    public void networkIsReportedPresentAndAbsent() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(NativeProxy.hasNetwork());
        assertEquals(cm.getActiveNetworkInfo().getType(), NativeProxy.getCurNetworkType());
        // With no active network, hasNetwork turns false and the network type falls back to -1.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NativeProxy.hasNetwork());
        assertEquals(-1, NativeProxy.getCurNetworkType());
    }

    @Test
    public void deviceValuesComeFromTheDevice() {
        assertEquals(Build.MODEL, NativeProxy.getDeviceType());
        // Memory must read like Formatter output such as "3.90 GB", and the CPU value must be N/A
        // or bare kHz digits, as DeviceUtils produces.
        assertTrue(NativeProxy.getDeviceMemory(), NativeProxy.getDeviceMemory().matches("[\\d.]+ [MGT]B"));
        assertTrue(NativeProxy.getDeviceCpu().matches("N/A|\\d+"));
        assertTrue(NativeProxy.getUsedMemory() > 0);
    }

    @Test
    public void appIdentityComesFromTheManifestAndPackageManager() {
        assertEquals("1.0.0", NativeProxy.getAppVersion());
        assertEquals("org.cocos2dx.game", NativeProxy.getPackageName());
        assertTrue(NativeProxy.isPackageNameExist("org.cocos2dx.game"));
        assertFalse(NativeProxy.isPackageNameExist("no.such.game"));
        // With no signatures the shader string is empty. Once a signature is set, it becomes a
        // 32-character lowercase hex digest.
        assertEquals("", NativeProxy.getPlatformShader());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("org.cocos2dx.game").signatures =
                new Signature[] {new Signature("0102")};
        assertEquals("0cb988d042a7f28dd5fe2b55b3f5ac7a", NativeProxy.getPlatformShader());
    }

    @Test
    public void downloadHandsTheFetchedFileToTheInstallerOrSaysItFailed() throws Exception {
        // 100000 bytes span many 8192-byte reads, so progress updates happen. The nonzero last
        // byte makes a copy that drops or zeroes the tail fail the comparison.
        final byte[] apk = new byte[100000];
        apk[99999] = 42;
        // Port 0 lets the system pick a free loopback port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The finally stops the server even when an assertion fails.
        try {
            NativeProxy.download(base + "/game.apk");
            Intent install = null;
            // The download runs on its own thread, so the test polls up to 500 times, 10 ms apart,
            // for the installer intent.
            for (int i = 0; i < 500 && install == null; i++, Thread.sleep(10)) {
                runHost();
                install = shadowOf(app).getNextStartedActivity();
            }
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(Arrays.equals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath())));
            // Both the success path here and the failure path below must leave the progress dialog
            // dismissed.
            assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());

            // The server has no context for this path and answers 404, so opening the stream
            // throws and the failure toast appears.
            NativeProxy.download(base + "/missing.apk");
            for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++, Thread.sleep(10)) {
                runHost();
            }
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void embeddedPageOpensOverTheGameAndCloses() {
        // Of the four numbers, the test checks only that the left padding comes out as 300.
        NativeProxy.openEmbedUrl("http://127.0.0.1/page", 400, 300, 200, 100);
        runHost();
        assertSame(activity.getWindow().getDecorView(), NativeProxy.embedLayout.getParent());
        WebView web = (WebView) NativeProxy.embedLayout.getChildAt(0);
        assertEquals("http://127.0.0.1/page", shadowOf(web).getLastLoadedUrl());
        assertEquals(300, NativeProxy.embedLayout.getPaddingLeft());
        // Opening a second page replaces the web view rather than stacking another one, so one
        // child remains.
        NativeProxy.openEmbedUrl("http://127.0.0.1/other", 400, 300, 200, 100);
        runHost();
        assertEquals(1, NativeProxy.embedLayout.getChildCount());
        assertEquals("http://127.0.0.1/other",
                shadowOf((WebView) NativeProxy.embedLayout.getChildAt(0)).getLastLoadedUrl());
        // Closing clears embedLayout and detaches the web view from its parent.
        NativeProxy.closeEmbedUrl();
        runHost();
        assertNull(NativeProxy.embedLayout);
        assertNull(web.getParent());
    }

    @Test
    public void openUrlStartsAViewOfIt() {
        NativeProxy.openURL("http://127.0.0.1/news");
        runHost();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/news", view.getDataString());
    }

    @Test
    public void localNotificationFiresItsMessageUnlessUnregistered() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long now = System.currentTimeMillis();
        // A delay of 3000000 is scheduled at least 3000000000 ms ahead, which shows the delay is
        // taken in seconds.
        NativeProxy.registerLocalNotification(3000000, "far");
        assertTrue(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs() >= now + 3000000000L);
        NativeProxy.registerLocalNotification(10, "old");
        // Unregistering cancels every pending alarm, including the far one registered first.
        NativeProxy.unregisterAllLocalNotifications();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        NativeProxy.registerLocalNotification(60, "come back");
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm's pending intent carries the message, and handing it to AlarmReceiver must
        // post that text.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("come back", fired.getStringExtra("msg"));
        new AlarmReceiver().onReceive(app, fired);
        assertEquals("come back", shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentText());
    }

    @Test
    public void restartSchedulesTheLaunchIntentThenExits() {
        // exits installs a security manager that turns System.exit into an exception, so the test
        // survives the exit and can then inspect the alarm that relaunches AppActivity.
        assertTrue(exits(NativeProxy::restartGameActivity));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent launch = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void exitGameFinishesAndExits() {
        // The activity must be finishing as well as the process exiting.
        assertTrue(exits(NativeProxy::onExitGame));
        assertTrue(activity.isFinishing());
    }
}
