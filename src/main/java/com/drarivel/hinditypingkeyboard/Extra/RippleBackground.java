/*
 * A layout that shows expanding, fading circles centred in itself, built entirely from XML
 * attributes. parseAttributes reads the attributes and builds one Paint shared by every Ripple. It
 * adds rippleAmount Ripple children, each with infinite scale and alpha animators offset by
 * duration / amount, and gathers them all in one AnimatorSet. startRippleAnimation and
 * stopRippleAnimation drive that set, and the running flag stops either from acting twice in a
 * row. With the one-argument constructor no attributes are parsed and no ripples are added.
 */
package com.drarivel.hinditypingkeyboard.Extra;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.drarivel.hinditypingkeyboard.R;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class RippleBackground extends RelativeLayout {


    /**
     * Shared by every Ripple child, which reads it in onDraw; created in parseAttributes.
     */
    public Paint ripplePaint;
    /**
     * The field initialiser gives a usable empty set when parseAttributes never runs;
     * parseAttributes replaces it.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Read by Ripple.onDraw to pull the circle inward; forced to 0 for the filled type.
     */
    public float rippleStrokeWidth;

    /**
     * Changed only by start and stop, never by animator callbacks.
     */
    public boolean running = false;
    public ArrayList<Ripple> ripples = new ArrayList<>();

    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);

        parseAttributes(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        parseAttributes(context, attrs);
    }


    private void parseAttributes(Context context, AttributeSet attrs) {
        // In the layout editor preview nothing is parsed, so no ripples exist.
        if (isInEditMode()) {
            return;
        }
        // The view must be declared with attributes; otherwise construction fails here.
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);

        int rippleColor = typedArray.getColor(R.styleable.RippleBackground_rb_color, getResources().getColor(R.color.rippelColor));
        rippleStrokeWidth = typedArray.getDimension(R.styleable.RippleBackground_rb_strokeWidth, getResources().getDimension(R.dimen.rippleStrokeWidth));

        float rippleRadius = typedArray.getDimension(R.styleable.RippleBackground_rb_radius, getResources().getDimension(R.dimen.rippleRadius));

        // Defaults when an attribute is absent are 3000 ms, 6 ripples, scale 6.0 and type 0
        // (filled).
        int rippleDuration = typedArray.getInt(R.styleable.RippleBackground_rb_duration, 3000);
        int rippleAmount = typedArray.getInt(R.styleable.RippleBackground_rb_rippleAmount, 6);
        float rippleScale = typedArray.getFloat(R.styleable.RippleBackground_rb_scale, 6.0f);
        int rippleType = typedArray.getInt(R.styleable.RippleBackground_rb_type, 0);

        typedArray.recycle();

        // Integer stagger between ripples, e.g. 3000 / 6 = 500 ms; a rippleAmount of 0 throws
        // ArithmeticException here.
        int rippleDelay = rippleDuration / rippleAmount;

        ripplePaint = new Paint();
        ripplePaint.setAntiAlias(true);
        Paint.Style paintStyle = Paint.Style.STROKE;
        // Type 0 draws filled discs with no stroke width; any other type draws stroked rings.
        if (rippleType == 0) {
            paintStyle = Paint.Style.FILL;
            rippleStrokeWidth = 0;
        }
        ripplePaint.setStyle(paintStyle);
        ripplePaint.setColor(rippleColor);

        // Each child square spans the radius plus the stroke on each side, e.g. radius 64 and
        // stroke 2 give 132 px. onDraw then draws 66 - 2 = 64, which matches rippleRadius.
        int rippleWidth = (int) (2 * (rippleStrokeWidth + rippleRadius));
        LayoutParams rippleParams = new LayoutParams(rippleWidth, rippleWidth);
        // Every child is centred, so the circles overlap concentrically, and scaling about the
        // default centre pivot keeps them centred.
        rippleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);


        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        ArrayList<Animator> animatorList = new ArrayList<Animator>();
        // Ripple i starts i * rippleDelay later, e.g. ripple 2 at 1000 ms. Its three animators
        // share one delay and duration, so growth and fade stay in step.
        for (int i = 0; i < rippleAmount; i++) {
            Ripple ripple = new Ripple(getContext());
            addView(ripple, rippleParams);
            ripples.add(ripple);

            // The property names resolve to the View's setScaleX, setScaleY and setAlpha setters.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ripple, "ScaleX", 1.0f, rippleScale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * rippleDelay);
            scaleXAnimator.setDuration(rippleDuration);
            animatorList.add(scaleXAnimator);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ripple, "ScaleY", 1.0f, rippleScale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * rippleDelay);
            scaleYAnimator.setDuration(rippleDuration);
            animatorList.add(scaleYAnimator);

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ripple, "Alpha", 1.0f, 0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * rippleDelay);
            alphaAnimator.setDuration(rippleDuration);
            animatorList.add(alphaAnimator);
        }

        // All animators start together; only their start delays produce the stagger.
        animatorSet.playTogether(animatorList);
    }

    /**
     * Ending the set does not hide the ripples again.
     */
    public void stopRippleAnimation() {
        if (isRippling()) {
            animatorSet.end();
            running = false;
        }
    }

    public void startRippleAnimation() {
        // Ripples are created invisible and become visible only here, before the set starts.
        if (!isRippling()) {
            for (Ripple ripple : ripples) {
                ripple.setVisibility(VISIBLE);
            }
            animatorSet.start();
            running = true;
        }
    }

    public boolean isRippling() {
        return running;
    }

    /**
     * One circle. It is an inner class so that it can read the outer view's paint and stroke
     * width.
     */
    final class Ripple extends View {

        public Ripple(Context context) {
            super(context);

            this.setVisibility(View.INVISIBLE);
            this.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            // The circle is centred in the smaller side, and its radius is half that side minus
            // rippleStrokeWidth, e.g. 24 px with a stroke of 2 gives 12 - 2 = 10.
            int radius = Math.min(getWidth(), getHeight());
            radius /= 2;

            canvas.drawCircle(radius, radius, radius - rippleStrokeWidth, ripplePaint);
        }

    }
}
