/*
 * Binds the partner page's logo, title, description, contact and map button views to the
 * activity's fields, and wires the map button's clicks to onMapButtonClick. Each lookup requires
 * the view to exist with the expected type, so a layout missing one of them makes construction
 * fail. unbind clears every field and detaches the click listener.
 */
package pro.zensatro.zensatro.screens.partners;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class PartnerActivity_ViewBinding<T extends PartnerActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Kept apart from the target's field so unbind can still remove the listener after the fields
     * are cleared.
     */
    private View mapButtonView;

    @UiThread
    public PartnerActivity_ViewBinding(T target, View source) {
        super(target, source);
        View view;
        target.logoView = Utils.findRequiredViewAsType(source, R.id.partner_logo, "field 'logoView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.partner_title, "field 'titleView'", TextView.class);
        target.descView = Utils.findRequiredViewAsType(source, R.id.partner_desc, "field 'descView'", TextView.class);
        target.descLayout = Utils.findRequiredView(source, R.id.partner_desc_layout, "field 'descLayout'");
        view = Utils.findRequiredView(source, R.id.partner_map_button, "field 'mapButton' and method 'onMapButtonClick'");
        target.mapButton = view;
        mapButtonView = view;
        // The debouncing listener ignores a repeat click until the previous one has been handled,
        // so a quick double tap opens the map screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMapButtonClick();
            }
        });
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'phoneView'", TextView.class);
        target.phoneLayout = Utils.findRequiredView(source, R.id.contact_phone_layout, "field 'phoneLayout'");
        target.emailView = Utils.findRequiredViewAsType(source, R.id.contact_email, "field 'emailView'", TextView.class);
        target.emailLayout = Utils.findRequiredView(source, R.id.contact_email_layout, "field 'emailLayout'");
        target.siteView = Utils.findRequiredViewAsType(source, R.id.contact_site, "field 'siteView'", TextView.class);
        target.siteLayout = Utils.findRequiredView(source, R.id.contact_site_layout, "field 'siteLayout'");
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind() so the fields below are cleared on that same
        // target.
        PartnerActivity target = this.target;
        super.unbind();
        target.logoView = null;
        target.titleView = null;
        target.descView = null;
        target.descLayout = null;
        target.mapButton = null;
        target.phoneView = null;
        target.phoneLayout = null;
        target.emailView = null;
        target.emailLayout = null;
        target.siteView = null;
        target.siteLayout = null;
        // Removing the listener stops a later tap from calling into the unbound activity.
        mapButtonView.setOnClickListener(null);
        mapButtonView = null;
    }

}
