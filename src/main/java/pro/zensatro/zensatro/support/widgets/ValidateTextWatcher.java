/*
 * A TextWatcher that runs a Validator after every edit, ignoring what changed; bindWatcher
 * attaches a fresh one to a view.
 */
package pro.zensatro.zensatro.support.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public class ValidateTextWatcher implements TextWatcher {

    public interface Validator {
        boolean validate();
    }

    private Validator validator;

    public ValidateTextWatcher(Validator validator) {
        this.validator = validator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null validator makes the watcher do nothing, and the validate result is discarded.
        if (validator != null) {
            validator.validate();
        }
    }

    public static void bindWatcher(TextView view, Validator validator) {
        // A null view attaches nothing; each call adds another watcher, so binding twice runs
        // validation twice per edit.
        if (view == null) {
            return;
        }
        final ValidateTextWatcher watcher = new ValidateTextWatcher(validator);
        view.addTextChangedListener(watcher);
    }
}
