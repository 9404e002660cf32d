/*
 * Runnable that SaveTranslationListener posts after a delay. It plays the hide animation on that
 * listener's icon, which it reaches through the parent's public field, and then marks the icon
 * INVISIBLE.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

        final class HideAnimationRunnable implements Runnable {
            public final SaveTranslationListener parent;
            public final Animation animation;

            public HideAnimationRunnable(SaveTranslationListener parent, Animation animation) {
                this.parent = parent;
                this.animation = animation;
            }

            @Override
            public final void run() {
                this.parent.icon.startAnimation(this.animation);
                this.parent.icon.setVisibility(View.INVISIBLE);
            }
        }
