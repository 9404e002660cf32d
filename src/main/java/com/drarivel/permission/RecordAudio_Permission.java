/*
 * Screen that exists only to ask for the microphone permission and then close. onCreate hands the
 * RECORD_AUDIO request to PermissionHelper, and both of its callbacks finish the activity.
 * onRequestPermissionsResult also finishes, re-reading the permission state and showing a toast
 * when it is still not granted.
 */
package com.drarivel.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.drarivel.hinditypingkeyboard.R;

import unnamed.PermissionHelper;

public class RecordAudio_Permission extends Activity {

    private AlertDialog progressDialog;
    /**
     * Permission read again in onRequestPermissionsResult; index 0 is RECORD_AUDIO.
     */
    String[] permissions = new String[]{
            android.Manifest.permission.RECORD_AUDIO};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recod_audio_permission);
        PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onPermissionGranted() {
               finish();
            }

            @Override
            public void onPermissionDenied() {
                finish();
            }
        }, new String[]{
                Manifest.permission.RECORD_AUDIO});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for PermissionHelper's request code are handled. The current permission state is re-read
        // instead of relying on grantResults.
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            boolean granted=(ActivityCompat.checkSelfPermission(this, this.permissions[0])  == PackageManager.PERMISSION_GRANTED);
            if (granted) {
            finish();
            } else {
                ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[0]);
                finish();
                // The toast uses the base context and is shown after finish(), which only
                // schedules closing, so the message still appears.
                Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
