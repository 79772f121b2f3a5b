/*
 * Hosts the Unity player and forwards its lifecycle to BaiduHelpers and XGHelpers. onCreate first
 * asks for any missing runtime permissions, then starts SDK init with the app id and key string
 * resources. onResume and onPause pass through to both helpers, after the superclass call. GetIMEI
 * reads the device id and returns null when that call throws.
 */
package com.lornerix.signin2;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UnityPlayerActivity {

    public static final String TAG = "BaiduHelpers";
	/**
	 * Request code used to recognise the answer to checkAndRequestPermission in
	 * onRequestPermissionsResult.
	 */
	private static final int REQUESTCODE = 0x123;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
        //getIMEI 6.0动态权限
        checkPermission();
		// requestPermissions does not block, so init starts before the user has answered the
		// permission dialog.
		BaiduHelpers.oCreate(this, getString(R.string.baidu_app_id), getString(R.string.baidu_app_key));
        XGHelpers.onCreate(this);
	}

	@Override
	protected void onResume() {
        super.onResume();
        BaiduHelpers.oResume(this);
        XGHelpers.onResume(this);
	}

	@Override
	protected void onPause() {
        super.onPause();
        BaiduHelpers.oPause(this);
        XGHelpers.onPause(this);
	}

    /**
     * Returns null when the telephony call throws, for example a SecurityException when
     * READ_PHONE_STATE is not granted.
     */
    public String GetIMEI() {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
	}

    private void checkPermission() {
        // Runtime permission requests exist only from API 23, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0 动态权限 ，由用户授权
            checkAndRequestPermission();
        }
    }

    /**
     * Collects only the permissions not yet granted and asks for them in one request; nothing is
     * requested when all three are already held.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (lackedPermission.size() != 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, REQUESTCODE);
        }
    }

    /**
     * Returns false at the first denied entry; an empty grantResults array returns true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A refusal or a foreign request code is only logged, and nothing is requested again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUESTCODE
                || !hasAllPermissionsGranted(grantResults)) {
            Log.i(TAG, "权限被拒绝，程序无法继续运行");
        }
    }
}
