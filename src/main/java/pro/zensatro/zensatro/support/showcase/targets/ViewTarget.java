/*
 * Describes the screen area of one or more views as a target: getBounds gives their union in
 * window coordinates, getPoint its centre, and draw clears a rounded rectangle of that area on the
 * given canvas. Subclasses change the area by overriding getBounds, which both draw and getPoint
 * go through.
 */
package pro.zensatro.zensatro.support.showcase.targets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.view.View;

import pro.zensatro.zensatro.R;

public class ViewTarget implements Target {

    protected final View[] views;

    protected Context context;

    public ViewTarget(@NonNull View... views) {
        this.views = views;
        // The context comes from the first view, so the array must be non-empty with a non-null
        // first element.
        context = views[0].getContext();
    }

    public ViewTarget(Activity activity, @NonNull int... ids) {

        views = new View[ids.length];

        for (int i = 0; i < ids.length; i ++) {
            // findViewById returns null for ids absent from the activity's views; isViewAvailable
            // reports such slots.
            views[i] = activity.findViewById(ids[i]);
        }
        context = views[0].getContext();
    }

    public boolean isAvailable(){
        return views != null && views.length > 0;
    }

    public boolean isViewAvailable(int index) {
        return !(views[index] == null);
    }

    @Override
    public Point getPoint() {
        Rect rect = getBounds();
        return new Point(rect.centerX(), rect.centerY());
    }

    @Override
    public Rect getBounds() {
        if (views.length == 1) {
            return getViewBounds(views[0]);
        } else {
            // The result is the smallest rectangle enclosing every view; right and bottom start at
            // 0, which assumes non-negative coordinates.
            int l = Integer.MAX_VALUE;
            int t = Integer.MAX_VALUE;
            int r = 0;
            int b = 0;

            for (View v : views) {

                Rect bounds = getViewBounds(v);

                l = Math.min(l, bounds.left);
                t = Math.min(t, bounds.top);
                r = Math.max(r, bounds.right);
                b = Math.max(b, bounds.bottom);
            }

            return new Rect(l, t, r, b);
        }
    }

    protected Rect getViewBounds(View view){
        int[] viewCoordinates = new int[2];
        view.getLocationInWindow(viewCoordinates);
        int left = viewCoordinates[0];
        int top = viewCoordinates[1];
        // Uses measured size, so the result is meaningful only after the view has been measured.
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();

        return new Rect(left, top, right, bottom);
    }

    @Override
    public void draw(Context context, Canvas canvas) {

        float radius = context.getResources().getDimension(R.dimen.showcase_radius);

        canvas.drawRoundRect(new RectF(getBounds()), radius, radius, getPaint());
    }

    protected Paint getPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x000000);

        // SRC_OUT replaces the covered pixels rather than blending over them, which clears the
        // background under the rounded rectangle.
        paint.setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        return paint;
    }
}
