/*
 * A two-option switch whose value is a nullable Boolean: true after the left view is clicked,
 * false after the right, and null while neither has been chosen. Construction inflates the layout
 * into this frame and binds the two child views. A click stores the value, tells the listener,
 * then redraws selection. setChecked only stores and redraws, so the listener hears about user
 * clicks alone.
 */
package pro.zensatro.zensatro.support.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pro.zensatro.zensatro.R;

@SuppressLint("ViewConstructor")
public class ThreeStateSwitch extends FrameLayout {

    @BindView(R.id.switch_left)
    TextView leftView;

    @BindView(R.id.switch_right)
    TextView rightView;

    /**
     * Null means neither side is selected; it stays null until a click or setChecked.
     */
    private Boolean isChecked;

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public ThreeStateSwitch(@NonNull Context context) {
        super(context);
        init();
    }

    public ThreeStateSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so leftView and rightView are set before any click, setEnabled
     * or setChecked reaches them.
     */
    protected void init() {
        final View view = inflate();
        ButterKnife.bind(this, view);
    }

    protected View inflate() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true the returned view is this frame itself, which is why binding
        // against it finds the two children.
        return inflater.inflate(R.layout.view_three_state_switch, this, true);
    }

    @OnClick(R.id.switch_left)
    void onLeftClick() {
        isChecked = true;
        // The listener receives the new value before the selection state is redrawn.
        notifyValueChanged();
        updateViewState();
    }

    @OnClick(R.id.switch_right)
    void onRightClick() {
        isChecked = false;
        notifyValueChanged();
        updateViewState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        leftView.setEnabled(enabled);
        rightView.setEnabled(enabled);
    }

    private void notifyValueChanged() {
        if (onCheckedChangeListener != null) {
            // No CompoundButton exists here, so the first argument is always null and listeners
            // must not use it.
            onCheckedChangeListener.onCheckedChanged(null, isChecked);
        }
    }

    private void updateViewState() {
        // The null check keeps a null value from being unboxed, leaving both sides unselected.
        leftView.setSelected(isChecked != null && isChecked);
        rightView.setSelected(isChecked != null && !isChecked);
    }

    /**
     * Passing null clears both selections, and no listener is called from here.
     */
    public void setChecked(Boolean isChecked) {
        this.isChecked = isChecked;
        updateViewState();
    }

    public Boolean isChecked() {
        return isChecked;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
}
