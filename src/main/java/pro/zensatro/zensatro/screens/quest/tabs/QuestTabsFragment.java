/*
 * Hosts the quest screen: a two-page pager of quests and purchases, a points summary for the
 * current user, and a button that starts a QR scan. onActivityCreated builds the pager, picks the
 * start page from the arguments and requests the profile. A scan result is decoded into JSON and
 * sent either as a quest answer or as a purchase. On success, each path reloads its list from the
 * network and then from cache, switches to the matching tab, shows the server message and reloads
 * the profile. Every request is added to compositeSubscription, runs on the io scheduler and
 * delivers on the main thread.
 */
package pro.zensatro.zensatro.screens.quest.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.UserRepository;
import pro.zensatro.zensatro.screens.base.fragments.BaseFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.quest.quests.QuestScannerActivity;
import pro.zensatro.zensatro.support.widgets.CustomViewPager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestTabsFragment extends BaseFragment implements Tracking {


    @BindView(R.id.quest_button)
    FloatingActionButton buttonView;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.view_tab_layout)
    TabLayout tabLayout;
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


    /**
     * Read from the repository at setup and replaced by each profile response. initProfile and the
     * visibility check in onActivityCreated read its point counts.
     */
    private User user;
    private UserRepository repository;
    /**
     * Set to the scanned quest id after a successful answer, and set back to 0 once a server
     * message has been shown.
     */
    private int requestQuestionId;
    private int requestPurchaseId;



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        repository = RepositoryProvider.provideUserRepository();
        // The user must already be available here, since the visibility check below calls
        // getPointsSpent on it before the profile request returns.
        user = repository.getCurrentUser();
        QuestTabsAdapter adapter = new QuestTabsAdapter(getChildFragmentManager(), this.getContext());
        int eventId = AccessManager.getInstance().getCurrentEventId();
        RepositoryProvider.provideEventRepository().getEvent(eventId).getEventOptions().getTabs();

        // Without arguments the pager opens on page 0. With arguments, a missing START_PAGE key
        // falls back to PAGE_QUESTS.
        int startTab = 0;
        Bundle args = getArguments();
        if (args != null) {
            startTab = args.getInt("START_PAGE", QuestTabsAdapter.PAGE_QUESTS);
        }

        addViewPagerDivider(viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startTab);
        // Runs after the adapter is set, so the tabs take their titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);


        // A user who has spent nothing sees only the quests page: the tabs are hidden and swiping
        // is turned off. initProfile applies the same rule again when the fresh profile arrives.
        if (user.getPointsSpent() == 0) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setPagingEnabled(false);
        } else
        {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setPagingEnabled(true);
        }
        // Refreshes the user read above. The response then fills the summary through initProfile.
        loadProfile();
    }

    /**
     * Fills the points summary from user. The balance is earned minus spent, e.g. 120 earned and
     * 30 spent shows 90. The earned and spent rows and the tabs appear only once something has
     * been spent. The balance row appears only when something has been earned.
     */
    private void initProfile() {
        balanceCaption.setText(R.string.quest_balance_points_title);
        earnedCaption.setText(R.string.quest_earned_points_caption);
        spentCaption.setText(R.string.quest_spent_points_caption);
        earnedPoints.setText(String.valueOf(user.getPointsEarned()));
        spentPoints.setText(String.valueOf(user.getPointsSpent()));
        balancePoints.setText(String.valueOf(user.getPointsEarned() - user.getPointsSpent()));

        if (user.getPointsSpent() ==0) {
            earnedCaption.setVisibility(View.GONE);
            spentCaption.setVisibility(View.GONE);
            earnedPoints.setVisibility(View.GONE);
            spentPoints.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setPagingEnabled(false);
        } else {
            earnedCaption.setVisibility(View.VISIBLE);
            spentCaption.setVisibility(View.VISIBLE);
            earnedPoints.setVisibility(View.VISIBLE);
            spentPoints.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setPagingEnabled(true);
        }

        if (user.getPointsEarned() == 0) {
            balanceCaption.setVisibility(View.GONE);
            balancePoints.setVisibility(View.GONE);
        } else {
            balanceCaption.setVisibility(View.VISIBLE);
            balancePoints.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.quest_button)
    public void onButtonClick(){


        // Starts the zxing scan with QuestScannerActivity as the capture screen. Because the
        // integrator is built for a support fragment, the result comes back to this fragment's
        // onActivityResult.
        IntentIntegrator.forSupportFragment(this)
                .setOrientationLocked(false)
                .setCaptureActivity((QuestScannerActivity.class))
                .initiateScan();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with the integrator's request code are parsed. A result with null contents
        // is ignored without a message.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null && result.getContents() != null) {
                try {
                    // The QR text is expected to be Base64 holding UTF-8 JSON. Bad Base64 raises
                    // IllegalArgumentException and bad JSON raises JSONException; both end in the
                    // wrong-code toast below.
                    byte[] data1 = Base64.decode(result.getContents(), Base64.DEFAULT);
                    String qrCode = new String(data1, "UTF-8");
                    JSONObject o = new JSONObject(qrCode);

                    // optInt gives 0 for a missing key. So {"questId":7,"qpass":"x"} calls
                    // sendAnswer(7, "x"), while {"goodId":3,"gpass":"y"} has questId 0 and calls
                    // purchaseGoods(3, "y").
                    int questId = o.optInt("questId");
                    String questPass = o.optString("qpass");
                    int goodId = o.optInt("goodId");
                    String goodsPass = o.optString("gpass");

                    if (questId > 0) {
                        sendAnswer(questId, questPass);
                    } else
                    {
                        purchaseGoods(goodId, goodsPass);
                    }

                } catch (UnsupportedEncodingException | JSONException | IllegalArgumentException e) {
                    e.printStackTrace();
                    showToast(R.string.quest_wrong_qr_code);
                }
            }
        }
    }


    /**
     * Sends a purchase for the current event. On success it reloads purchases with the server
     * message and refreshes the profile so the points reflect the spend; errors go to handleError.
     * doOnEach fires on next, error and completion alike, so the loading indicator is hidden
     * whatever the outcome.
     */
    public void purchaseGoods(int goodId, String pass) {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(RepositoryProvider.providePurchasesRepository().purchaseGoods(eventId, goodId, pass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(response -> {
                    requestPurchaseId = goodId;
                    loadPurchases(true, response.getMessage());
                    loadProfile();
                }, this::handleError));
    }

    /**
     * Refreshes purchases from the network for the current event, then chains to a cache read on
     * success. msg is passed through so the dialog appears only after the list is back.
     * showLoading only decides whether the indicator appears on subscribe.
     */
    private void loadPurchases(boolean showLoading, String msg) {
        int id = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(RepositoryProvider.providePurchasesRepository().load(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (showLoading) {
                        showLoading();
                    }
                })
                .doOnEach(notification -> hideLoading())
                .subscribe(response -> loadPurchasesFromCache(msg), this::handleError));
    }

    /**
     * After the cache read, the pager switches to the purchases tab, and a non-null message is
     * shown in a dialog.
     */
    private void loadPurchasesFromCache(String msg) {
        compositeSubscription.add(RepositoryProvider.providePurchasesRepository().loadFromCache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEach(notification -> hideLoading())
                .subscribe(response -> {
                    viewPager.setCurrentItem(QuestTabsAdapter.PAGE_PURCHASES);
                    if (msg != null) {
                        showQuestMessage(msg);
                        requestQuestionId = 0;
                    }
                }, this::handleError));
    }


    /**
     * Quest counterpart of purchaseGoods. It posts the answer with the quest password, then
     * records the quest id, reloads quests with the server message and refreshes the points.
     */
    public void sendAnswer(int questId, String pass) {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(RepositoryProvider.provideQuestRepository().answerQuest(eventId, questId, pass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(response -> {
                    requestQuestionId = questId;
                    load(true, response.getMessage());
                    loadProfile();
                }, this::handleError));
    }

    /**
     * Same network-then-cache chain as loadPurchases, for the quest list.
     */
    private void load(boolean showLoading, String msg) {
        int id = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(RepositoryProvider.provideQuestRepository().load(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (showLoading) {
                        showLoading();
                    }
                })
                .doOnEach(notification -> hideLoading())
                .subscribe(response -> loadFromCache(msg), this::handleError));
    }

    /**
     * After the cache read, the pager returns to the quests tab. Any message is shown, and
     * requestQuestionId goes back to 0.
     */
    private void loadFromCache(String msg) {
        compositeSubscription.add(RepositoryProvider.provideQuestRepository().loadFromCache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEach(notification -> hideLoading())
                .subscribe(response -> {
                    viewPager.setCurrentItem(QuestTabsAdapter.PAGE_QUESTS);
                    if (msg != null) {
                        showQuestMessage(msg);
                        requestQuestionId = 0;
                    }
                }, this::handleError));
    }


    /**
     * Fetches the current profile and stores it in user before initProfile reads it. Called at
     * setup and after each successful answer or purchase.
     */
    private void loadProfile() {
        compositeSubscription.add(repository.loadProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(user -> {
                    this.user = user;
                    initProfile();
                }, this::handleError));
    }

    /**
     * A null message shows nothing. Otherwise the text appears in a dialog that the user can
     * cancel.
     */
    private void showQuestMessage(String msg) {
        if (msg != null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                    .content(msg)
                    .cancelable(true);

            builder.show();

        }
    }

    /**
     * Shows a dialog built from dialog_quest_complete, with the layout's cross view wired to
     * dismiss it. The layout is inflated without a parent and handed to the builder as a custom
     * view.
     */
    public void showCompleteDialog() {

        // получаем view с помощью LayoutInflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_quest_complete, null);

        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .customView(view, false)
                .build();

        View crossView = view.findViewById(R.id.quest_complete_cross);
        crossView.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quest_tabs;
    }

    /**
     * String resource used as this screen's tracking name.
     */
    @Override
    public int getSimpleName() {
        return R.string.track_quest;
    }
}
