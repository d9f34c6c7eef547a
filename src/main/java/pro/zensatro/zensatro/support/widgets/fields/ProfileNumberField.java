/*
 * Text profile field limited to a numeric keyboard; its hint, length limit and value handling come
 * from the text field.
 */
package pro.zensatro.zensatro.support.widgets.fields;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.InputType;

import pro.zensatro.zensatro.models.content.users.AdditionalField;
import pro.zensatro.zensatro.screens.base.BaseActivity;

@SuppressLint("ViewConstructor")
public class ProfileNumberField extends ProfileTextField {
    public ProfileNumberField(@NonNull BaseActivity activity, @NonNull AdditionalField field) {
        super(activity, field);
    }

    @Override
    protected void init() {
        super.init();
        // Applied after super.init. The value is still read back as plain text.
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
