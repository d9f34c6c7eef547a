/*
 * Compound view that inflates a title-and-value layout into itself and binds both text views
 * through its generated binding class. The title comes either from the first FilterView styleable
 * attribute at XML inflation or from a string resource passed to setTitle. Both paths store the
 * title and then copy it to the title view. setValue stores the given string and shows it in the
 * value view as is. Any caller must wait for the constructor to finish, because the bound views
 * are null before init runs.
 */
package pro.zensatro.zensatro.support.widgets.filters;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pro.zensatro.zensatro.R;

public class TextFilterView extends LinearLayout {

    @BindView(R.id.filter_title)
    TextView titleView;

    @BindView(R.id.filter_value)
    TextView valueView;

    private String title;
    private String value;

    public TextFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this returns this layout, so the binding searches the inflated children for
        // both ids.
        View view = inflater.inflate(R.layout.layout_filter_text, this, true);
        ButterKnife.bind(this, view);

        // Without attributes, the title view shows nothing until setTitle is called.
        if (attrs == null) return;

        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.FilterView,
                0, 0);
        try {
            // getString gives null when the first FilterView attribute is not set, which leaves
            // the title view empty.
            title = a.getString(0);
            updateTitle();
        } finally {
            // The finally block recycles the TypedArray even if updating the text fails.
            a.recycle();
        }
    }

    private void updateTitle() {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int title) {
        this.title = getContext().getString(title);
        updateTitle();
    }

    /**
     * A null value clears the value view's text.
     */
    public void setValue(String value) {
        this.value = value;
        valueView.setText(value);
    }
}
