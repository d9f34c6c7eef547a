/*
 * Fragment base that fills the empty-state image and text from EmptyLayout's getters once the
 * activity is created. Each subclass decides through updateEmptyVisibility when the empty layout
 * is shown.
 */
package pro.zensatro.zensatro.screens.base.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.interfaces.EmptyLayout;

public abstract class BaseEmptyFragment extends BaseFragment implements EmptyLayout {

    @BindView(R.id.empty_layout) public View emptyLayout;
    @BindView(R.id.empty_image)  public ImageView emptyImage;
    @BindView(R.id.empty_text)   public TextView emptyText;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        updateEmpty();
    }

    protected abstract void updateEmptyVisibility();

    protected void updateEmpty() {
        // The null checks skip the update once the views are unbound, e.g. when an animation
        // callback runs after onDestroyView.
        if (emptyImage != null && emptyText != null) {
            emptyImage.setImageResource(getEmptyImage());
            emptyText.setText(getEmptyText());
        }
    }

}
