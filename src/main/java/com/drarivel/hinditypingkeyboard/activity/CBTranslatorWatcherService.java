/*
 * Runs in the background, watches the clipboard and, when text is copied, shows a draggable
 * overlay window above other apps and translates that text. onCreate loads the saved language
 * codes, starts text-to-speech, inflates the overlay, hands each button to a listener object that
 * gets this service, and registers the clipboard listener. checkClipboard then attaches the
 * overlay, fills the input box, starts a TranslateTask and schedules an automatic hide.
 * TranslateTask reaches the overlay and the history store only through the static fields
 * overlayView and historyDatabase, so onCreate must run before any task starts.
 */
package com.drarivel.hinditypingkeyboard.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarivel.hinditypingkeyboard.Extra.RippleBackground;
import com.drarivel.hinditypingkeyboard.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppPreferences;
import unnamed.HistoryDatabase;
import unnamed.OverlaySpeakClickListener;
import unnamed.OverlaySpeakOutputClickListener;
import unnamed.OverlayHideClickListener;
import unnamed.OverlayTranslateClickListener;
import unnamed.OverlayClearClickListener;
import unnamed.OverlayShowClickListener;
import unnamed.ClipboardChangeListener;
import unnamed.OverlayTtsInitListener;
import unnamed.OverlayDragTouchListener;
import unnamed.OverlayHideRunnable;
import unnamed.OverlaySettingsClickListener;
import unnamed.OverlayShareClickListener;
import unnamed.SwapLanguageListener;
import unnamed.SaveTranslationListener;
import unnamed.CopyResultListener;

public class CBTranslatorWatcherService extends Service {

    public static int notificationId = 1338;
    /**
     * Request template: {1} is replaced with the source code and {2} with the target code, and the
     * URL-encoded text goes after the trailing q=. TranslateTask first passes it through
     * AppPreferences.getTranslateApiUrl and uses whatever that returns.
     */
    public static String translateUrl = "https://translate.google.com/translate_a/single?client=gtx&sl={1}&tl={2}&dt=t&ie=UTF-8&oe=UTF-8&q=";
    /**
     * Static so the static TranslateTask can record finished translations; assigned in onCreate.
     */
    public static HistoryDatabase historyDatabase;
    /**
     * Static for the same reason: TranslateTask finds the progress bar, input and result views
     * through it. It is inflated once and added to the window manager when shown.
     */
    public static View overlayView;
    /**
     * Set in onCreate to the bubble view and the panel view; showResult swaps their visibility.
     */
    public View mainPanel;
    public View resultPanel;
    public WindowManager windowManager;
    /**
     * checkClipboard adds the overlay with overlayParams, which is not focusable and watches
     * outside touches; secondaryParams is touch-non-modal instead. Both are anchored top-right at
     * offset 0,0.
     */
    public WindowManager.LayoutParams overlayParams;
    public WindowManager.LayoutParams secondaryParams;
    public int dragStartX;
    public int dragStartY;
    public int dragOffsetX;
    public int dragOffsetY;
    /**
     * Reread from preferences on each copy; empty saved values fall back in onCreate to the first
     * language in the list.
     */
    public String fromLanguageCode;
    public String toLanguageCode;
    public SharedPreferences sharedPreferences;
    public TextToSpeech textToSpeech;
    /**
     * volatile so a value written on one thread is seen on another; onDestroy clears it after
     * shutting the engine down.
     */
    public volatile boolean ttsReady = false;
    public Locale locale;
    public Point screenSize = new Point();
    /**
     * While true, checkClipboard ignores clipboard changes; checkClipboard itself sets it to false
     * after showing the overlay.
     */
    public boolean clipboardBusy = false;
    public Handler handler;

    /**
     * Registered in onCreate and unregistered in onDestroy; the same instance must be used for
     * both so the removal matches.
     */
    public ClipboardManager.OnPrimaryClipChangedListener primaryClipChangedListener = new ClipboardChangeListener(this);

    /**
     * Builds the foreground notification, with status as its body, whose tap opens
     * SettingActivity. On Android O and later the channel is created first and the builder uses
     * the same channel id, because a notification posted to an unknown channel is not shown;
     * creating a channel whose id already exists does not add a second one. Older versions get an
     * auto-cancel notification built without a channel.
     */
    @SuppressLint({"WrongConstant", "NewApi"})
    private Notification buildNotification(String status) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent resultIntent = new Intent(getApplicationContext(), SettingActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // NEW_TASK is required when an activity is started from a service context; CLEAR_TOP
        // closes any screens above an existing SettingActivity.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);

        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.notification_large_icon);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "CBTranslatorChannel";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "CBTranslator Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);//Set the importance level
            channel.setDescription("Translator channel");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
        // Setup the notification object
        Notification notice;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notice = new Notification.Builder(this, "CBTranslatorChannel")
                    .setContentTitle(getString(R.string.notification_title))
                    .setContentText(status)
                    .setSmallIcon(R.drawable.notification_small_icon)
                    .setLargeIcon(logoBitmap)
                    .setTicker(getString(R.string.notification_ticker))
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            Notification.Builder notificationBuilder = new Notification.Builder(this);
            notificationBuilder.setAutoCancel(true)
                    .setContentTitle(getString(R.string.notification_title))
                    .setContentText(status)
                    .setSmallIcon(R.drawable.notification_small_icon)
                    .setLargeIcon(logoBitmap)
                    .setTicker(getString(R.string.notification_ticker))
                    .setContentIntent(pendingIntent)
                    .setColor(Color.TRANSPARENT);
            notice = notificationBuilder.build();
        }
        return notice;

    }

    private void attachDragListener() {
        View dragView = overlayView.findViewById(R.id.overlay_drag);
        dragView.setOnTouchListener(new OverlayDragTouchListener(this));
    }

    /**
     * getSize exists from API 13; older devices fall back to the deprecated width and height
     * getters. The result is in pixels.
     */
    @SuppressLint("NewApi")
    private void updateScreenSize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            windowManager.getDefaultDisplay().getSize(screenSize);
        } else {
            screenSize.set(windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
        }
    }

    /**
     * Acts only when isPanelVisible reports the bubble visible; otherwise nothing changes.
     */
    public void showResult() {
        if (isPanelVisible()) {
            mainPanel.setVisibility(View.GONE);
            resultPanel.setVisibility(View.VISIBLE);
        }
    }

    public boolean isPanelVisible() {
        // Also true before the overlay is inflated; a GONE or INVISIBLE bubble gives false.
        return overlayView == null || overlayView.findViewById(R.id.overlay_bubble).getVisibility() == View.VISIBLE;
    }

    /**
     * Acts only on HTML or plain-text clips whose first item has non-empty text, while
     * clipboardBusy is false and the saved preference_active flag is false. That flag defaults to
     * true, so nothing is shown until it has been stored as false. Example: copying "hello" with
     * the flag stored false shows and translates; copying an image leaves copiedText empty and
     * does nothing.
     */
    public void checkClipboard() {

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()){
            ClipData clip = clipboard.getPrimaryClip();
            if (clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML) || clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                if (!clipboardBusy) {
                    String copiedText = "";
                    // Only the first item is read; a clip with several items is translated from
                    // its first text alone.
                    final ClipData.Item item = clip.getItemAt(0);
                    if (item != null && item.getText() != null) {
                        copiedText = String.valueOf(item.getText());
                    }

                    boolean inactiveMode = sharedPreferences.getBoolean("preference_active", true);

                    if (!"".equals(copiedText) && !inactiveMode) {
                        // Show panel
                        if (overlayView.getParent() != null) {
                            // addView throws for a view that is still attached, so an overlay
                            // already on screen is removed first.
                            windowManager.removeViewImmediate(overlayView);
                        }
                        windowManager.addView(overlayView, overlayParams);

                        clipboardBusy = false;
                        // Show overlay
                        View resultPanel = overlayView.findViewById(R.id.overlay_panel);
                        resultPanel.setVisibility(View.GONE);
                        overlayView.findViewById(R.id.overlay_drag).setVisibility(View.VISIBLE);
                        overlayView.findViewById(R.id.overlay_bubble).setVisibility(View.VISIBLE);
                        RippleBackground rippleBackground = overlayView.findViewById(R.id.content);
                        rippleBackground.startRippleAnimation();

                        EditText editText = overlayView.findViewById(R.id.overlay_input);
                        // The input gets the clip text as a CharSequence, so any styling is kept,
                        // while the task below gets the plain String.
                        editText.setText(clip.getItemAt(0).getText());

                        // The languages are reread on every copy, so a choice saved elsewhere
                        // applies to the next translation; with none saved the current ones stay.
                        fromLanguageCode = sharedPreferences.getString("FROM_LANGUAGE", fromLanguageCode);
                        toLanguageCode = sharedPreferences.getString("TO_LANGUAGE", toLanguageCode);
                        // Only the locale object is rebuilt here; the TTS engine created in
                        // onCreate is not reinitialised.
                        locale = new Locale(toLanguageCode);

                        // Arguments are positional: text, source code, target code, read back as
                        // keys[0], keys[1] and keys[2].
                        new TranslateTask().execute(copiedText, fromLanguageCode, toLanguageCode);

                        // Every copy posts a hide after 10000 ms (10 s), in place of an earlier
                        // copy's hide.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new OverlayHideRunnable(this), 10000);
                    }
                }
            }
        }
    }

    /**
     * Converts 25 dp to pixels, rounding up: at density 2.75 that is 68.75, returned as 69.
     */
    public int getIconSizePx() {
        // Estimated Pixel
        return (int) Math.ceil(getApplicationContext().getResources().getDisplayMetrics().density * 25);
    }

    /**
     * Order matters: preferences are read before the locale and TTS engine are built, the overlay
     * is inflated before any findViewById, and windowManager is fetched before updateScreenSize
     * uses it.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onCreate() {
        super.onCreate();

        historyDatabase = new HistoryDatabase(this.getApplicationContext());

        sharedPreferences = this.getSharedPreferences("preference_translator_key", MODE_PRIVATE);

        fromLanguageCode = sharedPreferences.getString("FROM_LANGUAGE", "");
        toLanguageCode = sharedPreferences.getString("TO_LANGUAGE", "");
        // With nothing saved the code is still empty here, because the fallback to the first list
        // entry comes later, and TTS is initialised with this locale.
        locale = new Locale(toLanguageCode);

        initTextToSpeech(locale);

        overlayView = LayoutInflater.from(this).inflate(R.layout.overlay, null);
        secondaryParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        secondaryParams.gravity = (Gravity.TOP | Gravity.RIGHT);
        secondaryParams.x = 0;
        secondaryParams.y = 0;

        overlayParams.gravity = (Gravity.TOP | Gravity.RIGHT);
        overlayParams.x = 0;
        overlayParams.y = 0;


        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        updateScreenSize();




        final View mainPanel = overlayView.findViewById(R.id.overlay_bubble);
        final View resultPanelView = overlayView.findViewById(R.id.overlay_panel);
        // showResult (a quick tap on the drag area) reads these two fields.
        this.mainPanel = mainPanel;
        this.resultPanel = resultPanelView;

        final ImageView hideButton = overlayView.findViewById(R.id.overlay_close);
        final ImageView speakInputImageView = overlayView.findViewById(R.id.overlay_speak_input);
        final ImageView speakResultImageView = overlayView.findViewById(R.id.overlay_speak_result);
        final ImageView copyButton = overlayView.findViewById(R.id.overlay_copy);
        final ImageView saveButton = overlayView.findViewById(R.id.overlay_save);
        final ImageView saveImageView = overlayView.findViewById(R.id.overlay_saved);
        final ImageView btnTranslate = overlayView.findViewById(R.id.overlay_translate);
        final EditText resultEditText = overlayView.findViewById(R.id.overlay_result);
        final TextView txtFrom = overlayView.findViewById(R.id.overlay_from);
        final TextView txtTo = overlayView.findViewById(R.id.overlay_to);
        final ImageView clearButton = overlayView.findViewById(R.id.overlay_clear);
        final EditText inputEditText = overlayView.findViewById(R.id.overlay_input);

        // Each entry is "name,code"
        String[] fullLanguageArray = getResources().getStringArray(R.array.overlay_languages);
        String[] languageNamesArray = new String[fullLanguageArray.length];
        String[] languageCodesArray = new String[fullLanguageArray.length];

        for (int i = 0; i < fullLanguageArray.length; i++) {
            // Each entry needs a comma, or index 1 does not exist and this throws. Example:
            // "Hindi,hi" gives the name Hindi and the code hi.
            final String[] stringSplitItem = fullLanguageArray[i].split(",");

            languageNamesArray[i] = stringSplitItem[0];
            languageCodesArray[i] = stringSplitItem[1];
        }

        if ("".equals(fromLanguageCode)) fromLanguageCode = languageCodesArray[0];
        if ("".equals(toLanguageCode)) toLanguageCode = languageCodesArray[0];

        // indexOf gives -1 for a code that is not in the list, and the label then keeps the text
        // from the layout.
        final int languageFromPosition = Arrays.asList(languageCodesArray).indexOf(fromLanguageCode);
        if (languageFromPosition >= 0 && languageFromPosition < languageNamesArray.length)
            txtFrom.setText(languageNamesArray[languageFromPosition]);

        final int languageToPosition = Arrays.asList(languageCodesArray).indexOf(toLanguageCode);
        if (languageToPosition >= 0 && languageToPosition < languageNamesArray.length)
            txtTo.setText(languageNamesArray[languageToPosition]);

        final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        final ImageView swapButton = overlayView.findViewById(R.id.overlay_swap);
        // Same id as swapButton, so both names refer to one view.
        final ImageView arrowsImageView = overlayView.findViewById(R.id.overlay_swap);
        final ImageView shareButtonImageView = overlayView.findViewById(R.id.overlay_share);

        (overlayView.findViewById(R.id.overlay_settings)).setOnClickListener(new OverlaySettingsClickListener(this, resultPanelView, mainPanel));
        shareButtonImageView.setOnClickListener(new OverlayShareClickListener(this, resultEditText, resultPanelView, mainPanel));
        swapButton.setOnClickListener(new SwapLanguageListener(this, arrowsImageView, txtFrom, txtTo, languageCodesArray, languageNamesArray, resultEditText, inputEditText));
        saveButton.setOnClickListener(new SaveTranslationListener(this, saveImageView, inputEditText, resultEditText));
        copyButton.setOnClickListener(new CopyResultListener(this, clipboardManager, resultEditText));
        speakInputImageView.setOnClickListener(new OverlaySpeakOutputClickListener(this));
        speakResultImageView.setOnClickListener(new OverlaySpeakClickListener(this));
        hideButton.setOnClickListener(new OverlayHideClickListener(this, mainPanel, resultPanelView));
        btnTranslate.setOnClickListener(new OverlayTranslateClickListener(this, btnTranslate, inputEditText));
        clearButton.setOnClickListener(new OverlayClearClickListener(this, inputEditText, resultEditText));

        final ImageView languages = overlayView.findViewById(R.id.overlay_open);
        languages.setOnClickListener(new OverlayShowClickListener(this, mainPanel, resultPanelView, languageCodesArray, languageNamesArray, txtFrom, txtTo));

        // The bubble starts hidden, and the overlay is not attached to the window until the first
        // copy that qualifies.
        mainPanel.setVisibility(View.GONE);

        clipboardManager.addPrimaryClipChangedListener(primaryClipChangedListener);
        handler = new Handler(Looper.getMainLooper());

        attachDragListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending hides are dropped first so none runs after the overlay is detached.
        handler.removeCallbacksAndMessages(null);

        // removeView throws for a view that is not attached, so the parent is checked first.
        if (overlayView != null && overlayView.getParent() != null) {
            this.windowManager.removeView(overlayView);
        }

        if (textToSpeech != null) {
            textToSpeech.stop();
            // After shutdown the engine cannot be used again.
            textToSpeech.shutdown();
            ttsReady = false;
        }

        final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.removePrimaryClipChangedListener(primaryClipChangedListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Foreground mode is entered only on O and later. START_STICKY asks the system to recreate
        // the service after it is killed, calling this again with a null intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(notificationId, buildNotification(getString(R.string.notification_text)));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    public void initTextToSpeech(final Locale locale) {
        // Replaces the engine on each call; the listener gets the locale and is told when
        // initialisation ends.
        textToSpeech = new TextToSpeech(this.getApplicationContext(), new OverlayTtsInitListener(this, locale));
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        // False when there is no active network, otherwise whether it is connected or connecting.
        return
                (activeNetworkInfo != null) && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Fetches one translation off the main thread and shows it in the overlay. Being static, it
     * reaches views and storage only through the service's static fields, and each request needs a
     * new instance because an AsyncTask runs only once.
     */
    @SuppressLint("StaticFieldLeak")
    public static final class TranslateTask extends AsyncTask<String, String, Void> {
        public InputStream inputStream = null;
        public ProgressBar progressBar;
        public String responseBody = "";
        public String sourceText;
        public String fromLanguage;
        public String toLanguage;

        /**
         * Sends a GET request and reads the whole body into responseBody. Any failure is printed
         * and leaves responseBody empty: if the connection fails, inputStream stays null and the
         * second block throws and is caught as well. This runs on a worker thread, so it touches
         * no views.
         */
        @Override
        public final Void doInBackground(String... keys) {
            sourceText = keys[0];
            fromLanguage = keys[1];
            toLanguage = keys[2];

            try {
                String tempUrl = AppPreferences.getTranslateApiUrl(translateUrl).replace("{1}", keys[1]).replace("{2}", keys[2]);
                // Only the text is URL-encoded; the language codes go in as given. Example: "a b"
                // becomes "a+b" after q=.
                String url = tempUrl + URLEncoder.encode(keys[0], "UTF-8");

                HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.connect();

                Log.w("msg", "Converted Word URL.... " + url);

                inputStream = urlConnection.getInputStream();

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Each line gets a newline appended, which the JSON parser treats as whitespace.
                BufferedReader bReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), 8);
                StringBuilder sBuilder = new StringBuilder();

                String line;
                while ((line = bReader.readLine()) != null) sBuilder.append(line + "\n");
                inputStream.close();
                responseBody = sBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPreExecute() {
            // Runs on the main thread before doInBackground, so the progress bar shows for the
            // length of the request; onPostExecute hides it.
            progressBar = overlayView.findViewById(R.id.overlay_progress);
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Element 0 of the response is a list of segments, and the first string of each segment is
         * translated text. Example: [[["Bonjour ","Hello "],["monde","world"]]] gives "Bonjour
         * monde". An empty or malformed body raises JSONException, which is printed, and the
         * result box keeps its old text.
         */
        @Override
        public final void onPostExecute(Void result) {
            progressBar.setVisibility(View.GONE);
            try {
                JSONArray jsonArray = new JSONArray(responseBody).getJSONArray(0);
                StringBuilder translation = new StringBuilder();

                // Stops at the end of the array or at an element equal to an empty string; any
                // other non-array element makes getJSONArray throw.
                for (int i = 0; i < jsonArray.length() && !"".equals(jsonArray.get(i)); i++) {
                    translation.append(jsonArray.getJSONArray(i).getString(0));
                }

                String translationText = translation.toString();

                // Empty translations are neither stored nor shown; otherwise the pair is saved
                // with the current time in milliseconds before the result box is filled.
                if (!"".equals(translationText)) {
                    historyDatabase.insertHistory(sourceText, translationText, fromLanguage, toLanguage, System.currentTimeMillis(), 1);
                    overlayView.findViewById(R.id.overlay_input).setVisibility(View.VISIBLE);
                    overlayView.findViewById(R.id.overlay_result).setVisibility(View.VISIBLE);

                    final EditText resultEditText = overlayView.findViewById(R.id.overlay_result);
                    resultEditText.setText(translation.toString());
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
