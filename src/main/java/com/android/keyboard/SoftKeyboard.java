package com.android.keyboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.balysv.materialripple.MaterialRippleLayout;
import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.View.FontTextView;
import com.drarivel.hinditypingkeyboard.activity.SettingActivity;
import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;
import com.drarivel.hinditypingkeyboard.activity.VoiceTypingLangListActivity;
import com.drarivel.hinditypingkeyboard.mApp;
import com.drarivel.permission.RecordAudio_Permission;
import com.ixdarex.android.core.response.impl.GifsResponse;
import com.ixdarex.android.core.response.impl.TrendingGifResponse;
import com.ixdarex.android.core.util.AbstractLayoutManagerUtils;
import com.ixdarex.android.core.util.AbstractListUtils;
import com.ixdarex.android.core.util.AbstractUIUtils;
import com.ixdarex.android.core.weakref.WeakRefOnScrollListener;
import com.ixdarex.android.core.widget.adapter.AbstractRVItem;
import com.ixdarex.android.demo.search.widget.TenorStaggeredGridLayoutManager;
import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.google.GoogleEmojiProvider;
import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppPreferences;
import unnamed.AppSettings;
import unnamed.ChipAdapter;
import unnamed.ChipItem;
import unnamed.DictionaryDatabaseHelper;
import unnamed.ContextHelper;
import unnamed.FifthLabelClickListener;
import unnamed.FirstLabelClickListener;
import unnamed.FourthLabelClickListener;
import unnamed.GifAdapter;
import unnamed.GifRVItem;
import unnamed.GifSearchView;
import unnamed.GifSearchPresenter;
import unnamed.HindiKeyboard;
import unnamed.KeyboardEmojiPopup;
import unnamed.KeyboardHolder;
import unnamed.LanguageInfo;
import unnamed.LayoutHelper;
import unnamed.RippleTouchListener;
import unnamed.SecondLabelClickListener;
import unnamed.SeventhLabelClickListener;
import unnamed.SixthLabelClickListener;
import unnamed.SpacingItemDecoration;
import unnamed.SpeechLanguageHelper;
import unnamed.StickerAdapter;
import unnamed.StickerCategory;
import unnamed.StickerLoader;
import unnamed.SubCategoryAdapter;
import unnamed.SuggestionCallback;
import unnamed.SuggestionClickListener;
import unnamed.ThemeClickListener;
import unnamed.ThirdLabelClickListener;
import unnamed.TranslateToggleListener;
import unnamed.VoiceSearchClickListener;
import unnamed.VolleyErrorListener;

public class SoftKeyboard extends InputMethodService implements ChipAdapter.ItemSelectedListener,
        KeyboardView.OnKeyboardActionListener, RecognitionListener, GifSearchView {

    /**
     * Static, so it outlives any single input view. StickerItemClickListener reads it and takes
     * sticker category index 1 when it equals "sticker", and index 0 for any other value. The
     * sticker tab sets it back to "sticker" on every tap.
     */
    public static String currentCategory = "sticker";
    public static String extraText;
    /**
     * Static copy of the "pos_lang" entry in the THEME_PREFS store, refreshed each time
     * onCreateInputView runs. It is the empty string when the entry is missing.
     */
    public static String savedLanguage;
    public LinearLayout backgroundLayout;
    public TextView voiceStatusText;
    public TextView firstOption;
    public LinearLayout voiceView;
    RelativeLayout topTabLayout;
    MaterialRippleLayout keyboardToggleRipple1;
    MaterialRippleLayout keyboardToggleRipple2;
    MaterialRippleLayout voiceLanguageRipple;
    ImageView keyboardToggleImage1;
    ImageView keyboardToggleImage2;
    public TextView fifthOption;
    public RelativeLayout secondOption;
    public RelativeLayout voiceLanguageLayout;
    public TextView sixthOption;
    public RelativeLayout thirdOption;
    public TextView seventhOption;
    public RelativeLayout fourthOption;
    public RelativeLayout emojiLayout;
    public ImageView micButton;
    public RelativeLayout stickerTabLayout;
    public ImageView voiceSearchButton;
    public RelativeLayout stickerMainLayout;
    public Intent speechIntent;
    public RecyclerView stickerCategoryList;
    public Button languageButton;
    public RelativeLayout emojiPopupLayout;
    public RelativeLayout voiceTransliterationLayout;
    public RelativeLayout gifMenuLayout;
    public LinearLayout keyboardFrame;
    /**
     * Wraps the app's stored settings. onKey, onStartInput and onStartInputView query it on each
     * call instead of copying values into fields here.
     */
    public AppSettings settings;
    public LinearLayout translationToggle;
    public FontTextView transliterationStatus;
    /**
     * Caps lock for the qwerty layouts. A shift press while already shifted flips it. While it is
     * true, updateShiftState keeps the layout shifted whatever caps mode the cursor reports.
     */
    public boolean capsLock;
    public TextView backToKeyboardText;
    /**
     * Created in onStartInput only for fields with prediction on. SuggestionFetchTask queries it
     * from its background thread.
     */
    public DictionaryDatabaseHelper suggestionHelper;
    /**
     * The layout chosen for the current field. onStartInput, onFinishInput and the language button
     * set it, and onStartInputView shows it. Several methods compare it with qwertyKeyboard to
     * decide whether local dictionary suggestions apply.
     */
    public HindiKeyboard currentKeyboard;
    /**
     * Candidate words for the strip. fetchSuggestions seeds it with the composing word, and the
     * background task then replaces it with the dictionary's list.
     */
    public ArrayList<String> suggestions;
    /**
     * Reset to 0 each time the input view starts. Once it is above 20, handleBackspace changes
     * behaviour: with an empty buffer it sends two delete events per press, and with a non-empty
     * buffer it clears the whole buffer in one step.
     */
    public int deleteCount;
    public HindiKeyboard hindiSymbolsKeyboard;
    /**
     * The lock check posted on timerHandler. It is kept in a field so that the next input view and
     * onDestroy can remove it by reference.
     */
    public Runnable lockCheckRunnable;
    public HindiKeyboard hindiSymbolsShiftedKeyboard;
    /**
     * Display width used for the last layout build. onInitializeInterface skips rebuilding while
     * getMaxWidth() still returns this value.
     */
    public int lastMaxWidth;
    /**
     * Modifier state for hardware keys. MetaKeyKeyListener advances it in onKeyDown and onKeyUp
     * only while predictionOn, and it is zeroed when a new field starts without restarting.
     */
    public long metaState;
    /**
     * Holds the writable dictionary connection. Each rebuild in onInitializeInterface closes the
     * old helper and opens a new one.
     */
    public DictionaryDatabaseHelper dictionaryHelper;
    public HindiKeyboard numberKeyboard;
    public HindiKeyboard hindiKeyboard;
    public RecyclerView stickerList;
    /**
     * True only for auto-complete text fields in fullscreen mode. Then the editor's own
     * completions fill the strip and fetchSuggestions does nothing.
     */
    public boolean completionOn;
    /**
     * Last array passed to onDisplayCompletions while completionOn. It is cleared at every
     * onStartInput.
     */
    public CompletionInfo[] completions;
    public LinearLayout suggestionList;
    public LinearLayout suggestionView;
    public LinearLayout languageSwitch;
    public ImageView transliterationButton;
    /**
     * Path of a folder under external storage whose name starts with a dot, built in
     * onCreateInputView with a trailing separator. storageDir wraps the same path.
     */
    public String storagePath;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    public File storageDir;
    public ImageView voiceButton;
    public ImageView settingsButton;
    public LatinKeyboardView keyboardView;
    LinearLayout mainLayout;
    public RelativeLayout keyboardMainLayout;
    public LinearLayout bottomLayout;
    public LinearLayout keyboardArea;
    public LinearLayout sendMessageLayout;
    private RecyclerView categoryList;
    private RecyclerView gifList;
    private ChipAdapter chipAdapter;
    /**
     * Trimmed query of the GIF search in progress. The scroll listener reuses it to fetch further
     * pages.
     */
    private String searchQuery;
    private GifSearchPresenter gifPresenter;
    private GifAdapter gifAdapter;
    private TenorStaggeredGridLayoutManager gifLayoutManager;
    /**
     * Set when a further page is requested, and cleared by onGifsLoaded or onGifsFailed, so a
     * burst of scroll events asks for one page at a time.
     */
    private boolean loadingMore;
    private RelativeLayout progressLayout;
    private TextView languageStatusText;
    private TextView tapToSpeakText;
    private SpeechRecognizer voiceRecognizer;
    private RecognitionListener voiceListener;
    /**
     * Meter image for startVoiceInput's session. A ClipDrawable shows a share of its image in
     * proportion to its level: 0 shows none and 10000 shows all of it.
     */
    private ClipDrawable levelDrawable;
    private ImageView progressImage;
    /**
     * Counts down on negative RMS readings. At zero the voice listener reports ERROR_CLIENT to
     * itself.
     */
    private int silenceCountdown;
    private Intent voiceIntent;
    public HindiKeyboard hindiShiftedKeyboard;
    public Context context;
    /**
     * True for plain text fields. It is turned off for password, email, URI, filter and
     * auto-complete fields. It gates composing of hardware keys and the local dictionary
     * suggestions.
     */
    public boolean predictionOn;
    public ImageView keyboardButton;
    public HindiKeyboard passwordKeyboard;
    public ImageView emojiTabButton;
    public HindiKeyboard qwertyKeyboard;
    public ImageView stickerButton;
    SubCategoryAdapter subCategoryAdapter;
    String selectedSubCategory;
    /**
     * Set to the empty string when handleBackspace drops the whole composing word at once.
     */
    public String pendingWord;
    KeyboardEmojiPopup emojiPopup;
    ImageButton voiceInputButton;
    SpeechLanguageHelper speechLanguageHelper;
    LanguageInfo languageInfo;
    private ArrayList chipItems;
    private StickerAdapter stickerAdapter;
    private ProgressBar voiceProgress;
    private AlertDialog permissionDialog;
    private LayoutHelper layoutHelper;
    private String layoutName;
    private MaterialRippleLayout backspaceRipple;
    private MaterialRippleLayout sunglassesRipple;
    private MaterialRippleLayout heartEyesRipple;
    private MaterialRippleLayout stuckOutTongueRipple;
    private MaterialRippleLayout pensiveRipple;
    private MaterialRippleLayout winkTongueRipple;
    private MaterialRippleLayout openMouthRipple;
    private MaterialRippleLayout angryRipple;
    private MaterialRippleLayout atRipple;
    private MaterialRippleLayout periodRipple;
    private MaterialRippleLayout commaRipple;
    private MaterialRippleLayout textRipple;
    private MaterialRippleLayout questionRipple;
    private MaterialRippleLayout dashRipple;
    private MaterialRippleLayout exclamationRipple;
    private ImageView backspaceImage;
    public ImageView stickerTabButton;
    public HindiKeyboard symbolsKeyboard;
    public ImageView gifTabButton;
    public HindiKeyboard symbolsShiftedKeyboard;
    public RelativeLayout topBar;
    public String wordSeparators;
    LinearLayout sunglassesLayout;
    LinearLayout heartEyesLayout;
    LinearLayout stuckOutTongueLayout;
    LinearLayout pensiveLayout;
    LinearLayout winkTongueLayout;
    LinearLayout openMouthLayout;
    LinearLayout angryLayout;
    LinearLayout atLayout;
    LinearLayout periodLayout;
    LinearLayout commaLayout;
    LinearLayout textLayout;
    LinearLayout questionLayout;
    LinearLayout dashLayout;
    LinearLayout exclamationLayout;
    public RelativeLayout menuLayout;
    /**
     * Number of times the input view has started. It is loaded from settings in onCreate, then
     * incremented and stored in onStartInputView.
     */
    public int openCount;
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * "hide" at first, and "Show" once onStartInputView runs.
     */
    private String keyboardState = "hide";
    /**
     * Recognizer for the mic button, reporting to this class's own RecognitionListener methods.
     * onCreateInputView destroys and recreates it with each input view.
     */
    public SpeechRecognizer speechRecognizer = null;
    public int stickerTabIndex = 0;
    /**
     * Delay in milliseconds for the lock check. onCreateInputView sets it to one hour.
     */
    public int timerInterval = 0;
    /**
     * Counts emoji-key presses and is only logged.
     */
    public int emojiClickCount = 0;
    public LinearLayout rootView = null;
    /**
     * Whether the emoji panel replaces the key grid. The emoji key (-10000) toggles it;
     * switchKeyboard and the back-to-keyboard text clear it.
     */
    public boolean emojiShown = false;
    /**
     * Set when voiceButton opens the voice panel. switchKeyboard, keyboardButton and the
     * back-to-keyboard text clear it.
     */
    public boolean voiceShown = false;
    /**
     * Whether a space replaces the typed word with the first remote suggestion. Only qwerty with
     * the translation setting on turns it on; the symbol and Hindi layouts clear it.
     */
    public boolean translateActive = false;
    /**
     * The TYPE_MASK_VARIATION bits of the last text-class field, used by onKey to keep password
     * input out of remote suggestion requests. Only the text case of onStartInput assigns it, so a
     * number or other field keeps the earlier value.
     */
    public int inputVariation = 0;
    /**
     * The word being composed. setComposingText shows it in the editor, and commitComposing
     * commits it as a whole. Soft keys other than separators, Enter and commands are appended
     * here.
     */
    public StringBuilder composing = new StringBuilder();
    /**
     * Created with the service, so its posted runnables run on the service's main thread.
     */
    public Handler timerHandler = new Handler();
    /**
     * Counter used to delete the typed word when a transliteration replaces it. It is set back to
     * 1 after a replacement and grows by one per character key, so after typing "ram" it is 4.
     * When translation is not active, the end of onKey sets it to 0.
     */
    public int typedCount = 1;
    /**
     * URL-encoded form of the word typed since the last reset, sent as the remote suggestion
     * query. ASCII letters encode to themselves, so typing r, a, m gives "ram".
     */
    public String encodedQuery = "";
    /**
     * Paging token from the last GIF response, passed back to fetch the next page. It is emptied
     * when a new search starts.
     */
    private String nextPageId = "";
    /**
     * True while startVoiceInput's session runs. The next call to startVoiceInput then stops the
     * session instead of starting another.
     */
    boolean listening = false;
    /**
     * Last result of SpeechRecognizer.isRecognitionAvailable, checked again each time a voice
     * recognizer is created.
     */
    boolean recognitionAvailable = false;
    /**
     * Set once the recognizer is ready or sends a level reading. It decides whether an error ends
     * the session or triggers the one retry.
     */
    private boolean speechStarted = false;
    /** Set once a session has retried after an error before speech started. */
    private boolean retriedBeforeSpeech = false;
    /**
     * Number of negative RMS readings allowed before the voice session is ended as silent.
     */
    private int silenceLimit = 100;
    /**
     * currentLevel is the meter level now drawn, targetLevel the level the last reading asked for,
     * and appliedLevel the target an animation was last started for.
     */
    private int currentLevel = 0;
    private int targetLevel = 0;
    private int appliedLevel = 0;
    /**
     * Separate handlers for the rising and falling meter animations, so one can be cancelled
     * without touching the other.
     */
    private Handler decrementHandler = new Handler();
    private Handler incrementHandler = new Handler();
    private Runnable incrementRunnable = new IncrementLevelRunnable();
    private Runnable decrementRunnable = new DecrementLevelRunnable();
    /**
     * Filled by StickerLoader in onCreateInputView. The sticker tab reads the entry at index 1,
     * and the sub-category click uses index 0 or 1 depending on currentCategory.
     */
    public ArrayList<StickerCategory> stickerCategories;
    public boolean showStickers;
    /**
     * Position last clicked in the sticker sub-category strip.
     */
    public int selectedPosition;
    public String lastWord;
    public String selectedLanguage;
    public boolean suggestEnabled;

    /**
     * The system creates the service through this constructor before onCreate. It only sets field
     * defaults, several of which repeat the field initializers.
     */
    public SoftKeyboard() {
        encodedQuery = "";
        stickerCategories = new ArrayList<>();
        showStickers = true;
        selectedPosition = 0;
        keyboardState = "hide";
        timerInterval = 0;
        lastWord = "";
        selectedLanguage = "";
        suggestEnabled = true;
    }

    /**
     * Called by ChipAdapter when a category chip is tapped. It starts a new search for the chip's
     * text, which replaces the list instead of appending to it.
     */
    @Override
    public void onItemSelected(ChipItem item) {
        startSearch(item.text);
    }

    /**
     * Starts performing search on the search API by the query passed
     *
     * @param query search term
     */
    private void startSearch(final String query) {
        // Trimming makes " cats " and "cats" the same query, and turns a blank chip into an empty
        // query.
        searchQuery = query.trim();

        // Each non-empty query gets a new presenter and adapter. For an empty query the existing
        // ones are kept and given the empty query.
        if (!TextUtils.isEmpty(searchQuery)) {
            Log.w("msg", "MainActivity.mQuery  not empty" + searchQuery);
            gifPresenter = new GifSearchPresenter(this);
            gifAdapter = new GifAdapter<>(this);
            Log.w("msg", "MGifSearchAdapter");
        }
        gifAdapter.setQuery(searchQuery);

        // A fresh staggered grid manager is made for each search. The scroll listener below reads
        // it to find the last visible item.
        gifLayoutManager = new TenorStaggeredGridLayoutManager();

        // dpToPx of 0 dp gives no spacing between grid cells.
        gifList.addItemDecoration(new SpacingItemDecoration(AbstractUIUtils.dpToPx(this, 0.0F)));
        gifList.setAdapter(gifAdapter);
        gifList.setLayoutManager(gifLayoutManager);
        gifList.hasFixedSize();
        // Paging trigger. Only downward scrolls (dy > 0) are examined.
        gifList.addOnScrollListener(new WeakRefOnScrollListener<SoftKeyboard>(this) {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                if (dy > 0) {
                    int totalItems = view.getLayoutManager().getItemCount();
                    int lastVisibleItem = AbstractLayoutManagerUtils.findLastVisibleItemPosition(gifLayoutManager);
                    int spanCount = AbstractLayoutManagerUtils.getSpanCount(view.getLayoutManager());
                    // load the next page when close to the end of the list
                    if (!loadingMore && totalItems <= lastVisibleItem + spanCount * 3) {
                        // The flag is raised before the request, so later scroll events wait for
                        // the reply. Example: with 40 items, 2 columns and item 34 the last
                        // visible, 34 + 2 × 3 = 40, and 40 <= 40 asks for the next page; at item
                        // 33 it does not yet.
                        loadingMore = true;
                        performSearch(searchQuery, true);
                    }
                }
            }
        });
        // The first page is not appended, so performSearch clears the adapter and shows its
        // loading item first.
        performSearch(searchQuery, false);
    }

    /**
     * Wraps each API result in a GifRVItem carrying its index within this page (0, 1, 2, ...), not
     * within the whole list. When AbstractListUtils.isEmpty reports no results, an empty list is
     * returned.
     */
    private static List<AbstractRVItem> toRVItems(List<com.ixdarex.android.core.model.impl.Result> results) {
        Log.w("msg", "castToRVItems 1 ");
        List<AbstractRVItem> list = new ArrayList<>();
        Log.w("msg", "list.size() " + list);
        if (AbstractListUtils.isEmpty(results)) {
            return list;
        }
        for (int i = 0; i < results.size(); i++) {
            Log.w("msg", "results.size() " + results.size());
            list.add(new GifRVItem(results.get(i)).setRelativePosition(i));
        }
        return list;
    }

    /**
     * @param response objects returned from the API as gifs
     * @param isAppend is more results from continuous scrolling
     */
    @Override
    public void onGifsLoaded(GifsResponse response, boolean isAppend) {
        Log.w("msg", "GifsResponse " + response);
        Log.w("msg", "isAppend " + isAppend);
        // The token is kept before inserting, so the next scroll-triggered request continues after
        // this page.
        nextPageId = response.getNext();
        Log.w("msg", "mNextPageId " + nextPageId);
        // isAppend true adds the items after the existing ones; false is the first page of a
        // search.
        gifAdapter.insert(toRVItems(response.getResults()), isAppend);
        // Clearing the flag lets the next downward scroll ask for another page.
        loadingMore = false;
    }

    @Override
    public void onSearchReceived(GifsResponse response, boolean isAppend) {
        onGifsLoaded(response, isAppend);
    }

    @Override
    public void onTrendingReceived(TrendingGifResponse response, boolean isAppend) {
        onGifsLoaded(response, isAppend);
    }

    /**
     * A failed page takes the loading item away and lets the next scroll ask again.
     */
    @Override
    public void onGifsFailed(boolean isAppend) {
        loadingMore = false;
        onLoadingChanged(false);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Only the end of loading is acted on. The loading item itself is added by performSearch
        // through startLoading.
        if (!isLoading) {
            gifAdapter.removeLoadingItem();
        }
    }

    @Override
    public Context getContext() {
        // The GIF presenter takes its context from here, and the service's base context is
        // returned.
        return getBaseContext();
    }

    @Override
    public void onBeginningOfSpeech() {
        Log.w("msg", "onBeginningOfSpeech");
        // Status text for the mic-button session. onReadyForSpeech first shows "Speak Now", then
        // this shows "Listening..." when speech begins.
        voiceStatusText.setText("Listening...");
    }

    @Override
    public void onBufferReceived(byte[] bArr) {
        Log.w("msg", "onBufferReceived: " + bArr);
    }

    @Override
    public void onCreate() {
        // The theme is set before super.onCreate, so views inflated later take its attributes.
        setTheme(R.style.KeyboardTheme);
        super.onCreate();
        context = this;

        // The characters that end a word in onKey, read from a string resource.
        wordSeparators = getResources().getString(R.string.word_separators);
        settings = new AppSettings(getApplicationContext());
        // Restores the stored count that onStartInputView increments.
        openCount = settings.GetOpenCount();
    }

    @Override
    public View onCreateInputView() {
        // Views from an earlier inflation are detached before a new root takes their place.
        if (rootView != null) {
            rootView.removeAllViews();
        }
        rootView = (LinearLayout) getLayoutInflater().inflate(R.layout.input, null);
        // The editor is kept so that onKey can write the "special_char" flag without reopening the
        // store.
        prefs = getApplicationContext().getSharedPreferences("THEME_PREFS", MODE_PRIVATE);
        editor = prefs.edit();
        savedLanguage = prefs.getString("pos_lang", "");
        // speechRecognizer drives the outer RecognitionListener methods used by the mic button.
        // voiceRecognizer in startVoiceInput uses VoiceRecognitionListener. The two sessions are
        // independent. A recognizer from an earlier input view is destroyed first.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);
        // Settings for the mic-button recognizer: a language code from resources with "-IN"
        // appended, the free-form model, partial results, dictation mode, and 5000 ms silence and
        // minimum-length hints.
        speechIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        speechIntent.putExtra("android.speech.extra.LANGUAGE", context.getResources().getString(R.string.default_from_code) + "-IN");
        speechIntent.putExtra("calling_package", getPackageName());
        speechIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        speechIntent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 5000);
        speechIntent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 5000);
        speechIntent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 5000);
        speechIntent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
        speechIntent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[0]);
        speechIntent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 5000);
        speechIntent.putExtra("android.speech.extra.DICTATION_MODE", true);

        // Every view below is looked up from the new root, so each rebuild rebinds all these
        // fields to fresh views.
        languageSwitch = rootView.findViewById(R.id.languageSwitch);
        transliterationButton = rootView.findViewById(R.id.transliterationButton);
        keyboardButton = rootView.findViewById(R.id.keyboardButton);
        voiceSearchButton = rootView.findViewById(R.id.voiceSearchButton);
        keyboardFrame = rootView.findViewById(R.id.keyboardArea);
        topBar = rootView.findViewById(R.id.topBar);
        menuLayout = rootView.findViewById(R.id.menuLayout);
        secondOption = rootView.findViewById(R.id.secondOption);
        thirdOption = rootView.findViewById(R.id.thirdOption);
        fourthOption = rootView.findViewById(R.id.fourthOption);
        backgroundLayout = rootView.findViewById(R.id.backgroundLayout);
        suggestionList = rootView.findViewById(R.id.suggestionList);
        suggestionView = rootView.findViewById(R.id.suggestionView);
        transliterationStatus = rootView.findViewById(R.id.transliterationStatus);
        fifthOption = rootView.findViewById(R.id.fifthOption);
        voiceStatusText = rootView.findViewById(R.id.voiceStatusText);
        firstOption = rootView.findViewById(R.id.firstOption);
        sixthOption = rootView.findViewById(R.id.sixthOption);
        seventhOption = rootView.findViewById(R.id.seventhOption);
        loadingIndicator = rootView.findViewById(R.id.loadingIndicator);
        translationToggle = rootView.findViewById(R.id.translationToggle);
        settingsButton = rootView.findViewById(R.id.settingsButton);
        emojiPopupLayout = rootView.findViewById(R.id.emojiPopupLayout);
        voiceTransliterationLayout = rootView.findViewById(R.id.voiceTransliterationLayout);
        gifMenuLayout = rootView.findViewById(R.id.gifMenuLayout);
        categoryList = rootView.findViewById(R.id.categoryList);
        progressLayout = rootView.findViewById(R.id.progressLayout);
        progressImage = rootView.findViewById(R.id.progressImage);
        languageStatusText = rootView.findViewById(R.id.languageStatusText);
        backspaceRipple = rootView.findViewById(R.id.backspaceRipple);
        backspaceImage = rootView.findViewById(R.id.backspaceImage);
        voiceInputButton = rootView.findViewById(R.id.voiceInputButton);
        tapToSpeakText = rootView.findViewById(R.id.tapToSpeakText);
        voiceProgress = rootView.findViewById(R.id.voiceProgress);

        sunglassesRipple = rootView.findViewById(R.id.sunglassesRipple);
        heartEyesRipple = rootView.findViewById(R.id.heartEyesRipple);
        stuckOutTongueRipple = rootView.findViewById(R.id.stuckOutTongueRipple);
        pensiveRipple = rootView.findViewById(R.id.pensiveRipple);
        winkTongueRipple = rootView.findViewById(R.id.winkTongueRipple);
        openMouthRipple = rootView.findViewById(R.id.openMouthRipple);
        angryRipple = rootView.findViewById(R.id.angryRipple);
        atRipple = rootView.findViewById(R.id.atRipple);
        periodRipple = rootView.findViewById(R.id.periodRipple);
        commaRipple = rootView.findViewById(R.id.commaRipple);
        textRipple = rootView.findViewById(R.id.textRipple);
        questionRipple = rootView.findViewById(R.id.questionRipple);
        dashRipple = rootView.findViewById(R.id.dashRipple);
        exclamationRipple = rootView.findViewById(R.id.exclamationRipple);

        sunglassesLayout = rootView.findViewById(R.id.sunglassesLayout);
        heartEyesLayout = rootView.findViewById(R.id.heartEyesLayout);
        stuckOutTongueLayout = rootView.findViewById(R.id.stuckOutTongueLayout);
        pensiveLayout = rootView.findViewById(R.id.pensiveLayout);
        winkTongueLayout = rootView.findViewById(R.id.winkTongueLayout);
        openMouthLayout = rootView.findViewById(R.id.openMouthLayout);
        angryLayout = rootView.findViewById(R.id.angryLayout);
        atLayout = rootView.findViewById(R.id.atLayout);
        periodLayout = rootView.findViewById(R.id.periodLayout);
        commaLayout = rootView.findViewById(R.id.commaLayout);
        textLayout = rootView.findViewById(R.id.textLayout);
        questionLayout = rootView.findViewById(R.id.questionLayout);
        dashLayout = rootView.findViewById(R.id.dashLayout);
        exclamationLayout = rootView.findViewById(R.id.exclamationLayout);

        gifList = rootView.findViewById(R.id.gifList);
        stickerButton = rootView.findViewById(R.id.stickerButton);
        // Environment.getExternalStorageDirectory gives the storage root. The folder name comes
        // from resources, after a leading dot, and the path ends with a slash.
        storagePath = Environment.getExternalStorageDirectory() + File.separator + "."
                + context.getResources().getString(R.string.folder_name) + "/";
        languageButton = rootView.findViewById(R.id.languageButton);
        storageDir = new File(storagePath);

        voiceView = rootView.findViewById(R.id.voiceView);
        topTabLayout = rootView.findViewById(R.id.topTabLayout);
        keyboardToggleRipple1 = rootView.findViewById(R.id.keyboardToggleRipple1);
        keyboardToggleImage1 = rootView.findViewById(R.id.keyboardToggleImage1);
        keyboardToggleImage2 = rootView.findViewById(R.id.keyboardToggleImage2);
        keyboardToggleRipple2 = rootView.findViewById(R.id.keyboardToggleRipple2);
        voiceLanguageRipple = rootView.findViewById(R.id.voiceLanguageRipple);
        stickerCategoryList = rootView.findViewById(R.id.stickerCategoryList);
        stickerList = rootView.findViewById(R.id.stickerList);
        voiceButton = rootView.findViewById(R.id.voiceButton);
        micButton = rootView.findViewById(R.id.micButton);

        keyboardView = rootView.findViewById(R.id.keyboardView);
        keyboardMainLayout = rootView.findViewById(R.id.keyboardMainLayout);
        mainLayout = rootView.findViewById(R.id.mainLayout);
        bottomLayout = rootView.findViewById(R.id.bottomLayout);
        keyboardArea = rootView.findViewById(R.id.keyboardArea);
        sendMessageLayout = rootView.findViewById(R.id.sendMessageLayout);
        backToKeyboardText = rootView.findViewById(R.id.backToKeyboardText);
        emojiTabButton = rootView.findViewById(R.id.emojiTabButton);
        stickerTabButton = rootView.findViewById(R.id.stickerTabButton);
        gifTabButton = rootView.findViewById(R.id.gifTabButton);
        emojiLayout = rootView.findViewById(R.id.emojiLayout);
        stickerTabLayout = rootView.findViewById(R.id.stickerTabLayout);
        stickerMainLayout = rootView.findViewById(R.id.stickerMainLayout);
        voiceLanguageLayout = rootView.findViewById(R.id.voiceLanguageLayout);
        // Both the voice language row and its ripple run VoiceTypingClickListener, which resets
        // the recognizer and opens the voice language list.
        voiceLanguageLayout.setOnClickListener(new VoiceTypingClickListener());
        voiceLanguageRipple.setOnClickListener(new VoiceTypingClickListener());

        // A popup still showing from the previous input view is closed before a new popup replaces
        // the field.
        if (emojiPopup != null && emojiPopup.popupWindow.isShowing()) {
            emojiPopup.dismiss();
        }

        // Exceptions from installing the emoji provider are logged, an OutOfMemoryError is
        // dropped, and the view build continues either way.
        try {
            EmojiManager.install(new GoogleEmojiProvider());
        } catch (Exception e) {
            Log.w("msg", "e-----" + e.getMessage());
        } catch (OutOfMemoryError e) {
        }

        // Each quick key has a layout and a ripple, and each gets its own listener instance with
        // the same action, so tapping either commits the same text.
        sunglassesLayout.setOnClickListener(new EmojiSunglassesClickListener());
        sunglassesRipple.setOnClickListener(new EmojiSunglassesClickListener());
        heartEyesLayout.setOnClickListener(new EmojiHeartEyesClickListener());
        heartEyesRipple.setOnClickListener(new EmojiHeartEyesClickListener());
        stuckOutTongueLayout.setOnClickListener(new EmojiStuckOutTongueClickListener());
        stuckOutTongueRipple.setOnClickListener(new EmojiStuckOutTongueClickListener());
        pensiveLayout.setOnClickListener(new EmojiPensiveClickListener());
        pensiveRipple.setOnClickListener(new EmojiPensiveClickListener());
        winkTongueLayout.setOnClickListener(new EmojiWinkTongueClickListener());
        winkTongueRipple.setOnClickListener(new EmojiWinkTongueClickListener());
        openMouthLayout.setOnClickListener(new EmojiOpenMouthClickListener());
        openMouthRipple.setOnClickListener(new EmojiOpenMouthClickListener());
        angryLayout.setOnClickListener(new EmojiAngryClickListener());
        angryRipple.setOnClickListener(new EmojiAngryClickListener());
        atLayout.setOnClickListener(new AtClickListener());
        atRipple.setOnClickListener(new AtClickListener());
        periodLayout.setOnClickListener(new PeriodClickListener());
        periodRipple.setOnClickListener(new PeriodClickListener());
        commaLayout.setOnClickListener(new CommaClickListener());
        commaRipple.setOnClickListener(new CommaClickListener());
        textLayout.setOnClickListener(new StringResourceClickListener());
        textRipple.setOnClickListener(new StringResourceClickListener());
        questionLayout.setOnClickListener(new QuestionClickListener());
        questionRipple.setOnClickListener(new QuestionClickListener());
        dashLayout.setOnClickListener(new DashClickListener());
        dashRipple.setOnClickListener(new DashClickListener());
        exclamationLayout.setOnClickListener(new ExclamationClickListener());
        exclamationRipple.setOnClickListener(new ExclamationClickListener());
        // Both toggle images and both ripples take the user from the voice panel back to the key
        // grid.
        keyboardToggleImage1.setOnClickListener(new KeyboardToggleClickListener());
        keyboardToggleRipple1.setOnClickListener(new KeyboardToggleClickListener());
        keyboardToggleRipple2.setOnClickListener(new KeyboardToggleClickListener());
        keyboardToggleImage2.setOnClickListener(new KeyboardToggleClickListener());

        // LanguageInfo is built from LayoutHelper's layout name. startVoiceInput later indexes the
        // speech language codes with languageInfo.index.
        layoutHelper = new LayoutHelper(this);
        layoutName = layoutHelper.name;

        languageInfo = new LanguageInfo(this, layoutName);
        speechLanguageHelper = new SpeechLanguageHelper(this);

        // The builder only collects settings and listeners. In the emoji panel, backspace deletes
        // one character or one surrogate pair, and a tapped emoji is committed straight to the
        // editor, bypassing the composing buffer.
        KeyboardEmojiPopup.Builder popupBuilder = new KeyboardEmojiPopup.Builder(emojiLayout);
        popupBuilder.onEmojiBackspaceClickListener = new OnEmojiBackspaceClickListener() {
            @Override
            public void onEmojiBackspaceClick(View view) {
                deletePreviousCharacter();
            }
        };
        popupBuilder.onEmojiClickListener = new OnEmojiClickListener() {
            @Override
            public void onEmojiClick(EmojiImageView emojiImageView, Emoji item) {
                getCurrentInputConnection().commitText(item.getUnicode(), 1);
            }
        };
        int popupHeight = keyboardArea.getHeight();
        EmojiManager.getInstance().verifyInstalled();
        // The popup is built by hand from the builder's fields, and each listener is then copied
        // over one by one; an unset listener is copied as it is.
        KeyboardEmojiPopup popup = new KeyboardEmojiPopup(this, emojiLayout, popupHeight, popupBuilder.recentEmoji,
                popupBuilder.variantEmoji, popupBuilder.backgroundColor, popupBuilder.iconColor, popupBuilder.dividerColor,
                popupBuilder.keyboardAnimationStyle, popupBuilder.pageTransformer);
        popup.onSoftKeyboardCloseListener = popupBuilder.onSoftKeyboardCloseListener;
        popup.onEmojiClickListener = popupBuilder.onEmojiClickListener;
        popup.onSoftKeyboardOpenListener = popupBuilder.onSoftKeyboardOpenListener;
        popup.onEmojiPopupShownListener = popupBuilder.onEmojiPopupShownListener;
        popup.onEmojiPopupDismissListener = popupBuilder.onEmojiPopupDismissListener;
        popup.onEmojiBackspaceClickListener = popupBuilder.onEmojiBackspaceClickListener;
        emojiPopup = popup;

        // The second recognizer, the one startVoiceInput uses, is made only when a recognition
        // service exists. Otherwise a dialog offers to install a speech app. Exceptions are
        // dropped so the view still builds.
        try {
            recognitionAvailable = SpeechRecognizer.isRecognitionAvailable(getBaseContext());
            if (recognitionAvailable) {
                if (voiceRecognizer != null) {
                    voiceRecognizer.destroy();
                }
                voiceRecognizer = SpeechRecognizer.createSpeechRecognizer(SoftKeyboard.this);
            } else {
                AlertDialog installDialog = createInstallDialog();
                installDialog.show();
            }
        } catch (Exception e) {
        }

        // Level 0 clips the whole meter image away until a voice reading arrives.
        levelDrawable = (ClipDrawable) progressImage.getDrawable();
        levelDrawable.setLevel(0);

        // With a custom theme, the top bar takes the stored background colour.
        if (settings.GetSelectedThemeType().equals("custom_theme")) {
            topBar.setBackgroundColor(settings.GetBackground());
        }

        try {
            // 60 × 60 × 1000 = 3,600,000 ms, so the check below repeats once an hour.
            timerInterval = 60 * 60 * 1000;
            // Reposts itself until the stored time has passed and the device is unlocked. The chain
            // of an earlier input view is removed first, and onDestroy removes this one.
            timerHandler.removeCallbacks(lockCheckRunnable);
            lockCheckRunnable = new Runnable() {
                @Override
                public void run() {
                    if (Calendar.getInstance().getTimeInMillis() <= AppPreferences.getMillis()) {
                        timerHandler.postDelayed(lockCheckRunnable, timerInterval);
                        return;
                    }

                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    if (keyguardManager.inKeyguardRestrictedInputMode()) {
                        timerHandler.postDelayed(lockCheckRunnable, timerInterval);
                    }
                }
            };

            timerHandler.postDelayed(lockCheckRunnable, timerInterval);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opening state of the media panel: the emoji tab is highlighted, the emoji grid is
        // visible and the sticker views are hidden.
        gifTabButton.setImageResource(R.drawable.gif_tab_off);
        emojiTabButton.setImageResource(R.drawable.emoji_tab_on);
        stickerTabButton.setImageResource(R.drawable.sticker_tab_off);
        stickerTabLayout.setVisibility(View.GONE);
        emojiLayout.setVisibility(View.VISIBLE);
        stickerMainLayout.setVisibility(View.GONE);
        // A service has no activity task of its own, so the settings activity starts with
        // FLAG_ACTIVITY_NEW_TASK.
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SoftKeyboard.this, SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Both backspace views go through RippleTouchListener, which is handed a
        // BackspaceClickListener to run.
        backspaceRipple.setOnTouchListener(new RippleTouchListener(new BackspaceClickListener()));
        backspaceImage.setOnTouchListener(new RippleTouchListener(new BackspaceClickListener()));
        voiceInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVoiceInput();
            }
        });

        stickerButton.setOnClickListener(new ThemeClickListener(this));
        voiceView.setVisibility(View.GONE);
        // Closes the media and voice panels. In text-class fields only, it swaps between the Hindi
        // layout and the English layouts and stores the choice with AppPreferences.SetLangSelect,
        // which onStartInput and onFinishInput read later.
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiPopupLayout.setVisibility(View.GONE);
                keyboardMainLayout.setVisibility(View.VISIBLE);
                voiceTransliterationLayout.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                // In fields of other classes, such as number or phone, the panels close but the
                // layout stays as it is.
                if ((getCurrentInputEditorInfo().inputType & EditorInfo.TYPE_MASK_CLASS) == EditorInfo.TYPE_CLASS_TEXT) {
                    if (keyboardView.getKeyboard() != qwertyKeyboard && keyboardView.getKeyboard() != passwordKeyboard) {
                        AppPreferences.SetLangSelect("English");
                        transliterationStatus.setVisibility(View.VISIBLE);
                        transliterationButton.setVisibility(View.VISIBLE);
                        translationToggle.setVisibility(View.VISIBLE);
                        suggestionView.setVisibility(View.GONE);
                        stickerButton.setVisibility(View.VISIBLE);
                        int variation = getCurrentInputEditorInfo().inputType & EditorInfo.TYPE_MASK_VARIATION;
                        // Email, URI and filter fields get passwordKeyboard, the qwerty layout
                        // built in email mode; other text fields get the normal qwerty layout.
                        if (variation != 0 && (variation == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                                || variation == EditorInfo.TYPE_TEXT_VARIATION_URI
                                || variation == EditorInfo.TYPE_TEXT_VARIATION_FILTER)) {
                            currentKeyboard = passwordKeyboard;
                        } else {
                            currentKeyboard = qwertyKeyboard;
                        }
                    } else {
                        AppPreferences.SetLangSelect("Hindi");
                        transliterationStatus.setVisibility(View.GONE);
                        transliterationButton.setVisibility(View.GONE);
                        translationToggle.setVisibility(View.GONE);
                        stickerButton.setVisibility(View.GONE);
                        currentKeyboard = hindiKeyboard;
                    }

                    // The layout is shown before updateShiftState runs, because that method acts
                    // only when qwertyKeyboard is in the view.
                    switchKeyboard(currentKeyboard);
                    updateShiftState(getCurrentInputEditorInfo());

                    // Transliteration on space is armed only for the normal qwerty layout, and
                    // only when the translation setting is on.
                    if (keyboardView.getKeyboard() == qwertyKeyboard && settings.GetTranslation()) {
                        translateActive = true;
                    } else {
                        translateActive = false;
                    }
                }
            }
        });

        // The mic button stays disabled until onEndOfSpeech or onError enables it again, so one
        // tap starts one session.
        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingIndicator.setVisibility(View.VISIBLE);
                voiceStatusText.setText(getString(R.string.listening_text));
                speechRecognizer.startListening(speechIntent);
                micButton.setEnabled(false);
            }
        });
        // Restores the key grid and top bar, closes a showing emoji popup and clears both panel
        // flags.
        backToKeyboardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topBar.setVisibility(View.VISIBLE);
                transliterationStatus.setVisibility(View.VISIBLE);

                transliterationButton.setVisibility(View.VISIBLE);
                transliterationButton.setVisibility(View.VISIBLE);

                emojiPopupLayout.setVisibility(View.GONE);
                voiceView.setVisibility(View.GONE);
                emojiLayout.setVisibility(View.GONE);
                if (emojiPopup.popupWindow.isShowing()) {
                    emojiPopup.dismiss();
                }
                keyboardView.setVisibility(View.VISIBLE);
                voiceShown = false;
                emojiShown = false;
            }
        });

        // Shows the sticker panel with a two-column vertical grid of stickers and a horizontal
        // strip of sub-categories.
        stickerTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiPopupLayout.setVisibility(View.VISIBLE);
                Log.w("msg", "onclick----------------");
                stickerTabButton.setImageResource(R.drawable.sticker_tab_on);
                emojiTabButton.setImageResource(R.drawable.emoji_tab_off);
                gifTabButton.setImageResource(R.drawable.gif_tab_off);
                stickerTabIndex = 0;
                stickerTabLayout.setVisibility(View.VISIBLE);
                gifMenuLayout.setVisibility(View.GONE);
                emojiLayout.setVisibility(View.GONE);
                currentCategory = "sticker";
                GridLayoutManager gridLayoutManager = new GridLayoutManager(SoftKeyboard.this, 2);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);

                stickerList.setLayoutManager(gridLayoutManager);
                Log.w("msg", "stickerTab----------------");
                stickerCategoryList.setLayoutManager(new LinearLayoutManager(SoftKeyboard.this, LinearLayoutManager.HORIZONTAL, false));
                Log.w("msg", "stickerCategories----------------" + stickerCategories.size());
                // The sticker category sits at index 1, so at least two categories must be loaded.
                // With fewer, the tab shows no lists.
                if (stickerCategories.size() > 1) {
                    Log.w("msg", "stickerTab 1----------------" + stickerCategories.get(1).stickers.size());
                    if (stickerCategories.get(1).stickers.size() > 0) {
                        Log.w("msg", "stickerTab 1----------------");
                        subCategoryAdapter = new SubCategoryAdapter(SoftKeyboard.this,
                                stickerCategories.get(1).stickers, new StickerItemClickListener());
                        stickerCategoryList.setAdapter(subCategoryAdapter);
                    }

                    // The first sub-category is picked automatically by running the click listener
                    // for position 0, which fills the sticker grid.
                    if (stickerCategories.get(1).stickers.get(0).subItems.size() > 0) {
                        Log.w("msg", "stickerTab 2---------------");
                        selectedSubCategory = stickerCategories.get(1).stickers.get(0).name;
                        new StickerItemClickListener().onItemClick(null, 0);
                    }
                }
            }
        });
        // Makes the emoji grid visible and the popup shown, and hides the top bar, the GIF views
        // and the sticker panel.
        emojiTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiLayout.setVisibility(View.VISIBLE);
                gifMenuLayout.setVisibility(View.GONE);
                if (!emojiPopup.popupWindow.isShowing()) {
                    emojiPopup.show();
                }
                if (topBar.getVisibility() == View.VISIBLE) {
                    topBar.setVisibility(View.GONE);
                }
                emojiPopup.show();
                gifMenuLayout.setVisibility(View.GONE);
                categoryList.setVisibility(View.GONE);
                gifList.setVisibility(View.GONE);
                stickerTabLayout.setVisibility(View.GONE);
                gifTabButton.setImageResource(R.drawable.gif_tab_off);
                emojiTabButton.setImageResource(R.drawable.emoji_tab_on);
                stickerTabButton.setImageResource(R.drawable.sticker_tab_off);
                stickerTabLayout.setVisibility(View.GONE);
            }
        });
        // The GIF views start hidden, but the trending feed is requested and the category chips
        // are built now, so the first page is already on its way when the GIF tab opens.
        gifMenuLayout.setVisibility(View.GONE);
        categoryList.setVisibility(View.GONE);
        gifList.setVisibility(View.GONE);
        startSearch("Trending");
        setupCategories();
        // StickerLoader fills stickerCategories, which the sticker tab and
        // StickerItemClickListener read.
        new StickerLoader(stickerCategories).load();

        // Switches the media panel to GIFs: it closes the emoji popup, hides the top bar and
        // sticker panel, and shows the chip list and the GIF grid.
        gifTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerTabLayout.setVisibility(View.GONE);
                if (emojiPopup.popupWindow.isShowing()) {
                    emojiPopup.dismiss();
                }
                if (topBar.getVisibility() == View.VISIBLE) {
                    topBar.setVisibility(View.GONE);
                }

                gifTabButton.setImageResource(R.drawable.gif_tab_on);
                emojiTabButton.setImageResource(R.drawable.emoji_tab_off);
                stickerTabButton.setImageResource(R.drawable.sticker_tab_off);

                gifMenuLayout.setVisibility(View.VISIBLE);
                categoryList.setVisibility(View.VISIBLE);
                gifList.setVisibility(View.VISIBLE);
                emojiLayout.setVisibility(View.GONE);
            }
        });
        // Cancels any mic-button session, then restores the top bar and the key grid.
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (speechRecognizer != null) {
                        speechRecognizer.cancel();
                        Log.w("Log", "cancel");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                topBar.setVisibility(View.VISIBLE);
                transliterationStatus.setVisibility(View.VISIBLE);
                transliterationButton.setVisibility(View.VISIBLE);

                emojiPopupLayout.setVisibility(View.GONE);
                voiceView.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);

                // The translation toggle is hidden when the language button reads "English", and
                // shown otherwise.
                if (languageButton.getText().toString().equals("English")) {
                    translationToggle.setVisibility(View.GONE);
                } else {
                    translationToggle.setVisibility(View.VISIBLE);
                }
                voiceShown = false;
            }
        });

        // Voice typing needs a network connection. On API 23 and later, a missing RECORD_AUDIO
        // grant opens the permission activity instead, and nothing else happens.
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppSettings.isNetworkConnected(SoftKeyboard.this)) {
                    // 0 is PackageManager.PERMISSION_GRANTED, so any other result means the
                    // permission is not granted.
                    if (Build.VERSION.SDK_INT >= 23
                            && ContextHelper.checkSelfPermission(SoftKeyboard.this, "android.permission.RECORD_AUDIO") != 0) {
                        Intent intent = new Intent(SoftKeyboard.this, RecordAudio_Permission.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(intent);
                        return;
                    }

                    // startVoiceInput toggles, so a tap while a session runs stops it; the panel
                    // below is shown either way.
                    startVoiceInput();
                    if (stickerButton.getVisibility() == View.GONE) {
                        stickerButton.setVisibility(View.VISIBLE);
                    }
                    if (settingsButton.getVisibility() == View.GONE) {
                        settingsButton.setVisibility(View.VISIBLE);
                    }
                    if (languageButton.getVisibility() == View.GONE) {
                        languageButton.setVisibility(View.VISIBLE);
                    }

                    transliterationStatus.setVisibility(View.VISIBLE);
                    transliterationButton.setVisibility(View.GONE);
                    emojiPopupLayout.setVisibility(View.GONE);
                    keyboardView.setVisibility(View.GONE);
                    suggestionView.setVisibility(View.GONE);
                    suggestionList.setVisibility(View.GONE);
                    voiceView.setVisibility(View.VISIBLE);
                    topBar.setVisibility(View.GONE);
                    transliterationButton.setVisibility(View.VISIBLE);
                    translationToggle.setVisibility(View.VISIBLE);
                    // The voice panel takes the height of the key area plus the top bar, covering
                    // both, because the top bar is hidden while it shows.
                    voiceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            keyboardArea.getHeight() + topBar.getHeight()));
                    voiceShown = true;
                    return;
                }
                // Reached only when there is no network connection.
                Toast.makeText(SoftKeyboard.this, "Please Connect Your Network to use Voice Keyboard", Toast.LENGTH_SHORT).show();
            }
        });

        // Each of the seven label views gets a listener that is handed this service.
        firstOption.setOnClickListener(new FirstLabelClickListener(this));
        secondOption.setOnClickListener(new SecondLabelClickListener(this));
        thirdOption.setOnClickListener(new ThirdLabelClickListener(this));
        fourthOption.setOnClickListener(new FourthLabelClickListener(this));
        fifthOption.setOnClickListener(new FifthLabelClickListener(this));
        sixthOption.setOnClickListener(new SixthLabelClickListener(this));
        seventhOption.setOnClickListener(new SeventhLabelClickListener(this));
        voiceSearchButton.setOnClickListener(new VoiceSearchClickListener(SoftKeyboard.this));

        // switchKeyboard needs the panel views looked up above, so it runs last and shows the
        // Hindi layout as the starting state. The lines after it force the key grid visible with
        // no panel open.
        keyboardView.setOnKeyboardActionListener(this);
        switchKeyboard(hindiKeyboard);
        emojiPopupLayout.setVisibility(View.GONE);
        voiceTransliterationLayout.setVisibility(View.GONE);
        keyboardMainLayout.setVisibility(View.VISIBLE);
        voiceView.setVisibility(View.GONE);
        topBar.setVisibility(View.VISIBLE);
        keyboardView.setVisibility(View.VISIBLE);
        emojiShown = false;
        voiceShown = false;
        return rootView;
    }

    /**
     * Builds one chip per entry in the gif_categories array, laid out in a horizontal list with 12
     * dp spacing. This service is set as the chip listener, so a tap runs onItemSelected.
     */
    private void setupCategories() {
        String[] stringArray = getResources().getStringArray(R.array.gif_categories);
        chipItems = new ArrayList<>();
        for (String chipItem : stringArray) {
            chipItems.add(new ChipItem(chipItem));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(AppSettings.dpToPx(this, 12));
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(linearLayoutManager);
        categoryList.addItemDecoration(spacingItemDecoration);
        chipAdapter = new ChipAdapter(chipItems, getResources().getColor(R.color.chip_text_selected), getResources().getColor(R.color.chip_text_unselected));
        chipAdapter.listener = this;
        categoryList.setAdapter(chipAdapter);
        // select the first chip and refresh the old and new selection
        int previousSelection = chipAdapter.selectedPosition;
        chipAdapter.selectedPosition = 0;
        chipAdapter.notifyItemChanged(previousSelection);
        chipAdapter.notifyItemChanged(chipAdapter.selectedPosition);
    }

    /**
     * "Install Now!" tries the market: URI first and, when no app can open it, the same listing
     * over http. The activity is started from the application context with FLAG_ACTIVITY_NEW_TASK
     * because no activity is in play.
     */
    private AlertDialog createInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Install Google Voice For Voice Translate");

        builder.setPositiveButton("Install Now!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                try {
                    getApplicationContext().startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.google.android.googlequicksearchbox")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    getApplicationContext().startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        return attachToKeyboardWindow(builder.create());
    }

    /** A keyboard shows its dialogs over its own window, the only window that it may use. */
    private AlertDialog attachToKeyboardWindow(AlertDialog dialog) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The keyboard window's token makes the dialog a child of that window, and
        // TYPE_APPLICATION_ATTACHED_DIALOG attaches it above it.
        params.token = getWindow().getWindow().getAttributes().token;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    @Override
    public void onDestroy() {
        // A permission dialog still on screen is dismissed, and the hourly lock check is removed
        // so that it does not run after the service is gone.
        if (this.permissionDialog != null) {
            this.permissionDialog.dismiss();
        }
        timerHandler.removeCallbacks(lockCheckRunnable);
        super.onDestroy();
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] completionInfoArr) {
        // Acts only while completionOn. The app's completions are turned into strings, null
        // entries are skipped, and the rest are shown in the strip. A null array gives
        // showCandidates(null).
        if (this.completionOn) {
            this.completions = completionInfoArr;
            if (completionInfoArr == null) {
                showCandidates(null);
                return;
            }
            ArrayList<String> arrayList = new ArrayList<>();

            for (CompletionInfo completionInfo : completionInfoArr) {
                if (completionInfo != null) {
                    arrayList.add(completionInfo.getText().toString());
                }
            }
            showCandidates(arrayList);
        }
    }

    @Override
    public void onEndOfSpeech() {
        // The mic button is enabled again once speech ends, and the status text returns to the
        // listening prompt.
        micButton.setEnabled(true);
        voiceStatusText.setText(getString(R.string.listening_text));
    }

    /**
     * The text for SpeechRecognizer's error codes is only logged, and the UI shows
     * the same message for every error. The mic is re-enabled and swapped for voiceSearchButton.
     */
    @Override
    public void onError(int error) {
        String str;
        switch (error) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                str = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                str = "Network error";
                break;
            case SpeechRecognizer.ERROR_AUDIO:
                str = "Audio recording error";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                str = "error from server";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                str = "Client side error";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                str = "No speech input";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                str = "No match";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                str = "RecognitionService busy";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                str = "Insufficient permissions";
                break;
            default:
                str = "Didn't understand, please try again.";
                break;
        }
        Log.w("msg", "FAILED " + str);
        micButton.setEnabled(true);
        loadingIndicator.setVisibility(View.GONE);
        voiceSearchButton.setVisibility(View.VISIBLE);
        micButton.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.GONE);
        voiceStatusText.setText("Could not recognize\n Check Permission");
    }

    @Override
    public void onEvent(int eventType, Bundle bundle) {
        Log.w("msg", "onEvent");
    }

    @Override
    public void onFinishInput() {
        // Leaving a field clears the composing buffer without committing it here. With the buffer
        // empty, fetchSuggestions then clears the strip.
        super.onFinishInput();
        composing.setLength(0);
        if (settings.GetSuggetion() && !settings.GetTranslation() && currentKeyboard == qwertyKeyboard) {
            Log.w("msg", "onFinishInput---------");
            fetchSuggestions();
        }
        setCandidatesViewShown(false);
        // The next field starts from the main layout of the saved language.
        if (AppPreferences.GetLangSelect().equals("English")) {
            currentKeyboard = qwertyKeyboard;
        } else {
            currentKeyboard = hindiKeyboard;
        }
        // keyboardView is null until the first input view has been created.
        if (keyboardView != null) {
            keyboardView.closing();
        }
    }

    /**
     * InputMethodService calls this before building the UI, both after the service is created and
     * after a configuration change.
     */
    @Override
    public void onInitializeInterface() {
        prefs = getApplicationContext().getSharedPreferences("THEME_PREFS", MODE_PRIVATE);
        editor = prefs.edit();
        // On the first call hindiKeyboard is null, so everything is built. Later calls rebuild
        // only when the available width has changed.
        if (hindiKeyboard != null) {
            int maxWidth = getMaxWidth();
            if (maxWidth == lastMaxWidth) {
                return;
            }
            lastMaxWidth = maxWidth;
        }

        // Every layout takes its height from the "keyboard_height" entry, 448 when unset. qwerty
        // and password share R.xml.qwerty and differ only in the mode resource.
        numberKeyboard = new HindiKeyboard(this, R.xml.number, prefs.getInt("keyboard_height", 448));
        qwertyKeyboard = new HindiKeyboard(this, R.xml.qwerty, R.integer.keyboard_mode_normal, prefs.getInt("keyboard_height", 448));
        passwordKeyboard = new HindiKeyboard(this, R.xml.qwerty, R.integer.keyboard_mode_email, prefs.getInt("keyboard_height", 448));
        symbolsKeyboard = new HindiKeyboard(this, R.xml.symbols, prefs.getInt("keyboard_height", 448));
        hindiSymbolsKeyboard = new HindiKeyboard(this, R.xml.hindi_symbols, prefs.getInt("keyboard_height", 448));
        symbolsShiftedKeyboard = new HindiKeyboard(this, R.xml.symbols_shift, prefs.getInt("keyboard_height", 448));
        hindiSymbolsShiftedKeyboard = new HindiKeyboard(this, R.xml.hindi_symbols_shift, prefs.getInt("keyboard_height", 448));
        hindiKeyboard = new HindiKeyboard(this, R.xml.hindikeys, prefs.getInt("keyboard_height", 448));
        hindiShiftedKeyboard = new HindiKeyboard(this, R.xml.hindikeys_shift, prefs.getInt("keyboard_height", 448));

        // The dictionary database is opened writable on the calling thread every time the layouts
        // are rebuilt; the one opened before is closed.
        if (this.dictionaryHelper != null) {
            this.dictionaryHelper.close();
        }
        this.dictionaryHelper = new DictionaryDatabaseHelper(getApplicationContext());
        this.dictionaryHelper.database = this.dictionaryHelper.getWritableDatabase();
    }

    /**
     * Handles each soft key. Separators, Enter, delete, shift, cancel, layout change and the emoji
     * key get their own branches, and every other code becomes a character appended to the
     * composing word. A translation step at the end runs for every key except cancel.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // A key click plays at half volume when the sound setting is on, and a 20 ms vibration
        // runs when the vibration setting is on.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (settings.GetSound())
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.5f);

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (settings.GetVibration())
            vibrator.vibrate(20);

        // The flag is cleared at the start of every key. Enter and the switch to the English
        // symbols set it again.
        editor.putBoolean("special_char", false);
        editor.commit();

        // The cast keeps the low 16 bits of the code as a char, which is looked up in the
        // separator string. A negative command code such as -5 becomes 65531.
        char code = (char) primaryCode;
        Log.w("msg", "pass4 --------------" + String.valueOf(code));
        Log.w("msg", "WordSaprate --------------" + wordSeparators);
        if (wordSeparators.contains(String.valueOf(code))) {
            // A pending word is committed first, so the separator lands after it.
            if (composing.length() > 0) {
                Log.w("msg", "pass1 --------------");
                commitComposing(getCurrentInputConnection());
            }
            Log.w("msg", "pass12 --------------");
            // Code 10 is a newline. With the "special" keyboard type it is sent as an Enter key
            // event; otherwise it is committed as text.
            if (primaryCode == 10) {
                Log.w("msg", "search click --------------");
                if (settings.GetKeyboardType().equals("special")) {
                    Log.w("msg", "search click1 --------------");
                    sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
                } else {
                    Log.w("msg", "search click2--------------");
                    getCurrentInputConnection().commitText(String.valueOf(code), 1);
                }
            } else if (primaryCode >= 48 && primaryCode <= 57) {
                // '0'..'9' map to KEYCODE_0..KEYCODE_9
                sendDownUpKeyEvents(primaryCode - 48 + KeyEvent.KEYCODE_0);
            } else {
                getCurrentInputConnection().commitText(String.valueOf(code), 1);
            }

            updateShiftState(getCurrentInputEditorInfo());
        } else if (primaryCode == 10) {
            // Enter when it is not in the separator set: the word is committed, then the field's
            // action runs.
            Log.w("msg", "pass10=-= --------------");
            // The composing word is committed first, so Enter's new line or action comes after it.
            commitComposing(getCurrentInputConnection());
            editor.putBoolean("special_char", true);
            editor.commit();
            EditorInfo editorInfo = getCurrentInputEditorInfo();
            // IME_FLAG_NO_ENTER_ACTION stays in the switch value, so a field that sets it matches
            // no action constant and falls to default, which sends a plain Enter. For example,
            // IME_ACTION_SEND with the flag is 0x40000004, not 4.
            switch (editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_SEARCH:
                    if (getCurrentInputConnection() != null)
                        getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    if (getCurrentInputConnection() != null)
                        getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_SEND);
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    if (getCurrentInputConnection() != null)
                        getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_NEXT);
                    break;
                case EditorInfo.IME_ACTION_DONE:
                    if (getCurrentInputConnection() != null)
                        getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_DONE);
                    break;
                // Fields whose action is not listed, such as IME_ACTION_GO or none, get an Enter
                // key event instead.
                default:
                    try {
                        if (getCurrentInputConnection() != null)
                            sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
                    } catch (Exception e) {
                    }
                    break;
            }
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // handleBackspace works on the composing buffer first and sends a delete to the editor
            // only when the buffer is empty.
            handleBackspace();
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            Log.w("msg", "shift --------------");
            if (keyboardView != null) {
                Keyboard shownKeyboard = keyboardView.getKeyboard();
                // On qwerty, starting unshifted: the first press shifts (capsLock || true). A
                // second press while shifted flips capsLock to true and stays shifted (true ||
                // false). A third press flips capsLock back to false and unshifts (false ||
                // false).
                boolean isQwerty = qwertyKeyboard == shownKeyboard || passwordKeyboard == shownKeyboard;
                if (isQwerty && !keyboardView.isShifted()) {
                    Log.w("msg", "shift1-----------");
                    keyboardView.setShifted(capsLock || !keyboardView.isShifted());
                } else if (isQwerty) {
                    Log.w("msg", "shift2 ---------");
                    // shift pressed again while shifted toggles caps lock
                    capsLock = !capsLock;
                    keyboardView.setShifted(capsLock || !keyboardView.isShifted());
                } else {
                    Log.w("msg", "shift3 ---------");
                    // Other layouts are swapped for their shifted or unshifted twin, and both the
                    // old and the new layout objects get their shift flag set to match.
                    if (shownKeyboard == symbolsKeyboard) {
                        symbolsKeyboard.setShifted(true);
                        switchKeyboard(symbolsShiftedKeyboard);
                        symbolsShiftedKeyboard.setShifted(true);
                    } else if (shownKeyboard == symbolsShiftedKeyboard) {
                        symbolsShiftedKeyboard.setShifted(false);
                        switchKeyboard(symbolsKeyboard);
                        symbolsKeyboard.setShifted(false);
                    } else if (shownKeyboard == hindiSymbolsKeyboard) {
                        hindiSymbolsKeyboard.setShifted(true);
                        switchKeyboard(hindiSymbolsShiftedKeyboard);
                        hindiSymbolsShiftedKeyboard.setShifted(true);
                    } else if (shownKeyboard == hindiSymbolsShiftedKeyboard) {
                        hindiSymbolsShiftedKeyboard.setShifted(false);
                        switchKeyboard(hindiSymbolsKeyboard);
                        hindiSymbolsKeyboard.setShifted(false);
                    } else if (shownKeyboard == hindiKeyboard) {
                        hindiKeyboard.setShifted(true);
                        switchKeyboard(hindiShiftedKeyboard);
                        hindiShiftedKeyboard.setShifted(true);
                    } else if (shownKeyboard == hindiShiftedKeyboard) {
                        hindiShiftedKeyboard.setShifted(false);
                        switchKeyboard(hindiKeyboard);
                        hindiKeyboard.setShifted(false);
                    }
                }
                // updateShiftIcons reads only qwertyKeyboard's keys, whatever layout is now shown.
                updateShiftIcons();
            }
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            // Cancel hides the keyboard and returns before the translation step at the end of this
            // method.
            hideKeyboard();
            return;
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            if (keyboardView != null) {
                Log.w("msg", " 123  ------------" + suggestionView.getVisibility());
                Keyboard shownKeyboard = keyboardView.getKeyboard();
                // From the English symbols, it goes back to qwerty in English mode, re-arming
                // transliteration when the setting is on, or to the Hindi layout otherwise.
                if ((shownKeyboard == symbolsKeyboard || shownKeyboard == symbolsShiftedKeyboard)
                        && shownKeyboard != hindiSymbolsKeyboard) {
                    if (AppPreferences.GetLangSelect().equals("English")) {
                        Log.w("msg", " english keyboard------------");
                        editor.putBoolean("special_char", false);
                        editor.commit();
                        switchKeyboard(qwertyKeyboard);

                        if (settings.GetTranslation()) {
                            Log.w("msg", "GetTranslation translate of-------------");
                            translateActive = true;
                        } else {
                            Log.w("msg", "GetTranslation else-------------");
                            translateActive = false;
                        }
                    } else {
                        Log.w("msg", "GetTranslation else 1-------------");
                        switchKeyboard(hindiKeyboard);
                    }
                } else if ((shownKeyboard == hindiSymbolsKeyboard || shownKeyboard == hindiSymbolsShiftedKeyboard)
                        && shownKeyboard != symbolsKeyboard) {
                    // From the Hindi symbols, it goes back to the Hindi layout with the
                    // transliteration controls hidden.
                    Log.w("msg", "keyboardViewSymbol----------");
                    switchKeyboard(hindiKeyboard);
                    transliterationStatus.setVisibility(View.GONE);
                    transliterationButton.setVisibility(View.GONE);
                    translateActive = false;
                } else if (shownKeyboard == hindiKeyboard || shownKeyboard == hindiShiftedKeyboard) {
                    // From either Hindi layout, it goes to the Hindi symbols, unshifted.
                    Log.w("msg", "keyboardViewSymbol11----------");
                    switchKeyboard(hindiSymbolsKeyboard);
                    hindiSymbolsKeyboard.setShifted(false);
                    transliterationStatus.setVisibility(View.GONE);
                    transliterationButton.setVisibility(View.GONE);
                    translateActive = false;
                } else {
                    // Any other layout (qwerty, password or number) goes to the English symbols,
                    // unshifted, and sets the special_char flag.
                    Log.w("msg", "keyboardViewSymbol09009--------");
                    editor.putBoolean("special_char", true);
                    editor.commit();
                    transliterationStatus.setVisibility(View.VISIBLE);
                    transliterationButton.setVisibility(View.VISIBLE);
                    translateActive = false;
                    switchKeyboard(symbolsKeyboard);
                    symbolsKeyboard.setShifted(false);
                }

                updateShiftIcons();
                Log.w("msg", " 1234  ------------" + suggestionView.getVisibility());
            }
        } else if (primaryCode == -10000) {
            // The emoji key toggles the emoji panel in place of the key grid, and emojiShown tells
            // which way. Opening returns early.
            if (!emojiPopup.popupWindow.isShowing()) {
                emojiPopup.show();
            }

            gifTabButton.setImageResource(R.drawable.gif_tab_off);
            emojiTabButton.setImageResource(R.drawable.emoji_tab_on);
            stickerTabButton.setImageResource(R.drawable.sticker_tab_off);
            emojiClickCount += 1;
            gifMenuLayout.setVisibility(View.GONE);
            emojiLayout.setVisibility(View.VISIBLE);
            Log.w("msg", "onClick: " + emojiClickCount);
            if (!emojiShown) {
                transliterationStatus.setVisibility(View.GONE);
                transliterationButton.setVisibility(View.GONE);
                topBar.setVisibility(View.GONE);
                emojiPopupLayout.setVisibility(View.VISIBLE);
                keyboardView.setVisibility(View.GONE);
                // The emoji panel gets the key area's height plus the top bar's, since the top bar
                // is hidden while the panel shows.
                emojiPopupLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        keyboardArea.getHeight() + topBar.getHeight()));
                voiceTransliterationLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        keyboardArea.getHeight()));
                emojiShown = true;
                return;
            }
            transliterationStatus.setVisibility(View.VISIBLE);
            transliterationButton.setVisibility(View.VISIBLE);
            emojiPopupLayout.setVisibility(View.GONE);
            keyboardView.setVisibility(View.VISIBLE);
            emojiShown = false;
        } else if (primaryCode == -10001) {
            // These codes add a fixed character to the composing word instead of committing it, so
            // the character stays part of the word until the next commit. 1567 is 0x61F, the same
            // value as the character it appends.
            composing.append("\u200c");
            getCurrentInputConnection().setComposingText(composing, 1);
        } else if (primaryCode == -10002) {
            composing.append("\u1e8b");
            getCurrentInputConnection().setComposingText(composing, 1);
        } else if (primaryCode == -10003) {
            composing.append("\u1e8a");
            getCurrentInputConnection().setComposingText(composing, 1);
        } else if (primaryCode == 1567) {
            composing.append("\u061F");
            getCurrentInputConnection().setComposingText(composing, 1);
        } else if (primaryCode != -100) {
            // Every other code except -100 is treated as a character. -100 skips this branch but
            // still reaches the translation step below.
            int typedCode;
            // With the view shifted the code is uppercased. toUpperCase leaves digits, symbols and
            // Devanagari characters as they are.
            if (isInputViewShown() && keyboardView.isShifted()) {
                typedCode = Character.toUpperCase(primaryCode);
            } else {
                typedCode = primaryCode;
            }
            if (typedCode != Keyboard.KEYCODE_MODE_CHANGE) {
                if (Character.isLetter(typedCode) && predictionOn) {
                    composing.append((char) typedCode);
                    Log.w("msg", "Key Pressed.... " + composing);
                    getCurrentInputConnection().setComposingText(composing, 1);
                    updateShiftState(getCurrentInputEditorInfo());
                } else {
                    composing.append((char) typedCode);
                    Log.w("msg", "Key Pressed1.... " + composing);
                    getCurrentInputConnection().setComposingText(composing, 1);
                    updateShiftState(getCurrentInputEditorInfo());
                }
            }

            Log.w("msg", "specialCharacters number1 " + typedCount);
            // One more typed character for the replacement count.
            typedCount++;

            StringBuilder content = new StringBuilder();

            Log.w("msg", "specialCharacters number2 " + typedCount);
            Log.w("msg", "specialCharacters number " + encodedQuery);

            // Unless the special_char flag is set, the query continues from the previous encoded
            // value. A value that starts with "%" (an encoded non-ASCII character) or with the
            // space left after a replacement is dropped, and the query restarts from this
            // character.
            if (prefs.getBoolean("special_char", false)) {
                Log.w("msg", "specialCharacters true");
            } else {
                Log.w("msg", "specialCharacters false " + encodedQuery);
                if (encodedQuery.startsWith("%") || encodedQuery.startsWith(" ")) {
                    encodedQuery = "";
                    content.append(encodedQuery);
                    Log.w("msg", "specialCharacters false");
                } else {
                    Log.w("msg", "specialCharacters qq" + encodedQuery);
                    content.append(encodedQuery);
                }
            }

            StringBuilder stringBuilder = content.append(String.valueOf((char) typedCode));
            Log.w("msg", "priyay-" + String.valueOf((char) typedCode));

            Log.w("msg", "priya" + encodedQuery);
            // The whole text is encoded again: "ra" plus "m" gives "ram", and a space would become
            // "+".
            encodedQuery = URLEncoder.encode(stringBuilder.toString());
            Log.w("msg", "priya" + encodedQuery);

            // Each key leads to one of three outcomes. With translation and suggestions on qwerty,
            // Hindi suggestions are requested and the strip replaces the top-bar buttons. With
            // suggestions but no translation on qwerty, the local dictionary is queried. In every
            // other case the strip is hidden and the language and settings buttons come back. What
            // is typed in a password field is never sent.
            if (settings.GetTranslation() && settings.GetSuggetion() && (keyboardView.getKeyboard() == qwertyKeyboard)
                    && inputVariation != EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
                    && inputVariation != EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    && inputVariation != EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                Log.w("msg", "priya4");
                fetchHindiSuggestions(encodedQuery);
                suggestionView.setVisibility(View.VISIBLE);
                translationToggle.setVisibility(View.GONE);
                stickerButton.setVisibility(View.GONE);
                languageButton.setVisibility(View.GONE);
                settingsButton.setVisibility(View.GONE);
            } else if (!settings.GetTranslation() && settings.GetSuggetion() && (keyboardView.getKeyboard() == qwertyKeyboard)) {
                Log.w("msg", "priya6");
                fetchSuggestions();
            } else {
                Log.w("msg", "priya5");
                suggestionView.setVisibility(View.GONE);
                translationToggle.setVisibility(View.GONE);
                stickerButton.setVisibility(View.GONE);
                languageButton.setVisibility(View.VISIBLE);
                settingsButton.setVisibility(View.VISIBLE);
            }
        }

        // With translation on and active, only space (32) schedules the replacement. In any other
        // state the query and the counter are reset.
        if (settings.GetTranslation() && translateActive) {
            if (primaryCode == 32) {
                Log.w("msg", "space click-------------" + composing);
                // The replacement runs 200 ms later on a Handler of the main thread, and uses
                // whatever suggestion list SuggestionCallback holds by then.
                Handler handler = new Handler();
                // replace the typed word with the first transliteration suggestion
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The strip is cleared and the top-bar buttons come back before any text
                        // changes.
                        suggestionList.removeAllViews();
                        suggestionView.setVisibility(View.GONE);
                        translationToggle.setVisibility(View.VISIBLE);
                        stickerButton.setVisibility(View.VISIBLE);
                        languageButton.setVisibility(View.VISIBLE);
                        settingsButton.setVisibility(View.VISIBLE);

                        try {
                            // Nothing is replaced while no suggestion has arrived.
                            if (SuggestionCallback.suggestions != null && SuggestionCallback.suggestions.length() > 0) {
                                String suggestion = SuggestionCallback.suggestions.getString(0);

                                Log.w("msg", "space click-------------" + encodedQuery);
                                Log.w("msg", "space click-------------");
                                // With a query, typedCount characters before the cursor are
                                // deleted, then the first suggestion plus a space is written and
                                // finished. After "ram" and a space, typedCount is 4. encodedQuery
                                // becomes " ", so the next key starts a fresh query.
                                if (!encodedQuery.toLowerCase().equals("") && !encodedQuery.toLowerCase().equals(null)) {
                                    Log.w("msg", "space click2-------------" + typedCount);
                                    getCurrentInputConnection().deleteSurroundingText(typedCount, 0);
                                    InputConnection ic = getCurrentInputConnection();
                                    StringBuilder output = new StringBuilder();
                                    Log.w("msg", "suggestion " + suggestion);
                                    output.append(suggestion + " ");

                                    Log.w("msg", "CheckGetString " + output.toString());
                                    ic.setComposingText(output.toString(), 1);
                                    getCurrentInputConnection().finishComposingText();
                                    encodedQuery = " ";
                                    typedCount = 1;

                                    suggestionList.removeAllViews();

                                    // The stored list is emptied, so another space replaces
                                    // nothing until new suggestions arrive.
                                    SuggestionCallback.suggestions = new JSONArray();
                                } else {
                                    // With an empty query, the same count of characters is deleted
                                    // and only a space is written.
                                    Log.w("msg", "space click1-------------" + typedCount);
                                    getCurrentInputConnection().deleteSurroundingText(typedCount, 0);
                                    InputConnection ic = getCurrentInputConnection();
                                    StringBuilder output = new StringBuilder();
                                    output.append(" ");

                                    Log.w("msg", "CheckGetString " + output.toString());
                                    ic.setComposingText(output.toString(), 1);
                                    getCurrentInputConnection().finishComposingText();
                                    encodedQuery = "";
                                    typedCount = 1;
                                    suggestionList.removeAllViews();
                                    SuggestionCallback.suggestions = new JSONArray();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            }
        } else {
            // Outside active translation, every key leaves the query empty and the counter at 0.
            Log.w("msg", "typedCount-------------" + typedCount);
            encodedQuery = "";
            typedCount = 0;
        }
    }

    /**
     * Handles hardware keys. Back first lets the keyboard view close its popup, only on the
     * first press and not on repeats. Del becomes onKey(KEYCODE_DELETE) only while a word is
     * composing; otherwise the app receives it. Other keys are turned into characters and fed to
     * onKey only while predictionOn. Anything not consumed goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            if (keyCode != KeyEvent.KEYCODE_DEL) {
                // Alt plus Space clears the Alt state so the
                // synthetic events that follow are not modified. It then sends a fixed run of key
                // events and consumes the key.
                if (keyCode == KeyEvent.KEYCODE_SPACE && (keyEvent.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection currentInputConnection = getCurrentInputConnection();
                    if (currentInputConnection != null) {
                        currentInputConnection.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_A);
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_N);
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_D);
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_R);
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_O);
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_I);
                        sendDownUpKeyEvents(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                if (predictionOn) {
                    metaState = MetaKeyKeyListener.handleKeyDown(metaState, keyCode, keyEvent);
                    int unicodeChar = keyEvent.getUnicodeChar(MetaKeyKeyListener.getMetaState(metaState));
                    metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaState);
                    InputConnection currentInputConnection2 = getCurrentInputConnection();
                    boolean handled = false;
                    if (!(unicodeChar == 0 || currentInputConnection2 == null)) {
                        // A combining-accent key sets the top bit of the returned char. Masking
                        // with Integer.MAX_VALUE leaves the accent's code point.
                        if ((Integer.MIN_VALUE & unicodeChar) != 0) {
                            unicodeChar &= Integer.MAX_VALUE;
                        }
                        if (composing.length() > 0) {
                            // KeyEvent.getDeadChar joins the last composed char with this one.
                            // When they combine, the last char is removed and the combined char is
                            // typed instead.
                            int deadChar = KeyEvent.getDeadChar(composing.charAt(composing.length() - 1), unicodeChar);
                            if (deadChar != 0) {
                                composing.setLength(composing.length() - 1);
                                unicodeChar = deadChar;
                            }
                        }
                        // From here the hardware character is handled exactly like a soft key.
                        onKey(unicodeChar, null);
                        handled = true;
                    }
                    if (handled) {
                        return true;
                    }
                }
            } else if (composing.length() > 0) {
                // A hardware delete shortens the composing word only while there is one.
                onKey(Keyboard.KEYCODE_DELETE, null);
                return true;
            }
        } else if (keyEvent.getRepeatCount() == 0) {
            // Only the first Back press, not its repeats, can be consumed by the view.
            if (keyboardView != null && keyboardView.handleBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Key-up keeps the modifier state in step with onKeyDown, and only while prediction is on.
        if (predictionOn) {
            metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, keyEvent);
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        Log.w("msg", "onPartialResults");
    }

    @Override
    public void onPress(int primaryCode) {
        // Every key with the pressed code is checked, and the last match decides. Modifier keys
        // show no preview, neither do keys while the view shows KeyboardHolder.secondaryKeyboard
        // (which onStartInput sets to numberKeyboard), and all other keys follow the popup
        // setting.
        List<Keyboard.Key> keys = keyboardView.getKeyboard().getKeys();
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == primaryCode) {
                if (key.modifier) {
                    keyboardView.setPreviewEnabled(false);
                } else {
                    if (KeyboardHolder.secondaryKeyboard == keyboardView.getKeyboard()) {
                        keyboardView.setPreviewEnabled(false);
                    } else {
                        keyboardView.setPreviewEnabled(settings.GetPopup());
                    }
                }
            }
        }
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        Log.w("msg", "onReadyForSpeech");
        // First status of a mic-button session, shown once the recognizer is ready.
        voiceStatusText.setText("Speak Now");
    }

    @Override
    public void onResults(Bundle bundle) {
        Log.w("msg", "onResults");
        // The spinner stops and the status returns to its idle text before the result is inserted.
        loadingIndicator.setVisibility(View.GONE);
        voiceStatusText.setText("Touch & Speak");

        // The first result joins the composing text rather than committed text. A later commit or
        // field change settles it.
        String result = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);
        composing.append(result);
        getCurrentInputConnection().setComposingText(composing, 1);
        updateShiftState(getCurrentInputEditorInfo());
        try {
            Log.w("msg", "onResults  " + result);
            String url = AppPreferences.getTranslateUrl() + URLEncoder.encode(result, "utf-8");
            Log.w("msg", "Request_Name " + result);
            Log.w("msg", "Request_URL " + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        Log.w("msg", "onRmsChanged: " + rmsdB);
    }

    @Override
    public void onStartInput(EditorInfo editorInfo, boolean restarting) {
        // super runs first; then the composing buffer is cleared for the new field.
        super.onStartInput(editorInfo, restarting);
        composing.setLength(0);
        // A restart in the same field keeps the hardware modifier state, while a new field clears
        // it.
        if (!restarting) {
            metaState = 0;
        }
        // With the buffer just emptied, this clears the strip in local suggestion mode.
        if (settings.GetSuggetion() && !settings.GetTranslation() && currentKeyboard == qwertyKeyboard) {
            fetchSuggestions();
        }
        // Completion and prediction start off, and the switch below turns them on per input class.
        this.completionOn = false;
        this.completions = null;
        this.predictionOn = false;
        // Every class other than text, number, phone and datetime is treated like text without the
        // variation checks.
        switch (editorInfo.inputType & EditorInfo.TYPE_MASK_CLASS) {
            case EditorInfo.TYPE_CLASS_TEXT:
                if (AppPreferences.GetLangSelect().equals("English")) {
                    currentKeyboard = qwertyKeyboard;
                } else {
                    currentKeyboard = hindiKeyboard;
                }
                predictionOn = true;
                // Password and visible password keep the normal layout with prediction off. Email,
                // URI and filter get passwordKeyboard in English mode. In Hindi mode
                // hindiKeyboard is always used.
                inputVariation = editorInfo.inputType & EditorInfo.TYPE_MASK_VARIATION;
                int variation = inputVariation;
                if (variation == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
                        || variation == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    if (AppPreferences.GetLangSelect().equals("English")) {
                        currentKeyboard = qwertyKeyboard;
                    } else {
                        currentKeyboard = hindiKeyboard;
                    }
                    predictionOn = false;
                }
                if (variation == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        || variation == EditorInfo.TYPE_TEXT_VARIATION_URI
                        || variation == EditorInfo.TYPE_TEXT_VARIATION_FILTER) {
                    if (AppPreferences.GetLangSelect().equals("English")) {
                        currentKeyboard = passwordKeyboard;
                    } else {
                        currentKeyboard = hindiKeyboard;
                    }
                    predictionOn = false;
                }
                // An auto-complete field supplies its own completions, so local prediction is
                // turned off, and those completions are shown only in fullscreen mode.
                if ((editorInfo.inputType & EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    this.predictionOn = false;
                    this.completionOn = isFullscreenMode();
                }
                updateShiftState(editorInfo);
                break;
            case EditorInfo.TYPE_CLASS_NUMBER:
            case EditorInfo.TYPE_CLASS_PHONE:
            case EditorInfo.TYPE_CLASS_DATETIME:
                // Number, phone and datetime fields use the number layout and leave prediction
                // off. KeyboardHolder.secondaryKeyboard marks that layout so that onPress hides
                // key previews on it.
                KeyboardHolder.secondaryKeyboard = numberKeyboard;
                currentKeyboard = numberKeyboard;
                break;
            default:
                if (AppPreferences.GetLangSelect().equals("English")) {
                    currentKeyboard = qwertyKeyboard;
                } else {
                    currentKeyboard = hindiKeyboard;
                }
                updateShiftState(editorInfo);
                break;
        }
        // Each field with prediction gets a new dictionary helper for SuggestionFetchTask.
        if (predictionOn) {
            this.suggestionHelper = new DictionaryDatabaseHelper(this);
        }
        // The chosen layout is stored in KeyboardHolder, and its Enter key is set from the field's
        // imeOptions.
        KeyboardHolder.primaryKeyboard = currentKeyboard;
        KeyboardHolder.primaryKeyboard.updateEnterKeyAppearance(editorInfo.imeOptions);
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        // Marks that the input view has been shown at least once.
        keyboardState = "Show";
        super.onStartInputView(editorInfo, restarting);

        // These settings are read here for logging only.
        String vibration = String.valueOf(settings.GetVibration());
        Log.w("msg", "Viberationss " + vibration);

        String popup = String.valueOf(settings.GetPopup());
        Log.w("msg", "getPopuppp " + popup);

        String sound = String.valueOf(settings.GetSound());
        Log.w("msg", "getSounddd " + sound);

        String capitalized = String.valueOf(settings.GetCapitlized());
        Log.w("msg", "isAutoCapitalizeee " + capitalized);
        deleteCount = 0;
        // Counts this start and stores the new total through settings.
        openCount++;
        settings.SetOpenCount(openCount);

        // A custom theme uses the stored background image when one is set ("noimage" means none).
        // Otherwise, and for other themes, it uses colours.
        if (settings.GetSelectedThemeType().equals("custom_theme")) {
            if (!settings.getSelectedBackgroundImage().equals("noimage")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap decodeFile = BitmapFactory.decodeFile(settings.getSelectedBackgroundImage(), options);
                backgroundLayout.setBackground(new BitmapDrawable(getResources(), decodeFile));
            } else {
                topBar.setBackgroundColor(0);
                languageButton.setBackgroundColor(Color.parseColor(settings.GetTopForegroundColor()));
            }
        } else {
            topBar.setBackgroundColor(settings.GetBackground());
            languageButton.setBackgroundColor(Color.parseColor(settings.GetTopForegroundColor()));
        }
        // A background setting containing "keyboard" means the stored image is used; any other
        // value is parsed as a colour string.
        if (settings.GetBackgroundColor().contains("keyboard")) {
            Log.w("msg", "GetBackgroundColor(--" + settings.getSelectedBackgroundImage());
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap decodeFile = BitmapFactory.decodeFile(settings.getSelectedBackgroundImage(), options);
            backgroundLayout.setBackground(new BitmapDrawable(getResources(), decodeFile));
        } else {
            backgroundLayout.setBackgroundColor(Color.parseColor(settings.GetBackgroundColor()));
        }
        stickerButton.setColorFilter(Color.parseColor(settings.GetTopForegroundColor()));
        settingsButton.setColorFilter(Color.parseColor(settings.GetTopForegroundColor()));
        voiceButton.setColorFilter(Color.parseColor(settings.GetTopForegroundColor()));
        // A white foreground gets a translucent dark button background instead of a white one.
        if (settings.GetTopForegroundColor().matches("#FFFFFF")) {
            languageButton.setBackgroundColor(Color.parseColor("#7A030F15"));
        } else {
            languageButton.setBackgroundColor(Color.parseColor(settings.GetTopForegroundColor()));
        }
        // The translation icon, status text and colours follow the setting, and translateActive is
        // set to match. The layout check at the end of this method can turn it off again.
        if (settings.GetTranslation()) {
            Log.w("mag", "btn_transliteration1------");
            transliterationButton.setImageResource(R.drawable.translate_on_blue_round_icon);
            transliterationButton.setColorFilter(Color.parseColor(settings.GetTranslationOnColor()));
            transliterationStatus.setTextColor(Color.parseColor(settings.GetTranslationOnColor()));
            transliterationStatus.setText(context.getResources().getString(R.string.str_translation_on));
            translateActive = true;
        } else {
            Log.w("mag", "btn_transliteration111");
            transliterationButton.setImageResource(R.drawable.translate_normal_icon);
            transliterationButton.setColorFilter(Color.parseColor(settings.GetTranslationOffColor()));
            transliterationStatus.setTextColor(Color.parseColor(settings.GetTranslationOffColor()));
            transliterationStatus.setText(context.getResources().getString(R.string.str_translation_off));
            translateActive = false;
        }

        // The toggle gets a new listener at each start, and that listener is handed this service.
        translationToggle.setOnClickListener(new TranslateToggleListener(SoftKeyboard.this));

        keyboardView.setPreviewEnabled(settings.GetPopup());

        switchKeyboard(currentKeyboard);
        // The shift state is set once the field's keyboard is in the view.
        if (settings.GetCapitlized()) {
            updateShiftState(editorInfo);
        }
        // Dates written as yyyyMMdd digits compare in calendar order as numbers, so this block
        // runs on the first start of each day and stores the current date.
        String timestamp = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());

        if (Long.parseLong(AppPreferences.getOneTimeKeyboardOpen()) < Long.parseLong(timestamp)) {
            AppPreferences.setOneTimeKeyboardOpen(timestamp);
            // On that first start, the strip is cleared and the top-bar buttons are set for the
            // language the button shows.
            if (languageButton.getText().toString().equals("English")) {
                try {
                    suggestionList.removeAllViews();
                    suggestionView.setVisibility(View.GONE);
                    translationToggle.setVisibility(View.GONE);
                    stickerButton.setVisibility(View.GONE);
                    languageButton.setVisibility(View.VISIBLE);
                    settingsButton.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    suggestionList.removeAllViews();
                    suggestionView.setVisibility(View.GONE);
                    translationToggle.setVisibility(View.VISIBLE);
                    stickerButton.setVisibility(View.VISIBLE);
                    languageButton.setVisibility(View.VISIBLE);
                    settingsButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // closing dismisses any key preview or popup the view still shows.
        keyboardView.closing();
        // The transliteration controls show only on the normal qwerty layout. Elsewhere
        // translation is inactive.
        if (keyboardView.getKeyboard() == qwertyKeyboard) {
            transliterationStatus.setVisibility(View.VISIBLE);
            transliterationButton.setVisibility(View.VISIBLE);
            if (settings.GetTranslation()) {
                translateActive = true;
            } else {
                translateActive = false;
            }
        } else {
            transliterationStatus.setVisibility(View.GONE);
            transliterationButton.setVisibility(View.GONE);
            translateActive = false;
        }
    }

    @Override
    public void onText(CharSequence charSequence) {
        Log.w("msg", "voice 1--------" + String.valueOf(charSequence));
        // Text from a multi-character key. The batch edit groups committing the pending word and
        // the new text into one change for the editor.
        InputConnection currentInputConnection = getCurrentInputConnection();
        if (currentInputConnection != null) {
            currentInputConnection.beginBatchEdit();
            if (composing.length() > 0) {
                Log.w("msg", "voice 2--------" + String.valueOf(charSequence));
                commitComposing(currentInputConnection);
            }
            currentInputConnection.commitText(charSequence, 1);
            currentInputConnection.endBatchEdit();
            updateShiftState(getCurrentInputEditorInfo());
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
            int candidatesStart, int candidatesEnd) {
        Log.w("msg", "onUpdateSelection-----------");
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        if (composing.length() > 0) {
            Log.w("msg", "onUpdateSelection 1-----------");
            // Any cursor position other than the end of the composing text drops the buffer and
            // finishes composing, so the app keeps the text as it was typed.
            if (newSelStart != candidatesEnd || newSelEnd != candidatesEnd) {
                composing.setLength(0);
                if (settings.GetSuggetion() && !settings.GetTranslation() && currentKeyboard == qwertyKeyboard) {
                    fetchSuggestions();
                }
                InputConnection currentInputConnection = getCurrentInputConnection();
                if (currentInputConnection != null) {
                    try {
                        // encodedQuery is kept only while TranslateActivity.statusText equals the
                        // translator marker string. Otherwise the remote query restarts.
                        if (!context.getResources().getString(R.string.translator_marker).equals(TranslateActivity.statusText)) {
                            encodedQuery = "";
                            Log.w("HindiKeyBoard_1", "1279 " + encodedQuery);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The editor keeps the composed text as ordinary text and stops underlining
                    // it.
                    currentInputConnection.finishComposingText();
                }
            }
        }
    }

    @Override
    public void swipeDown() {
        // A downward swipe hides the keyboard and a left swipe deletes. Right and up swipes do
        // nothing.
        hideKeyboard();
    }

    @Override
    public void swipeLeft() {
        handleBackspace();
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }

    private void fetchSuggestions() {
        // Runs only for prediction fields without app completions. A non-empty word starts a
        // background dictionary lookup; an empty one clears the strip through
        // showCandidates(null).
        if (!completionOn && predictionOn) {
            Log.w("msg ", "fetchSuggestions click 13-");
            if (composing.length() > 0) {
                Log.w("msg ", "fetchSuggestions click 15-" + composing.length());
                SuggestionFetchTask task = new SuggestionFetchTask();
                suggestions = new ArrayList<>();
                suggestions.add(composing.toString());
                Log.w("msg ", "fetchSuggestions click 16-" + composing.toString());
                task.setKeyboard(currentKeyboard);
                task.execute(new String[]{composing.toString()});
            } else {
                showCandidates(null);
            }
        }
    }

    /**
     * With an empty buffer, a delete key event goes to the editor. Otherwise the last composed
     * char is removed and the composing text rewritten. The batch edit groups the change, and the
     * shift state, counter and remote query are refreshed afterwards.
     */
    private void handleBackspace() {
        Log.w("msg", "handleBackspace --------------");

        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            Log.w("msg ", "handleBackspace11-" + encodedQuery);
            ic.beginBatchEdit();
            int length = composing.length();
            if (length <= 0) {
                Log.w("msg ", "handleBackspace22-" + String.valueOf(length));
                if (settings.GetSuggetion() && !settings.GetTranslation() && currentKeyboard == qwertyKeyboard) {
                    fetchSuggestions();
                }

                sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);

                if (deleteCount > 20) {
                    Log.w("msg ", "handleBackspace2233-" + deleteCount);
                    sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
                }
            } else if (deleteCount > 20) {
                Log.w("msg ", "handleBackspace2656-" + deleteCount);
                composing.setLength(0);
                pendingWord = "";
                ic.setComposingText("", 1);
            } else {
                Log.w("msg ", "handleBackspace2656111111111-" + composing.delete(length - 1, length));
                composing.delete(length - 1, length);
                ic.setComposingText(composing, 1);
                Log.w("msg ", "handleBackspace26561111112-" + composing);
                if (settings.GetSuggetion() && !settings.GetTranslation() && currentKeyboard == qwertyKeyboard) {
                    Log.w("msg ", "handleBackspace 1");
                    fetchSuggestions();
                }
            }

            // When the buffer ends empty, the strip closes and the top-bar buttons come back.
            if (composing.length() == 0) {
                Log.w("msg ", "11112-" + composing.length());
                try {
                    suggestionList.removeAllViews();
                    suggestionView.setVisibility(View.GONE);
                    translationToggle.setVisibility(View.VISIBLE);
                    stickerButton.setVisibility(View.VISIBLE);
                    languageButton.setVisibility(View.VISIBLE);
                    settingsButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ic.endBatchEdit();

            updateShiftState(getCurrentInputEditorInfo());

            // typedCount shrinks with the word, but never below 1.
            int count = typedCount;
            Log.w("msg ", "dddsd11111111-" + String.valueOf(count));
            if (count > 1) {
                Log.w("msg ", "dddsd-" + typedCount);
                typedCount = count - 1;
            }

            // The query is rebuilt from the buffer, so deleting "m" from "ram" leaves "ra".
            encodedQuery = URLEncoder.encode(new String(composing));
            Log.w("msg ", "transtale107-" + encodedQuery);

            // In remote suggestion mode the shortened query is sent again.
            if (settings.GetTranslation() && settings.GetSuggetion() && (keyboardView.getKeyboard() == qwertyKeyboard)) {
                fetchHindiSuggestions(encodedQuery);
            }
        }
    }

    /**
     * The word is committed before the window is hidden, so typed text stays in the field.
     */
    private void hideKeyboard() {
        Log.w("msg", "hideKeyboard --------------");
        commitComposing(getCurrentInputConnection());
        requestHideSelf(0);
        keyboardView.closing();
    }

    /**
     * Update the shift icons
     */
    private void updateShiftIcons() {
        // Only qwertyKeyboard's keys are examined. The loop returns at the first key whose code is
        // KEYCODE_SHIFT or -10000, so one icon is set per call. Shifted and caps-locked use
        // the same icon.
        List<Keyboard.Key> keys = qwertyKeyboard.getKeys();

        for (int index = 0; index < keys.size() - 1; index++) {
            Keyboard.Key key = keys.get(index);

            keyboardView.invalidateAllKeys();

            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                key.label = null;
                if (keyboardView.isShifted() && !capsLock) {
                    key.icon = getResources().getDrawable(R.drawable.shift_on);
                } else if (keyboardView.isShifted() && capsLock) {
                    key.icon = getResources().getDrawable(R.drawable.shift_on);
                } else {
                    key.icon = getResources().getDrawable(R.drawable.shift_off);
                }
                return;
            } else if (key.codes[0] == -10000) {
                key.icon = getResources().getDrawable(R.drawable.emoji_key);
                return;
            }
        }
    }

    /**
     * The request URL is two stored parts around the trimmed query, for example prefix + "ram" +
     * suffix. The application's Volley queue sends it, SuggestionCallback receives the reply, and
     * VolleyErrorListener receives failures.
     */
    private void fetchHindiSuggestions(String proceedEntry) {
        Log.w("msg", "GetRequestHindiSuggetion  " + String.valueOf(proceedEntry));
        RequestQueue httpQueue = mApp.getInstanceSynchronized().getRequestQueue();
        String requestUrl = AppPreferences.GetSuggetionURL1() + proceedEntry.trim() + AppPreferences.GetSuggetionURL2();
        Log.w("msg", "Requeste URL " + requestUrl);
        httpQueue.add(new StringRequest(requestUrl, new SuggestionCallback(SoftKeyboard.this), new VolleyErrorListener(SoftKeyboard.this)));
    }

    /**
     * A non-empty list replaces the top-bar buttons with one tappable TextView per word, in list
     * order. A null or empty list leaves the strip as it is.
     */
    public final void showCandidates(List<String> list) {
        if (list != null && list.size() > 0) {
            Log.w("msg ", "fetchSuggestions click 16-" + list.toString());
            setCandidatesViewShown(true);
            suggestionList.removeAllViews();
            suggestionView.setVisibility(View.VISIBLE);
            translationToggle.setVisibility(View.GONE);
            stickerButton.setVisibility(View.GONE);
            languageButton.setVisibility(View.GONE);
            settingsButton.setVisibility(View.GONE);

            for (int i = 0; i < list.size(); i++) {
                Log.w("msg ", "fetchSuggestions click 188-" + list.size());
                TextView txt = new TextView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(40, 0, 40, 0);
                params.gravity = Gravity.CENTER;
                txt.setLayoutParams(params);
                txt.setGravity(Gravity.CENTER);
                // The pixel dimension is divided by density, so a 48 px dimension at density 3.0
                // gives 16, which setTextSize reads as sp.
                final float dimension = getResources().getDimension(R.dimen.suggestion_text_size);
                final float scale = getResources().getDisplayMetrics().density;
                int textSize = (int) (dimension / scale);
                txt.setTextColor(Color.parseColor(settings.getForegroundColor()));
                txt.setTextSize(textSize);
                txt.setText(list.get(i));
                Log.w("msg", "LLSuggetionView " + list.get(i));
                suggestionList.addView(txt);
                // The click listener gets the word's index and the whole list.
                txt.setOnClickListener(new SuggestionClickListener(this, i, list));
            }
            return;
        }
        // Without words, the candidates view is marked shown only while the extract view is
        // visible.
        if (isExtractViewShown()) {
            setCandidatesViewShown(true);
        }
    }

    /**
     * Commits the whole buffer in one call and empties it, so the connection must be non-null when
     * there is a word. In local suggestion mode the strip then closes, and fetchSuggestions,
     * seeing an empty buffer, calls showCandidates(null).
     */
    public final void commitComposing(InputConnection inputConnection) {
        Log.w("msg", "commitComposing --------------" + String.valueOf(inputConnection));
        if (composing.length() > 0) {
            Log.w("msg", "commitComposing2 --------------" + composing);
            inputConnection.commitText(composing, 1);
            composing.setLength(0);
            if (settings.GetSuggetion() && !settings.GetTranslation() && currentKeyboard == qwertyKeyboard) {
                try {
                    suggestionList.removeAllViews();
                    suggestionView.setVisibility(View.GONE);
                    translationToggle.setVisibility(View.VISIBLE);
                    stickerButton.setVisibility(View.VISIBLE);
                    languageButton.setVisibility(View.VISIBLE);
                    settingsButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                fetchSuggestions();
            }
        }
    }

    /**
     * Update the shift state of the keyboard, depending on if the cursor is in a position
     * to automatically capitalize.
     */
    public final void updateShiftState(EditorInfo editorInfo) {
        Log.w("msg", "voice 3--------" + editorInfo);
        Log.w("msg", "Key  Press.......... " + editorInfo);
        // Before the first input view, or without a field, there is nothing to shift.
        if (editorInfo == null || keyboardView == null) {
            return;
        }
        // Only the normal qwerty layout is shifted automatically.
        if (qwertyKeyboard == keyboardView.getKeyboard()) {
            Log.w("msg", "voice 4--------" + editorInfo);
            int cursorCapsMode = 0;
            EditorInfo currentInputEditorInfo = getCurrentInputEditorInfo();
            if (settings.GetCapitlized() && !(currentInputEditorInfo == null || currentInputEditorInfo.inputType == 0)) {
                cursorCapsMode = getCurrentInputConnection().getCursorCapsMode(editorInfo.inputType);
            }
            // The layout is shifted when capsLock is on or when getCursorCapsMode reports any caps
            // mode for the field's inputType. The caps mode is queried only when the
            // auto-capitalisation setting is on and the current editor has a nonzero inputType.
            boolean shifted = true;
            if (!capsLock) {
                if (cursorCapsMode == 0) {
                    shifted = false;
                }
            }
            keyboardView.setShifted(shifted);
            updateShiftIcons();
        }
    }

    /**
     * Any layout switch closes the emoji and voice panels first, so the key grid is what shows
     * afterwards.
     */
    final void switchKeyboard(HindiKeyboard keyboard) {
        emojiPopupLayout.setVisibility(View.GONE);
        voiceView.setVisibility(View.GONE);
        topBar.setVisibility(View.VISIBLE);
        keyboardView.setVisibility(View.VISIBLE);
        emojiShown = false;
        voiceShown = false;

        // The language button names the other language: the English layouts show the Hindi label,
        // and every other layout shows the English label.
        if (keyboard == qwertyKeyboard || keyboard == passwordKeyboard) {
            languageButton.setText(getString(R.string.language_hindi));
        } else {
            languageButton.setText(getString(R.string.language_english));
        }
        // The Enter key is refreshed from the current field before the layout is shown, so a
        // current editor info is needed here.
        keyboard.updateEnterKeyAppearance(getCurrentInputEditorInfo().imeOptions);
        keyboardView.setKeyboard(keyboard);
    }

    /**
     * A first page (isAppend false) resets the token, empties the adapter and shows its loading
     * item. "Trending", in any letter case, loads the trending feed, an empty query requests
     * nothing, and any other text is searched. Each page is passed the stored token.
     */
    private void performSearch(String query, boolean isAppend) {
        if (!isAppend) {
            Log.w("msg", "performSearch");
            nextPageId = "";
            gifAdapter.clearList();
            gifAdapter.startLoading();
        }
        if (!TextUtils.isEmpty(query)) {
            if (query.equalsIgnoreCase("Trending")) {
                gifPresenter.loadTrendingGifs(nextPageId, isAppend);
                return;
            }
            gifPresenter.searchGifs(query, nextPageId, isAppend);
        }
    }

    /**
     * Code points above 0xFFFF, such as 128545, give a two-char surrogate pair.
     */
    public static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    /**
     * Deletes the character before the cursor, or both halves of a surrogate pair.
     */
    private void deletePreviousCharacter() {
        try {
            // An emoji stored as a pair ends in a low surrogate. That char is not a letter,
            // control, digit or high surrogate, but it is defined, so the check two chars back
            // finds the high half and both halves are deleted. Any other char is deleted alone,
            // and any exception, such as no text before the cursor, is ignored.
            char previousChar = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
            if (Character.isLetter(previousChar)) {
                Log.d("main", "isLetter");
            } else if (Character.isISOControl(previousChar)) {
                Log.d("main", "isIsoCHar");
            } else if (Character.isDigit(previousChar)) {
                Log.d("main", "isDigit");
            } else if (Character.isHighSurrogate(previousChar)) {
                Log.d("main", "isHigh Surrigate");
            } else if (Character.isDefined(previousChar)) {
                Log.d("main", "isDefined");
                if (Character.isHighSurrogate(getCurrentInputConnection().getTextBeforeCursor(2, 0).charAt(0))) {
                    Log.d("main", "isEmoji");
                    getCurrentInputConnection().deleteSurroundingText(2, 0);
                    return;
                }
            }
            getCurrentInputConnection().deleteSurroundingText(1, 0);
        } catch (Exception e) {
        }
    }

    private void startVoiceInput() {
        // "lang_pos" holds a dash-separated code and is "hi-IN" when unset. "hi-IN" gives
        // Locale("hi", "IN") and the tag "hi-IN", the form the recogniser takes.
        String languagePref = prefs.getString("lang_pos", "hi-IN");
        String[] parts = languagePref.split("-");
        String languageTag = languagePref;
        Locale locale = parts.length == 1 ? new Locale(parts[0])
                : parts.length == 2 ? new Locale(parts[0], parts[1])
                : parts.length == 3 ? new Locale(parts[0] + "-" + parts[1], parts[2]) : null;
        if (languagePref.equals("cmn-Hans-CN")) {
            locale = new Locale("zh", "CN");
            languageTag = "zh-CN";
        } else {
            if (languagePref.equals("cmn-Hans-HK")) {
                locale = new Locale("zh", "HK");
                languageTag = "zh-HK";
            }
            if (languagePref.equals("cmn-Hant-TW")) {
                locale = new Locale("zh", "TW");
                languageTag = "zh-TW";
            }
            if (languagePref.equals("yue-Hant-HK")) {
                locale = new Locale("yue-hant", "HK");
                languageTag = "yue-Hant-HK";
            }
        }
        // The chosen language's display name, in the device's language, is shown above the mic.
        languageStatusText.setText(locale.getDisplayName());
        tapToSpeakText.setText("Tap to Speak!!");
        // Each call either starts or stops. When not listening it starts a session, and only then
        // sets the flag and hides the mic; otherwise it cancels the session, clears the flag and
        // the level, and shows the mic again. The voice listener also clears the flag at the end
        // of speech, on error and on results.
        if (!listening) {
            if (!recognitionAvailable) {
                try {
                    createInstallDialog().show();
                } catch (Exception e) {
                }
                return;
            }
            // A session starts only with a network connection and when the code at
            // languageInfo.index is not in the unsupported list. Otherwise the call does nothing.
            if (AppSettings.isNetworkConnected(this)
                    && !Arrays.asList(speechLanguageHelper.getUnsupportedCodes())
                    .contains(speechLanguageHelper.getLanguageCodes()[languageInfo.index])) {
                try {
                    // silenceCountdown restarts at silenceLimit, and the one retry is there
                    // again, for every session.
                    silenceCountdown = silenceLimit;
                    retriedBeforeSpeech = false;
                    // Unlike the mic-button intent, this one sends the chosen language, asks for
                    // up to 5 results and turns dictation off.
                    Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                    intent.putExtra("android.speech.extra.LANGUAGE", languageTag);
                    intent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", true);
                    intent.putExtra("calling_package", getApplicationContext().getPackageName());
                    intent.putExtra("android.speech.extra.MAX_RESULTS", 5);
                    intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
                    intent.putExtra("android.speech.extra.DICTATION_MODE", false);
                    voiceIntent = intent;
                    try {
                        // Each session gets a fresh recognizer, and the one from the previous
                        // session is destroyed.
                        recognitionAvailable = SpeechRecognizer.isRecognitionAvailable(getBaseContext());
                        if (recognitionAvailable) {
                            if (voiceRecognizer != null) {
                                voiceRecognizer.destroy();
                            }
                            voiceRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
                        } else {
                            createInstallDialog().show();
                        }
                        voiceListener = new VoiceRecognitionListener();
                    } catch (Exception e) {
                    }
                    // The listener must be attached before startListening, so that the first
                    // callbacks reach it.
                    voiceRecognizer.setRecognitionListener(voiceListener);
                    voiceRecognizer.startListening(intent);
                    listening = true;
                    voiceInputButton.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        } else {
            // Stopping cancels the running session and resets the meter and the prompt.
            listening = false;
            voiceRecognizer.cancel();
            voiceInputButton.setVisibility(View.VISIBLE);
            levelDrawable.setLevel(0);
            tapToSpeakText.setText("Tap To Speak");
        }
    }

    /**
     * Kept in permissionDialog so that onDestroy can dismiss it.
     */
    private AlertDialog createPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Enable Micro Permission");
        builder.setTitle("SettingActivity Permissions");
        builder.setPositiveButton("Go To SettingActivity", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                openVoiceAppSettings();
            }
        });
        permissionDialog = builder.create();
        return attachToKeyboardWindow(permissionDialog);
    }

    /**
     * Opens the system app-details screen for the speech app package named in the URI, where its
     * permissions can be changed.
     */
    private void openVoiceAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:com.google.android.googlequicksearchbox"));
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Tears down the current recognizer, then prepares a new recognizer, listener and Hindi ("hi")
     * intent without starting to listen. The next startVoiceInput call replaces all three again.
     */
    private void resetVoiceRecognizer() {
        speechStarted = false;
        if (voiceRecognizer != null) {
            voiceRecognizer.cancel();
            voiceRecognizer.stopListening();
            voiceRecognizer.destroy();
        }
        voiceListener = null;
        try {
            silenceCountdown = silenceLimit;
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE", "hi");
            intent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", true);
            intent.putExtra("calling_package", getApplicationContext().getPackageName());
            intent.putExtra("android.speech.extra.MAX_RESULTS", 5);
            intent.putExtra("calling_package", getPackageName());
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 5000);
            intent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 5000);
            intent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 5000);
            intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
            intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[0]);
            intent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 5000);
            intent.putExtra("android.speech.extra.DICTATION_MODE", true);
            voiceIntent = intent;
            try {
                recognitionAvailable = SpeechRecognizer.isRecognitionAvailable(getBaseContext());
                if (recognitionAvailable) {
                    voiceRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
                } else {
                    createInstallDialog().show();
                }
                voiceListener = new VoiceRecognitionListener();
            } catch (Exception e) {
            }
            voiceRecognizer.setRecognitionListener(voiceListener);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateCandidatesView() {
        return null;
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    /**
     * Raises the meter 100 levels every 10 ms and keeps going while currentLevel <= targetLevel.
     * From 0 to 3000 that takes 31 steps and stops at 3100, one step past the target.
     */
    final class IncrementLevelRunnable implements Runnable {
        @Override
        public final void run() {
            currentLevel += 100;
            levelDrawable.setLevel(currentLevel);
            if (currentLevel <= targetLevel) {
                incrementHandler.postDelayed(incrementRunnable, 10L);
                return;
            }
            incrementHandler.removeCallbacks(incrementRunnable);
            appliedLevel = targetLevel;
        }
    }

    /**
     * Lowers the meter 100 levels every 10 ms while currentLevel >= targetLevel. From 3000 to 1000
     * it stops at 900, one step below the target.
     */
    final class DecrementLevelRunnable implements Runnable {
        @Override
        public final void run() {
            currentLevel -= 100;
            levelDrawable.setLevel(currentLevel);
            if (currentLevel >= targetLevel) {
                decrementHandler.postDelayed(decrementRunnable, 10L);
                return;
            }
            decrementHandler.removeCallbacks(decrementRunnable);
            appliedLevel = targetLevel;
        }
    }

    /**
     * Listener for startVoiceInput's sessions. It animates the meter, ends silent sessions,
     * retries once after an early error, and commits results while the voice panel shows.
     */
    final class VoiceRecognitionListener implements RecognitionListener {
        @Override
        public final void onReadyForSpeech(Bundle bundle) {
            // Readiness starts a new silence count and marks speech as started, so later errors
            // end the session instead of retrying.
            silenceCountdown = silenceLimit;
            speechStarted = true;
            Log.w("msg", "Let's Speak");
            tapToSpeakText.setText("Let's Speak");
        }

        @Override
        public final void onBeginningOfSpeech() {
            Log.d("speechtotext", "onBeginningOfSpeech");
        }

        @Override
        public final void onRmsChanged(float rmsdB) {
            speechStarted = true;
            // Each negative reading counts as silence. After silenceLimit (100) of them the
            // countdown reaches 0 and this listener's own onError(ERROR_CLIENT) runs. It runs again
            // on every further negative reading until onReadyForSpeech or a new session resets the
            // countdown.
            if (rmsdB < 0.0f) {
                silenceCountdown--;
                if (silenceCountdown <= 0) {
                    onError(SpeechRecognizer.ERROR_CLIENT);
                }
            }
            // After the silence check, a negative reading is drawn as 3.0, so silence still shows
            // a low level of 3000.
            if (rmsdB < 0.0f) {
                rmsdB = 3.0f;
            }
            if (rmsdB > 0.0f) {
                // Maps an RMS reading to a ClipDrawable level in the range 0..10000. The formula
                // rmsdB * 10000 / 10 is rmsdB * 1000, so 3.0 gives 3000, and only readings up to 10.0 pass
                // the range check. A reading of exactly 0 changes nothing.
                int level = (int) ((rmsdB * 10000.0f) / 10.0f);
                if (targetLevel != level && level <= 10000) {
                    if (level > 10000) {
                        level = targetLevel;
                    }
                    targetLevel = level;
                    // A reading above the last applied level cancels any fall and starts the rise.
                    // A lower or equal reading cancels any rise and starts the fall.
                    if (targetLevel > appliedLevel) {
                        decrementHandler.removeCallbacks(decrementRunnable);
                        appliedLevel = targetLevel;
                        incrementHandler.post(incrementRunnable);
                        return;
                    }
                    incrementHandler.removeCallbacks(incrementRunnable);
                    appliedLevel = targetLevel;
                    decrementHandler.post(decrementRunnable);
                }
            }
        }

        @Override
        public final void onBufferReceived(byte[] bArr) {
            Log.d("speechtotext", "onBufferReceiverd");
        }

        @Override
        public final void onEndOfSpeech() {
            // The end of speech clears the listening flag, so the next startVoiceInput call starts
            // a new session, and the prompt returns to "Tap To Speak".
            listening = false;
            levelDrawable.setLevel(0);
            if (speechStarted) {
                voiceProgress.setVisibility(View.VISIBLE);
                levelDrawable.setLevel(0);
            }
            levelDrawable.setLevel(0);
            tapToSpeakText.setText("Tap To Speak");
        }

        @Override
        @SuppressLint("WrongConstant")
        public final void onError(int error) {
            levelDrawable.setLevel(0);
            listening = false;
            // speechStarted is set only by onReadyForSpeech or onRmsChanged. The first error before
            // either of those restarts listening with the same voiceIntent. After that point, or
            // on a second such error, the session ends and the recognizer is destroyed.
            if (speechStarted || retriedBeforeSpeech) {
                levelDrawable.setLevel(0);
                voiceInputButton.setVisibility(View.VISIBLE);
                voiceProgress.setVisibility(View.GONE);
                // On API 23 and later, ERROR_AUDIO opens the
                // microphone permission dialog and leaves speechStarted set. Every other error
                // clears speechStarted.
                if (error == SpeechRecognizer.ERROR_AUDIO && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    levelDrawable.setLevel(0);
                    createPermissionDialog().show();
                } else {
                    levelDrawable.setLevel(0);
                    speechStarted = false;
                }
                levelDrawable.setLevel(0);
                voiceRecognizer.destroy();
                return;
            }
            // An error before speech started retries once with the same intent, and listening
            // stays cleared.
            retriedBeforeSpeech = true;
            voiceRecognizer.startListening(voiceIntent);
        }

        @Override
        public final void onResults(Bundle bundle) {
            // Results end the session: the flag and the meter are cleared, and the mic comes back.
            listening = false;
            levelDrawable.setLevel(0);
            speechStarted = false;
            voiceInputButton.setVisibility(View.VISIBLE);
            voiceProgress.setVisibility(View.GONE);
            ArrayList<String> results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (results != null) {
                // Exactly one result is also stored in languageInfo.prefix. The first result is
                // committed and followed by a space, but only while the voice panel is visible. A
                // null list skips both.
                if (results.size() == 1) {
                    levelDrawable.setLevel(0);
                    languageInfo.prefix = results.get(0);
                }
                levelDrawable.setLevel(0);
                if (voiceView.getVisibility() == View.VISIBLE) {
                    getCurrentInputConnection().commitText(results.get(0), 1);
                    getCurrentInputConnection().commitText(" ", 1);
                }
                Toast toast = Toast.makeText(getApplicationContext(), results.get(0), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
            levelDrawable.setLevel(0);
            // This session's recognizer is destroyed, and startVoiceInput creates a new one for
            // the next session.
            voiceRecognizer.destroy();
        }

        @Override
        public final void onPartialResults(Bundle bundle) {
            Log.w("msg", "onPartialResults==");
        }

        @Override
        public final void onEvent(int eventType, Bundle bundle) {
        }
    }

    /**
     * Resets the recognizer, then opens the voice language list with a "fromKbd" extra.
     * FLAG_ACTIVITY_NEW_TASK is needed to start it from a service, and CLEAR_TASK replaces any
     * earlier task of that activity.
     */
    final class VoiceTypingClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            levelDrawable.setLevel(0);
            resetVoiceRecognizer();
            Intent intent = new Intent(SoftKeyboard.this.getApplicationContext(), VoiceTypingLangListActivity.class);
            intent.putExtra("fromKbd", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            SoftKeyboard.this.startActivity(intent);
        }
    }

    /**
     * doInBackground runs the dictionary lookup on a worker thread, and onPostExecute fills the
     * strip on the main thread.
     */
    final class SuggestionFetchTask extends AsyncTask {
        public String language;

        public SuggestionFetchTask() {
        }

        /**
         * Only qwertyKeyboard sets the language to "english". For any other layout it stays null
         * when passed to findWords.
         */
        public final void setKeyboard(HindiKeyboard keyboard) {
            if (keyboard == qwertyKeyboard) {
                this.language = "english";
            }
        }

        @Override
        protected Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            Log.w("msg ", "fetchSuggestions click 1899" + this.language);
            suggestions = suggestionHelper.findWords(strArr[0], this.language);
            return suggestions;
        }

        @Override
        protected void onPostExecute(Object obj) {
            // The background list becomes the current suggestions and is shown in the strip.
            ArrayList arrayList = (ArrayList) obj;
            suggestions = arrayList;
            showCandidates(arrayList);
        }
    }

    /**
     * Each quick punctuation key commits its text directly through the input connection, without
     * going through the composing buffer.
     */
    final class ExclamationClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            getCurrentInputConnection().commitText("!", 1);
        }
    }

    final class DashClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            getCurrentInputConnection().commitText("-", 1);
        }
    }

    final class QuestionClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            getCurrentInputConnection().commitText("?", 1);
        }
    }

    /**
     * Commits the quick_key_text string resource in one piece.
     */
    final class StringResourceClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            getCurrentInputConnection().commitText(getString(R.string.quick_key_text), 1);
        }
    }

    final class CommaClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            getCurrentInputConnection().commitText(",", 1);
        }
    }

    final class PeriodClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            getCurrentInputConnection().commitText(".", 1);
        }
    }

    final class AtClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            getCurrentInputConnection().commitText("@", 1);
        }
    }

    /**
     * Each emoji quick key commits the character for a fixed code point, a surrogate pair built by
     * codePointToString.
     */
    final class EmojiAngryClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            String emoji = codePointToString(128545);
            getCurrentInputConnection().commitText(emoji, 1);
        }
    }

    final class EmojiOpenMouthClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            String emoji = codePointToString(128558);
            getCurrentInputConnection().commitText(emoji, 1);
        }
    }

    final class EmojiWinkTongueClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            String emoji = codePointToString(128541);
            getCurrentInputConnection().commitText(emoji, 1);
        }
    }

    final class EmojiPensiveClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            String emoji = codePointToString(128532);
            getCurrentInputConnection().commitText(emoji, 1);
        }
    }

    final class EmojiStuckOutTongueClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            String emoji = codePointToString(128540);
            getCurrentInputConnection().commitText(emoji, 1);
        }
    }

    final class EmojiHeartEyesClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            String emoji = codePointToString(128525);
            getCurrentInputConnection().commitText(emoji, 1);
        }
    }

    final class EmojiSunglassesClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            String emoji = codePointToString(128526);
            getCurrentInputConnection().commitText(emoji, 1);
        }
    }

    /**
     * Leaves the voice panel for the key grid. The translation toggle stays hidden while the
     * suggestion strip is visible.
     */
    final class KeyboardToggleClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            voiceView.setVisibility(View.GONE);
            keyboardView.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
            if (suggestionView.getVisibility() == View.VISIBLE) {
                translationToggle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A selection is removed first by committing an empty string over it. Without one, the same
     * surrogate-pair check as deletePreviousCharacter deletes one or two chars, and any exception
     * is ignored.
     */
    final class BackspaceClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            try {
                InputConnection currentInputConnection = getCurrentInputConnection();
                if (!TextUtils.isEmpty(currentInputConnection.getSelectedText(0))) {
                    currentInputConnection.commitText("", 1);
                    return;
                }
            } catch (Exception ignored) {
            }
            try {
                char previousChar = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                if (!Character.isLetter(previousChar)
                        && !Character.isISOControl(previousChar)
                        && !Character.isDigit(previousChar)
                        && !Character.isHighSurrogate(previousChar)
                        && Character.isDefined(previousChar)
                        && Character.isHighSurrogate(getCurrentInputConnection().getTextBeforeCursor(2, 0).charAt(0))) {
                    // delete both halves of a surrogate pair
                    getCurrentInputConnection().deleteSurroundingText(2, 0);
                    return;
                }
                getCurrentInputConnection().deleteSurroundingText(1, 0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills the sticker grid for a tapped sub-category. The category index is 1 when
     * currentCategory is "sticker" and 0 otherwise, and the position selects the sub-category
     * within it.
     */
    final class StickerItemClickListener implements SubCategoryAdapter.OnSubCategoryClickListener {
        public StickerItemClickListener() {
        }

        @Override
        public final void onItemClick(View view, int position) {
            selectedPosition = position;
            if (currentCategory.equals("sticker")) {
                selectedSubCategory = stickerCategories.get(1).stickers.get(position).name;
                stickerAdapter = new StickerAdapter(SoftKeyboard.this, stickerCategories.get(1).stickers.get(position).subItems, selectedSubCategory, null);
                stickerList.setAdapter(stickerAdapter);
                return;
            }
            selectedSubCategory = stickerCategories.get(0).stickers.get(position).name;
            stickerAdapter = new StickerAdapter(SoftKeyboard.this, stickerCategories.get(0).stickers.get(position).subItems, selectedSubCategory, null);
            stickerList.setAdapter(stickerAdapter);
        }
    }
}
