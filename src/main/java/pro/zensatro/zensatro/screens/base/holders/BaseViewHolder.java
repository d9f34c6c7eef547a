package pro.zensatro.zensatro.screens.base.holders;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Holder that binds its subclass's views on creation, so a subclass can use them right after
 * super(itemView).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Inflated against the parent for its layout params, but not attached: the RecyclerView adds
     * the view itself.
     */
    public static View generateView(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
