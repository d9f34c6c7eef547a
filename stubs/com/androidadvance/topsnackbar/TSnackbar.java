// Stand-in for TSnackbar (com.androidadvance:topsnackbar), which is not served: a bar with a text,
// an optional icon left of it and an optional action button, shown over the top of a screen's
// content and removed after its duration. Its text and action carry the design library's
// snackbar_text and snackbar_action ids, as the real one's do.
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.R;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TSnackbar {
    // The duration codes of the design library's Snackbar: -2 indefinite, -1 short, 0 long.
    private static final int LENGTH_INDEFINITE = -2;
    private static final int LENGTH_SHORT = -1;

    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final ViewGroup parent;
    private final SnackbarLayout view;
    private final TextView textView;
    private final Button actionView;
    private final int duration;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        int padding = dp(context, 12);

        view = new SnackbarLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0xFF323232);
        view.setPadding(padding, padding, padding, padding);

        textView = new TextView(context);
        textView.setId(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        view.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        actionView = new Button(context);
        actionView.setId(R.id.snackbar_action);
        actionView.setBackgroundColor(Color.TRANSPARENT);
        actionView.setVisibility(View.GONE);
        view.addView(actionView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The bar goes into the nearest FrameLayout from view upwards, such as android.R.id.content.
     */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        return new TSnackbar(parent, text, duration);
    }

    private static ViewGroup findParent(View view) {
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                return (ViewGroup) current;
            }
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        return null;
    }

    /**
     * The action also dismisses the bar.
     */
    public TSnackbar setAction(@StringRes int resId, View.OnClickListener listener) {
        actionView.setText(resId);
        actionView.setVisibility(View.VISIBLE);
        actionView.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        return this;
    }

    public TSnackbar setActionTextColor(int color) {
        actionView.setTextColor(color);
        return this;
    }

    /**
     * Puts the drawable left of the text, scaled to a square of sizeDp.
     */
    public TSnackbar setIconLeft(@DrawableRes int drawableRes, float sizeDp) {
        Context context = view.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                    context.getResources().getDisplayMetrics());
            drawable.setBounds(0, 0, size, size);
        }
        textView.setCompoundDrawables(drawable, null, null, null);
        return this;
    }

    public TSnackbar setIconPadding(int padding) {
        textView.setCompoundDrawablePadding(padding);
        return this;
    }

    public TSnackbar setMaxWidth(int maxWidth) {
        view.maxWidth = maxWidth;
        return this;
    }

    public View getView() {
        return view;
    }

    /**
     * The bar is added at once, with no slide-in animation and no queue. The library's snackbar
     * shows one bar at a time, while here bars shown together all sit at the top of their parent
     * at once.
     */
    public void show() {
        runOnMain(() -> {
            if (view.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
                parent.addView(view, params);
            }
            if (duration != LENGTH_INDEFINITE) {
                MAIN_HANDLER.postDelayed(this::dismiss, duration == LENGTH_SHORT ? SHORT_DURATION_MS : LONG_DURATION_MS);
            }
        });
    }

    /**
     * The bar is removed at once, without the library's slide-out animation.
     */
    public void dismiss() {
        runOnMain(() -> {
            if (view.getParent() != null) {
                parent.removeView(view);
            }
        });
    }

    /**
     * Pushes may be handled off the main thread, while views may only change on it.
     */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static class SnackbarLayout extends LinearLayout {
        private int maxWidth;

        SnackbarLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
