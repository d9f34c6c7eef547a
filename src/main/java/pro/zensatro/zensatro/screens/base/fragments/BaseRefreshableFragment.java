/*
 * Refreshable list base that makes the fragment the swipe layout's refresh listener and applies
 * the activity's colour scheme to the layout.
 */
package pro.zensatro.zensatro.screens.base.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public abstract class BaseRefreshableFragment<T extends BaseAdapter> extends BaseListFragment<T> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The subclass must implement onRefresh, which this listener then receives on every
        // pull-to-refresh gesture.
        swipeRefreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);
    }

}
