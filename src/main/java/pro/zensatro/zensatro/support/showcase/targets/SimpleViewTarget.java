/*
 * Pads the showcased area by 8 dp on every side, so the hole leaves a margin around the views.
 */
package pro.zensatro.zensatro.support.showcase.targets;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;

public class SimpleViewTarget extends ViewTarget{

    public SimpleViewTarget(@NonNull View... views) {
        super(views);
    }

    public SimpleViewTarget(Activity activity, @NonNull int... ids) {
        super(activity, ids);
    }

    @Override
    public Rect getBounds() {
        Rect rect = super.getBounds();

        // At density 2.0 this is 16 px, so a view spanning 100 to 200 horizontally gets a hole
        // from 84 to 216; the int casts truncate any fraction.
        float radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());

        rect.left = (int) (rect.left - radius);
        rect.right = (int) (rect.right + radius);
        rect.top = (int) (rect.top - radius);
        rect.bottom = (int) (rect.bottom + radius);

        return rect;
    }

}
