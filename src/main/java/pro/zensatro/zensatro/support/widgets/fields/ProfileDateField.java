/*
 * Text profile field whose input opens a date picker instead of the keyboard and shows the chosen
 * date formatted by DateUtils. Its value is that formatted text. resetValue, inherited from the
 * text field, writes the raw field value back into the input.
 */
package pro.zensatro.zensatro.support.widgets.fields;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.users.AdditionalField;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.support.utils.DateUtils;

@SuppressLint("ViewConstructor")
public class ProfileDateField extends ProfileTextField {
    /**
     * Assigned only after the super constructor has already run init. It is therefore read only
     * inside the click listener, which fires after construction.
     */
    private BaseActivity activity;

    public ProfileDateField(@NonNull BaseActivity activity, @NonNull AdditionalField field) {
        super(activity, field);
        this.activity = activity;
    }

    @Override
    protected void init() {
        super.init();
        // Not focusable, so a tap raises no keyboard and goes to the click listener.
        inputView.setFocusable(false);
        inputView.setFocusableInTouchMode(false);
        inputView.setClickable(true);
        inputView.setOnClickListener(view -> {
            // The picker always opens on today's date, not the current value. Month is zero-based
            // in both Calendar and the picker, so it passes through unchanged.
            Calendar now = Calendar.getInstance();
            DatePickerDialog.newInstance((dateView, year, month, day) -> {
                Calendar date = Calendar.getInstance();
                date.set(year, month, day);
                inputView.setText(DateUtils.formatDate(date.getTime()));
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show(activity.getFragmentManager(), "TAG");
        });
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
}
