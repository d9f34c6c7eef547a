/*
 * Wires ProgramFilterActivity to its layout on top of the base activity bindings. It stores the
 * two text filters and the switch in the activity, and routes clicks on the place and section
 * filters and on the OK and Clear buttons to the matching activity methods. Each clicked view is
 * kept in a field so unbind can remove its listener. Unbind also nulls the activity's view fields
 * after the base bindings are released.
 */
package pro.zensatro.zensatro.screens.program;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;
import pro.zensatro.zensatro.support.widgets.filters.SwitchFilterView;
import pro.zensatro.zensatro.support.widgets.filters.TextFilterView;

public class ProgramFilterActivity_ViewBinding<T extends ProgramFilterActivity> extends BaseActivity_ViewBinding<T>
{
    /**
     * Views that carry click listeners, held only so unbind can detach them.
     */
    private View filtersPlaceView;
    private View filtersSectionView;
    private View filtersOkView;
    private View filtersClearView;

    @UiThread
    public ProgramFilterActivity_ViewBinding(T target, View source) {
        super(target, source);

        View view;
        // Found as a plain View first so the same view can be both cast into the field and given a
        // click listener; the quoted text names both uses in any lookup error.
        view = Utils.findRequiredView(source, R.id.filters_place, "field 'placeFilterView' and method 'onPlaceFilterClick'");
        target.placeFilterView = Utils.castView(view, R.id.filters_place, "field 'placeFilterView'", TextFilterView.class);
        filtersPlaceView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
        // picker dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPlaceFilterClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.filters_section, "field 'sectionFilterView' and method 'onSectionFilterClick'");
        target.sectionFilterView = Utils.castView(view, R.id.filters_section, "field 'sectionFilterView'", TextFilterView.class);
        filtersSectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSectionFilterClick();
            }
        });

        target.nowFilterView = Utils.findRequiredViewAsType(source, R.id.filters_now, "field 'nowFilterView'", SwitchFilterView.class);

        // OK and Clear are not fields of the activity, so they are looked up only to attach the
        // click handlers.
        view = Utils.findRequiredView(source, R.id.filters_ok, "method 'onOkClick'");
        filtersOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onOkClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.filters_clear, "method 'onClearClick'");
        filtersClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClearClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProgramFilterActivity target = (ProgramFilterActivity) this.target;

        super.unbind();

        target.placeFilterView = null;
        target.sectionFilterView = null;
        target.nowFilterView = null;

        filtersPlaceView.setOnClickListener(null);
        filtersPlaceView = null;
        filtersSectionView.setOnClickListener(null);
        filtersSectionView = null;
        filtersOkView.setOnClickListener(null);
        filtersOkView = null;
        filtersClearView.setOnClickListener(null);
        filtersClearView = null;
    }
}
