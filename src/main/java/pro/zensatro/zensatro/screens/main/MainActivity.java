/*
 * Runs the app's main screen: a navigation drawer whose selections swap one content fragment into
 * the main container, plus service start-up, push-intent routing and the sign-out and leave-event
 * flows. DrawerFragment reports clicks through onSimpleItemClick, which handles account actions
 * itself or, after an optional auth or permission gate, calls drawerFragment.confirmAction;
 * selections reported through onSimpleItemSelected go to showFragment. showFragment waits until
 * the drawer has finished closing (via SmoothActionBarDrawerToggle) before swapping, and
 * onAttachFragment then sets the toolbar title from fragmentTitleId. Non-drawer fragments are
 * tracked weakly in childFragments so that recycleFragments can remove them before each swap.
 */
package pro.zensatro.zensatro.screens.main;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Constants;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.config.RequestCodes;
import pro.zensatro.zensatro.events.ResetUserEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.AuthHelper;
import pro.zensatro.zensatro.managers.ConfigurationManager;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.ads.AdvertActivity;
import pro.zensatro.zensatro.screens.ads.AdvertsFragment;
import pro.zensatro.zensatro.screens.attendees.tabs.AttendeeTabsFragment;
import pro.zensatro.zensatro.screens.badge.BadgeFragment;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.ShowCase;
import pro.zensatro.zensatro.screens.chat.list.ChatFragment;
import pro.zensatro.zensatro.screens.chat.room.ChatRoomActivity;
import pro.zensatro.zensatro.screens.consultation.list.ConsultationsFragment;
import pro.zensatro.zensatro.screens.consultation.pages.ConsultationQuestionActivity;
import pro.zensatro.zensatro.screens.contacts.ContactsFragment;
import pro.zensatro.zensatro.screens.custom.CustomsFragment;
import pro.zensatro.zensatro.screens.drawer.DrawerFragment;
import pro.zensatro.zensatro.screens.events.EventActivity;
import pro.zensatro.zensatro.screens.events.tabs.EventTabsFragment;
import pro.zensatro.zensatro.screens.gallery.tabs.GalleryTabsFragment;
import pro.zensatro.zensatro.screens.interview.tabs.InterviewTabsFragment;
import pro.zensatro.zensatro.screens.map.tabs.MapTabsFragment;
import pro.zensatro.zensatro.screens.partners.tabs.PartnerTabsFragment;
import pro.zensatro.zensatro.screens.profile.ProfileActivity;
import pro.zensatro.zensatro.screens.program.SpeechActivity;
import pro.zensatro.zensatro.screens.program.questions.SpeechQuestionActivity;
import pro.zensatro.zensatro.screens.program.tabs.ProgramTabsFragment;
import pro.zensatro.zensatro.screens.quest.tabs.QuestTabsFragment;
import pro.zensatro.zensatro.screens.reference.ReferenceFragment;
import pro.zensatro.zensatro.screens.sales.SalesFragment;
import pro.zensatro.zensatro.screens.selfie.SelfieFragment;
import pro.zensatro.zensatro.screens.showcase.ShowcaseStart;
import pro.zensatro.zensatro.screens.speakers.tabs.SpeakerTabsFragment;
import pro.zensatro.zensatro.screens.teams.list.TeamsFragment;
import pro.zensatro.zensatro.screens.twitter.TwitterFragment;
import pro.zensatro.zensatro.screens.vendors.tabs.VendorTabsFragment;
import pro.zensatro.zensatro.services.AttendeesService;
import pro.zensatro.zensatro.services.ChatService;
import pro.zensatro.zensatro.services.OnlineService;
import pro.zensatro.zensatro.services.SpeechesService;
import pro.zensatro.zensatro.services.UpdateService;
import pro.zensatro.zensatro.support.showcase.ShowCaseLayout;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class MainActivity extends BaseActivity implements DrawerFragment.Listener, ShowCase {

    /**
     * Holds at most one pending fragment swap, which it runs when the drawer settles.
     */
    private SmoothActionBarDrawerToggle drawerToggle;
    /**
     * Weak references to every non-drawer fragment seen by onAttachFragment. recycleFragments
     * skips references whose fragment has already been collected.
     */
    private ArrayList<WeakReference<Fragment>> childFragments = new ArrayList<>();
    /**
     * Drives the press-back-twice exit in onBackPressed. initViews rebuilds it so its text follows
     * the current language.
     */
    private Snackbar confirmExitSnackbar;
    /**
     * String resource for the title of the fragment being attached. 0 means onAttachFragment
     * leaves the title unchanged, as for the program screens, which show a toolbar spinner
     * instead.
     */
    private int fragmentTitleId;
    /**
     * Last item id passed to showFragment, stored even when no fragment exists for it.
     * onEventDataLoaded replays it, and 0 means nothing has been shown yet.
     */
    private int currentFragmentId;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.root)
    View rootView;

    /**
     * Assigned in onAttachFragment when the fragment in the navigation_drawer container attaches.
     */
    protected DrawerFragment drawerFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that it applies to the views inflated
        // afterwards.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        AccessManager.getInstance().isUserSignedIn(true);
        initViews();
        initDrawer();
        updateToken();
        sendVersionIfNeed();
        checkPushes(getIntent());
        // The chat service starts only when an event is selected (id above 0) and a user is signed
        // in. The running check avoids sending it a second start command.
        if (AccessManager.getInstance().getCurrentEventId() > 0 && AccessManager.getInstance().isUserSignedIn()) {
            if (!isMyServiceRunning(ChatService.class)) {
                startChatService();
            }
        }
        // These four services are started on every creation, with no sign-in or event condition.
        startUpdateService();
        startSpeechesService();
        startOnlineService();
        startAttendeesService();
        // Runs last so that the event-entry screen opens on top of the main screen once that
        // screen is fully set up.
        checkBrendingEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the onCreate check so the chat service comes back after a sign-in, or after
        // resetProfile has stopped it.
        if (AccessManager.getInstance().getCurrentEventId() > 0 && AccessManager.getInstance().isUserSignedIn()) {
            if (!isMyServiceRunning(ChatService.class)) {
                startChatService();
            }
        }
    }

    @Override
    protected boolean isMyServiceRunning(Class<?> serviceClass) {
        // Matches by fully qualified class name against the running-service list, with no limit on
        // its size. On Android 8 and later this list holds only the app's own services, which is
        // all this check needs.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void checkBrendingEvent() {
        // Applies only when event branding is on and no event is signed in. onActivityResult
        // finishes this activity if that screen returns anything other than RESULT_OK.
        if (!AccessManager.getInstance().isEventSignedIn() && ConfigurationManager.getInstance().isBrendingForEvent()) {
            EventActivity.startActivityForResult(this, RequestCodes.REQUEST_ENTER_EVENT);
        }
    }

    private void startChatService() {
        Intent serviceIntent = new Intent(this, ChatService.class);
        // From API 26 a service started while the app may be in the background must be started
        // with startForegroundService, and the service must then call startForeground soon after.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }

    private void stopChatService() {
        Intent serviceIntent = new Intent(this, ChatService.class);
        stopService(serviceIntent);
    }

    private void startUpdateService() {
        Intent serviceIntent = new Intent(this, UpdateService.class);
        startService(serviceIntent);
    }

    private void startSpeechesService() {
        Intent serviceIntent = new Intent(this, SpeechesService.class);
        startService(serviceIntent);
    }

    private void startOnlineService() {
        Intent serviceIntent = new Intent(this, OnlineService.class);
        startService(serviceIntent);
    }
    private void startAttendeesService() {
        Intent serviceIntent = new Intent(this, AttendeesService.class);
        startService(serviceIntent);
    }
    private void sendVersionIfNeed() {
        // Both callbacks are empty, so the outcome is ignored. The error consumer is still
        // required, because RxJava 1 throws OnErrorNotImplementedException when an error has no
        // handler.
        compositeSubscription.add(RepositoryProvider.provideUserRepository().sendVersionIfNeed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aVoid -> {
                        }, throwable -> {
                        }
                )
        );
    }

    private void initViews() {
        // A back press while this snackbar is still visible, within Constants.DELAY_FOR_CLOSE,
        // exits the app.
        confirmExitSnackbar = Snackbar.make(rootView, R.string.common_confirm_app_exit, Constants.DELAY_FOR_CLOSE);
    }

    private void initDrawer() {
        drawerToggle = new SmoothActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    /**
     * Builds the fragment for a drawer item id and makes it the only content fragment. If the
     * drawer is open, the swap is put off until the drawer has closed.
     */
    public void showFragment(int itemId) {
        Runnable runnable = () -> {
            Fragment fragment = null;
            // Ids with no case here leave fragment null, and the user then sees the
            // not-implemented toast below.
            switch (itemId) {
                case R.id.id_drawer_item_adverts:
                    fragment = new AdvertsFragment();
                    break;
                case R.id.id_drawer_item_attendees:
                    fragment = new AttendeeTabsFragment();
                    break;
                case R.id.id_drawer_item_badge:
                    fragment = new BadgeFragment();
                    break;
                case R.id.id_drawer_item_chat:
                    fragment = new ChatFragment();
                    break;
                case R.id.id_drawer_item_consultations:
                    fragment = new ConsultationsFragment();
                    break;
                case R.id.id_drawer_item_contacts:
                    fragment = new ContactsFragment();
                    break;
                case R.id.id_drawer_item_customs:
                    fragment = new CustomsFragment();
                    break;
                case R.id.id_drawer_item_events:
                    fragment = new EventTabsFragment();
                    break;
                case R.id.id_drawer_item_gallery:
                    fragment = new GalleryTabsFragment();
                    break;
                case R.id.id_drawer_item_interview:
                    fragment = new InterviewTabsFragment();
                    break;
                case R.id.id_drawer_item_map:
                    fragment = new MapTabsFragment();
                    break;
                // Reuses EventTabsFragment, with EXTRA_ONLY_SCHEDULE set to true to narrow it to
                // the user's schedule.
                case R.id.id_drawer_item_my_events:
                    fragment = new EventTabsFragment();
                    Bundle bundlemyevents = new Bundle();
                    bundlemyevents.putBoolean(Extras.ExtrasEvent.EXTRA_ONLY_SCHEDULE, true);
                    fragment.setArguments(bundlemyevents);
                    break;
                // Both program items build ProgramTabsFragment and differ only in
                // EXTRA_ONLY_FAVORITE: true here and false for the full program.
                case R.id.id_drawer_item_my_program:
                    fragment = new ProgramTabsFragment();
                    Bundle bundleprogram = new Bundle();
                    bundleprogram.putBoolean(Extras.EXTRA_ONLY_FAVORITE, true);
                    fragment.setArguments(bundleprogram);
                    break;
                case R.id.id_drawer_item_partners:
                    fragment = new PartnerTabsFragment();
                    break;
                case R.id.id_drawer_item_program:
                    fragment = new ProgramTabsFragment();
                    Bundle bundleprogram2 = new Bundle();
                    bundleprogram2.putBoolean(Extras.EXTRA_ONLY_FAVORITE, false);
                    fragment.setArguments(bundleprogram2);
                    break;
                case R.id.id_drawer_item_quest:
                    fragment = new QuestTabsFragment();
                    break;
                case R.id.id_drawer_item_reference:
                    fragment = new ReferenceFragment();
                    break;
                case R.id.id_drawer_item_sales:
                    fragment = new SalesFragment();
                    break;
                case R.id.id_drawer_item_selfie:
                    fragment = new SelfieFragment();
                    break;
                case R.id.id_drawer_item_speakers:
                    fragment = new SpeakerTabsFragment();
                    break;
                case R.id.id_drawer_item_teams:
                    fragment = new TeamsFragment();
                    break;
                case R.id.id_drawer_item_twitter:
                    fragment = new TwitterFragment();
                    break;
                case R.id.id_drawer_item_vendors:
                    fragment = new VendorTabsFragment();
                    break;
            }
            // Removes earlier content fragments in a separate transaction before the replace below
            // commits.
            recycleFragments();
            // The program screens show the toolbar spinner in place of the title.
            // getFragmentTitleId returns 0 for them, so onAttachFragment will not overwrite the
            // title either.
            if (itemId == R.id.id_drawer_item_program || itemId == R.id.id_drawer_item_my_program) {
                getToolbarSpinner().setVisibility(View.VISIBLE);
                hideToolbarTitle();
            } else {
                getToolbarSpinner().setVisibility(View.GONE);
                showToolbarTitle();
            }

            // Recorded before the null check, so onEventDataLoaded retries this same id later even
            // if no fragment could be built now.
            currentFragmentId = itemId;
            if (fragment != null) {
                // Must be set before the commit, because onAttachFragment reads it when the
                // transaction executes.
                fragmentTitleId = getFragmentTitleId(itemId);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.main_container, fragment)
                        .commitAllowingStateLoss();
            } else {
                showToast(R.string.fragment_not_implemented);
            }
        };
        // Running the transaction during the close animation would compete with it, so the swap is
        // queued until the drawer is idle. runWhenIdle keeps only one runnable, so a second
        // selection made before the drawer settles replaces the first.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerToggle.runWhenIdle(runnable);
            closeDrawer();
        } else {
            runnable.run();
        }
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance to consume the home or hamburger press.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // The drawer is recognised by its container id. Every other attached fragment is tracked
        // for recycling and triggers a title update.
        if (fragment.getId() == R.id.navigation_drawer) {
            drawerFragment = (DrawerFragment) fragment;
            drawerFragment.setListener(this);
        } else {
            childFragments.add(new WeakReference(fragment));
            // Example: selecting customs sets fragmentTitleId to drawer_transfer, so the title
            // becomes the current event's additional tab name, or the resource string when there
            // is no event or that name is empty.
            if(fragmentTitleId > 0) {
                Event event = RepositoryProvider.provideEventRepository().getCurrentEvent();
                // Quest and transfer titles can be overridden by captions from the current event.
                // Every other id uses its string resource directly.
                if(fragmentTitleId == R.string.drawer_quest){
                    if(event != null && !event.getQuestCaption().equals("")) {
                        setTitle(event.getQuestCaption());
                    } else {
                        setTitle(fragmentTitleId);
                    }
                } else if (fragmentTitleId == R.string.drawer_transfer){
                    if(event != null && !event.getAdditionalTabName().equals("")) {
                        setTitle(event.getAdditionalTabName());
                    } else {
                        setTitle(fragmentTitleId);
                    }
                } else {
                    setTitle(fragmentTitleId);
                }

            }

        }
    }

    /**
     * Collects all tracked fragments that are still alive into one remove transaction. Entries are
     * not dropped from childFragments afterwards.
     */
    private void recycleFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (WeakReference<Fragment> each : childFragments) {
            Fragment child = each.get();
            if (child != null) transaction.remove(child);
        }
        // commitAllowingStateLoss, like the replace in showFragment, so this does not throw after
        // state is saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it. Otherwise the first press shows the snackbar,
        // and a second press while it is still shown falls through to the default back behaviour.
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            if (confirmExitSnackbar.isShown()) {
                super.onBackPressed();
            } else {
                confirmExitSnackbar.show();
            }
        } else {
            closeDrawer();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result on so that showSelfieFragment runs if the camera and storage request
        // was granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful event entry makes the drawer choose its default item again.
        if (requestCode == RequestCodes.REQUEST_ENTER_EVENT && resultCode == RESULT_OK) {
            drawerFragment.setNeedSelectDefaultItem(true);
        }
        // Under event branding, backing out of event entry closes this screen instead of leaving
        // it with no event.
        if (requestCode == RequestCodes.REQUEST_ENTER_EVENT && ConfigurationManager.getInstance().isBrendingForEvent() && resultCode != RESULT_OK) {
            finish();
        }

        // Every result is passed on to each fragment in the manager, so fragments that started
        // activities through this activity receive their results. getFragments can contain null
        // slots, hence the check.
        List<Fragment> currentFragment = getSupportFragmentManager().getFragments();
        for (Fragment fragment : currentFragment) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles pushes that arrive while the activity already exists. getIntent still returns
        // the first intent, because setIntent is not called.
        checkPushes(intent);
    }

    /**
     * Routes by the push-type extra. A missing or empty type, or an unknown value, does nothing,
     * and any id extra that is absent is passed on as 0.
     */
    private void checkPushes(Intent intent) {
        String pushType = intent.getStringExtra(Extras.ExtrasPush.EXTRA_PUSH_TYPE);
        if (StringUtils.isNonEmpty(pushType)) {
            switch (pushType) {
                // For "chat", the chat room opens and the case then falls through, so the chat
                // list is also shown underneath it.
                case "chat":
                    drawerFragment.setTempItemId(R.id.id_drawer_item_chat);
                    ChatRoomActivity.startActivity(this, intent.getIntExtra(Extras.ExtrasPush.EXTRA_PUSH_CHATMATE_ID, 0));
                    // falls through to also open the chat list
                case "chat_list":
                    drawerFragment.setTempItemId(R.id.id_drawer_item_chat);
                    showFragment(R.id.id_drawer_item_chat);
                    break;
                case "reminder":
                    SpeechActivity.startActivity(this, intent.getIntExtra(Extras.ExtrasPush.EXTRA_PUSH_SPEECH_ID, 0));
                    break;
                case "advert":
                    AdvertActivity.startActivity(this, intent.getIntExtra(Extras.ExtrasPush.EXTRA_PUSH_ADVERT_ID, 0));
                    break;
                // Only marks the vendors drawer item; no screen is opened here.
                case "meetingInvite":
                    drawerFragment.setTempItemId(R.id.id_drawer_item_vendors);
                    break;
                case "consult":
                    ConsultationQuestionActivity.startActivity(this, intent.getIntExtra(Extras.ExtrasPush.EXTRA_PUSH_CONSULTATION_ID, 0));
                    break;
                case "answer":
                    SpeechQuestionActivity.startActivity(this, intent.getIntExtra(Extras.ExtrasPush.EXTRA_PUSH_SPEECH_ID, 0), intent.getIntExtra(Extras.ExtrasPush.EXTRA_PUSH_QUESTION_ID, 0));
                    break;
            }
        }
    }

    /**
     * Profile, sign-out and leave-event are handled here directly. Selfie is gated by runtime
     * permissions, the listed items require auth through AuthHelper before confirmAction, and all
     * other ids confirm at once.
     */
    @Override
    public void onSimpleItemClick(int itemId) {
        switch (itemId) {
            case R.id.id_drawer_item_profile:
                openProfile();
                break;
            case R.id.id_drawer_item_profile_exit:
                exitProfileWrap();
                break;
            case R.id.id_drawer_item_leave_event:
                leaveEventWrap();
                break;
            case R.id.id_drawer_item_selfie:
                MainActivityPermissionsDispatcher.showSelfieFragmentWithPermissionCheck(this);
                break;
            default:
                // Arrays.asList over int constants gives a List of Integer, so contains boxes
                // itemId and compares by value.
                if (Arrays.asList(
                        R.id.id_drawer_item_my_program,
                        R.id.id_drawer_item_chat,
                        R.id.id_drawer_item_adverts,
                        R.id.id_drawer_item_interview,
                        R.id.id_drawer_item_consultations,
                        R.id.id_drawer_item_quest,
                        R.id.id_drawer_item_gallery,
                        R.id.id_drawer_item_teams)
                        .contains(itemId)) {
                    AuthHelper.getInstance().call(this, () -> drawerFragment.confirmAction());
                } else {
                    drawerFragment.confirmAction();
                }
                break;
        }
    }

    private void leaveEventWrap() {
        // Only the positive button leaves the event; the negative button just dismisses the
        // dialog.
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_warning)
                .content(R.string.drawer_leave_event_confirm)
                .positiveText(R.string.dialog_yes)
                .negativeText(R.string.dialog_no)
                .onPositive((dialog, action) -> leaveEvent())
                .show();
    }

    private void leaveEvent() {
        // The event is reset first, so the drawer refresh and default-item choice see no current
        // event.
        AccessManager.getInstance().resetEvent();
        drawerFragment.update();
        drawerFragment.selectDefaultItem();
    }

    private void exitProfileWrap() {
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_warning)
                .content(R.string.drawer_profile_exit_confirm)
                .positiveText(R.string.dialog_yes)
                .negativeText(R.string.dialog_no)
                .onPositive((dialog, action) -> resetPushToken())
                .show();
    }

    /**
     * Clears the push token on the server before signing out. The loader is shown on subscribe and
     * hidden on every notification, and the profile is reset on failure as well as on success, so
     * a network error does not block sign-out.
     */
    private void resetPushToken() {
        compositeSubscription.add(RepositoryProvider.provideUserRepository().updatePushToken(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(aVoid -> resetProfile(), throwable -> {
                            handleError(throwable);
                            resetProfile();
                        }
                )
        );
    }

    /**
     * Order matters: the user is cleared before the drawer refreshes, and the event is also
     * cleared when visits require auth. Listeners are notified through EventBus, and
     * checkBrendingEvent can then reopen event entry, because no event is signed in any more.
     */
    private void resetProfile() {
        AccessManager.getInstance().resetUser();
        // The chat service polls for the signed-in user only; onResume starts it again after a sign-in
        stopChatService();
        drawerFragment.collapse();
        // When visiting requires auth, a signed-out user cannot keep the current event, so it is
        // cleared as well.
        if(ConfigurationManager.getInstance().needAuthForVisit()){
            AccessManager.getInstance().resetEvent();
        }
        drawerFragment.update();
        drawerFragment.selectDefaultItem();
        EventBus.getDefault().post(new ResetUserEvent());
        checkBrendingEvent();
    }

    private void openProfile() {
        ProfileActivity.startActivity(this);
    }

    /**
     * Selections that DrawerFragment reports here become fragment swaps.
     */
    @Override
    public void onSimpleItemSelected(int itemId) {
        showFragment(itemId);
    }

    /**
     * MainActivityPermissionsDispatcher calls this only once both permissions are held; it then
     * confirms the pending drawer action.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showSelfieFragment() {
        drawerFragment.confirmAction();
    }

    @Override
    public void onAuthButtonClick() {
        // Only closes the drawer.
        closeDrawer();
    }

    /**
     * Rebuilds the snackbar and loading dialog so their strings resolve in the new language, then
     * recreates the current fragment through onEventDataLoaded.
     */
    @Override
    public void onLanguageChanged() {
        initViews();
        initLoadingDialog();
        onEventDataLoaded();
    }

    @Override
    public void onEventDataLoaded() {
        // Recreates the last shown screen so it picks up new data. When nothing has been shown yet
        // (0), there is nothing to recreate.
        if(currentFragmentId>0) {
            showFragment(currentFragmentId);
        }
    }

    @Override
    public int getShowCaseId() {
        // Under event branding the start showcase id is not reported; 0 is returned instead.
        if (ConfigurationManager.getInstance().isBrendingForEvent()) {
            return 0;
        }
        return R.id.id_showcase_start;
    }

    @Override
    public ShowCaseLayout getShowCaseLayout(Context activity) {
        return new ShowcaseStart(activity);
    }

    /**
     * Adds one deferred action to the standard toggle, run once the drawer stops moving.
     */
    private class SmoothActionBarDrawerToggle extends ActionBarDrawerToggle {

        private Runnable runnable;

        SmoothActionBarDrawerToggle(AppCompatActivity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                    int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            // Rebuilds the options menu whenever the drawer finishes opening or closing.
            invalidateOptionsMenu();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            invalidateOptionsMenu();
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            super.onDrawerStateChanged(newState);
            // Runs the queued swap once, when the drawer reaches STATE_IDLE, then clears it so
            // later state changes do not run it again.
            if (runnable != null && newState == DrawerLayout.STATE_IDLE) {
                runnable.run();
                runnable = null;
            }
        }

        /**
         * Replaces any action that is already pending.
         */
        void runWhenIdle(Runnable runnable) {
            this.runnable = runnable;
        }
    }
    /**
     * Maps a drawer item id to its title string resource. Program, my program and unknown ids map
     * to 0, which onAttachFragment takes as "leave the title unchanged". Customs maps to
     * drawer_transfer, which the event's additional tab name may then override.
     */
    private int getFragmentTitleId(int itemId) {
        int itemTitle;
        switch (itemId) {
            case R.id.id_drawer_item_adverts:
                itemTitle = R.string.drawer_ads;
                break;
            case R.id.id_drawer_item_attendees:
                itemTitle = R.string.drawer_attendees;
                break;
            case R.id.id_drawer_item_badge:
                itemTitle = R.string.drawer_badge;
                break;
            case R.id.id_drawer_item_chat:
                itemTitle = R.string.drawer_chat;
                break;
            case R.id.id_drawer_item_consultations:
                itemTitle = R.string.drawer_consultations;
                break;
            case R.id.id_drawer_item_contacts:
                itemTitle = R.string.drawer_contacts;
                break;
            case R.id.id_drawer_item_customs:
                itemTitle = R.string.drawer_transfer;
                break;
            case R.id.id_drawer_item_events:
                itemTitle = R.string.drawer_events;
                break;
            case R.id.id_drawer_item_gallery:
                itemTitle = R.string.drawer_gallery;
                break;
            case R.id.id_drawer_item_interview:
                itemTitle = R.string.interview_title;
                break;
            case R.id.id_drawer_item_map:
                itemTitle = R.string.drawer_map;
                break;
            case R.id.id_drawer_item_my_events:
                itemTitle = R.string.drawer_my_events;
                break;
            case R.id.id_drawer_item_my_program:
                itemTitle = 0;
                break;
            case R.id.id_drawer_item_partners:
                itemTitle = R.string.drawer_partners;
                break;
            case R.id.id_drawer_item_program:
                itemTitle = 0;
                break;
            case R.id.id_drawer_item_quest:
                itemTitle = R.string.drawer_quest;
                break;
            case R.id.id_drawer_item_reference:
                itemTitle = R.string.drawer_references;
                break;
            case R.id.id_drawer_item_sales:
                itemTitle = R.string.drawer_sales;
                break;
            case R.id.id_drawer_item_selfie:
                itemTitle = R.string.drawer_selfie;
                break;
            case R.id.id_drawer_item_speakers:
                itemTitle = R.string.drawer_speakers;
                break;
            case R.id.id_drawer_item_teams:
                itemTitle = R.string.drawer_teams;
                break;
            case R.id.id_drawer_item_twitter:
                itemTitle = R.string.drawer_twitter;
                break;
            case R.id.id_drawer_item_vendors:
                itemTitle = R.string.drawer_vendors;
                break;
            default:
                itemTitle = 0;
                break;
        }
        return itemTitle;
    }
}
