/*
 * Shows one quest question for the current event: every resume reloads the event's quests from the
 * repository, then reads the chosen question back from the cache and lays out the screen from it.
 * onCreate takes the question id from the intent and fills the point counters from the current
 * user. load, on success, calls loadFromCache, which stores the question and calls init to set
 * each view's content and visibility. The scan button starts a QR scan whose Base64 JSON payload
 * is decoded in onActivityResult and posted by sendAnswer, which then reloads. A linked section
 * opens as a fragment in main_container over the question, and back closes it before it leaves the
 * activity.
 */
package pro.zensatro.zensatro.screens.quest.quests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.event.EventOptions;
import pro.zensatro.zensatro.models.content.quest.QuestQuestion;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.models.responses.AnswerQuestDataResponse;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.UserRepository;
import pro.zensatro.zensatro.screens.ads.AdvertsFragment;
import pro.zensatro.zensatro.screens.attendees.tabs.AttendeeTabsFragment;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.fragments.BaseFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.chat.list.ChatFragment;
import pro.zensatro.zensatro.screens.consultation.list.ConsultationsFragment;
import pro.zensatro.zensatro.screens.contacts.ContactsFragment;
import pro.zensatro.zensatro.screens.interview.tabs.InterviewTabsFragment;
import pro.zensatro.zensatro.screens.map.tabs.MapTabsFragment;
import pro.zensatro.zensatro.screens.partners.tabs.PartnerTabsFragment;
import pro.zensatro.zensatro.screens.program.tabs.ProgramTabsFragment;
import pro.zensatro.zensatro.screens.reference.ReferenceFragment;
import pro.zensatro.zensatro.screens.sales.SalesFragment;
import pro.zensatro.zensatro.screens.selfie.SelfieFragment;
import pro.zensatro.zensatro.screens.speakers.tabs.SpeakerTabsFragment;
import pro.zensatro.zensatro.screens.twitter.TwitterFragment;
import pro.zensatro.zensatro.screens.vendors.tabs.VendorTabsFragment;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The question field stays null until the first cache read delivers it; init and showFragment
 * dereference it without a check, and the section button that calls showFragment is wired only
 * inside init.
 */
@SuppressWarnings("ConstantConditions")
public class QuestQuestionActivity extends BaseActivity implements Tracking {

    private static final int SUCCESS_DIALOG_DELAY = 2000;

    public static final String URL_REGEX = "^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$";

    public static final int DIALOG_NONE = -1;
    public static final int DIALOG_SUCCESS = 0;
    public static final int DIALOG_COMPLETE = 1;

    /**
     * Toolbar title saved by showFragment before it puts up the section name, and restored by
     * onBackPressed.
     */
    private String toolbarTitle;
    /**
     * 0 means no question, and loadFromCache then does nothing; sendAnswer may replace it with the
     * id read from a scanned code.
     */
    private int questionId;
    private QuestQuestion question;

    private UserRepository repository;
    /**
     * Read once in onCreate, only to fill the point counters.
     */
    private User user;

    @BindView(R.id.quest_quest)
    ScrollView scrollView;
    @BindView(R.id.web_quest)
    WebView webView;
    @BindView(R.id.quest_question_title)
    TextView titleView;
    @BindView(R.id.quest_question_content)
    TextView contentView;
    @BindView(R.id.quest_question_hint_layout)
    View hintLayout;
    @BindView(R.id.quest_question_hint)
    TextView hintView;
    @BindView(R.id.quest_question_answer_layout)
    View answerLayout;
    @BindView(R.id.img_flag)
    ImageView imageFlagView;
    @BindView(R.id.quest_question_answer)
    TextView answerView;
    @BindView(R.id.quest_section_button)
    TextView sectionButton;
    @BindView(R.id.quest_button)
    FloatingActionButton buttonView;

    /**
     * The layout holding the floating scan button; hiding it hides the button, and init decides
     * its visibility.
     */
    @BindView(R.id.quest_button_layout)
    View scanButton;
    /**
     * Its visibility doubles as the flag onBackPressed uses to tell whether a section is open.
     */
    @BindView(R.id.main_container)
    FrameLayout fragmentContainer;

    @BindView(R.id.quest_points)
    TextView questPoints;
    @BindView(R.id.balance_points)
    TextView balancePoints;
    @BindView(R.id.balance_caption)
    TextView balanceCaption;
    @BindView(R.id.earned_points)
    TextView earnedPoints;
    @BindView(R.id.earned_caption)
    TextView earnedCaption;
    @BindView(R.id.spent_points)
    TextView spentPoints;
    @BindView(R.id.spent_caption)
    TextView spentCaption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra yields 0, which leaves the screen without a question.
        questionId = getIntent().getIntExtra(Extras.ExtrasQuest.EXTRA_QUESTION_ID, 0);

        // The bound view fields are used right after super.onCreate, so they must already be bound
        // by then.
        balanceCaption.setText(R.string.quest_balance_points_title);
        earnedCaption.setText(R.string.quest_earned_points_caption);
        spentCaption.setText(R.string.quest_spent_points_caption);

        repository = RepositoryProvider.provideUserRepository();
        // The result is used without a null check, so a current user must exist when this screen
        // opens.
        user = repository.getCurrentUser();

        earnedPoints.setText(String.valueOf(user.getPointsEarned()));
        spentPoints.setText(String.valueOf(user.getPointsSpent()));
        // Balance is earned minus spent: 50 earned and 20 spent shows 30.
        balancePoints.setText(String.valueOf(user.getPointsEarned() - user.getPointsSpent()));

        // Kept hidden until init knows whether the question is answered or has a linked tab.
        scanButton.setVisibility(View.GONE);

        // While nothing has been spent the balance equals the earned total, so the earned and
        // spent rows are hidden and only the balance remains.
        if(user.getPointsSpent() == 0){
            earnedCaption.setVisibility(View.GONE);
            spentCaption.setVisibility(View.GONE);
            earnedPoints.setVisibility(View.GONE);
            spentPoints.setVisibility(View.GONE);
        }else{
            earnedCaption.setVisibility(View.VISIBLE);
            spentCaption.setVisibility(View.VISIBLE);
            earnedPoints.setVisibility(View.VISIBLE);
            spentPoints.setVisibility(View.VISIBLE);
        }

        // With nothing earned the balance row is hidden too, so earned 0 and spent 0 hides all
        // three rows.
        if(user.getPointsEarned() == 0) {
            balanceCaption.setVisibility(View.GONE);
            balancePoints.setVisibility(View.GONE);
        }else{
            balanceCaption.setVisibility(View.VISIBLE);
            balancePoints.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the scanner or another screen fetches fresh
        // quest state before the question is redrawn.
        load();
    }

    private void loadFromCache() {
        // With no question id there is nothing to read, and the screen keeps its current content.
        if (questionId != 0) {
            compositeSubscription.add(
                    RepositoryProvider.provideQuestRepository()
                            .loadObjectFromCache(questionId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(question -> {
                                this.question = question;
                                init();
                            }));
        }
    }

    private void init() {
        // The web view replaces the text only when the whole description is an address and
        // isAnswered is exactly 1; in every other case the scroll view with the text is shown.
        Matcher matcher = Pattern.compile(URL_REGEX).matcher(question.getDesc());
        if (matcher.find() && question.isAnswered() == 1) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Lets media on the loaded page start without a tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            webView.loadUrl(question.getDesc());
            webView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
        titleView.setText(question.getName());

        String desc = question.getDesc();
        if (StringUtils.isEmpty(desc)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(desc);
        }

        String help = question.getHelp();
        if (StringUtils.isEmpty(help)) {
            hintLayout.setVisibility(View.GONE);
        } else {
            hintLayout.setVisibility(View.VISIBLE);
            hintView.setText(help);
        }

        // The answer shows only for isAnswered equal to 1, while the points line below shows for
        // any value above 0.
        if (question.isAnswered() == 1) {
            answerLayout.setVisibility(View.VISIBLE);
            answerView.setText(question.getAnswer());
        } else {
            answerLayout.setVisibility(View.GONE);
        }

        if (question.hasLinkedTab()) {
            sectionButton.setVisibility(View.VISIBLE);
            int linkedTab = question.getLinkedTab();
            // The name comes from EventOptions for the linked section, except surveys, which take
            // the interview tab title.
            String sectionName = getString(EventOptions.getSectionNameStringResId(linkedTab));
            if (linkedTab == EventOptions.SECTION_SURVEYS) {
                sectionName = getBaseContext().getResources().getString(R.string.interview_tabs_surveys_title);
            }
            sectionButton.setText(getString(R.string.quest_section_template, sectionName));
            // Captures linkedTab and opens the section without a showcase delay.
            sectionButton.setOnClickListener(v -> showFragment(linkedTab, false));
        } else {
            sectionButton.setVisibility(View.GONE);
        }

        if (question.isAnswered() > 0) {
            // Positive points get a plus sign: 10 shows "+10", while 0 shows "0" and -5 shows
            // "-5".
            if (question.getPoints() > 0) {
                questPoints.setText(String.format("+%s", String.valueOf(question.getPoints())));
            } else {
                questPoints.setText(String.format("%s", String.valueOf(question.getPoints())));
            }
            questPoints.setVisibility(View.VISIBLE);
        } else {
            questPoints.setVisibility(View.GONE);
        }

        // Scanning is offered only while the question is unanswered (isAnswered not 1) and has no
        // linked section; a linked section is reached through its button.
        scanButton.setVisibility(question.isAnswered() == 1 || question.hasLinkedTab() ? View.GONE : View.VISIBLE);
    }

    /**
     * Entry point for other screens; the id given here is the one onCreate reads back.
     */
    public static void startActivity(Context context, int questId) {
        Intent intent = new Intent(context, QuestQuestionActivity.class);
        intent.putExtra(Extras.ExtrasQuest.EXTRA_QUESTION_ID, questId);
        context.startActivity(intent);
    }

    @OnClick(R.id.quest_button)
    public void onButtonClick() {
        // Opens QuestScannerActivity with rotation allowed; the result comes back to
        // onActivityResult under IntentIntegrator.REQUEST_CODE.
        new IntentIntegrator(this)
                .setOrientationLocked(false)
                .setCaptureActivity(QuestScannerActivity.class)
                .initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results for any other request code are left to the base class.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            // A cancelled scan has no contents and is ignored without a message.
            if (scanResult != null && scanResult.getContents() != null) {
                try {
                    // The code holds Base64 text that decodes to UTF-8 JSON with questId and
                    // qpass; bad Base64 raises IllegalArgumentException and non-JSON text raises
                    // JSONException, both caught below.
                    byte[] data = Base64.decode(scanResult.getContents(), Base64.DEFAULT);
                    String text = new String(data, "UTF-8");
                    JSONObject jsonObject = new JSONObject(text);
                    // optInt gives 0 when questId is absent, and sendAnswer then keeps the
                    // question already on screen.
                    int questId = jsonObject.optInt("questId");
                    String qpass = jsonObject.optString("qpass");
                    sendAnswer(questId, qpass);
                } catch (UnsupportedEncodingException | JSONException | IllegalArgumentException e) {
                    e.printStackTrace();
                    // Any failure to decode or parse ends here with the wrong-code toast, and
                    // nothing is sent.
                    showToast(R.string.quest_wrong_qr_code);
                }
            }
        }
    }

    private void sendAnswer(int questId, String qpass) {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(
                RepositoryProvider.provideQuestRepository()
                        .answerQuest(eventId, questId, qpass)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .doOnEach(notification -> {
                            // doOnEach fires for the value, the error and the completion alike, so
                            // the loader is hidden on both paths, possibly more than once.
                            hideLoading();
                        })
                        .subscribe(
                                (AnswerQuestDataResponse response) -> {
                                    // Switches the screen to the scanned quest, which may differ
                                    // from the one opened, then reloads so the cache holds its new
                                    // state. The server answers a wrong or repeated code with a
                                    // message too, so it is always shown, as the quest screen does.
                                    if (questId != 0) {
                                        questionId = questId;
                                    }
                                    load();
                                    new MaterialDialog.Builder(this).content(response.getMessage()).show();
                                },
                                e -> handleError(e)));
    }

    public void showFragment(int sectionId, boolean withDelay) {
        // Stays null for any section id without a case below, which leads to the not-implemented
        // toast.
        BaseFragment fragment = null;

        switch (sectionId) {
            case EventOptions.SECTION_ADS:
                fragment = new AdvertsFragment();
                break;
            case EventOptions.SECTION_SPEAKERS:
                fragment = new SpeakerTabsFragment();
                break;
            case EventOptions.SECTION_USERS:
                fragment = new AttendeeTabsFragment();
                break;
            case EventOptions.SECTION_TWITTER:
                fragment = new TwitterFragment();
                break;
            case EventOptions.SECTION_SELFIE:
                fragment = new SelfieFragment();
                break;
            case EventOptions.SECTION_PROGRAM:
                fragment = new ProgramTabsFragment();
                Bundle bundle1 = new Bundle();
                // Program and my-program share ProgramTabsFragment and differ only in this
                // favourites-only flag, false here and true below.
                bundle1.putBoolean(Extras.EXTRA_ONLY_FAVORITE, false);
                fragment.setArguments(bundle1);
                break;
            case EventOptions.SECTION_MY_PROGRAM:
                fragment = new ProgramTabsFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean(Extras.EXTRA_ONLY_FAVORITE, true);
                fragment.setArguments(bundle3);
                break;
            case EventOptions.SECTION_PARTNERS:
                fragment = new PartnerTabsFragment();
                break;
            case EventOptions.SECTION_VENDORS:
                fragment = new VendorTabsFragment();
                break;
            case EventOptions.SECTION_CONTACTS:
                fragment = new ContactsFragment();
                break;
            case EventOptions.SECTION_SALE:
                fragment = new SalesFragment();
                break;
            case EventOptions.SECTION_MAP:
                fragment = new MapTabsFragment();
                break;
            case EventOptions.SECTION_REFERENCES:
                fragment = new ReferenceFragment();
                break;
            case EventOptions.SECTION_SURVEYS:
            case EventOptions.SECTION_QUESTIONNARIES:
                Bundle bundle2 = new Bundle();
                // Questionnaires open the interview tabs on page 0 and surveys on page 1.
                if (sectionId == EventOptions.SECTION_QUESTIONNARIES) {
                    bundle2.putInt("START_PAGE", 0);
                } else {
                    bundle2.putInt("START_PAGE", 1);
                }
                fragment = new InterviewTabsFragment();
                fragment.setArguments(bundle2);
                break;
            case EventOptions.SECTION_CHAT:
                fragment = new ChatFragment();
                break;
            case EventOptions.SECTION_QUEST:
                fragment = new QuestFragment();
                break;
            case EventOptions.SECTION_CONSULTATION:
                fragment = new ConsultationsFragment();
                break;
        }

        getToolbarSpinner().setVisibility(View.GONE);
        // The current title is saved before it is overwritten; the new one comes from the
        // question's linked tab, not from sectionId, so question must be set.
        toolbarTitle = toolbar.getTitle().toString();
        toolbar.setTitle(getString(EventOptions.getSectionNameStringResId(question.getLinkedTab())));

        if (fragment != null) {
            fragment.setShowcaseDelay(withDelay);
            // Replace keeps a single section fragment in main_container, and since nothing goes on
            // the back stack, onBackPressed closes it by hiding the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
            fragmentContainer.setVisibility(View.VISIBLE);
        } else {
            showToast(R.string.fragment_not_implemented);
        }
    }

    @Override
    public void onBackPressed() {
        // A visible container means a section is open: back hides it, restores the saved title and
        // reloads the question instead of leaving the screen.
        if (fragmentContainer.getVisibility() == View.VISIBLE) {
            fragmentContainer.setVisibility(View.GONE);
            toolbar.setTitle(toolbarTitle);
            load();
        } else {
            // The page is swapped for a blank one before leaving, so the question's page and any
            // media it was playing are unloaded.
            webView.loadUrl("about:blank");
            super.onBackPressed();
        }
    }

    /**
     * Refreshes the quests for the current event and calls loadFromCache for each item the load
     * emits; errors go to handleError.
     */
    private void load() {
        int eventId = AccessManager.getInstance().getCurrentEventId();

        compositeSubscription.add(
                RepositoryProvider.provideQuestRepository()
                        .load(eventId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .doOnEach(notification -> {
                            hideLoading();
                        })
                        .subscribe(
                                aVoid -> loadFromCache(),
                                e -> handleError(e)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quest_question;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_quest_question;
    }
}
