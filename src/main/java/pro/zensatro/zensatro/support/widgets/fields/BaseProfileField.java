/*
 * Base view for one profile field backed by an AdditionalField. The constructor inflates the
 * subclass layout, binds its annotated views onto this instance and then calls init. Subclasses
 * show the field, read it back as a string and switch editing on or off.
 */
package pro.zensatro.zensatro.support.widgets.fields;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import pro.zensatro.zensatro.models.content.users.AdditionalField;
import pro.zensatro.zensatro.screens.base.BaseActivity;

public abstract class BaseProfileField extends FrameLayout {

    @NonNull protected AdditionalField field;

    public BaseProfileField(@NonNull BaseActivity activity, @NonNull AdditionalField field) {
        super(activity);
        this.field = field;
        // inflate must attach its layout and return a root holding the bound views. init runs
        // before subclass constructor bodies, so any field those bodies assign is still null
        // inside init.
        ButterKnife.bind(this, inflate());
        init();
    }

    public void bindField(@NonNull AdditionalField field) {
        // Swapping the model and then resetting redraws the view from the new field's value.
        this.field = field;
        resetValue();
    }

    protected void init() {}

    protected abstract View inflate();

    public abstract String getValue();

    public abstract void setEditable();

    public abstract void setNotEditable();

    public abstract void resetValue();
}
