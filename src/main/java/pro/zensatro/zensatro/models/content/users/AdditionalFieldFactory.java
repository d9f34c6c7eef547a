/*
 * Maps an AdditionalField's type code to the profile widget that edits it, and hands each widget
 * the activity and the field itself.
 */
package pro.zensatro.zensatro.models.content.users;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.support.widgets.fields.BaseProfileField;
import pro.zensatro.zensatro.support.widgets.fields.ProfileBoolField;
import pro.zensatro.zensatro.support.widgets.fields.ProfileDateField;
import pro.zensatro.zensatro.support.widgets.fields.ProfileNumberField;
import pro.zensatro.zensatro.support.widgets.fields.ProfileTextField;

/**
 * Holds only static methods, and the private constructor stops instances from being made.
 */
public final class AdditionalFieldFactory {
    private AdditionalFieldFactory() {
    }

    /**
     * Returns null for any code outside the four known types. For example, a field with type 3
     * gets no view, so callers must check the result before adding it to a layout.
     */
    @Nullable
    public static BaseProfileField createViewForField(@NonNull BaseActivity activity, @NonNull AdditionalField field) {
        switch (field.getType()) {
            case AdditionalField.TYPE_TEXT:
                return new ProfileTextField(activity, field);
            case AdditionalField.TYPE_BOOL:
                return new ProfileBoolField(activity, field);
            case AdditionalField.TYPE_DATE:
                return new ProfileDateField(activity, field);
            case AdditionalField.TYPE_NUMBER:
                return new ProfileNumberField(activity, field);
            default:
                return null;
        }
    }
}
