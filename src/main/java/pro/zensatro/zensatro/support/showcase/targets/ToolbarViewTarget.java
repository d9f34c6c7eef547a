/*
 * Shrinks the showcased area to roughly the showcase toolbar height in each direction, keeping it
 * centred.
 */
package pro.zensatro.zensatro.support.showcase.targets;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;

import pro.zensatro.zensatro.R;

public class ToolbarViewTarget extends ViewTarget {

    public ToolbarViewTarget(@NonNull View... views) {
        super(views);
    }

    public ToolbarViewTarget(Activity activity, @NonNull int... ids) {
        super(activity, ids);
    }

    @Override
    public Rect getBounds() {
        Rect rect = super.getBounds();

        int standartToolbarSize = (int) context.getResources().getDimension(R.dimen.showcase_toolbar_height);

        // Width excess comes from the first view only, height excess from the whole union. With a
        // 48 px dimension, a 57 px wide view gives deltaW 9, each side moves in by 4, leaving 49
        // px. A narrower view gives a negative delta and widens the area.
        int deltaW = getViewBounds(views[0]).width() - standartToolbarSize;

        int deltaH = rect.height() - standartToolbarSize;


        rect.left += deltaW / 2;
        rect.right -= deltaW / 2;

        rect.top += deltaH / 2;
        rect.bottom -= deltaH / 2;

        return rect;
    }

}
