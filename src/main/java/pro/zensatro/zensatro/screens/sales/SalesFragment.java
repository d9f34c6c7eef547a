/*
 * Loads the sales for the current event, lists them above a send bar, and submits the checked
 * ones. The first start and each pull to refresh call load, whose network result is ignored.
 * Instead, every notification of that request rereads the repository cache and pushes it into the
 * adapter, so the list shows what the repository stored even when the request fails. Sending goes
 * through AuthHelper; on success the sent sales are marked in the repository and the selection is
 * cleared. Every subscription is added to compositeSubscription.
 */
package pro.zensatro.zensatro.screens.sales;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.api.response.ApiError;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.AuthHelper;
import pro.zensatro.zensatro.models.content.Sale;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.SaleRepository;
import pro.zensatro.zensatro.screens.base.fragments.BaseRefreshableFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.profile.ProfileActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SalesFragment extends BaseRefreshableFragment<SalesAdapter> implements Tracking {

    @BindView(R.id.sales_send_layout)
    ViewGroup sendLayout;

    private SaleRepository repository = RepositoryProvider.provideSaleRepository();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new SalesAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        load();
    }

    private void load() {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(repository.load(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // Stops the swipe spinner, so only the fragment's own loading indicator shows
                    // during the request.
                    swipeRefreshLayout.setRefreshing(false);
                    showLoading();
                })
                .doOnEach(notification -> {
                    // doOnEach runs for every notification, including error and completion, so the
                    // indicator is hidden and the cache reread whatever the outcome. An item
                    // followed by completion reads the cache twice.
                    hideLoading();
                    loadFromCache();
                })
                .subscribe(success -> {
                }, this::handleError));
    }

    private void loadFromCache() {
        compositeSubscription.add(repository.getCachedResponse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    adapter.update(response);
                    updateEmptyVisibility();
                    updateSendLayout();
                }, this::handleError));
    }

    private void updateSendLayout() {
        // getItemCount includes the header row, so a response with only a header still shows the
        // send bar.
        if (adapter.getItemCount() > 0) {
            sendLayout.setVisibility(View.VISIBLE);
        } else {
            sendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        load();
    }

    @OnClick(R.id.sales_send_button)
    public void onSendClick() {
        AuthHelper.getInstance().call(getBaseActivity(), this::send);
    }

    private void send() {
        List<Sale> sales = adapter.getCheckedItems();

        // With nothing checked, the user gets a hint and no request is made.
        if (sales.size() == 0) {
            showToast(R.string.sales_empty_message);
            return;
        }

        compositeSubscription.add(repository.sendSales(sales)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(success -> {
                    showToast(R.string.sales_thanks);
                    // The same list that went to sendSales is passed on, so the repository marks
                    // exactly the sales that were sent before resetSelection unchecks them.
                    repository.checkSend(sales);
                    adapter.resetSelection();
                }, this::handleError));
    }

    @Override
    public void handleApiError(ApiError error) {
        // Error code 13001 gets a dialog that cannot be cancelled, with the server's description
        // and a button to the profile screen. Any other code falls back to the base handling.
        if (error.getCode() == 13001) {
            showHintDialog(error.getDescription());
        } else {
            super.handleApiError(error);
        }
    }

    private void showHintDialog(String description) {
        new MaterialDialog.Builder(getContext())
                .title(R.string.dialog_error)
                .content(description)
                .cancelable(false)
                .positiveText(R.string.dialog_open_profile)
                .onPositive((dialog, which) -> ProfileActivity.startActivity(getContext()))
                .negativeText(R.string.dialog_cancel)
                .onNegative((dialog, which) -> dialog.cancel())
                .show();
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_sales;
    }

    @Override
    public int getEmptyText() {
        return R.string.sales_empty;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sales;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_sales;
    }
}
