/*
 * Shows one reference as a row holding its name, inflated from item_list_reference through
 * generateView. ReferenceAdapter creates and binds these rows and handles their clicks.
 */
package pro.zensatro.zensatro.screens.reference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.reference.Reference;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class ReferenceHolder extends BaseViewHolder {

    @BindView(R.id.reference_name) TextView nameView;

    public ReferenceHolder(View view) {
        super(view);
    }

    public void bind(Reference reference) {
        // Only the name is shown; the reference's id reaches the click handler through the adapter
        // instead.
        nameView.setText(reference.getName());
    }

    public static ReferenceHolder create(ViewGroup parent) {
        return new ReferenceHolder(generateView(parent, R.layout.item_list_reference));
    }

}
