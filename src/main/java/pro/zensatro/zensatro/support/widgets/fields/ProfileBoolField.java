/*
 * Profile field shown as a titled three-state switch, where an unset value maps to the switch's
 * undecided null state. The value travels as a string. resetValue turns it into a switch state and
 * getValue turns the state back, so "1" round-trips to "1" and null to null.
 */
package pro.zensatro.zensatro.support.widgets.fields;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.users.AdditionalField;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.support.widgets.ThreeStateSwitch;

@SuppressLint("ViewConstructor")
public class ProfileBoolField extends BaseProfileField {

    /**
     * Filled in by the base constructor before init runs. These fields must have no initializers,
     * because Java would run them after the super constructor and overwrite the bindings.
     */
    @BindView(R.id.profile_field_switch) ThreeStateSwitch switchView;
    @BindView(R.id.profile_field_switch_title) TextView titleView;

    public ProfileBoolField(@NonNull BaseActivity activity, @NonNull AdditionalField field) {
        super(activity, field);
    }

    @Override
    protected void init() {
        super.init();
        titleView.setText(field.getTitle());
        resetValue();
    }

    @Override
    protected View inflate() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_profile_field_bool, this, true);
    }

    @Override
    public String getValue() {
        // A null result means the undecided state. It is handled first because the ternary below
        // unboxes the value.
        if (switchView.isChecked() == null) {
            return null;
        }

        return switchView.isChecked() ? "1" : "0";
    }

    @Override
    public void setEditable() {
        switchView.setEnabled(true);
    }

    @Override
    public void setNotEditable() {
        switchView.setEnabled(false);
    }

    @Override
    public void resetValue() {
        if (field.getValue() == null) {
            switchView.setChecked(null);
        } else {
            // Only the integer 1 shows as on. "0" and "2" show as off, and "yes" does too, because
            // parsing fails and value stays 0.
            int value = 0;
            try {
                value = Integer.parseInt(field.getValue());
            } catch (Exception ignored) {}
            switchView.setChecked(value == 1);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }
}
