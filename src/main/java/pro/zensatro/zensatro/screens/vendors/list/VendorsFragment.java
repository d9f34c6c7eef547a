/*
 * Lists vendor invites, or only accepted meetings when the EXTRA_ACCEPTED argument is true.
 * onCreate sets the shared filter from the arguments before onActivityCreated builds the adapter
 * with it, so the adapter's layout choice and row clicks follow the same mode. The list is read
 * from the repository cache on every resume and whenever update is called. A tapped invite opens
 * InviteActivity, whose state change reloads the data that the next resume reads.
 */
package pro.zensatro.zensatro.screens.vendors.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.vendors.Invite;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseListFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Updating;
import pro.zensatro.zensatro.screens.vendors.InviteActivity;
import pro.zensatro.zensatro.support.filters.vendors.VendorAcceptedFilter;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VendorsFragment extends BaseListFragment<VendorsAdapter> implements Updating, VendorsAdapter.Listener {
    /**
     * Shared by reference with the adapter and passed to the repository query, so one value drives
     * both what is loaded and how rows look.
     */
    private VendorAcceptedFilter acceptedFilter = new VendorAcceptedFilter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the filter keeps its initial value.
        if (args != null) {
            boolean acceptedOnly = args.getBoolean(Extras.ExtrasVendors.EXTRA_ACCEPTED, false);
            acceptedFilter.update(acceptedOnly);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new VendorsAdapter(acceptedFilter);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SeparatorDecoration(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void loadFromCache() {
        compositeSubscription.add(
                RepositoryProvider.provideVendorRepository().loadFromCache(acceptedFilter)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(inviteItems -> {
                            // Loading is hidden on both paths. The empty placeholder is updated
                            // only after the adapter holds the new items, so it reflects the new
                            // list.
                            hideLoading();
                            adapter.update(inviteItems);
                            updateEmptyVisibility();
                        }, throwable -> {
                            hideLoading();
                            handleError(throwable);
                        })
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFromCache();
    }

    @Override
    public void update() {
        loadFromCache();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_list;
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_vendors;
    }

    @Override
    public int getEmptyText() {
        // The empty message matches the mode: meetings when only accepted items are shown, invites
        // otherwise.
        if (acceptedFilter.isOnlyAccepted()) {
            return R.string.vendors_meetings_empty;
        } else {
            return R.string.vendors_invites_empty;
        }
    }

    @Override
    public void onItemClick(Invite item) {
        // Only invite rows in the non-accepted mode reach this, because the adapter sets row
        // clicks only in that mode.
        InviteActivity.startActivity(getContext(), item.getId());
    }
}
