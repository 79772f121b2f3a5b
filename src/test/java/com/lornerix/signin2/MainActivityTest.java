/*
 * Robolectric tests of MainActivity's launch and lifecycle. Each test starts the activity through
 * UnityHost.launch, which resets the plug-in's static state, then drives Android callbacks by
 * hand. Results are checked only through log lines written by the activity, the plug-in helpers
 * and the SDK stubs, which logged() searches by tag.
 */
package com.lornerix.signin2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * True if any entry under the tag contains the text anywhere in its message, so a check may
     * match just part of a longer log line.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launchAsksPermissionsInitialisesBaiduAndRegistersPush() throws Exception {
        MainActivity activity = UnityHost.launch().get();
        // Runs work queued on the main looper so that anything posted during launch has logged
        // before the checks.
        UnityHost.idle();

        assertTrue(RuntimeEnvironment.getApplication() instanceof BaiduOnlineApplication);
        assertTrue(logged("BDGameSDK", "initApplication: com.lornerix.signin2"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0x123, request.requestCode);
        // The whole requested list is compared in order, not just its members.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        assertTrue(logged(BaiduHelpers.TAG, "init resultCode: 0"));
        // The token comes from the push config, so the registration line must carry exactly that
        // token and flag 0.
        String token = XGPushConfig.getToken(activity);
        assertTrue(logged(XGHelpers.TAG, "register push success. token: " + token + ", flag: 0"));
        assertTrue(logged(XGHelpers.TAG, "token: " + token));
    }

    @Test
    public void onlyARefusedPermissionIsLogged() throws Exception {
        MainActivity activity = UnityHost.launch().get();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};

        // A granted result must log nothing about refusal; the same call with DENIED must log it
        // under the activity's tag.
        activity.onRequestPermissionsResult(0x123, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(logged(MainActivity.TAG, "权限被拒绝"));

        activity.onRequestPermissionsResult(0x123, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(logged(MainActivity.TAG, "权限被拒绝"));
    }

    @Test
    public void resumeAndPauseReachBaiduAndPush() throws Exception {
        ActivityController<MainActivity> controller = UnityHost.launch();
        controller.pause();

        assertTrue(logged("BDGameSDK", "onResume: MainActivity"));
        assertTrue(logged("XGPushManager", "onActivityStarted: MainActivity"));
        assertTrue(logged("BDGameSDK", "onPause: MainActivity"));
        assertTrue(logged("XGPushManager", "onActivityStoped: MainActivity"));
    }

    @Test
    public void getImeiIsTheDeviceIdOrNullWhenItCannotBeRead() throws Exception {
        MainActivity activity = UnityHost.launch().get();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // With READ_PHONE_STATE withdrawn, the shadow refuses to read the id, and GetIMEI must
        // answer null rather than fail.
        shadowOf(telephony).setDeviceId("860000000000001");
        assertEquals("860000000000001", activity.GetIMEI());

        shadowOf(telephony).setReadPhoneStatePermission(false);
        assertNull(activity.GetIMEI());
    }
}
