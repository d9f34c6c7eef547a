/*
 * Connects an EventFilterActivity to its layout. It finds the city and date filter widgets and the
 * ok and clear buttons in the source view, stores the two filter widgets on the target, and sends
 * clicks on all four to the target's handler methods. Each clicked view is also kept in a field so
 * that unbind can detach its listener and drop the reference.
 */
package pro.zensatro.zensatro.screens.events;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;
import pro.zensatro.zensatro.support.widgets.filters.TextFilterView;

public class EventFilterActivity_ViewBinding<T extends EventFilterActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131296458;
    private View view2131296460;
    private View view2131296462;
    private View view2131296459;

    @UiThread
    public EventFilterActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // This is a required lookup: if the layout has no view with this id it fails here, and the
        // quoted text names the field and method in the error.
        view = Utils.findRequiredView(source, R.id.filters_city, "field 'cityFilter' and method 'onCityFilterClick'");
        target.cityFilter = Utils.castView(view, R.id.filters_city, "field 'cityFilter'", TextFilterView.class);
        view2131296458 = view;
        // The debouncing listener drops a repeat tap that arrives right after one was handled, so
        // a double tap calls onCityFilterClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCityFilterClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.filters_date, "field 'dateFilter' and method 'onDateFilterClick'");
        target.dateFilter = Utils.castView(view, R.id.filters_date, "field 'dateFilter'", TextFilterView.class);
        view2131296460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateFilterClick();
            }
        });
        // The ok button gets no field on the target, only a click handler; the view is kept only
        // so unbind can clear it.
        view = Utils.findRequiredView(source, R.id.filters_ok, "method 'onOkClick'");
        view2131296462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.filters_clear, "method 'onClearClick'");
        view2131296459 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() so the field clears below still
        // have it at hand.
        T target = this.target;

        super.unbind();

        target.cityFilter = null;
        target.dateFilter = null;

        view2131296458.setOnClickListener(null);
        view2131296458 = null;
        view2131296460.setOnClickListener(null);
        view2131296460 = null;
        view2131296462.setOnClickListener(null);
        view2131296462 = null;
        view2131296459.setOnClickListener(null);
        view2131296459 = null;
    }
}
