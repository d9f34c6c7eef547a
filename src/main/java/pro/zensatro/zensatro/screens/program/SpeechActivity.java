/*
 * Shows one speech, loaded from the repository's cache by the id passed in the launching intent,
 * and builds every section of the screen from it once it arrives. The screen covers the header,
 * rating, surveys, description, child speeches, moderators, speakers, attachments, reminder and
 * favourite star. Every async call is added to compositeSubscription and delivers on the main
 * thread before touching views. The speech field is null until that first load finishes, so init()
 * and everything it triggers must run only after it. User actions (rating, favourite, reminder,
 * survey, attachment) each start their own repository call and refresh only their part of the
 * screen.
 */
package pro.zensatro.zensatro.screens.program;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.events.ReminderCancelledEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.AuthHelper;
import pro.zensatro.zensatro.models.content.speech.Reminder;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.models.content.speech.SpeechAttachment;
import pro.zensatro.zensatro.models.content.surveys.Survey;
import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.notifications.reminder.ReminderHelper;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.InterviewRepository;
import pro.zensatro.zensatro.repository.interfaces.SpeechRepository;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.interview.surveys.SurveyActivity;
import pro.zensatro.zensatro.screens.interview.surveys.SurveysAdapter;
import pro.zensatro.zensatro.screens.program.attachment.SpeechAttachmentInlineAdapter;
import pro.zensatro.zensatro.screens.program.inline.SpeechInlineAdapter;
import pro.zensatro.zensatro.screens.program.questions.SpeechQuestionActivity;
import pro.zensatro.zensatro.screens.speakers.inline.SpeakerInlineHolder;
import pro.zensatro.zensatro.screens.speakers.inline.SpeakersInlineAdapter;
import pro.zensatro.zensatro.screens.speakers.page.SpeakerActivity;
import pro.zensatro.zensatro.support.filters.speech.SpeechParentFilter;
import pro.zensatro.zensatro.support.utils.DateUtils;
import pro.zensatro.zensatro.support.utils.NetworkUtils;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;
import pro.zensatro.zensatro.support.widgets.SimpleRatingBar;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpeechActivity extends BaseActivity
        implements SpeechInlineAdapter.Listener,
        SpeechAttachmentInlineAdapter.Listener, SpeakersInlineAdapter.Listener,
        SurveysAdapter.Listener, SimpleRatingBar.OnRatingBarChangeListener, Tracking {

    /**
     * Reminder offsets in minutes before the speech starts; they are both the dialog choices and
     * the value stored with a reminder.
     */
    private final static int REMINDER_5_MINUTES = 5;
    private final static int REMINDER_15_MINUTES = 15;
    private final static int REMINDER_30_MINUTES = 30;
    private final static int REMINDER_60_MINUTES = 60;
    /**
     * Interval in milliseconds between survey refreshes: 10 * 1000 = 10000, so surveys are
     * re-fetched every ten seconds.
     */
    private static final long SURVEYS_DELAY_UPDATING = 10 * 1000;

    @BindView(R.id.speech_title)
    TextView titleView;

    @BindView(R.id.speech_date)
    TextView dateView;

    @BindView(R.id.speech_time)
    TextView timeView;

    @BindView(R.id.speech_section)
    TextView sectionView;

    @BindView(R.id.speech_hall)
    TextView hallView;

    @BindView(R.id.speech_desc)
    TextView descView;

    @BindView(R.id.speech_desc_layout)
    ViewGroup descLayout;

    @BindView(R.id.recycler_view_moderators)
    RecyclerView moderatorsRecyclerView;

    @BindView(R.id.speech_moderators_layout)
    ViewGroup moderatorsLayout;

    @BindView(R.id.moderators_section_title)
    TextView moderatorsSectionTitle;

    @BindView(R.id.speech_speakers_layout)
    ViewGroup speakersLayout;

    @BindView(R.id.recycler_view_speakers)
    RecyclerView speakersRecyclerView;

    @BindView(R.id.speech_child_speeches_layout)
    ViewGroup speechesLayout;

    @BindView(R.id.recycler_view_speeches)
    RecyclerView speechesRecyclerView;

    @BindView(R.id.speech_child_speeches_title)
    TextView speechesTitleView;

    @BindView(R.id.speakers_section_title)
    TextView speakersSectionTitle;

    @BindView(R.id.speech_rating_bar)
    SimpleRatingBar ratingBar;

    @BindView(R.id.speech_rating_value)
    TextView ratingValueView;

    @BindView(R.id.speech_notification_counter)
    TextView notificationCounter;

    @BindView(R.id.speech_notification_layout)
    ViewGroup notificationLayout;

    @BindView(R.id.speech_question_layout)
    ViewGroup questionLayout;

    @BindView(R.id.speech_rating_layout)
    ViewGroup ratingLayout;

    @BindView(R.id.speech_attachment_layout)
    ViewGroup attachmentsLayout;

    @BindView(R.id.speech_surveys_layout)
    ViewGroup surveysLayout;

    @BindView(R.id.recycler_view_surveys)
    RecyclerView surveysRecyclerView;

    @BindView(R.id.recycler_view_attachments)
    RecyclerView attachmentsRecyclerView;

    /**
     * Set once the cached load in onCreate succeeds; until then it is null, which is why
     * updateMenu checks it.
     */
    private Speech speech;
    private SpeechParentFilter parentFilter;
    private SpeechRepository repository;
    private MenuItem favoriteItem;
    private InterviewRepository interviewRepository;
    /**
     * The attachment last clicked; saveFile reads its file name after the download finishes, so it
     * must be set before loadSpeechAttachment is called.
     */
    private SpeechAttachment speechAttachment;
    private SurveysAdapter surveysAdapter;

    private Handler handler = new Handler();
    /**
     * Runs loadSurveys and then schedules itself again on the same handler, so after the first
     * handler.post in initSurveys it repeats every SURVEYS_DELAY_UPDATING milliseconds until
     * onDestroy removes it.
     */
    private Runnable surveysRunnable = new Runnable() {
        @Override
        public void run() {
            loadSurveys();
            handler.postDelayed(surveysRunnable, SURVEYS_DELAY_UPDATING);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speech;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_speech;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields id 0, which is still passed to the filter and the cache lookup.
        int speechId = getIntent().getIntExtra(Extras.ExtrasSpeech.EXTRA_SPEECH_ID, 0);
        parentFilter = new SpeechParentFilter(speechId);
        repository = RepositoryProvider.provideSpeechRepository();
        interviewRepository = RepositoryProvider.provideInterviewRepository();

        // No subscribeOn is set here, so the cache read runs on whatever scheduler the repository
        // gives; only the result is moved to the main thread before init() runs.
        compositeSubscription.add(repository.getCachedObject(speechId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(speech -> {
                    this.speech = speech;
                    init();
                }, this::handleError));

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(surveysRunnable);
        super.onDestroy();
    }

    /**
     * The order matters: initSurveys creates surveysAdapter before loadSurveys can deliver into
     * it, and updateMenu runs last so the star reflects the loaded speech if the menu already
     * exists.
     */
    private void init() {
        initHeader();
        initRating();
        initSurveys();
        initDesc();
        initChildSpeeches();
        initModerators();
        initSpeakers();
        initAttachments();
        refreshReminderView();
        loadSurveys();
        updateMenu();
    }

    /**
     * Queries the cache with parentFilter, built from this speech's id, to list its child
     * speeches.
     */
    private void initChildSpeeches() {
        compositeSubscription.add(repository.getCachedList(parentFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(speeches -> {
                    int speechesCount = speeches.size();
                    // With no children the section is never made visible and no adapter is
                    // attached.
                    if (speechesCount == 0) {
                        return;
                    }
                    speechesLayout.setVisibility(View.VISIBLE);
                    speechesTitleView.setText(getChildSpeechesTitle(speechesCount));
                    SpeechInlineAdapter adapter = new SpeechInlineAdapter();
                    adapter.update(speeches);
                    adapter.setListener(this);
                    speechesRecyclerView.setNestedScrollingEnabled(false);
                    speechesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    speechesRecyclerView.addItemDecoration(new SeparatorDecoration(this));
                    speechesRecyclerView.setHasFixedSize(true);
                    speechesRecyclerView.setAdapter(adapter);
                }, this::handleError));
    }


    /**
     * Returns the plural child-speech title for the count, e.g. 3 picks the "other" form and
     * formats it with 3.
     */
    private String getChildSpeechesTitle(int speechesCount) {
        return getResources().getQuantityString(R.plurals.speech_child_speeches_template,
                speechesCount, speechesCount);
    }


    private void initHeader() {
        timeView.setText(DateUtils.formatSpeechTime(speech));
        dateView.setText(DateUtils.formatSpeechDate(speech.getStartDate()));
        titleView.setText(speech.getName());
        String sectionName = speech.getSectionName();
        // Empty section or hall names hide their views rather than showing a blank line.
        if (StringUtils.isEmpty(sectionName)) {
            sectionView.setVisibility(View.GONE);
        } else {
            sectionView.setText(sectionName);
        }
        String hallName = speech.getHallName();
        if (StringUtils.isEmpty(hallName)) {
            hallView.setVisibility(View.GONE);
        } else {
            hallView.setText(hallName);
        }
    }

    private void initAttachments() {
        List<SpeechAttachment> attachments = speech.getFiles();
        // Only a non-empty file list makes the attachments section visible.
        if (attachments.isEmpty()) {
            return;
        }
        attachmentsLayout.setVisibility(View.VISIBLE);
        SpeechAttachmentInlineAdapter adapter = new SpeechAttachmentInlineAdapter();
        adapter.update(attachments);
        adapter.setListener(this);
        attachmentsRecyclerView.setNestedScrollingEnabled(false);
        attachmentsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        attachmentsRecyclerView.addItemDecoration(new SeparatorDecoration(this));
        attachmentsRecyclerView.setHasFixedSize(true);
        attachmentsRecyclerView.setAdapter(adapter);
    }

    private void initRating() {
        // The average is shown as text through setRating, while the bar shows the user's own
        // rating.
        setRating(speech.getAverageRating());
        ratingBar.setRating(speech.getYourRating());
        ratingBar.setOnRatingBarChangeListener(this);
    }

    private void initSurveys() {
        surveysAdapter = new SurveysAdapter();
        surveysAdapter.setListener(this);
        surveysRecyclerView.setNestedScrollingEnabled(false);
        surveysRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        surveysRecyclerView.addItemDecoration(new SeparatorDecoration(this));
        surveysRecyclerView.setHasFixedSize(true);
        surveysRecyclerView.setAdapter(surveysAdapter);
        // Starts the repeating survey refresh; the first run happens on the next loop pass of the
        // main thread.
        handler.post(surveysRunnable);
    }

    private void loadSurveysFromCache() {
        // Cached surveys are shown only to signed-in users; otherwise the section keeps its
        // current state.
        if (!AccessManager.getInstance().isUserSignedIn()) {
            return;
        }

        compositeSubscription.add(interviewRepository.getSurveysForSpeech(speech.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(surveys -> {
                    surveysAdapter.update(surveys);
                    // The section is shown only when at least one survey exists and hidden again
                    // if a later refresh returns none.
                    surveysLayout.setVisibility(surveys.size() > 0 ? View.VISIBLE : View.GONE);
                }, this::handleError));
    }

    private void loadSurveys() {
        int currentEventId = AccessManager.getInstance().getCurrentEventId();
        // Fetches the current event's surveys for this speech (the 0 argument is passed as given).
        // On success it re-reads them from cache for display. Errors are swallowed by the empty
        // handler, so a failed refresh just waits for the next tick.
        compositeSubscription.add(interviewRepository.loadSurveys(currentEventId, 0, speech.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> loadSurveysFromCache(), e -> {
                }));
    }

    private void initDesc() {
        String desc = speech.getDesc();
        if (StringUtils.isEmpty(desc)) {
            descLayout.setVisibility(View.GONE);
            return;
        }
        descLayout.setVisibility(View.VISIBLE);
        descView.setText(desc);
    }

    private void initModerators() {
        List<Speaker> moderators = speech.getModerators();
        // The title uses the singular string for exactly one moderator and the plural string for
        // two or more.
        int moderatorsCount = moderators.size();
        if (moderatorsCount == 0) {
            return;
        } else if (moderatorsCount == 1) {
            moderatorsSectionTitle.setText(R.string.speech_moderator_section);
        } else {
            moderatorsSectionTitle.setText(R.string.speech_moderators_section);
        }
        moderatorsLayout.setVisibility(View.VISIBLE);
        SpeakersInlineAdapter adapter = new SpeakersInlineAdapter();
        adapter.update(moderators);
        adapter.setListener(this);
        moderatorsRecyclerView.setNestedScrollingEnabled(false);
        moderatorsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        moderatorsRecyclerView.addItemDecoration(new SeparatorDecoration(this));
        moderatorsRecyclerView.setHasFixedSize(true);
        moderatorsRecyclerView.setAdapter(adapter);
    }

    private void initSpeakers() {
        List<Speaker> speakers = speech.getSpeakers();
        int speakersCount = speakers.size();
        if (speakersCount == 0) {
            // With no speakers the rating and question blocks are hidden too, not just the
            // speakers list.
            ratingLayout.setVisibility(View.GONE);
            questionLayout.setVisibility(View.GONE);
            return;
        } else if (speakersCount == 1) {
            speakersSectionTitle.setText(R.string.speech_speaker_section);
        } else {
            speakersSectionTitle.setText(R.string.speech_speakers_section);
        }
        speakersLayout.setVisibility(View.VISIBLE);
        SpeakersInlineAdapter adapter = new SpeakersInlineAdapter();
        adapter.update(speakers);
        adapter.setListener(this);
        speakersRecyclerView.setNestedScrollingEnabled(false);
        speakersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        speakersRecyclerView.addItemDecoration(new SeparatorDecoration(this));
        speakersRecyclerView.setHasFixedSize(true);
        speakersRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.speech_question_layout)
    public void onQuestionClick() {
        SpeechQuestionActivity.startActivity(this, speech.getId());
    }

    public void refreshReminderView() {
        // The counter shows the stored reminder time in minutes, e.g. 15, and is hidden when no
        // reminder is stored.
        Reminder reminder = repository.getReminder(speech.getId());
        if (reminder == null) {
            notificationCounter.setVisibility(View.GONE);
        } else {
            notificationCounter.setVisibility(View.VISIBLE);
            notificationCounter.setText(String.valueOf(reminder.getTime()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReminderCancelled(ReminderCancelledEvent event) {
        // Refreshes only when the event concerns this speech, so cancellations for other speeches
        // are ignored. The reminder's worker posts it from its own thread, hence the main thread.
        if (event.getSpeechId() == speech.getId()) {
            refreshReminderView();
        }
    }

    @OnClick(R.id.speech_notification_layout)
    public void onNotificationClick() {
        Date currentDate = new Date();
        Date startDate = speech.getStartDate();
        // A finished speech refuses reminders. A speech that has started but not ended falls
        // through to the next check, where minutesBeforeStart is negative and therefore below
        // five.
        if (speech.getEndDate().getTime() < currentDate.getTime()) {
            showToast(R.string.speech_reminder_finished);
            return;
        } else {
            // Integer division truncates, e.g. 299999 ms gives 4 minutes, which triggers the
            // less-than-five-minutes toast.
            long minutesBeforeStart = (startDate.getTime() - currentDate.getTime()) / (1000 * 60);
            if (minutesBeforeStart < REMINDER_5_MINUTES) {
                showToast(R.string.speech_reminder_less_five_minutes);
                return;
            }
            // Only offsets that still fit before the start are offered, e.g. 20 minutes left gives
            // 5 and 15.
            int[] reminders = new int[]{REMINDER_5_MINUTES, REMINDER_15_MINUTES, REMINDER_30_MINUTES, REMINDER_60_MINUTES};
            List<Integer> availableReminders = new ArrayList<>();
            for (int reminder : reminders) {
                if (minutesBeforeStart >= reminder) {
                    availableReminders.add(reminder);
                }
            }
            boolean hasReminder = repository.hasReminder(speech.getId());
            int remindersCount = availableReminders.size();
            // An existing reminder adds one extra slot at the end for the remove entry, so 20
            // minutes left with a reminder gives three items.
            if (hasReminder) {
                remindersCount++;
            }
            String[] values = new String[remindersCount];
            for (int i = 0; i < availableReminders.size(); i++) {
                values[i] = getString(getReminderStringId(availableReminders.get(i)));
            }
            if (hasReminder) {
                // The pre-decrement puts the remove entry at the last index, which is the slot
                // reserved above; indexes below it match availableReminders one to one.
                values[--remindersCount] = getString(R.string.speech_reminder_remove);
            }
            new MaterialDialog.Builder(this)
                    .title(R.string.speech_reminder_title)
                    .items(values)
                    .itemsColorRes(R.color.ui_text_gray_dark)
                    .itemsCallbackSingleChoice(
                            -1,
                            (dialog, itemView, which, text) -> {
                                // Any existing notification is cancelled first, so choosing a new
                                // time replaces the old one rather than adding to it.
                                if (hasReminder) {
                                    ReminderHelper reminderHelper = new ReminderHelper(this);
                                    reminderHelper.cancelNotification(speech);
                                }
                                // A new reminder is stored unless the chosen item is the trailing
                                // remove entry. In the three-item example, which == 2 only
                                // cancels, while 0 or 1 maps to 5 or 15 minutes.
                                if (!hasReminder || (which != values.length - 1)) {
                                    int time = availableReminders.get(which);
                                    repository.addReminder(speech.getId(), time);
                                    new ReminderHelper(this).setNotification(speech, time);
                                }
                                refreshReminderView();
                                return true;
                            }
                    )
                    .build()
                    .show();
        }
    }

    @Override
    public void onSpeechClick(Speech speech) {
        SpeechActivity.startActivity(this, speech.getId());
    }

    @Override
    public void onSpeakerClick(SpeakerInlineHolder holder, Speaker speaker) {
        SpeakerActivity.startActivity(this, speaker.getId());
    }

    public static void startActivity(Context context, int speechId) {
        Intent intent = new Intent(context, SpeechActivity.class);
        intent.putExtra(Extras.ExtrasSpeech.EXTRA_SPEECH_ID, speechId);
        context.startActivity(intent);
    }

    //rating
    private void setRating(String rating) {
        int textSizeRes;
        // The average arrives as a string, and exactly "0" means no rating yet. A rating such as
        // "4.5" is shown in the large text size; otherwise a small placeholder text is shown.
        boolean hasRating = !rating.equals("0");
        if (hasRating) {
            textSizeRes = R.dimen.text_size_32sp;
        } else {
            textSizeRes = R.dimen.text_size_12sp;
        }

        float textSize = getResources().getDimension(textSizeRes);
        ratingValueView.setText(hasRating ? rating : getString(R.string.speech_no_rating));
        // The size comes from getDimension in pixels, so the unit must be COMPLEX_UNIT_PX to avoid
        // scaling it twice.
        ratingValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private void resetRating() {
        ratingBar.setRating(speech.getYourRating());
    }

    /**
     * Loading is shown when the call subscribes. On success the local rating is stored and
     * loadRating fetches the new average, and its doOnEach hides the loading. On failure loading
     * is hidden here and the bar snaps back to the stored value.
     */
    private void rate(int value) {
        compositeSubscription.add(repository.rate(speech.getId(), value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(v -> {
                    // Updating the speech first means a later resetRating or onRatingChanged
                    // compares against the new value.
                    speech.setYourRating(value);
                    loadRating();
                }, e -> {
                    hideLoading();
                    handleError(e);
                    resetRating();
                }));
    }

    private void loadRating() {
        // doOnEach hides the loading on both the value and the error, ending the loading state
        // started in rate.
        compositeSubscription.add(repository.getRating(speech.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEach(notification -> hideLoading())
                .subscribe(this::setRating, e -> {
                    handleError(e);
                    resetRating();
                }));
    }

    @Override
    public void onRatingChanged(SimpleRatingBar ratingBar, float rating, boolean fromUser) {
        // Only user moves that differ from the stored rating trigger a request, so programmatic
        // setRating calls from initRating and resetRating do not re-enter here. AuthHelper gets
        // rate as the action and resetRating as the second callback.
        if (fromUser && rating != speech.getYourRating()) {
            AuthHelper.getInstance().call(
                    this,
                    () -> rate((int) rating),
                    this::resetRating
            );
        }
    }
    //endregion

    //region favorites
    private void changeFavorite() {
        // The branch follows the current local flag: a favourite is removed, anything else is
        // added, and each result updates the flag and the menu icon.
        if (speech.isFavorite()) {
            compositeSubscription.add(repository.removeFromFavourites(speech.getId(), speech.getEventId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError(e);
                        }

                        @Override
                        public void onNext(Boolean favourite) {
                            setUnFavourite(favourite);
                        }
                    }));

        } else {
            compositeSubscription.add(repository.addToFavorites(speech.getId(), speech.getEventId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEach(notification -> hideLoading())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError(e);
                        }

                        @Override
                        public void onNext(Boolean favourite) {
                            setFavourite(favourite);
                        }
                    }));
        }
    }

    private void setFavourite(boolean favourite) {
        speech.setFavorite(favourite);
        updateMenu();
    }

    private void setUnFavourite(boolean favourite) {
        // The removal result is stored negated, so the flag is set to the opposite of the value
        // the removal returns.
        speech.setFavorite(!favourite);
        updateMenu();
    }
    //endregion

    private void updateMenu() {
        // The menu and the speech arrive independently (onCreateOptionsMenu and the async load),
        // so both call this, and whichever finishes last applies the icon.
        if (favoriteItem == null || speech == null) {
            return;
        }
        // Only a top-level speech (parent id 0) can be starred; child speeches hide the menu item.
        if (speech.getParentSpeechId() == 0) {
            int drawableId = speech.isFavorite() ? R.drawable.ic_star_white_fill : R.drawable.ic_star_white_stroke;
            favoriteItem.setIcon(drawableId);
        } else {
            favoriteItem.setVisible(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.favorite, menu);
        favoriteItem = menu.findItem(R.id.action_favorite);
        // Covers the case where the speech loaded before the menu was created.
        updateMenu();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorite) {
            AuthHelper.getInstance().call(this, this::changeFavorite);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(Survey survey) {
        if (!NetworkUtils.isOnlineWithMessage(this)) {
            return;
        }
        // Requires a connection first. State 0 is always refused. For custom-answer surveys with
        // no answers yet, state 2 or an existing vote is also refused with a toast; all other
        // surveys open SurveyActivity.
        if (survey.getState() == 0) {
            showToast(R.string.surveys_state_upcoming);
            return;
        } else if (survey.isAllowCustomAnswer() && survey.getAnswersCount() == 0) {
            if (survey.getState() == 2) {
                showToast(R.string.survey_state_custom_and_stopped);
                return;
            } else if (survey.isVoted()) {
                showToast(R.string.survey_state_custom_and_voted);
                return;
            }
        }
        Intent intent = new Intent(this, SurveyActivity.class);
        intent.putExtra(Extras.ExtrasInterview.EXTRA_SURVEY_ID, survey.getId());
        startActivity(intent);
    }

    @Override
    public void onSpeechAttachmentClick(SpeechAttachment speechAttachment) {
        // Stored so saveFile can find the target name after a download.
        this.speechAttachment = speechAttachment;
        File file = getAttachmentFile(speechAttachment.getFileName());
        if (file == null) {
            showToast(R.string.speech_attachment_open_file_error);
            return;
        }
        if (!file.exists()) {
            loadSpeechAttachment(speechAttachment.getFile(), true);
        } else {
            openFile(file);
        }
    }

    @Override
    public void onShareSpeechAttachmentClick(SpeechAttachment speechAttachment) {
        this.speechAttachment = speechAttachment;
        File file = getAttachmentFile(speechAttachment.getFileName());
        if (file == null) {
            showToast(R.string.speech_attachment_open_file_error);
            return;
        }
        if (!file.exists()) {
            loadSpeechAttachment(speechAttachment.getFile(), false);
        } else {
            shareSpeechAttachment(file);
        }
    }

    /**
     * Resolves the name inside the app's external files directory and returns null when the
     * canonical path leaves it, e.g. "../x" resolves above the base and is rejected.
     * Canonicalisation failures also return null.
     */
    private File getAttachmentFile(String fileName) {
        File baseDir = new File(String.valueOf(getExternalFilesDir(null)));
        File file = new File(baseDir, fileName);
        try {
            String basePath = baseDir.getCanonicalPath();
            // The trailing separator keeps a sibling such as "files2/a" from passing a prefix
            // check against "files".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            if (!file.getCanonicalPath().startsWith(basePath)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    private void shareSpeechAttachment(File file) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The file's own type, as openFile finds it
        String filePath = file.getPath();
        sharingIntent.setType(MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        // The file goes out through the FileProvider content URI under the app's provider
        // authority; a plain file path is never attached.
        sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "pro.zensatro.cardioevent.provider", file));
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.speech_attachment_share)));
    }

    private void loadSpeechAttachment(String attachment, boolean open) {
        compositeSubscription.add(repository.loadSpeechAttachment(attachment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(t -> hideLoading())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Downloads are written to disk, then opened or shared according to the
                        // flag captured when the click happened.
                        saveFile(responseBody, open);
                    }
                }));
    }

    private void openFile(File file) {
        String filePath = file.getPath();
        // The extension is the text after the last dot, lowercased, e.g. "Slides.PDF" gives "pdf".
        // Without a dot, lastIndexOf gives -1 and the whole path is used, so MimeTypeMap finds no
        // type.
        String extension = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uriForFile = FileProvider.getUriForFile(this, "pro.zensatro.cardioevent.provider", file);
        intent.setDataAndType(uriForFile, mimeType);
        // The read grant lets the receiving app open the content URI; when no app handles the
        // type, the catch shows the open-error toast.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showToast(R.string.speech_attachment_open_file_error);
        }
    }

    private boolean saveFile(ResponseBody body, boolean open) {
        try {
            File filePath = getAttachmentFile(speechAttachment.getFileName());
            if (filePath == null) {
                return false;
            }
            // An existing file is kept as is and reported as success without opening or sharing it
            // again.
            if (filePath.exists()) {
                return true;
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies the body in 4 KB chunks until read returns -1, flushes, and only then
                // opens or shares the file.
                byte[] fileReader = new byte[4096];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(filePath);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                if (open) {
                    openFile(filePath);
                } else {
                    shareSpeechAttachment(filePath);
                }
                return true;
            } catch (IOException e) {
                filePath.delete();
                handleError(e);
                return false;
            } finally {
                // Both streams are closed even when the copy fails; an IOException from closing
                // reaches the outer catch and returns false.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }


    private int getReminderStringId(int minutesBeforeReminder) {
        switch (minutesBeforeReminder) {
            case REMINDER_5_MINUTES:
                return R.string.speech_reminder_5_minutes;
            case REMINDER_15_MINUTES:
                return R.string.speech_reminder_15_minutes;
            case REMINDER_30_MINUTES:
                return R.string.speech_reminder_30_minutes;
            case REMINDER_60_MINUTES:
                return R.string.speech_reminder_1_hour;
            default:
                // Only the four reminder constants reach this method, since its callers pass
                // values from the offsets array.
                return -1;
        }
    }
}
