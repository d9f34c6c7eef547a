/*
 * Shows one event and lets the user choose it as the current event. onCreate either reads the
 * event from the repository cache or fetches it first, and init fills the views from the event
 * field. A visit runs a chain of callbacks: optional registration, a fresh info load, an optional
 * schedule join with a promo code for private events, a data load, and finally storing the event
 * as current and finishing with RESULT_OK. The loading indicator is shown when a chain starts and
 * hidden only where a step fails or the chain ends.
 */
package pro.zensatro.zensatro.screens.events;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pro.zensatro.zensatro.BuildConfig;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.api.response.ApiError;
import pro.zensatro.zensatro.config.Constants;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.AuthHelper;
import pro.zensatro.zensatro.managers.ConfigurationManager;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.EventRepository;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.Notification;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventActivity extends BaseActivity implements Tracking {

    // Вызывается после load event info, когда событие уже сохранено в базе
    interface EventInfoCallback {
        void onInfoLoaded();
    }

    // Эти методы вызываются после предварительно завершения запроса на
    // load event data
    interface EventDataCallback {
        void onDataLoaded();
    }

    /**
     * Runs after addMySchedule succeeds, whether or not the server reported the event as added; it
     * never runs on failure.
     */
    interface ScheduleCallback {
        void doOnResult();
    }

    /**
     * Receives the text typed in showPromoDialog; cancelling the dialog never reaches it.
     */
    interface PromoDialogCallback {
        void doOnPromo(String promo);
    }

    @BindView(R.id.event_image)
    ImageView imageView;
    @BindView(R.id.event_name)
    TextView nameView;
    @BindView(R.id.event_date)
    TextView dateView;
    @BindView(R.id.event_desc)
    TextView descView;
    @BindView(R.id.event_city)
    TextView cityView;
    @BindView(R.id.event_private_info)
    TextView privateInfo;
    @BindView(R.id.event_visit)
    Button visitButton;
    @BindView(R.id.event_calendar)
    ImageButton calendarButton;
    @BindView(R.id.event_share)
    ImageButton shareButton;
    @BindView(R.id.content_layout)
    ViewGroup contentLayout;

    private EventRepository repository;
    /**
     * Replaced on every cache read; init and every click handler dereference it, so it must be set
     * before any button acts.
     */
    private Event event;

    /**
     * Star item for the schedule state; updateMenu does nothing while it is null.
     */
    private MenuItem scheduleItem;

    /**
     * Set once in onCreate and used by every load, including the retry and the visit chain.
     */
    private int eventId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = RepositoryProvider.provideEventRepository();

        // getIntExtra returns 0 when the extra is missing, so a missing id and a non-positive id
        // both take the network path below.
        eventId = getIntent().getIntExtra(Extras.ExtrasEvent.EXTRA_EVENT_ID, 0);
        // A passed id is read straight from the repository without a network call, so the event
        // must already be stored for that id.
        if (eventId > 0) loadEventFromCache(eventId);
        else {
            // Без переданного id загружаем событие по умолчанию
            eventId=BuildConfig.BRENDING_EVENT_ID;
            loadEvent();
        }

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        // The image spans the full display width with height width / 1.89, truncated: on a 1080 px
        // wide display the height is 571 px (1080 / 1.89 ≈ 571.4).
        layoutParams.height = (int) (width / 1.89f);
        imageView.setLayoutParams(layoutParams);
    }

    //region [Loading metods]
    private void loadEventFromCache(int eventId) {
        // Redraws from whatever the repository holds for the id; init reads the event's fields, so
        // an entry must exist.
        event = repository.getEvent(eventId);
        init();
    }

    private void loadEvent() {
        // Content stays hidden until a result arrives. doOnEach hides the loader on every
        // notification, so it is hidden after success and error alike.
        compositeSubscription.add(repository.loadEventInfo(eventId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    contentLayout.setVisibility(View.GONE);
                    showLoading();
                })
                .doOnEach(notification -> hideLoading())
                .subscribe(info -> {
                    // The emitted info is ignored; the page is redrawn from the repository, which
                    // the load has filled.
                    contentLayout.setVisibility(View.VISIBLE);
                    loadEventFromCache(eventId);
                }, throwable -> {
                    // On failure a previously stored copy still lets the page show; only when
                    // there is none does a non-cancelable dialog appear, and its retry button
                    // repeats the whole load.
                    Event eventFromCache = repository.getEvent(eventId);
                    if (eventFromCache != null) {
                        contentLayout.setVisibility(View.VISIBLE);
                        event = eventFromCache;
                        init();
                    } else {
                        new MaterialDialog.Builder(EventActivity.this)
                                .title(R.string.event_loading_error_title)
                                .content(R.string.event_loading_error_content)
                                .positiveText(R.string.event_loading_error_retry)
                                .onPositive((dialog, which) -> {
                                    loadEvent();
                                })
                                .cancelable(false)
                                .show();
                    }
                }));
    }
    //endregion

    private void init() {
        // Decoded as a bitmap, cached as PNG at quality 100 and center-cropped into the sized
        // view; a failed load shows the event placeholder. shareEvent later exports whatever
        // bitmap the view holds.
        Glide.with(this).load(event.getPicture()).asBitmap().encoder(
                new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                .error(R.drawable.placeholder_event_page)
                .centerCrop()
                .into(imageView);

        dateView.setText(event.formatDateRange());
        nameView.setText(event.getName());

        descView.setText(event.getDescription());

        String city = StringUtils.getAddressString(event);
        cityView.setText(city);
        // These branches only hide views and never make them visible again, so a later init on the
        // same screen keeps earlier hidden views hidden.
        if (StringUtils.isEmpty(city)) cityView.setVisibility(View.GONE);
        if (StringUtils.isEmpty(event.getDescription())) descView.setVisibility(View.GONE);
        if (!event.isPrivate()) privateInfo.setVisibility(View.GONE);

        String text = getString(R.string.event_visit);
        // Four spaces are appended and the arrow icon replaces only the last one, leaving a
        // three-space gap: a 5-character label becomes 9 characters and the span covers index 8 to
        // 9.
        Spannable span = new SpannableString(text + "    ");
        ImageSpan im = new ImageSpan(getApplicationContext(), R.drawable.ic_event_arrow_fab, ImageSpan.ALIGN_BASELINE);
        span.setSpan(im, span.length() - 1, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        visitButton.setText(span);

        // Refreshes the star now that event is set.
        updateMenu();
    }

    //region [Click handlers]
    @OnClick(R.id.event_calendar)
    public void onEventCalendarClick() {
        addEventToCalendar();
    }

    @OnClick(R.id.event_share)
    public void onEventShareClick() {
        shareEvent();
    }

    @OnClick(R.id.event_visit_fab)
    public void onEventVisitFabClick() {
        visitEvent();
    }

    @OnClick(R.id.event_visit)
    public void onEventVisitClick() {
        visitEvent();
    }

    private void visitEvent() {
        boolean needAuthForVisit = ConfigurationManager.getInstance().needAuthForVisit();
        // Stored before any branch, so the id is saved even if registration or loading fails
        // later.
        Hawk.put(Constants.STORE_BRENDING_EVENT_ID, eventId);

        if (needAuthForVisit) {
            // With auth required, registration comes first, then a fresh info load. An event
            // already in the user's schedule goes straight to the data load; otherwise it is added
            // to the schedule first. Without auth, the schedule step is skipped entirely.
            AuthHelper.getInstance().register(this, () -> loadEventInfo(() -> {
                if (event.isMyEvent()) setCurrentEventWrap();
                else addMyScheduleWrap(this::setCurrentEventWrap);
            }));
        } else {
            loadEventInfo(this::setCurrentEventWrap);
        }
    }
    //endregion

    private void addEventToCalendar() {
        Intent intent = new Intent(Intent.ACTION_EDIT);

        intent.setType("vnd.android.cursor.item/event");
        // Begin and end are epoch milliseconds taken from the event dates. One hour (60 * 60 *
        // 1000 = 3,600,000 ms) is added to the end time, and the event is flagged all-day.
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getStartDate().getTime());
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEndDate().getTime() + 60 * 60 * 1000);
        intent.putExtra(CalendarContract.Events.TITLE, event.getName());
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, StringUtils.getAddressString(event));

        startActivity(intent);
    }

    private void shareEvent() {
        // Sharing needs the loaded image as a file. If the view holds no bitmap or the write
        // fails, the URI is null and the click does nothing.
        Uri localBitmapUri = getLocalBitmapUri(imageView);
        if (localBitmapUri != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Lets the receiving app read the FileProvider content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/*");

            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);

            // Lines are the share template followed by a blank line, then the name, date range,
            // address and hashtag. Empty parts are skipped, but the date range is always added.
            // The chooser intent carries only the image, and the toast points the user to the
            // copied text.
            String clipText = "";
            clipText += TextUtils.isEmpty(event.getShareTemplate()) ? "" : event.getShareTemplate() + '\n' + '\n';
            clipText += TextUtils.isEmpty(event.getName()) ? "" : event.getName() + '\n';
            clipText += event.formatDateRange() + '\n';
            clipText += TextUtils.isEmpty(StringUtils.getAddressString(event)) ? "" : StringUtils.getAddressString(event) + '\n';
            clipText += TextUtils.isEmpty(event.getHashtag()) ? "" : event.getHashtag();

            ClipData clipData = ClipData.newPlainText(clipText, clipText);
            clipboard.setPrimaryClip(clipData);

            Toast.makeText(this, R.string.event_sharing_toast, Toast.LENGTH_LONG).show();
            shareIntent.putExtra(Intent.EXTRA_STREAM, localBitmapUri);
            startActivity(Intent.createChooser(shareIntent, "Share Image"));

        }
    }

    public Uri getLocalBitmapUri(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        // Only a BitmapDrawable can be exported; any other drawable, or none at all, returns null.
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        Uri bmpUri = null;
        try {
            // Each call writes a new timestamped PNG into the app's external pictures directory;
            // older files are not removed here. PNG is lossless, so the quality value 90 has no
            // effect.
            File file =  new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            bmpUri = FileProvider.getUriForFile(this, "pro.zensatro.cardioevent.provider", file);
        } catch (IOException e) {
            // After an IOException the stack trace is printed and null is returned, so shareEvent
            // does nothing.
            e.printStackTrace();
        }
        return bmpUri;
    }


    private void updateMenu() {
        if (scheduleItem == null) return;
        // The star is filled only when a user is signed in and the event is in their schedule.
        boolean isMyEvent = AccessManager.getInstance().isUserSignedIn()
                && event.isMyEvent();
        int icon = isMyEvent ? R.drawable.ic_star_white_fill : R.drawable.ic_star_white_stroke;
        scheduleItem.setIcon(icon);
    }

    private void setCurrentEventWrap() {
        // Loads the remaining event data before the event is committed as current.
        loadEventData(this::setCurrentEvent);
    }

    private void setCurrentEvent() {
        // Ends the visit chain: it hides the loader left visible by earlier steps, stores the
        // event through AccessManager and returns RESULT_OK to the caller.
        hideLoading();
        AccessManager.getInstance().setCurrentEvent(event);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void addMySchedule(String promo, ScheduleCallback callback) {
        // Shows the loader but does not hide it on success, because the callback continues the
        // chain; only an error hides it. promo is null for public events.
        compositeSubscription.add(repository.addInSchedule(event.getId(), promo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(added -> {
                    // A false result leaves the event unchanged but still runs the callback.
                    if (added) {
                        event.setMyEvent(true);
                        updateMenu();
                    }
                    if (callback != null) callback.doOnResult();
                }, throwable -> {
                    hideLoading();
                    handleError(throwable);
                }));
    }

    private void addMyScheduleWrap(ScheduleCallback callback) {
        // Private events ask for a promo code first and send the request through AuthHelper.call;
        // public events send no promo.
        if (event.isPrivate()) {
            showPromoDialog(promo -> AuthHelper.getInstance().call(EventActivity.this,
                    () -> addMySchedule(promo, callback)));
        } else {
            addMySchedule(null, callback);
        }
    }

    private void removeFromSchedule() {
        // The loader is hidden on the emitted item or on error, but not on completion, since
        // completion comes after the item.
        compositeSubscription.add(repository.removeFromSchedule(event.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> {
                    if (notification.getKind() != Notification.Kind.OnCompleted) hideLoading();
                })
                .subscribe(removed -> {
                    if (removed) {
                        event.setMyEvent(false);
                        updateMenu();
                    }
                }, this::handleError));
    }

    private void showPromoDialog(PromoDialogCallback callback) {
        // Non-cancelable, so the user must either submit or press cancel. Cancelling, or a null
        // callback, hides the loader that the preceding info load left visible.
        new MaterialDialog.Builder(this)
                .title(R.string.event_enter_promo)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                .negativeText(R.string.dialog_cancel)
                .input(getString(R.string.event_promo_hint), null,
                        (dialog, input) -> {
                            if (callback != null)
                                callback.doOnPromo(input.toString());
                            else hideLoading();
                        })
                .onNegative((dialog, which) -> hideLoading())
                .cancelable(false)
                .show();
    }

    //region [Методы загрузки данных ]
    private void loadEventInfo(EventInfoCallback callback) {
        // The loader is shown before subscribing and hidden only on error, so a successful load
        // leaves it visible for the callback's next step.
        showLoading();
        compositeSubscription.add(repository.loadEventInfo(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    loadEventFromCache(eventId);
                    if (callback != null) callback.onInfoLoaded();
                }, throwable -> {
                    hideLoading();
                    handleError(throwable);
                }));
    }

    private void loadEventData(EventDataCallback callback) {
        // zip waits until every observable from getEventDataObservables has emitted, combines
        // their values into null and then runs the callback once. If any observable completes
        // without emitting, the callback never runs; if any errors, handleError runs instead. The
        // loader is hidden on every notification.
        compositeSubscription.add(Observable.zip(getEventDataObservables(eventId),
                arrays -> null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .doOnEach(notification -> hideLoading())
                        .subscribe(o -> {
                            if (callback != null) callback.onDataLoaded();
                        }, this::handleError));
    }
    //endregion

    @Override
    public void handleApiError(ApiError error) {
        // Error code 5002 gets its own non-cancelable dialog with the wrong-promo message; every
        // other code goes to the base handling.
        if (error.getCode() == 5002) {
            new MaterialDialog.Builder(EventActivity.this)
                    .title(R.string.dialog_error)
                    .content(R.string.event_wrong_promo)
                    .positiveText(R.string.dialog_ok)
                    .cancelable(false)
                    .show();
        } else super.handleApiError(error);
    }

    //region [Static methods]
    public static void startActivityForResult(Activity activity, int requestCode, int eventId) {
        Intent intent = new Intent(activity, EventActivity.class);
        intent.putExtra(Extras.ExtrasEvent.EXTRA_EVENT_ID, eventId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * No id is passed, so onCreate falls back to loading its default event over the network.
     */
    public static void startActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, EventActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getSimpleName() {
        // String resource used as this screen's tracking name.
        return R.string.track_event_page;
    }
    //endregion
}
