/*
 * Runs a two-language text translator screen. Text arrives by typing, by speech recognition, by
 * camera or gallery images that are cropped and read by OCR, by a real-time detection screen, or
 * through intent extras. TranslationTask sends the text to a remote translate endpoint off the UI
 * thread, parses the JSON reply, records it in history and writes it back through
 * TranslateOutputUpdater. The language pair is taken from saved state, then stored preferences,
 * then intent extras, and is saved back to the same preferences file. Static view fields and
 * statusText are shared with helper listener classes, and the lifecycle methods rebuild the speech
 * engines and keep a preference_active flag.
 */
package com.drarivel.hinditypingkeyboard.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.drarivel.hinditypingkeyboard.View.FontTextView;
import com.google.android.gms.vision.text.TextRecognizer;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.drarivel.hinditypingkeyboard.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AdManager;
import unnamed.PackageInfoProviderHolder;
import unnamed.HistoryDatabase;
import unnamed.TranslateBackClickListener;
import unnamed.OriginalTextWatcher;
import unnamed.TranslateTextWatcher;
import unnamed.ClearClickListener;
import unnamed.VoiceButtonClickListener;
import unnamed.SpeakInputClickListener;
import unnamed.SpeakOutputClickListener;
import unnamed.CopyClickListener;
import unnamed.ShareClickListener;
import unnamed.EnterKeyListener;
import unnamed.TranslateTtsInitListener;
import unnamed.TranslateOutputTtsInitListener;
import unnamed.TranslateOutputUpdater;
import unnamed.FromLabelClickListener;
import unnamed.ToLabelClickListener;
import unnamed.AppPreferences;
import unnamed.AppSettings;
import unnamed.PermissionHelper;
import unnamed.OcrManager;
import unnamed.OcrResultCallback;
import unnamed.BaseActivity;

/**
 * Screen that owns the input and output fields, the language pair, two speech engines and the
 * image-to-text flows. Most button behaviour is delegated to listener classes that are constructed
 * with this activity.
 */
public class TranslateActivity extends BaseActivity {

    /**
     * Static so that the listener classes and nested tasks can reach the fields without a
     * reference. Each onCreate reassigns them to the newest instance's views.
     */
    public static EditText Edit_Input, Edit_output;
    public static ImageView Img_Result;
    /**
     * Set from a resource in onResume and set to null in onStop and onDestroy, so within this
     * class it is non-null only while the screen is resumed.
     */
    public static String statusText;
    /**
     * The {1} and {2} placeholders are replaced by the source and target codes, and the
     * URL-encoded text is appended after q=. The template first passes through
     * AppPreferences.getTranslateApiUrl.
     */
    public static String translateUrlTemplate = "https://translate.google.com/translate_a/single?client=gtx&sl={1}&tl={2}&dt=t&ie=UTF-8&oe=UTF-8&q=";
    public ImageView Img_Copy;
    public ImageView Img_Erase;
    public ImageView Img_Favorite;
    public ImageView Img_Rotate;
    public ImageView Img_Share;
    public ImageView Img_SpekeInput;
    public ImageView Img_SpekeResult;
    public ImageView Img_Voice;
    public CardView cardView;
    public String[] cameraPermissions;
    public ClipboardManager clipboardManager;
    /**
     * Loaded from string resources in onCreate. Comparing fromLanguage with defaultFromLanguage
     * decides which of the two language names each label shows.
     */
    public String defaultFromLanguage = "";
    public String defaultToLanguage = "";
    public FontTextView titleView;
    public String[] storagePermissions;
    private RelativeLayout banner_ad;
    /**
     * The current source code. In onCreate a saved bundle is read first, a non-blank stored
     * preference then overrides it, and an intent extra overrides both. Every change is saved
     * through savePreferences.
     */
    public String fromLanguage = "";

    public HistoryDatabase translationHistory;
    /**
     * Either "", "extra" (set by the INPUT_TEXT extra) or "voice" (set by a speech result).
     * onResume restores the stored input text only when this is non-empty.
     */
    public String inputSource = "";
    public String[] languageCodes;
    public TextView fromLabel;
    public TextView toLabel;
    public ImageView optionsButton;
    /**
     * Points to the MediaStore row that OpenCamera creates. The 1001 result branch either crops it
     * or deletes it.
     */
    private Uri picUri;
    /**
     * Set by launchCameraCapture and createCaptureIntent as the camera output target for request
     * code 1888.
     */
    public Uri photoUri;
    public ProgressBar progressBar;
    public ScrollView scrollView;
    public SharedPreferences preferences;
    /**
     * A one-shot flag. The real-time detection result sets it, and onResume clears it and skips
     * restoring the stored text.
     */
    public boolean skipResume = false;
    public AppSettings utils;
    /**
     * The engines for the source and target languages. initTextToSpeech builds them, onPause and
     * onDestroy shut them down, and onResume builds new ones.
     */
    public TextToSpeech sourceTts;
    public TextToSpeech targetTts;
    public String toLanguage = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_translate);
        banner_ad = findViewById(R.id.banner_ad);
        // The banner is loaded into the layout container through the shared AdManager singleton,
        // which pause, resume and destroy also drive.
        AdManager.getInstance().loadBanner(banner_ad);
        cameraPermissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        this.storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        this.inputSource = "";
        // The same file name is reopened by name in onResume, so both read the same stored text,
        // size and language keys.
        this.preferences = getSharedPreferences("preference_translator_key", MODE_PRIVATE);
        this.utils = new AppSettings(this);
        ImageView imageView = findViewById(R.id.btn_back);
        this.optionsButton = findViewById(R.id.optionsButton);
        this.optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TranslateActivity.this.ShowOptionDialog();
            }
        });
        this.titleView = findViewById(R.id.title);
        Edit_Input = findViewById(R.id.edittext_input);
        this.cardView = findViewById(R.id.crd_result);
        Edit_output = findViewById(R.id.edittext_result);
        Img_Voice = findViewById(R.id.img_voice);
        Img_SpekeInput = findViewById(R.id.img_speke_input);
        Img_Erase = findViewById(R.id.img_erase);
        Img_Copy = findViewById(R.id.img_copy);
        this.scrollView = findViewById(R.id.scrollView);
        Img_Share = findViewById(R.id.img_share);
        Img_SpekeResult = findViewById(R.id.img_speke_result);
        Img_Result = findViewById(R.id.img_result);
        Img_Favorite = findViewById(R.id.img_favorite);
        Img_Rotate = findViewById(R.id.img_rotate);
        this.fromLabel = findViewById(R.id.txt_from);
        this.toLabel = findViewById(R.id.txt_to);
        this.titleView.setText("Translate");
        this.defaultFromLanguage = getDefaultFromLanguage(this);
        this.defaultToLanguage = getDefaultToLanguage(this);
        this.languageCodes = getResources().getStringArray(R.array.translate_language_codes);
        this.translationHistory = new HistoryDatabase(this);
        // After recreation, the pair comes from onSaveInstanceState. The labels follow the same
        // rule as below: the default source code gives the default names, and anything else swaps
        // them. The result buttons are shown without checking the saved visibility values.
        if (bundle != null) {
            this.fromLanguage = bundle.getString("FROM_LANGUAGE");
            this.toLanguage = bundle.getString("TO_LANGUAGE");
            if (this.fromLanguage.equals(this.defaultFromLanguage)) {
                this.fromLabel.setText(getResources().getString(R.string.default_from_name));
                this.toLabel.setText(getResources().getString(R.string.default_to_name));
            } else {
                this.fromLabel.setText(getResources().getString(R.string.default_to_name));
                this.toLabel.setText(getResources().getString(R.string.default_from_name));
            }
            Img_Copy.setVisibility(View.VISIBLE);
            Img_Share.setVisibility(View.VISIBLE);
            Img_SpekeResult.setVisibility(View.VISIBLE);
        }
        // If either code is empty, both are reset together, so a half-set pair never remains.
        if ("".equals(this.fromLanguage) || "".equals(this.toLanguage)) {
            this.fromLanguage = getDefaultFromLanguage(this);
            this.toLanguage = getDefaultToLanguage(this);
        }
        // A stored value replaces the current one only when it is present and not blank. For
        // example, a stored "  " is ignored and the earlier value is kept.
        if (!(this.preferences.getString("FROM_LANGUAGE", null) == null || "".equals(this.preferences.getString("FROM_LANGUAGE", "").trim()))) {
            this.fromLanguage = this.preferences.getString("FROM_LANGUAGE", this.fromLanguage);
        }
        if (!(this.preferences.getString("TO_LANGUAGE", null) == null || "".equals(this.preferences.getString("TO_LANGUAGE", "").trim()))) {
            this.toLanguage = this.preferences.getString("TO_LANGUAGE", this.toLanguage);
        }
        // Only two display names exist. A source equal to defaultFromLanguage shows them in order;
        // any other code, including null, shows them swapped.
        if (this.fromLanguage == null || !this.fromLanguage.equals(this.defaultFromLanguage)) {
            this.fromLabel.setText(getResources().getString(R.string.default_to_name));
            this.toLabel.setText(getResources().getString(R.string.default_from_name));
        } else {
            this.fromLabel.setText(getResources().getString(R.string.default_from_name));
            this.toLabel.setText(getResources().getString(R.string.default_to_name));
        }

        Bundle extras = getIntent().getExtras();
        // Extras override everything above and are also persisted, so a later launch without
        // extras keeps the same pair.
        if (extras != null) {
            SharedPreferences.Editor edit = this.preferences.edit();
            if (extras.getString("FROM_LANGUAGE") != null) {
                this.fromLanguage = extras.getString("FROM_LANGUAGE");
                edit.putString("FROM_LANGUAGE", this.fromLanguage);
                edit.apply();
            }
            if (extras.getString("TO_LANGUAGE") != null) {
                this.toLanguage = extras.getString("TO_LANGUAGE");
                edit.putString("TO_LANGUAGE", this.toLanguage);
                edit.apply();
            }
            if (this.fromLanguage == null || !this.fromLanguage.equals(this.defaultFromLanguage)) {
                this.fromLabel.setText(getResources().getString(R.string.default_to_name));
                this.toLabel.setText(getResources().getString(R.string.default_from_name));
            } else {
                this.fromLabel.setText(getResources().getString(R.string.default_from_name));
                this.toLabel.setText(getResources().getString(R.string.default_to_name));
            }
            // The extra text is not put into the field here. It is stored under
            // preference_original_text_key, and onResume, which runs after onCreate, appends it
            // because inputSource is now "extra".
            if (extras.getString("INPUT_TEXT") != null) {
                Edit_Input.setText("");
                Img_Erase.setVisibility(View.VISIBLE);
                Img_Voice.setVisibility(View.VISIBLE);
                Img_SpekeInput.setVisibility(View.VISIBLE);
                this.inputSource = "extra";
                edit.putString("preference_original_text_key", extras.getString("INPUT_TEXT"));
                edit.apply();
            }
            // The same applies to the translation. onResume restores the stored translation
            // whatever inputSource is.
            if (extras.getString("TRANSLATE_TEXT") != null) {
                Edit_output.setText("");
                Img_Copy.setVisibility(View.VISIBLE);
                Img_Share.setVisibility(View.VISIBLE);
                Img_SpekeResult.setVisibility(View.VISIBLE);
                edit.putString("preference_translate_text_key", extras.getString("TRANSLATE_TEXT"));
                edit.apply();
            }
        }
        initTextToSpeech();
        updateLanguageIndex();
        // When the overlay preference is on, the pair is saved before the service starts.
        // Otherwise any running service is stopped.
        if (this.preferences.getBoolean("preference_service_on_air_key", false)) {
            savePreferences();
            startOverlayService();
        } else {
            stopOverlayService();
        }
        // This must be assigned before any TranslationTask can run, because onPreExecute and
        // onPostExecute both use progressBar.
        this.progressBar = findViewById(R.id.progress_bar);
        // The fallback size converts the dimension from pixels to sp, for example 48 px at
        // scaledDensity 3.0 gives 16.
        int textSize = this.preferences.getInt("preference_textsize_key", (int) (getResources().getDimension(R.dimen.translate_text_size) / getResources().getDisplayMetrics().scaledDensity));
        Edit_Input.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        Edit_output.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.fromLabel.setOnClickListener(new FromLabelClickListener(this));
        this.toLabel.setOnClickListener(new ToLabelClickListener(this));
        Img_Rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the rotate image swaps the pair and, as the overlay's swap does, puts
                // the translation in the input and translates it back. Empty input is ignored
                // without a message, and a missing network shows a toast.
                TranslateActivity.this.swapLanguages();
                if (!"".equals(TranslateActivity.Edit_output.getText().toString())) {
                    TranslateActivity.Edit_Input.setText(TranslateActivity.Edit_output.getText());
                }
                if (!"".equals(TranslateActivity.Edit_Input.getText().toString())) {
                    if (!TranslateActivity.this.isNetworkAvailable(TranslateActivity.this.getApplicationContext())) {
                        Toast.makeText(TranslateActivity.this.getApplicationContext(), TranslateActivity.this.getResources().getString(R.string.check_internet), Toast.LENGTH_LONG).show();
                        return;
                    }
                    new TranslationTask().execute(TranslateActivity.Edit_Input.getText().toString(), TranslateActivity.this.fromLanguage, TranslateActivity.this.toLanguage);
                }
            }
        });
        imageView.setOnClickListener(new TranslateBackClickListener(this));
        Edit_Input.addTextChangedListener(new OriginalTextWatcher(this));
        Edit_output.addTextChangedListener(new TranslateTextWatcher(this));
        Img_Erase.setOnClickListener(new ClearClickListener(this));
        this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Network availability is checked before empty input. With no network the toast reports
        // that even if the input is empty. When nothing has focus, a new unattached View supplies
        // the window token for hiding the keyboard.
        Img_Result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message;
                TranslateActivity.Img_Result.startAnimation(AnimationUtils.loadAnimation(TranslateActivity.this.getApplicationContext(), R.anim.tap_pulse));
                if (!TranslateActivity.this.isNetworkAvailable(TranslateActivity.this.getApplicationContext())) {
                    message = TranslateActivity.this.getResources().getString(R.string.check_internet);
                } else if ("".equals(TranslateActivity.Edit_Input.getText().toString())) {
                    message = TranslateActivity.this.getResources().getString(R.string.enter_text);
                } else {
                    ((InputMethodManager) TranslateActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((TranslateActivity.this.getCurrentFocus() == null ? new View(TranslateActivity.this) : TranslateActivity.this.getCurrentFocus()).getWindowToken(), 0);
                    new TranslationTask().execute(TranslateActivity.Edit_Input.getText().toString(), TranslateActivity.this.fromLanguage, TranslateActivity.this.toLanguage);
                    return;
                }
                Toast.makeText(TranslateActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
        Img_Voice.setOnClickListener(new VoiceButtonClickListener(this));
        Img_SpekeInput.setOnClickListener(new SpeakInputClickListener(this));
        Img_SpekeResult.setOnClickListener(new SpeakOutputClickListener(this));
        Img_Copy.setOnClickListener(new CopyClickListener(this));
        Img_Share.setOnClickListener(new ShareClickListener(this));
        Edit_Input.setOnKeyListener(new EnterKeyListener(this));
        // Persists the final pair after all overrides, even when no extras were present.
        savePreferences();
        // Shows copy, share and speak when the output already holds text; it never hides them.
        updateResultControls();
    }

    @Override
    public void onDestroy() {
        // Also clears statusText, so the status marker does not outlive the screen.
        AdManager.getInstance().destroy();
        statusText = null;
        if (this.sourceTts != null) {
            this.sourceTts.stop();
            this.sourceTts.shutdown();
        }
        if (this.targetTts != null) {
            this.targetTts.stop();
            this.targetTts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        AdManager.getInstance().pause();
        // Engines are shut down on every pause. onResume later creates new ones, because a
        // shut-down TextToSpeech cannot be reused.
        if (this.sourceTts != null) {
            this.sourceTts.stop();
            this.sourceTts.shutdown();
        }
        if (this.targetTts != null) {
            this.targetTts.stop();
            this.targetTts.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted permission request delivers empty results
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Request code 8 starts the camera capture and 9 starts the gallery pick. Only the
            // first permission's result decides. For example, when camera and storage are both
            // requested, only the camera grant matters.
            if (requestCode == 8) {
                launchCameraCapture();
            } else if (requestCode == 9) {
                launchGalleryPick();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().resume();
        statusText = getResources().getString(R.string.translator_marker);
        // The size is re-read on every resume, so a change made on another screen takes effect
        // when the user returns. The fallback size is derived as in onCreate.
        int defaultTextSize = (int) (getResources().getDimension(R.dimen.translate_text_size) / getResources().getDisplayMetrics().scaledDensity);
        SharedPreferences sharedPreferences = getSharedPreferences("preference_translator_key", MODE_PRIVATE);
        int textSize = sharedPreferences.getInt("preference_textsize_key", defaultTextSize);
        Edit_Input.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        Edit_output.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        String originalText = sharedPreferences.getString("preference_original_text_key", "");
        String translatedText = sharedPreferences.getString("preference_translate_text_key", "");
        // onActivityResult runs before onResume. The real-time detection branch sets this flag so
        // the text it just placed is not overwritten by the stored text below. The flag is
        // consumed once. onPause shut the speech engines down, so new ones are built first.
        if (this.skipResume) {
            this.skipResume = false;
            initTextToSpeech();
            return;
        }
        // Stored input is cleared and restored only when inputSource is non-empty. The speech
        // result and the INPUT_TEXT extra set it.
        if (!"".equals(originalText)) {
            Edit_Input.setText("");
            if (!this.inputSource.equals("")) {
                Edit_Input.append(originalText);
            } else {
                Edit_Input.append("");
            }
        }
        // The stored translation is always restored when it is non-empty, and the result buttons
        // are then revealed.
        if (!"".equals(translatedText)) {
            Edit_output.setText("");
            Edit_output.append(translatedText);
            updateResultControls();
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // This matches onStart. onStop writes false, so the flag follows whether the screen is
        // visible.
        edit.putBoolean("preference_active", true);
        edit.apply();
        // The old engines are stopped and shut down before initTextToSpeech replaces them, so no
        // two engines per language stay alive.
        if (this.sourceTts != null) {
            this.sourceTts.stop();
            this.sourceTts.shutdown();
        }
        if (this.targetTts != null) {
            this.targetTts.stop();
            this.targetTts.shutdown();
        }
        initTextToSpeech();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only the two language codes are read back in onCreate. The visibility integers are
        // written, but onCreate ignores them.
        bundle.putString("FROM_LANGUAGE", this.fromLanguage);
        bundle.putString("TO_LANGUAGE", this.toLanguage);
        bundle.putInt("IMG_COPY", Img_Copy.getVisibility());
        bundle.putInt("IMG_SHARE", Img_Share.getVisibility());
        bundle.putInt("IMG_SPEAK_RESULT", Img_SpekeResult.getVisibility());
    }

    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putBoolean("preference_active", true);
        edit.apply();
    }

    @Override
    public void onStop() {
        super.onStop();
        statusText = null;
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putBoolean("preference_active", false);
        edit.apply();
    }

    /**
     * Visibility is only ever raised here. An empty output leaves the buttons as they were.
     */
    private void updateResultControls() {
        if (!"".equals(Edit_output.getText().toString())) {
            Img_Copy.setVisibility(View.VISIBLE);
            Img_Share.setVisibility(View.VISIBLE);
            Img_SpekeResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing if the service is already running. Below API 23 no overlay permission exists.
     * Otherwise, without the permission, the system settings page opens with request 2084, and
     * that result retries the start. From API 26 on, startForegroundService requires the service
     * to call startForeground soon after starting.
     */
    private void startOverlayService() {
        if (!isServiceRunning()) {
            if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(this, CBTranslatorWatcherService.class);
                if (Build.VERSION.SDK_INT < 26) {
                    startService(intent);
                } else {
                    startForegroundService(intent);
                }
            } else {
                String packageName = getPackageName();
                startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + packageName)), 2084);
            }
        }
    }

    /**
     * Below API 26 the service's notification is also cancelled by its id after the stop.
     */
    private void stopOverlayService() {
        stopService(new Intent(this, CBTranslatorWatcherService.class));
        if (Build.VERSION.SDK_INT < 26) {
            cancelNotification(this, CBTranslatorWatcherService.notificationId);
            cancelNotification(this, CBTranslatorWatcherService.notificationId);
        }
    }

    /**
     * The application context is used, so the engines do not hold the activity. Each init listener
     * receives this activity to configure its engine once initialization completes.
     */
    private void initTextToSpeech() {
        this.sourceTts = new TextToSpeech(getApplicationContext(), new TranslateTtsInitListener(this));
        this.targetTts = new TextToSpeech(getApplicationContext(), new TranslateOutputTtsInitListener(this));
    }

    /**
     * Writes the same keys that onCreate reads, so the next launch starts with the current pair.
     */
    private void savePreferences() {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putString("FROM_LANGUAGE", this.fromLanguage);
        edit.putString("TO_LANGUAGE", this.toLanguage);
        edit.apply();
    }

    private void updateLanguageIndex() {
        Arrays.asList(this.languageCodes).indexOf(this.fromLanguage);
    }

    /**
     * Item 0 opens the camera and item 1 the gallery, each only after PermissionHelper reports the
     * permissions granted. A denial does nothing. Item 2 starts real-time detection with no
     * permission check here. Any exception is printed and swallowed.
     */
    public void ShowOptionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Image");
        builder.setItems(new String[]{" Camera", " Gallery", " Real-time Detection"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    if (i == 0) {
                        Log.w("msg", "OpenCamera() " + i);
                        PermissionHelper.requestPermissions(TranslateActivity.this, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void noPermission(boolean userAbsoluteDenied) {
                            }

                            @Override
                            public void doNext() {
                                TranslateActivity.this.OpenCamera();
                            }
                        }, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                    } else if (i == 1) {
                        Log.w("msg", "OpenGallery() " + i);
                        PermissionHelper.requestPermissions(TranslateActivity.this, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void noPermission(boolean userAbsoluteDenied) {
                            }

                            @Override
                            public void doNext() {
                                TranslateActivity.this.OpenGallery();
                            }
                        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                    } else if (i == 2) {
                        Log.w("msg", "OpenRealTimeDetection() " + i);
                        TranslateActivity.this.OpenRealTimeDetection();
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        });
        builder.create().show();
    }

    @SuppressLint("StaticFieldLeak")
    public final class TranslationTask extends AsyncTask<String, String, Void> {
        public String sourceLanguage;
        public String targetLanguage;
        public String responseText = "";
        public InputStream responseStream = null;
        public String sourceText;

        public TranslationTask() {
        }

        @Override
        public Void doInBackground(String... strArr) {
            // The parameters are kept so that onPostExecute can record them in the history.
            this.sourceText = strArr[0];
            this.sourceLanguage = strArr[1];
            this.targetLanguage = strArr[2];
            try {
                // For example, source "en", target "fr" and text "good day" produce
                // ...sl=en&tl=fr...&q=good+day, because URLEncoder turns a space into +.
                String url = AppPreferences.getTranslateApiUrl(TranslateActivity.translateUrlTemplate).replace("{1}", strArr[1]).replace("{2}", strArr[2]) + URLEncoder.encode(strArr[0], "UTF-8");
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoInput(true);
                httpURLConnection.connect();
                Log.w("msg", "Converted Word URL.... " + url);
                // If the connection fails, responseStream stays null. The reader below then
                // throws, that exception is caught, and responseText stays "". onPostExecute then
                // fails to parse "" and leaves the output unchanged.
                this.responseStream = httpURLConnection.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The reader buffer holds 8 chars. Each line is re-joined with "\n", so a
                // multi-line reply keeps its line breaks.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.responseStream, StandardCharsets.UTF_8), 8);
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                    sb.append("\n");
                }
                this.responseStream.close();
                this.responseText = sb.toString();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The translate and rotate buttons are disabled so a second task cannot start while
            // this one runs. onPostExecute re-enables them before parsing, even when parsing
            // fails.
            TranslateActivity.this.progressBar.setVisibility(View.VISIBLE);
            TranslateActivity.Img_Result.setEnabled(false);
            TranslateActivity.this.Img_Rotate.setEnabled(false);
        }

        @Override
        public void onPostExecute(Void result) {
            TranslateActivity.this.progressBar.setVisibility(View.GONE);
            TranslateActivity.Img_Result.setEnabled(true);
            TranslateActivity.this.Img_Rotate.setEnabled(true);
            try {
                // The reply's first element is an array of segments, and each segment's first
                // string is a translated piece. For example, [[["Bonjour ","Hello
                // ",…],["monde","world",…]],…] yields "Bonjour monde". The loop stops early at an
                // element that is an empty string.
                JSONArray jSONArray = new JSONArray(this.responseText).getJSONArray(0);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < jSONArray.length(); i++) {
                    if ("".equals(jSONArray.get(i))) {
                        break;
                    }
                    sb.append(jSONArray.getJSONArray(i).getString(0));
                }
                // Copy, share and speak are revealed only for a non-empty result.
                if (!"".equals(sb.toString())) {
                    TranslateActivity.this.Img_Copy.setVisibility(View.VISIBLE);
                    TranslateActivity.this.Img_Share.setVisibility(View.VISIBLE);
                    if (TranslateActivity.this.toLanguage.equals(TranslateActivity.this.defaultFromLanguage)) {
                        TranslateActivity.this.Img_SpekeResult.setVisibility(View.VISIBLE);
                    } else {
                        TranslateActivity.this.Img_SpekeResult.setVisibility(View.VISIBLE);
                    }
                }
                // The history row is written even when the joined result is empty, stamped with
                // the current time in milliseconds.
                TranslateActivity.this.translationHistory.insertHistory(this.sourceText, sb.toString(), this.sourceLanguage, this.targetLanguage, System.currentTimeMillis(), 1);
                // The output field is updated through TranslateOutputUpdater, which receives this
                // task and the joined text.
                TranslateActivity.this.runOnUiThread(new TranslateOutputUpdater(this, sb));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps the two codes, spins the icon, relabels with the same default-code rule as onCreate,
     * animates both labels and persists the pair. No translation happens here; the rotate click
     * listener does that afterwards.
     */
    public void swapLanguages() {
        String previousFrom = this.fromLanguage;
        this.fromLanguage = this.toLanguage;
        this.toLanguage = previousFrom;
        // With pivots at 0.5 of itself, the icon turns once around its centre over 700 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(700);
        Img_Rotate.startAnimation(rotateAnimation);
        if (this.defaultFromLanguage.equals(this.fromLanguage)) {
            this.fromLabel.setText(getResources().getString(R.string.default_from_name));
            this.toLabel.setText(getResources().getString(R.string.default_to_name));
        } else {
            this.fromLabel.setText(getResources().getString(R.string.default_to_name));
            this.toLabel.setText(getResources().getString(R.string.default_from_name));
        }
        Animation fromOut = AnimationUtils.loadAnimation(this, R.anim.label_out_from);
        Animation fromIn = AnimationUtils.loadAnimation(this, R.anim.label_in_from);
        Animation toOut = AnimationUtils.loadAnimation(this, R.anim.label_out_to);
        Animation toIn = AnimationUtils.loadAnimation(this, R.anim.label_in_to);
        this.fromLabel.startAnimation(fromOut);
        this.fromLabel.startAnimation(fromIn);
        this.toLabel.startAnimation(toOut);
        this.toLabel.startAnimation(toIn);
        updateLanguageIndex();
        savePreferences();
    }

    public boolean isServiceRunning() {
        // Matches on the service's fully qualified class name. From API 26 on, getRunningServices
        // lists only the caller's own services, which is enough here.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (CBTranslatorWatcherService.class.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses a fixed name in the external cache directory. It returns null if the file cannot be
     * created or a directory already has that name. An IOException during creation is printed, and
     * the file is still returned.
     */
    public File getTempImageFile() {
        File file = new File(getExternalCacheDir(), "temp_.jpg");
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (file.isDirectory()) {
            return null;
        }
        return file;
    }

    /**
     * Looks the package up with GET_META_DATA through the provider holder.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Any failure, including an unknown package, yields null.
            return PackageInfoProviderHolder.getPackageInfoProvider(context).getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            return null;
        }
    }

    public void launchCameraCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File imageFile = createImageFile(this);
            if (imageFile != null) {
                try {
                    startActivityForResult(createCaptureIntent(this, imageFile), 1888);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.no_camera_app), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            try {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                File tempImageFile = getTempImageFile();
                if (tempImageFile != null) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("title", "Cache OCR snapshot");
                    contentValues.put("description", "Language translator OCR recognizer");
                    this.photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    this.photoUri = Uri.fromFile(tempImageFile);
                    intent.putExtra("output", this.photoUri);
                    startActivityForResult(intent, 1888);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks from external images with request code 1889. If no app handles the pick, the error is
     * only printed.
     */
    public void launchGalleryPick() {
        try {
            startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1889);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts free-form recognition with request code 100. If no recognizer exists, a toast is
     * shown and a store listing for a voice search app is opened; a failure there is printed.
     */
    public void startVoiceRecognition() {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        StringBuilder sb = new StringBuilder();
        sb.append(this.fromLanguage);
        sb.append("-");
        // The recognizer language is fromLanguage plus "-" plus a region string, chosen by whether
        // fromLanguage is the default. With "en" and "US" this gives "en-US", the form the
        // recognizer takes.
        sb.append(this.fromLanguage.equals(this.defaultFromLanguage) ? getResources().getString(R.string.default_from_region) : getResources().getString(R.string.default_to_region));
        intent.putExtra("android.speech.extra.LANGUAGE", sb.toString());
        intent.putExtra("android.speech.extra.PROMPT", getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_speech_recognizer), Toast.LENGTH_SHORT).show();
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://market.android.com/details?id=com.google.android.voicesearch")));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Only normal mode counts as not silent.
     */
    public boolean isPhoneSilent() {
        int ringerMode = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
        return ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE;
    }

    /**
     * The picked image's URI comes back under request code 1000, and onActivityResult sends it to
     * the cropper.
     */
    public void OpenGallery() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        startActivityForResult(intent, 1000);
    }

    /**
     * Asks the detection screen for autofocus and no flash. Its text comes back under request code
     * 9003.
     */
    public void OpenRealTimeDetection() {
        Intent intent = new Intent(getApplicationContext(), OcrCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        startActivityForResult(intent, 9003);
    }

    /**
     * An empty MediaStore row is inserted to get a content URI, and the camera writes the photo
     * into it. The URI is kept in picUri because the result intent does not carry it.
     */
    public void OpenCamera() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", "NewPic");
        contentValues.put("description", "Image To text");
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        this.picUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        intent.putExtra("output", this.picUri);
        startActivityForResult(intent, 1001);
    }

    private void cancelNotification(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    private String getDefaultToLanguage(Context context) {
        return context.getResources().getString(R.string.default_to_code);
    }

    /**
     * The authority, package name plus ".fileprovider", must match a FileProvider declared in the
     * manifest, or getUriForFile throws. Also stores the URI in photoUri as a side effect.
     */
    public Intent createCaptureIntent(Context context, File file) {
        this.photoUri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", this.photoUri);
        return intent;
    }

    /**
     * Creates the images folder one level under the internal cache. createTempFile adds a unique
     * random part, as in temp_12345.jpg. On IOException it returns null.
     */
    public File createImageFile(Context context) {
        try {
            File file = new File(context.getCacheDir(), "images/");
            if (!file.exists()) {
                file.mkdir();
            }
            return File.createTempFile("temp_", ".jpg", file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getDefaultFromLanguage(Context context) {
        return context.getResources().getString(R.string.default_from_code);
    }

    /**
     * A network that is still connecting counts as available. No active network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        CropImageView.CropResult cropResult;
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            Log.w("TranslateActivity", "requestCode = " + requestCode);
            Log.w("TranslateActivity", "resultCode " + resultCode);
            // Request codes: the cropper's, 9003 real-time detection, 1001 camera, 1000 gallery
            // pick and 2084 overlay permission. Any other code that carries data is
            // read as a speech result.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The cropper's result parcel is read only when data came back; a missing intent
                // leaves it null, and nothing happens.
                if (intent != null) {
                    cropResult = (CropImage.ActivityResult) intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
                } else {
                    cropResult = null;
                }
                if (resultCode == RESULT_OK) {
                    if (cropResult != null) {
                        Uri uri = cropResult.getUri();
                        // OcrManager is created lazily once, but it receives a new TextRecognizer
                        // on every crop result.
                        if (OcrManager.instance == null) {
                            OcrManager.instance = new OcrManager(this);
                        }
                        OcrManager ocrManager = OcrManager.instance;
                        ocrManager.textRecognizer = new TextRecognizer.Builder(ocrManager.context).build();
                        // The recognized lines are joined with a trailing "\n" each, so
                        // ["Hello","World"] becomes "Hello\nWorld\n". post applies the text on the
                        // view's UI thread whichever thread delivers the callback.
                        OcrManager.instance.loadImage(uri).callback = new OcrResultCallback() {
                            @Override
                            public void onGetExtractText(List<String> arrayList) {
                                StringBuilder sb = new StringBuilder();
                                for (String str : arrayList) {
                                    sb.append(str);
                                    sb.append("\n");
                                }
                                TranslateActivity.Edit_Input.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.w("msg", "text---" + sb.toString());
                                        TranslateActivity.Edit_Input.setText(sb.toString());
                                    }
                                });
                            }
                        };
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    // Reached when the cropper returns its error code. Other non-OK results are
                    // ignored.
                    Toast toast = Toast.makeText(getApplicationContext(), "Unable to read text", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            } else if (requestCode == 9003) {
                // Only RESULT_CANCELED with data carries detected text. Any other code just clears
                // skipResume.
                if (resultCode != RESULT_CANCELED) {
                    this.skipResume = false;
                } else if (intent != null) {
                    Edit_Input.setText("" + intent.getStringExtra("String"));
                    // performClick runs the translate button's own network and empty-input checks,
                    // so the detected text is translated at once.
                    Img_Result.performClick();
                    this.skipResume = true;
                }
            } else if (requestCode == 1001) {
                // The result intent does not carry the camera's output URI, so the stored picUri
                // is cropped, once the camera has taken the picture. A cancelled camera leaves the
                // row empty, so it is removed.
                if (resultCode == RESULT_OK) {
                    CropImage.activity(this.picUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
                } else {
                    getContentResolver().delete(this.picUri, null, null);
                }
            } else if (requestCode == 1000) {
                try {
                    // When the pick is cancelled the intent is null, the call throws, and the
                    // catch makes the cancel a silent no-op.
                    CropImage.activity(intent.getData()).setGuidelines(CropImageView.Guidelines.ON).start(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2084) {
                // If overlay permission is now granted, the service starts and the on-air
                // preference is set, so later launches start it from onCreate. Otherwise a toast
                // explains the limit.
                if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)) {
                    startOverlayService();
                    SharedPreferences.Editor edit = this.preferences.edit();
                    edit.putBoolean("preference_service_on_air_key", true);
                    edit.apply();
                    return;
                }
                Toast.makeText(this, "Draw over other app permission not available. You can not use this translation service outside our application!!!!", Toast.LENGTH_SHORT).show();
            } else if (intent != null) {
                // The first recognizer result replaces the input. inputSource becomes "voice", so
                // onResume may also restore stored input.
                this.inputSource = "voice";
                ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                if (stringArrayListExtra != null) {
                    Edit_Input.setText("");
                    Edit_Input.append(stringArrayListExtra.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the Pictures/MyApplication folder when it is missing; if that fails it returns null.
     * Only type 1 yields a file, named "IMG_" plus the current time in yyyyMMdd_HHmmss form plus
     * ".png".
     */
    private File getOutputMediaFile(int i) {
        File file = new File(Environment.getExternalStoragePublicDirectory("Pictures"), "MyApplication");
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (i == 1) {
            return new File(file.getPath() + File.separator + "IMG_" + format + ".png");
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen right away. It finishes only when the interstitial
        // callback reports done.
        AdManager.getInstance().showInterstitial(new AdManager.AdCallback() {
            @Override
            public void done() {
                TranslateActivity.this.finish();
            }
        });
    }
}
