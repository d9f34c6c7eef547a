/*
 * List fragment base that fades the empty-state layout in or out depending on whether the adapter
 * has items, and hides the keyboard when the user drags the list. updateEmptyVisibility reads
 * adapter, so a subclass must assign adapter before calling it.
 */
package pro.zensatro.zensatro.screens.base.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.support.utils.KeyboardUtils;

public abstract class BaseListFragment<T extends RecyclerView.Adapter> extends BaseEmptyFragment {

    private static final long ANIMATION_DURATION_MEDIUM = 150L;

    @BindView(R.id.recycler_view) public RecyclerView recyclerView;

    protected T adapter;

    protected ViewPropertyAnimator emptyAnimator;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        addKeyboardHidingOnScroll();

        // Starts fully transparent so the first visibility update fades the empty state in instead
        // of popping it up.
        emptyLayout.setAlpha(0f);
    }

    @Override
    protected void updateEmptyVisibility() {
        // An adapter with 0 items shows the empty state, and one with 3 items hides it.
        boolean showEmpty = adapter.getItemCount() <= 0;
        boolean hideEmpty = !showEmpty;

        if (emptyAnimator != null) {
            // Cancelling the running fade also drops its end action, so an older hide cannot set
            // GONE after a newer show.
            emptyAnimator.cancel();
        }

        emptyAnimator = emptyLayout.animate()
                .alpha(showEmpty ? 1f : 0f)
                .setDuration(ANIMATION_DURATION_MEDIUM)
                .withStartAction(() -> {
                    // When showing, the text and image are refreshed and the layout made visible
                    // before the fade-in begins.
                    if (!hideEmpty) {
                        updateEmpty();

                        if (emptyLayout != null) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .withEndAction(() -> {
                    // When hiding, the layout turns GONE only after the fade-out ends, so it stops
                    // taking space without a visible jump.
                    if (hideEmpty) {
                        updateEmpty();

                        if (emptyLayout != null) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                });

        emptyAnimator.start();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (emptyAnimator != null) {
            // Stops any running fade while paused, and its pending end action is dropped with it.
            emptyAnimator.cancel();
        }
    }

    /**
     * Hides the keyboard when the user starts dragging the list
     */
    protected void addKeyboardHidingOnScroll() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideSoftKeyboard(getActivity());
                }
            }
        });
    }
}
