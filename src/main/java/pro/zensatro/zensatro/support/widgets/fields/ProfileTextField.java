/*
 * Profile field edited as free text inside a TextInputLayout. init builds the hint from the title,
 * adds a trailing asterisk for required fields, fills the input from the field value and caps its
 * length when the field sets one. getValue returns the typed text as it is. Date and number fields
 * extend this class and reuse its views.
 */
package pro.zensatro.zensatro.support.widgets.fields;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.users.AdditionalField;
import pro.zensatro.zensatro.screens.base.BaseActivity;

@SuppressLint("ViewConstructor")
public class ProfileTextField extends BaseProfileField {
    @BindView(R.id.profile_field_input_layout) TextInputLayout inputLayout;
    @BindView(R.id.profile_field_input) EditText inputView;

    public ProfileTextField(@NonNull BaseActivity activity, @NonNull AdditionalField field) {
        super(activity, field);
    }

    @Override
    protected void init() {
        super.init();
        String hint = field.getTitle();
        // A required field titled "Email" gets the hint "Email*".
        if (field.isRequired()) {
            hint += "*";
        }
        inputLayout.setHint(hint);
        resetValue();

        // A max length of 0 or less means no limit, while 20 stops input after 20 characters.
        // setFilters replaces any filters already on the input.
        if (field.getMaxLength() > 0) {
            InputFilter inputFilter = new InputFilter.LengthFilter(field.getMaxLength());
            inputView.setFilters(new InputFilter[]{ inputFilter });
        }
    }

    @Override
    protected View inflate() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_profile_field_text, this, true);
    }

    @Override
    public String getValue() {
        return inputView.getText().toString();
    }

    @Override
    public void setEditable() {
        inputView.setEnabled(true);
    }

    @Override
    public void setNotEditable() {
        inputView.setEnabled(false);
    }

    @Override
    public void resetValue() {
        inputView.setText(field.getValue());
    }
}
