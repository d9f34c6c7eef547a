/*
 * Highlights parts of the profile screen in a showcase overlay. It supplies its layout and, once
 * attached to a window, registers the toolbar's navigation button and the profile edit button as
 * targets. The static helper finds the toolbar's navigation button by searching the toolbar's
 * views for its content description.
 */
package pro.zensatro.zensatro.screens.showcase;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.support.showcase.ShowCaseLayout;
import pro.zensatro.zensatro.support.showcase.targets.CircleViewTarget;
import pro.zensatro.zensatro.support.showcase.targets.ToolbarViewTarget;

public class ShowcaseProfile extends ShowCaseLayout {

    public ShowcaseProfile(Context context) {
        super(context);
    }

    public ShowcaseProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.showcase_profile;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        View closeButton = getToolbarNavigationIcon(getActivity().getToolbar());

        // closeButton is null when no view matched, and it is passed to the target unchanged.
        addTarget(new ToolbarViewTarget(closeButton));
        addTarget(new CircleViewTarget(getActivity(), R.id.profile_edit_fab));
    }

    public static View getToolbarNavigationIcon(Toolbar toolbar) {
        // Temporarily tag the navigation button with a content description so it can be found by text
        boolean hadContentDescription = !TextUtils.isEmpty(toolbar.getNavigationContentDescription());
        // An existing description is reused and left in place; the padded placeholder text is set
        // only when there is none.
        String contentDescription = hadContentDescription
                ? String.valueOf(toolbar.getNavigationContentDescription()) : " navigationIcon ";
        toolbar.setNavigationContentDescription(contentDescription);
        final ArrayList<View> potentialViews = new ArrayList<>();
        // This matches any view whose content description contains the text, ignoring case, and
        // only the first match is kept.
        toolbar.findViewsWithText(potentialViews, contentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View navIcon = null;
        if (!potentialViews.isEmpty()) {
            navIcon = potentialViews.get(0);
        }
        // Only the placeholder is removed, so the toolbar ends with the same description it
        // started with.
        if (!hadContentDescription) {
            toolbar.setNavigationContentDescription(null);
        }
        return navIcon;
    }
}
