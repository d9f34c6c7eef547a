package pro.zensatro.zensatro.support.showcase.targets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.TypedValue;

/**
 * Highlights round views, such as a floating action button, with a circular hole 8dp wider than
 * the view on every side.
 */
public class CircleViewTarget extends ViewTarget {

    public CircleViewTarget(Activity activity, @NonNull int... ids) {
        super(activity, ids);
    }

    @Override
    public void draw(Context context, Canvas canvas) {
        Rect rect = getBounds();
        Point center = getPoint();

        float padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        float radius = Math.max(rect.width(), rect.height()) / 2f + padding;

        canvas.drawCircle(center.x, center.y, radius, getPaint());
    }
}
