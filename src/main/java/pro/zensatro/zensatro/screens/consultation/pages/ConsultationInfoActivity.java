/*
 * Shows consultation info text. On creation it reads the cached consultation response from the
 * repository on an IO thread, receives it on the main thread and puts the response's info string
 * into the content view. The loading indicator is shown on subscribe and hidden on every
 * notification, so it clears on both success and error. The subscription is added to the inherited
 * compositeSubscription.
 */
package pro.zensatro.zensatro.screens.consultation.pages;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.ConsultationRepository;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConsultationInfoActivity extends BaseActivity implements Tracking {

    @BindView(R.id.question_info_title)
    TextView titleView;

    @BindView(R.id.question_info_content)
    TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ConsultationRepository repo = RepositoryProvider.provideConsultationRepository();

        compositeSubscription.add(repo.loadCachedResponse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(
                        response -> {
                            contentView.setText(response.getInfo());
                        },
                        e -> handleError(e)
                )
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consultation_info;
    }

    @Override
    public int getSimpleName() {
        // Returns a string resource id rather than a plain name, as the Tracking interface
        // expects.
        return R.string.track_consultation_info;
    }
}
