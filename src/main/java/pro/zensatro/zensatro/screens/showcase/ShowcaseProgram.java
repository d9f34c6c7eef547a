/*
 * Highlights the program screen's toolbar in a showcase overlay built from the showcase_program
 * layout. When attached to a window, it registers the filter and search actions together as one
 * toolbar target, and the toolbar spinner as a plain view target.
 */
package pro.zensatro.zensatro.screens.showcase;

import android.content.Context;
import android.util.AttributeSet;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.support.showcase.ShowCaseLayout;
import pro.zensatro.zensatro.support.showcase.targets.SimpleViewTarget;
import pro.zensatro.zensatro.support.showcase.targets.ToolbarViewTarget;

public class ShowcaseProgram extends ShowCaseLayout {

    public ShowcaseProgram(Context context) {
        super(context);
    }

    public ShowcaseProgram(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.showcase_program;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        addTarget(new ToolbarViewTarget(getActivity(), R.id.action_filter, R.id.action_search));
        addTarget(new SimpleViewTarget(getActivity(), R.id.toolbar_spinner));
    }
}
