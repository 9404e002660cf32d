/*
 * A two-step keyboard setup screen. In step one the user enables the keyboard in the system input
 * method settings, and in step two the user makes it the default through the input method picker.
 * Each onResume checks whether this package is among the enabled input methods: if so it switches
 * the visuals to step two, otherwise it shows a dialog that cannot be cancelled. Every window
 * focus change posts a check 100 ms later. Once this package is the default input method, that
 * check marks step two done and moves on to MainActivity. The row and dialog clicks are handled by
 * listener classes that receive this activity.
 */
package com.drarivel.hinditypingkeyboard.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarivel.hinditypingkeyboard.R;

import java.util.Calendar;

import unnamed.AppPreferences;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.EnablePermissionClickListener;
import unnamed.PermissionButtonClickListener;
import unnamed.PermissionDismissClickListener;
import unnamed.PermissionRunnable;

public class TakePermission extends BaseActivity {

    public Dialog dialog;
    public RelativeLayout enableLayout;
    public LinearLayout chooseLayout;
    public ImageView imgChooseKeyBoard1, imgEnableKeyBoard1;
    public ImageView chooseCheck,enableBackground, enableCheck;
    public TextView textView;
    /**
     * Set by CheckInputMethodRunnable: FALSE when no default input method is set or it is not this
     * keyboard, TRUE once it is.
     */
    public Boolean permissionGranted = Boolean.FALSE;
    public AppSettings permissionPreferences;
    public boolean waitingForPermission;
    public View allowButton, continueButton;

    private ImageView enable_hindi,choose_hindi;

    /**
     * Set the first time this keyboard is seen as the default, so later focus changes do not
     * launch MainActivity again.
     */
    public boolean chooseDone = false;
    public boolean showDialog = true;

    public void onPermissionEnabled() {
        // Opens the system list of input methods; when the user comes back, onResume checks the
        // enabled list again.
        startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
    }

    public void checkPermission() {
        InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imeManager != null) {
            // The picker only opens when the input method service is available; otherwise the call
            // does nothing.
            imeManager.showInputMethodPicker();
        }
    }

    public boolean isKeyboardEnabled() {
        String defaultIME = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        String mCustomInputMethodID = getPackageName();
        if (defaultIME != null && defaultIME.contains(mCustomInputMethodID)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_permission);
        permissionPreferences = new AppSettings(this);
        enableLayout = findViewById(R.id.enable_layout);
        chooseCheck = findViewById(R.id.choose_check);
        imgChooseKeyBoard1 = findViewById(R.id.imgChooseKeyBoard1);
        enableCheck = findViewById(R.id.enable_check);
        imgEnableKeyBoard1 = findViewById(R.id.imgEnableKeyBoard1);
        chooseLayout = findViewById(R.id.choose_layout);
        // Stores a time that is getBackHour hours from now, in milliseconds; for example, a back
        // hour of 2 gives now plus 7,200,000.
        AppPreferences.setMillis(Calendar.getInstance().getTimeInMillis()
                + (AppPreferences.getBackHour() * 1000) * 3600);

        enable_hindi=findViewById(R.id.enable_hindi);
        choose_hindi=findViewById(R.id.choose_hindi);
        enableBackground=findViewById(R.id.enable_background);

        // Step two's check mark shows the input method picker; the dialog's OK runs step one again.
        allowButton = chooseCheck;
        allowButton.setOnClickListener(v -> checkPermission());
        continueButton = enableLayout;
        chooseLayout.setOnClickListener(new PermissionButtonClickListener(this));
        enableLayout.setOnClickListener(new EnablePermissionClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The string form of the enabled input method list is searched for this package name, to
        // see whether step one is complete.
        String id = imm.getEnabledInputMethodList().toString();

        if (id.contains(getPackageName())) {
            // Step one is done: the stored step becomes "Choose", the enable graphic gives way to
            // the choose graphic and the enable check mark is replaced by the finished-step image.
            permissionPreferences.SetTakePermission("Choose");
            enable_hindi.setVisibility(View.GONE);
            choose_hindi.setVisibility(View.VISIBLE);
            enableBackground.setBackground(getResources().getDrawable(R.drawable.permission_background));
            enableCheck.setVisibility(View.GONE);
            imgEnableKeyBoard1.setVisibility(View.VISIBLE);
            imgEnableKeyBoard1.setBackgroundResource(R.drawable.bottom_bg);
            // When the stored choice is "Enable", a PermissionRunnable is posted to run after 500
            // ms.
            if (AppPreferences.getPermissionChoose().equals("Enable")) {
                Handler mBackHandler = new Handler();
                mBackHandler.postDelayed(new PermissionRunnable(this), 500);
            }
        } else {
            //Dialog
            if (showDialog) {
                // The dialog has no title, a transparent window background and cannot be
                // cancelled, so only its OK button closes it.
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_hindi_layout);
                dialog.setCancelable(false);
                Button btndialogOk;
                btndialogOk = dialog.findViewById(R.id.dialog_button_ok_txt);
                btndialogOk.setOnClickListener(new PermissionDismissClickListener(this));
                dialog.show();
            }
            // When the keyboard is not yet enabled, the stored choice is set to "Splash".
            AppPreferences.setPermissionChoose("Splash");

        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Check shortly after focus changes whether this keyboard became the default input method
        new Handler().postDelayed(new CheckInputMethodRunnable(this), 100);
    }

    /**
     * An inner, non-static class, so the MainActivity launch below uses this activity's
     * startActivity and finish, while the flags and views are read through host.
     */
    public final class CheckInputMethodRunnable implements Runnable {
        public final TakePermission host;

        public CheckInputMethodRunnable(TakePermission host) {
            this.host = host;
        }

        @Override
        public final void run() {
            String id = Settings.Secure.getString(host.getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD);
            // With no input method chosen yet, the keyboard is not the default.
            if (id == null) {
                host.permissionGranted = Boolean.FALSE;
                return;
            }
            // The default input method is stored as a flattened "package/class" component name;
            // the package part is only logged here.
            String packageName = ComponentName.unflattenFromString(id).getPackageName();
            Log.w("msg", packageName);
            // The decision relies on host.isKeyboardEnabled, which reads the same setting again
            // and checks whether it contains this package name.
            if (!host.isKeyboardEnabled()) {
                Log.w("msg", "False");
                host.permissionGranted = Boolean.FALSE;
            } else {
                if(!host.chooseDone) {
                    host.chooseDone = true;
                    host.chooseCheck.setVisibility(View.GONE);
                    host.imgChooseKeyBoard1.setVisibility(View.VISIBLE);
                    host.imgChooseKeyBoard1.setBackgroundResource(R.drawable.bottom_bg);
                    Log.w("msg", "True");
                    host.permissionGranted = Boolean.TRUE;
                    if(!host.permissionPreferences.GetPermission().equals(""))
                    {
                        Intent open = new Intent(TakePermission.this, MainActivity.class);
                        startActivity(open);
                        finish();
                    }
                    else {
                        Intent Home = new Intent(TakePermission.this, MainActivity.class);
                        startActivity(Home);
                        finish();
                    }
                }
            }
        }
    }
}
