package pro.zensatro.zensatro.screens.gallery.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * класс описывает представление, которое занимает пространство под квадрат
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The width spec is passed as the height spec, so the view is always as tall as it is wide
     * whatever its height is in the layout.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // в данном методе мы указываем, что высота будет соответствовать ширине представления
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
