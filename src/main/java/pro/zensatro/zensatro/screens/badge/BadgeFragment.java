package pro.zensatro.zensatro.screens.badge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseFragment;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The signed-in user's event badge: name, job title and company from the profile, shown from the
 * cache at once and again once the profile has loaded.
 */
public class BadgeFragment extends BaseFragment {

    @BindView(R.id.badge_name)
    TextView nameView;
    @BindView(R.id.badge_job_title)
    TextView jobTitleView;
    @BindView(R.id.badge_company)
    TextView companyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_badge;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showUser(RepositoryProvider.provideUserRepository().getCurrentUser());
        // Sign-in caches only the name; the job title and company come with the profile.
        loadProfile();
    }

    private void loadProfile() {
        compositeSubscription.add(RepositoryProvider.provideUserRepository().loadProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(this::showUser, this::handleError));
    }

    private void showUser(User user) {
        if (user == null) {
            return;
        }
        nameView.setText(user.getName());
        setLine(jobTitleView, user.getJobTitle());
        setLine(companyView, user.getCompany());
    }

    /**
     * An empty line is hidden rather than left as a gap on the badge.
     */
    private void setLine(TextView view, String text) {
        view.setText(text);
        view.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
