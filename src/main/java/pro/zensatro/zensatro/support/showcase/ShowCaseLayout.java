/*
 * Draws a showcase overlay: a full-size bitmap filled with the showcase background colour, with a
 * hole cut for each target, painted beneath the inflated children. The bitmap is built lazily on
 * the next draw and dropped whenever a target is added or layout runs, so it follows the current
 * size and target list.
 */
package pro.zensatro.zensatro.support.showcase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.support.showcase.targets.Target;
import pro.zensatro.zensatro.support.showcase.targets.ViewTarget;

public abstract class ShowCaseLayout extends LinearLayout {

    private Bitmap bitmap;

    private List<Target> targets = new ArrayList<>();

    public ShowCaseLayout(Context context) {
        super(context);
        init();
    }

    public ShowCaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowCaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // getLayoutId runs from the superclass constructors, before any subclass field
        // initialisers have run.
        inflate(getContext(), getLayoutId(), this);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (bitmap == null) createWindowFrame();
        // Drawn before super.dispatchDraw so the children appear on top of the overlay.
        canvas.drawBitmap(bitmap, 0, 0, null);
        super.dispatchDraw(canvas);
    }

    protected BaseActivity getActivity() {
        // The view must be created with a BaseActivity as its context, otherwise this cast throws.
        return (BaseActivity) getContext();
    }

    protected void createWindowFrame() {
        bitmap = Bitmap.createBitmap(
                getWidth(),
                getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas osCanvas = new Canvas(bitmap);

        RectF outerRectangle = new RectF(0, 0, getWidth(), getHeight());

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.showcase_background));

        osCanvas.drawRect(outerRectangle, paint);

        // each target cuts its own hole out of the background
        for (Target t : targets) {
            // Target bounds are window coordinates drawn at the bitmap origin, so holes line up
            // only when this layout's top-left sits at the window's top-left.
            t.draw(getContext(), osCanvas);
        }
    }

    public void addTarget(ViewTarget target) {
        // Targets with no views are ignored and trigger no redraw.
        if (target.isAvailable()) {
            targets.add(target);
            bitmap = null;
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Clearing the cached bitmap makes the next dispatchDraw rebuild it at the new width and
        // height.
        bitmap = null;
    }
}
