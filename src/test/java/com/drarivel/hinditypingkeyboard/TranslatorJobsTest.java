/*
 * Drives the translator screen through its clicks and results as a user would, then checks the
 * fields, toasts, saved preferences, clipboard and started intents that follow. setUp starts the
 * stub server before the screen is built, so each test begins on a fresh, resumed screen that
 * translates Hindi to English. Translations arrive asynchronously, so checks on the output field
 * go through Harness.waitUntil, while picks in a dialog are settled with Harness.idle. The results
 * of screens it launches (recogniser, camera, cropper, live text) are fed back with receiveResult,
 * using the intent the translator itself started.
 */
package com.drarivel.hinditypingkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.drarivel.hinditypingkeyboard.activity.OcrCaptureActivity;
import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;
import com.google.android.gms.vision.text.TextRecognizer;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.HistoryDatabase;
import unnamed.HistoryItem;

/**
 * The translator screen, driven as a user drives it, with the stub server translating word by word.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TranslatorJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can pause and resume the translator around another activity, as the live text
     * test does.
     */
    private ActivityController<TranslateActivity> controller;
    private TranslateActivity translator;

    @Before
    public void setUp() throws Exception {
        Harness.stubServer();
        // setup() takes the screen through create, start and resume before any test clicks it.
        controller = Robolectric.buildActivity(TranslateActivity.class).setup();
        translator = controller.get();
    }

    /**
     * Edit_Input, Img_Result and Edit_output are static fields of TranslateActivity, so they are
     * reached through the class; the result comes back asynchronously, so the check waits for the
     * output to equal the expected text instead of reading it at once.
     */
    private void translate(String text, String expected) throws InterruptedException {
        TranslateActivity.Edit_Input.setText(text);
        TranslateActivity.Img_Result.performClick();
        assertTrue(Harness.waitUntil(() -> expected.equals(TranslateActivity.Edit_output.getText().toString())));
    }

    private String label(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void translateSwapCopyShareClearEnterAndBack() throws Exception {
        // The stub server translates word by word, so the two Hindi words give the two English
        // words in the same order.
        translate("अच्छा सुबह", "good morning");
        assertEquals(View.VISIBLE, translator.Img_Copy.getVisibility());
        assertEquals(View.VISIBLE, translator.Img_Share.getVisibility());
        assertEquals(View.VISIBLE, translator.Img_SpekeResult.getVisibility());
        // One translation stores one history row; querying by the first word "अच्छा" alone still
        // finds the row for "अच्छा सुबह", and that row keeps the translated text.
        List<HistoryItem> history = new HistoryDatabase(app).queryInputHistory("अच्छा", "created_date", "DESC");
        assertEquals(1, history.size());
        assertEquals("good morning", history.get(0).getTranslateText());
        // a new database version starts an empty history
        HistoryDatabase database = new HistoryDatabase(app);
        database.onUpgrade(database.getWritableDatabase(), 1, 2);
        assertTrue(database.queryInputHistory("अच्छा", "created_date", "DESC").isEmpty());

        // the rotate icon swaps the pair and translates the translation back
        translator.Img_Rotate.performClick();
        assertEquals("English", label(translator.fromLabel));
        assertEquals("Hindi", label(translator.toLabel));
        assertEquals("en", translator.preferences.getString("FROM_LANGUAGE", ""));
        // The old output "good morning" became the input, and word by word it comes back as "अच्छा
        // सुबह".
        assertTrue(Harness.waitUntil(() -> "अच्छा सुबह".equals(TranslateActivity.Edit_output.getText().toString())));
        // a label swaps them back, without translating
        translator.toLabel.performClick();
        // Clicking the to-label swaps the labels back and starts an animation on it; TO_LANGUAGE
        // is saved as "en" again.
        assertEquals("Hindi", label(translator.fromLabel));
        assertNotNull(translator.toLabel.getAnimation());
        assertEquals("en", translator.preferences.getString("TO_LANGUAGE", ""));

        // The label swap did not translate, so the output still holds "अच्छा सुबह"; copy and share
        // both take the output as it stands.
        translator.Img_Copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("अच्छा सुबह", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Translation copied", ShadowToast.getTextOfLatestToast());
        translator.Img_Share.performClick();
        // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser intent
        // does.
        Intent share = shadowOf(translator).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("अच्छा सुबह", share.getStringExtra(Intent.EXTRA_TEXT));

        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that the Enter key has something to hide.
        keyboard.showSoftInput(TranslateActivity.Edit_Input, 0);
        TranslateActivity.Edit_Input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        translator.Img_Erase.performClick();
        assertEquals("", TranslateActivity.Edit_Input.getText().toString());
        assertEquals("", TranslateActivity.Edit_output.getText().toString());

        // The input is empty after the erase click, so this click gives the empty-input toast.
        TranslateActivity.Img_Result.performClick();
        assertEquals("Please enter text to translate", ShadowToast.getTextOfLatestToast());
        // The input is still empty here, yet with no active network the latest toast is the
        // connectivity one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TranslateActivity.Img_Result.performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());

        translator.onBackPressed();
        assertTrue(translator.isFinishing());

        // texts handed to the screen are shown
        Intent handed = new Intent(app, TranslateActivity.class).putExtra("INPUT_TEXT", "सुबह").putExtra("TRANSLATE_TEXT", "morning");
        // A second screen built with the INPUT_TEXT and TRANSLATE_TEXT extras shows them, and the
        // static fields now hold its text.
        Robolectric.buildActivity(TranslateActivity.class, handed).setup();
        assertEquals("सुबह", TranslateActivity.Edit_Input.getText().toString());
        assertEquals("morning", TranslateActivity.Edit_output.getText().toString());
    }

    @Test
    public void microphoneAsksTheRecogniserInTheFromLanguage() {
        translator.Img_Voice.performClick();
        // On a fresh screen the from language is Hindi, so the recogniser is asked for "hi-IN".
        IntentForResult ask = shadowOf(translator).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.intent.getAction());
        assertEquals("hi-IN", ask.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("नमस्ते", "नमस्कार")));
        // Of the two heard candidates only the first, "नमस्ते", goes into the input.
        shadowOf(translator).receiveResult(ask.intent, Activity.RESULT_OK, heard);
        assertEquals("नमस्ते", TranslateActivity.Edit_Input.getText().toString());

        // checkActivities(true) makes Robolectric resolve only activities that are really
        // declared, so no recogniser is found and the click shows a toast.
        shadowOf(app).checkActivities(true);
        translator.Img_Voice.performClick();
        assertEquals("Speech recognition is not available on this device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speakersSpeakEachTextInItsLanguageAndRegion() {
        TranslateActivity.Edit_Input.setText("नमस्ते");
        TranslateActivity.Edit_output.setText("hello");
        // No language is available to the shadow engine yet, so the click shows the unsupported
        // toast and starts the text-to-speech data install action.
        translator.Img_SpekeInput.performClick();
        assertEquals("This language is not supported for speech", ShadowToast.getTextOfLatestToast());
        assertEquals("android.speech.tts.engine.INSTALL_TTS_DATA", shadowOf(translator).getNextStartedActivity().getAction());

        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi", "IN"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "US"));
        // The input is spoken by targetTts in hi-IN and, below, the output by sourceTts in en-US,
        // each engine set to its own text's language and region.
        translator.Img_SpekeInput.performClick();
        assertEquals("नमस्ते", shadowOf(translator.targetTts).getLastSpokenText());
        assertEquals(new Locale("hi", "IN"), shadowOf(translator.targetTts).getCurrentLanguage());
        translator.Img_SpekeResult.performClick();
        assertEquals("hello", shadowOf(translator.sourceTts).getLastSpokenText());
        assertEquals(new Locale("en", "US"), shadowOf(translator.sourceTts).getCurrentLanguage());

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // With the ringer set to silent, the click shows the silent-phone toast.
        translator.Img_SpekeResult.performClick();
        assertEquals("Your phone is on silent; turn the sound on to listen", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A 400 by 200 white JPEG at quality 90, registered below under the camera's output Uri so
     * that reading that Uri yields a decodable picture.
     */
    private static byte[] picture() {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    /**
     * Opens the image-source dialog from the options button and picks an item by index (0 is the
     * camera and 2 is live text in these tests); idling lets the pick's work run before its
     * started intent is read.
     */
    private void chooseImageSource(int item) {
        translator.optionsButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Harness.idle();
    }

    @Test
    public void cameraPictureIsCroppedAndItsTextFillsTheInput() throws Exception {
        // Camera and storage permissions are granted up front, and the capture intent is then
        // expected as the next started activity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        chooseImageSource(0);
        IntentForResult shot = shadowOf(translator).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // the camera app saves its picture where it is asked to
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(app.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(picture()));
        // RESULT_OK comes with no data intent, because the picture lives at the EXTRA_OUTPUT Uri;
        // the translator answers by starting the crop step.
        shadowOf(translator).receiveResult(shot.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(translator).getNextStartedActivityForResult();
        // The cropper is really run on the crop intent so that its own result code and result
        // intent can be handed back.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The text is put in view before the crop result is delivered, because recognition happens
        // once that result arrives; each recognised line ends in "\n", so "अच्छा" and "सुबह" give
        // "अच्छा\nसुबह\n".
        TextRecognizer.setTextInView("अच्छा", "सुबह");
        shadowOf(translator).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(Harness.waitUntil(() -> "अच्छा\nसुबह\n".equals(TranslateActivity.Edit_Input.getText().toString())));

        // a cancelled camera opens no crop step and leaves no empty picture behind
        chooseImageSource(0);
        shot = shadowOf(translator).getNextStartedActivityForResult();
        // The cancelled shot's own EXTRA_OUTPUT Uri has to appear among the content resolver's
        // deleted Uris.
        shadowOf(translator).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(translator).getNextStartedActivityForResult());
        assertTrue(shadowOf(app.getContentResolver()).getDeletedUris().contains(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
    }

    @Test
    public void liveTextIsCopiedReturnedAndTranslatedAndSpeechStillWorks() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        chooseImageSource(2);
        IntentForResult live = shadowOf(translator).getNextStartedActivityForResult();
        // The translator is paused while the live text screen is in front, as it would be on a
        // device.
        controller.pause();
        OcrCaptureActivity ocr = Robolectric.buildActivity(OcrCaptureActivity.class, live.intent).setup().get();
        SurfaceView preview = ocr.findViewById(R.id.surfaceView);
        SurfaceHolder holder = preview.getHolder();
        // Each registered callback is told that the preview surface exists, as Android would do
        // once the surface is created.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        TextRecognizer.setTextInView("नमस्ते");
        // The stub camera source posts its first frame at once and later frames after its frame
        // interval on the main looper; idling 600 ms runs those frames so the detector reads
        // "नमस्ते".
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        TextView seen = ocr.findViewById(R.id.ocr_text);
        assertEquals("नमस्ते\n", seen.getText().toString());
        // Tapping the recognised text copies it, trailing newline included, and finishes the live
        // screen.
        seen.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("नमस्ते\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ocr.isFinishing());

        // The live screen's result is handed back before the translator resumes, matching the
        // order in which Android delivers a result before onResume.
        shadowOf(translator).receiveResult(live.intent, shadowOf(ocr).getResultCode(), shadowOf(ocr).getResultIntent());
        controller.resume();
        assertEquals("नमस्ते\n", TranslateActivity.Edit_Input.getText().toString());
        // trim() lets the check ignore surrounding whitespace, such as the trailing newline the
        // input carries.
        assertTrue(Harness.waitUntil(() -> "hi".equals(TranslateActivity.Edit_output.getText().toString().trim())));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi", "IN"));
        translator.Img_SpekeInput.performClick();
        // The hi-IN engine still works after the pause and resume, and it speaks the input with
        // its newline.
        assertFalse(shadowOf(translator.targetTts).isShutdown());
        assertEquals("नमस्ते\n", shadowOf(translator.targetTts).getLastSpokenText());
    }
}
