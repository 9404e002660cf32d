/*
 * Replacement for the patched emoji popup of the keyboard (a fork of the emoji library's
 * EmojiPopup that no registry serves). Instead of a popup window over an EditText, it shows the
 * library's EmojiView inside the layout it is given; b() shows it, a() takes it away, and f_2
 * tells whether it shows. bvw.a is its builder.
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

public final class bvw {
    public final Window f_2 = new Window();
    public OnEmojiPopupShownListener i;
    public OnSoftKeyboardCloseListener j;
    public OnSoftKeyboardOpenListener k;
    public OnEmojiBackspaceClickListener l;
    public OnEmojiClickListener m;
    public OnEmojiPopupDismissListener n;

    private final Context context;
    private final ViewGroup root;
    private final int height;
    private final EmojiPopup.Builder builder;
    private final RecentEmoji recentEmoji;
    private EmojiView emojiView;

    public bvw(Context context, View root, int height, RecentEmoji recentEmoji, VariantEmoji variantEmoji,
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
    public void b() {
        if (f_2.isShowing()) {
            return;
        }
        if (emojiView == null) {
            emojiView = new EmojiView(context, (imageView, emoji) -> {
                recentEmoji.addEmoji(emoji);
                if (m != null) {
                    m.onEmojiClick(imageView, emoji);
                }
            }, (imageView, emoji) -> {
            }, builder);
            emojiView.setOnEmojiBackspaceClickListener(view -> {
                if (l != null) {
                    l.onEmojiBackspaceClick(view);
                }
            });
        }
        root.addView(emojiView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        if (i != null) {
            i.onEmojiPopupShown();
        }
    }

    /** Takes the emoji view away. */
    public void a() {
        if (!f_2.isShowing()) {
            return;
        }
        root.removeView(emojiView);
        if (n != null) {
            n.onEmojiPopupDismiss();
        }
    }

    public final class Window {
        public boolean isShowing() {
            return emojiView != null && emojiView.getParent() == root;
        }
    }

    public static final class a {
        public final View rootView;
        public int a;
        public int b;
        public int c;
        public int d;
        public ViewPager.PageTransformer e;
        public OnEmojiPopupShownListener f;
        public OnSoftKeyboardCloseListener g;
        public OnSoftKeyboardOpenListener h;
        public OnEmojiBackspaceClickListener i;
        public OnEmojiClickListener j;
        public OnEmojiPopupDismissListener k;
        public RecentEmoji l;
        public VariantEmoji m;

        public a(View rootView) {
            this.rootView = rootView;
        }
    }
}
