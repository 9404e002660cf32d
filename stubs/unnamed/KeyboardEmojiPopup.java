/*
 * Replacement for the patched emoji popup of the keyboard (a fork of the emoji library's
 * EmojiPopup that no registry serves). Instead of a popup window over an EditText, it shows the
 * library's EmojiView inside the layout it is given; show() shows it, dismiss() takes it away, and
 * popupWindow tells whether it shows. KeyboardEmojiPopup.Builder is its builder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.EmojiView;
import com.vanniktech.emoji.RecentEmoji;
import com.vanniktech.emoji.RecentEmojiManager;
import com.vanniktech.emoji.VariantEmoji;
import com.vanniktech.emoji.VariantEmojiManager;
import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

/**
 * Shows the emoji library's EmojiView inside the given root layout rather than in a popup window,
 * as the library's EmojiPopup does, and reads whether it shows from the view's parent; the
 * soft-keyboard open and close listeners are kept but never called.
 */
public final class KeyboardEmojiPopup {
    public final Window popupWindow = new Window();
    public OnEmojiPopupShownListener onEmojiPopupShownListener;
    public OnSoftKeyboardCloseListener onSoftKeyboardCloseListener;
    public OnSoftKeyboardOpenListener onSoftKeyboardOpenListener;
    public OnEmojiBackspaceClickListener onEmojiBackspaceClickListener;
    public OnEmojiClickListener onEmojiClickListener;
    public OnEmojiPopupDismissListener onEmojiPopupDismissListener;

    private final Context context;
    private final ViewGroup root;
    private final int height;
    private final EmojiPopup.Builder builder;
    private final RecentEmoji recentEmoji;
    private EmojiView emojiView;

    public KeyboardEmojiPopup(Context context, View root, int height, RecentEmoji recentEmoji, VariantEmoji variantEmoji,
               int backgroundColor, int iconColor, int dividerColor, int animationStyle,
               ViewPager.PageTransformer pageTransformer) {
        this.context = context;
        this.root = (ViewGroup) root;
        this.height = height;
        this.recentEmoji = recentEmoji != null ? recentEmoji : new RecentEmojiManager(context);
        builder = EmojiPopup.Builder.fromRootView(root)
                .setRecentEmoji(this.recentEmoji)
                .setVariantEmoji(variantEmoji != null ? variantEmoji : new VariantEmojiManager(context))
                .setBackgroundColor(backgroundColor)
                .setIconColor(iconColor)
                .setDividerColor(dividerColor)
                .setKeyboardAnimationStyle(animationStyle)
                .setPageTransformer(pageTransformer);
    }

    /** Shows the emoji view in the root layout, if it is not showing already. */
    public void show() {
        if (popupWindow.isShowing()) {
            return;
        }
        if (emojiView == null) {
            // The long-click handler is empty, so long-pressing an emoji does nothing here, while
            // the library's EmojiPopup offers that emoji's variants.
            emojiView = new EmojiView(context, (imageView, emoji) -> {
                recentEmoji.addEmoji(emoji);
                if (onEmojiClickListener != null) {
                    onEmojiClickListener.onEmojiClick(imageView, emoji);
                }
            }, (imageView, emoji) -> {
            }, builder);
            emojiView.setOnEmojiBackspaceClickListener(view -> {
                if (onEmojiBackspaceClickListener != null) {
                    onEmojiBackspaceClickListener.onEmojiBackspaceClick(view);
                }
            });
        }
        root.addView(emojiView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        if (onEmojiPopupShownListener != null) {
            onEmojiPopupShownListener.onEmojiPopupShown();
        }
    }

    /** Takes the emoji view away. */
    public void dismiss() {
        if (!popupWindow.isShowing()) {
            return;
        }
        root.removeView(emojiView);
        if (onEmojiPopupDismissListener != null) {
            onEmojiPopupDismissListener.onEmojiPopupDismiss();
        }
    }

    public final class Window {
        public boolean isShowing() {
            return emojiView != null && emojiView.getParent() == root;
        }
    }

    public static final class Builder {
        public final View rootView;
        public int keyboardAnimationStyle;
        public int backgroundColor;
        public int iconColor;
        public int dividerColor;
        public ViewPager.PageTransformer pageTransformer;
        public OnEmojiPopupShownListener onEmojiPopupShownListener;
        public OnSoftKeyboardCloseListener onSoftKeyboardCloseListener;
        public OnSoftKeyboardOpenListener onSoftKeyboardOpenListener;
        public OnEmojiBackspaceClickListener onEmojiBackspaceClickListener;
        public OnEmojiClickListener onEmojiClickListener;
        public OnEmojiPopupDismissListener onEmojiPopupDismissListener;
        public RecentEmoji recentEmoji;
        public VariantEmoji variantEmoji;

        public Builder(View rootView) {
            this.rootView = rootView;
        }
    }
}
