package pro.zensatro.zensatro.support.showcase.targets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Something a showcase highlights: draw cuts its hole out of the overlay, in window coordinates.
 */
public interface Target {

    Point getPoint();

    Rect getBounds();

    void draw(Context context, Canvas canvas);
}
