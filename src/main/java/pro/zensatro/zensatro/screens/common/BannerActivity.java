/*
 * Full-screen banner for the current event: onCreate fetches the banner for the section given in
 * the intent, shows its image, reports a view and schedules the screen to close after ten seconds.
 * A tap reports one click and, if the banner has a link, stops the timer and asks whether to open
 * the link; yes reports a follow and opens the link in WebViewActivity. Every exit goes through
 * finish, and the reporting calls run on the io scheduler with their results and errors ignored.
 */
package pro.zensatro.zensatro.screens.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Constants;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.Banner;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BannerActivity extends BaseActivity {
    @BindView(R.id.banner_image) ImageView bannerView;

    /**
     * Holds only the auto-close callback, so clearing all of its callbacks cancels exactly that
     * timer.
     */
    private Handler handler;
    private Banner banner;

    /**
     * Makes the click report fire at most once per screen, however often the image is tapped.
     */
    private boolean bannerTaped;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no section extra the id defaults to 0.
        int bannerSectionId = getIntent().getIntExtra(Extras.EXTRA_BANNER_SECTION, 0);

        int eventId = AccessManager.getInstance().getCurrentEventId();
        // Fetched synchronously, so banner is set before the image load and the view report below
        // use it.
        banner = RepositoryProvider.provideEventRepository().getBannerSync(eventId, bannerSectionId);

        // PNG at quality 100 with ALL disk caching stores both the source and the decoded bitmap,
        // so a later showing can load from the cache.
        Glide.with(this)
                .load(banner.getImage())
                .asBitmap()
                .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bannerView);

        viewBanner();

        handler = new Handler();
        // 10000 ms: unless a tap with a link or the close button cancels it first, the screen
        // finishes by itself after ten seconds.
        handler.postDelayed(this::finish, Constants.BANNER_DELAY);
        bannerTaped = false;
    }

    @OnClick(R.id.banner_image)
    public void onBannerClick() {
        if (!bannerTaped)
            clickBanner();
        bannerTaped = true;

        // Without a link the tap only counts as a click, and the timer keeps running, so the
        // banner still closes on schedule.
        if (StringUtils.isEmpty(banner.getHref()))
            return;

        handler.removeCallbacksAndMessages(null);
        showDialog();
    }

    private void showDialog() {
        // cancelable(false) blocks back presses and outside taps; the timer is already cancelled,
        // so only an answer can end the screen.
        new MaterialDialog.Builder(this)
                .title(R.string.common_banner_link_text)
                .positiveText(R.string.dialog_yes)
                .onPositive((dialog, which) -> {
                    followBanner();
                    openBannerHref();
                    finish();
                })
                .negativeText(R.string.dialog_no)
                .onNegative((dialog, which) -> {
                    finish();
                })
                .cancelable(false)
                .build()
                .show();
    }

    @OnClick(R.id.banner_close)
    public void onCloseClick() {
        // Cancels the pending auto-close so that finish is not called a second time later.
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    private void clickBanner() {
        // The empty handlers drop both result and error, and the subscription goes into
        // compositeSubscription from BaseActivity; viewBanner and followBanner follow the same
        // pattern.
        compositeSubscription.add(RepositoryProvider.provideEventRepository()
                .clickBanner(banner.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, error -> {
                }));
    }

    private void viewBanner() {
        compositeSubscription.add(RepositoryProvider.provideEventRepository()
                .viewBanner(banner.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, error -> {
                }));
    }

    private void followBanner() {
        compositeSubscription.add(RepositoryProvider.provideEventRepository()
                .followBanner(banner.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, error -> {
                }));
    }

    private void openBannerHref() {
        WebViewActivity.startActivity(this, banner.getHref());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner;
    }
}
