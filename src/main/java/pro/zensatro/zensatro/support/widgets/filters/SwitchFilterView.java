/*
 * Compound view that inflates a switch layout into itself, binds the switch through its generated
 * binding class, and shows a title as the switch's own text. The title comes from one of two
 * places: the first FilterView styleable attribute when the view is inflated from XML, or a string
 * resource passed to setTitle later. Both paths store the title and then copy it to the switch.
 * The checked state is not kept here; it is read from and written to the switch directly.
 */
package pro.zensatro.zensatro.support.widgets.filters;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import pro.zensatro.zensatro.R;

public class SwitchFilterView extends LinearLayout {

    /**
     * Set by the binding class during ButterKnife.bind in init, so it is null until the
     * constructor has inflated the layout.
     */
    @BindView(R.id.filter_switch)
    SwitchCompat switchView;

    private String title;

    public SwitchFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the children are added under this LinearLayout and the returned
        // view is this layout itself, which then serves as the binding source.
        View view = inflater.inflate(R.layout.layout_filter_switch, this, true);
        ButterKnife.bind(this, view);

        // When the view is created without attributes, the title stays null and the switch text
        // stays empty until setTitle is called.
        if (attrs == null) return;

        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.FilterView,
                0, 0);
        try {
            // Index 0 is the first attribute of the FilterView styleable; getString returns null
            // when the attribute is absent.
            title = a.getString(0);
            updateTitle();
        } finally {
            // Recycling in finally returns the TypedArray even if setting the text throws.
            a.recycle();
        }
    }

    private void updateTitle() {
        switchView.setText(title);
    }

    public void setTitle(@StringRes int title) {
        this.title = getContext().getString(title);
        updateTitle();
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }
}
