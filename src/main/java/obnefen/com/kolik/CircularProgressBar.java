/*
 * Draws the ring and both text lines on a Canvas from three fields. Each setter stores its value
 * and calls invalidate, so onDraw repaints from that state. animateProgressTo sends every animated
 * value through setProgress and tells its listener at start, at each step and at the end.
 * progress, title and subTitle are package-visible, and the tests read them directly because the
 * text is drawn rather than held in a TextView.
 */
package obnefen.com.kolik;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing a progress of 0..100 with a title and a subtitle inside it.
 */
public class CircularProgressBar extends View {
    /**
     * Callbacks from animateProgressTo in this order: onAnimationStart once, onAnimationProgress
     * after each frame has called setProgress, then onAnimationFinish when the animator ends.
     */
    public interface ProgressAnimationListener {
        void onAnimationStart();
        void onAnimationProgress(int progress);
        void onAnimationFinish();
    }

    /**
     * Percent of the ring that is filled. onDraw sweeps progress * 3.6 degrees, so 100 is a full
     * turn. setProgress does not clamp the value.
     */
    int progress;
    String title = "", subTitle = "";
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Text paint shared by both lines. Its size is the title size, and onDraw halves it only while
     * drawing the subtitle.
     */
    private final Paint yazi = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        // Width in pixels. onDraw insets the oval by this width.
        ring.setStrokeWidth(16);
        yazi.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the title's text size. */
    public void setboy(int boy) {
        yazi.setTextSize(boy);
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** Animates the progress from start to end, telling the listener each step. */
    public void animateProgressTo(int start, int end, final ProgressAnimationListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields boxed Integer values. progress is read after setProgress, so the
                // listener gets the same value the ring shows.
                setProgress((Integer) animation.getAnimatedValue());
                listener.onAnimationProgress(progress);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationFinish();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = ring.getStrokeWidth();
        // Inset by the whole stroke width. The stroke is centred on the oval, so it stays inside
        // the view with half a width to spare: a 200x200 view gives an oval from 16 to 184.
        oval.set(w, w, getWidth() - w, getHeight() - w);
        ring.setColor(Color.LTGRAY);
        // The grey full circle is drawn first so the coloured arc paints over it.
        canvas.drawArc(oval, 0, 360, false, ring);
        ring.setColor(Color.rgb(63, 81, 181));
        // Starts at -90 degrees (the top) and runs clockwise. Progress 25 sweeps 90 degrees, a
        // quarter of the ring.
        canvas.drawArc(oval, -90, progress * 3.6f, false, ring);
        float boy = yazi.getTextSize();
        // drawText's y is the baseline, so the title's baseline sits on the vertical centre.
        canvas.drawText(title, getWidth() / 2f, getHeight() / 2f, yazi);
        yazi.setTextSize(boy / 2);
        // Baseline 0.7 title-heights below the centre: with size 40 the subtitle is 20 px with its
        // baseline 28 px below.
        canvas.drawText(subTitle, getWidth() / 2f, getHeight() / 2f + boy * 0.7f, yazi);
        // Restores the title size so the next onDraw and the value set by setboy are not halved
        // again.
        yazi.setTextSize(boy);
    }
}
