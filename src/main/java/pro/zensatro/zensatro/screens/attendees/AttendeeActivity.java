/*
 * Shows one attendee's profile. onCreate reads an attendee id from the launching intent and loads
 * that attendee from the repository cache. On the main thread it stores the result in the attendee
 * field and runs init, which fills the header, info, team progress, contacts, social links and
 * message button in turn. Every init step and click handler reads that field, so none may run
 * before the load delivers. Adding the attendee to the device contacts goes through
 * AttendeeActivityPermissionsDispatcher, which checks or requests the contacts permissions before
 * calling addContact.
 */
package pro.zensatro.zensatro.screens.attendees;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.event.EventOptions;
import pro.zensatro.zensatro.models.content.socials.FacebookSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.GoogleSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.InstagramSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.LinkedInSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.TwitterSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.VkSocialNetwork;
import pro.zensatro.zensatro.models.content.teams.Team;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.chat.room.ChatRoomActivity;
import pro.zensatro.zensatro.support.realm.RealmInt;
import pro.zensatro.zensatro.support.utils.AvatarGenerator;
import pro.zensatro.zensatro.support.utils.IntentHelper;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.widgets.SmoothScrollBehavior;
import pro.zensatro.zensatro.support.widgets.TextDrawable;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RuntimePermissions pairs with the NeedsPermission method below; the dispatcher in this package
 * is what calls addContact once both contacts permissions are held.
 */
@RuntimePermissions
public class AttendeeActivity extends BaseActivity implements Tracking {

    @BindView(R.id.attendee_header_avatar)
    ImageView avatarView;
    @BindView(R.id.attendee_online_indicator)
    TextView onlineIndicatorView;

    @BindView(R.id.user_name)
    TextView nameView;
    @BindView(R.id.user_job_title)
    TextView jobTitleView;
    @BindView(R.id.user_company)
    TextView companyView;

    @BindView(R.id.contact_phone)
    TextView phoneView;
    @BindView(R.id.contact_phone_layout)
    View phoneLayout;

    @BindView(R.id.contact_email)
    TextView emailView;
    @BindView(R.id.contact_email_layout)
    View emailLayout;

    @BindView(R.id.contact_skype)
    TextView skypeView;
    @BindView(R.id.contact_skype_layout)
    View skypeLayout;

    @BindView(R.id.user_about)
    TextView aboutView;
    @BindView(R.id.user_about_layout)
    View aboutLayout;

    @BindView(R.id.user_soc_layout)
    View socialsLayout;
    @BindView(R.id.user_soc_google)
    ImageView socGoogleView;
    @BindView(R.id.user_soc_facebook)
    ImageView socFacebookView;
    @BindView(R.id.user_soc_twitter)
    ImageView socTwitterView;
    @BindView(R.id.user_soc_vk)
    ImageView socVkView;
    @BindView(R.id.user_soc_instagram)
    ImageView socInstagramView;
    @BindView(R.id.user_soc_linkedin)
    ImageView socLinkedInView;

    @BindView(R.id.attendee_send_message)
    Button sendButton;

    @BindView(R.id.user_team_layout)
    LinearLayout teamLayoutView;
    @BindView(R.id.team_avatar)
    ImageView teamAvatarView;
    @BindView(R.id.team_name)
    TextView teamNameView;
    @BindView(R.id.points_bar)
    RoundCornerProgressBar pointsBarView;
    @BindView(R.id.points)
    TextView pointsView;
    @BindView(R.id.imageView_icon)
    ImageView teamProgressBarIcon;
    @BindView(R.id.teamPlaceView)
    TextView teamPlaceView;

    /**
     * Null until the repository subscription in onCreate delivers; every init step reads it
     * without a null check.
     */
    private Attendee attendee;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up after super.onCreate, so this relies on the layout already being set; the cast
        // requires the app bar to sit directly in a CoordinatorLayout.
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        params.setBehavior(new SmoothScrollBehavior(R.id.scroll_view));

        // A launch without the extra yields id 0, which is passed to the repository unchanged;
        // startActivity below always supplies the extra.
        int attendeeId = getIntent().getIntExtra(Extras.ExtrasAttendee.EXTRA_ATTENDEE_ID, 0);
        // The result is observed on the main thread because init touches views; if the source
        // emits again, init reruns and repaints the whole screen. On error handleError runs and
        // attendee stays null.
        compositeSubscription.add(RepositoryProvider.provideAttendeeRepository().getCachedObject(attendeeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attendee -> {
                    this.attendee = attendee;
                    init();
                }, this::handleError));
    }

    /**
     * Each step shows or hides only its own section, so their order does not matter beyond all of
     * them needing attendee set.
     */
    private void init() {
        initOnlineIndicator();
        initAvatar();
        initInfo();
        initTeamAndPoints();
        initContacts();
        initSocials();
        initButtons();
    }

    private void initOnlineIndicator() {
        boolean online = attendee.isOnline();
        int indicatorTextId = online ? R.string.user_indicator_online
                : R.string.user_indicator_offline;
        int indicatorBgId = online ? R.drawable.background_user_indicator_online
                : R.drawable.background_user_indicator_offline;
        onlineIndicatorView.setText(indicatorTextId);
        onlineIndicatorView.setBackgroundResource(indicatorBgId);
    }

    private void initAvatar() {
        TextDrawable avatarPlaceholder = AvatarGenerator.getInstance().getAttendeeProfileAvatar(attendee);

        Glide.with(this)
                .load(attendee.getAvatar())
                .centerCrop()
                .placeholder(avatarPlaceholder)
                .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                .crossFade()
                .into(avatarView);
    }

    /**
     * Each value is shown only when non-empty and set to GONE otherwise, so no blank row keeps its
     * space; for the description the whole about layout is toggled, not just its text view.
     */
    private void initInfo() {
        String name = attendee.getName();
        if (StringUtils.isNonEmpty(name)) {
            nameView.setText(name);
            nameView.setVisibility(View.VISIBLE);
        } else {
            nameView.setVisibility(View.GONE);
        }

        String jobTitle = attendee.getJobTitle();
        if (StringUtils.isNonEmpty(jobTitle)) {
            jobTitleView.setText(jobTitle);
            jobTitleView.setVisibility(View.VISIBLE);
        } else {
            jobTitleView.setVisibility(View.GONE);
        }

        String company = attendee.getCompany();
        if (StringUtils.isNonEmpty(company)) {
            companyView.setText(company);
            companyView.setVisibility(View.VISIBLE);
        } else {
            companyView.setVisibility(View.GONE);
        }

        String about = attendee.getDesc();
        if (StringUtils.isNonEmpty(about)) {
            aboutView.setText(about);
            aboutLayout.setVisibility(View.VISIBLE);
        } else {
            aboutLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The team block stays hidden unless the current event's tab list contains 820 and the
     * attendee has a team.
     */
    private void initTeamAndPoints() {
        if (!teamItemMenuIsVisible()) {
            teamLayoutView.setVisibility(View.GONE);
            return;
        }
        Team userTeam = attendee.getTeam();
        if (userTeam != null) {
            teamNameView.setText(userTeam.getName());

            // Percent acts as the share of the total that the team's points make up, so the bar's
            // max is recovered as points * 100 / percent with integer division: 30 points at 25
            // percent give max 120 and progress 30, 10 at 30 give max 33. A percent of 0 skips
            // this, avoiding a division by zero and leaving the bar's colour and max as they were.
            if (userTeam.getPercent() != 0) {
                // getColor is used without a leading hash; Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse.
                pointsBarView.setProgressColor(Color.parseColor("#" + userTeam.getColor()));
                int totalPoints = userTeam.getPoints() * 100 / userTeam.getPercent();
                pointsBarView.setMax(totalPoints);
                pointsBarView.setProgress(userTeam.getPoints());
            }

            // No points yet: show a small stub of progress
            if (userTeam.getPoints() == 0) {
                // Runs after the percent branch and overrides its max and progress, so a team with
                // 0 points always shows 3 of 100.
                pointsBarView.setMax(100);
                pointsBarView.setProgress(3);
            }
            pointsView.setText(String.valueOf(userTeam.getPoints()));
            teamProgressBarIcon.setColorFilter(Color.parseColor("#" + userTeam.getColor()));
            teamPlaceView.setText(String.valueOf(userTeam.getPlace()));


            // Uses the application context, so unlike the avatar request this load is not tied to
            // the activity's lifecycle.
            Glide.with(getApplicationContext())
                    .load(userTeam.getLogo())
                    .placeholder(R.drawable.team_ph)
                    .crossFade()
                    .into(teamAvatarView);
            teamLayoutView.setVisibility(View.VISIBLE);

        } else {
            teamLayoutView.setVisibility(View.GONE);
        }
    }


    /**
     * Scans the current event's tabs for the value 820; a null list counts as not found.
     */
    private boolean teamItemMenuIsVisible() {
        EventOptions eventOptions = RepositoryProvider.provideEventRepository().getCurrentEvent().getEventOptions();
        if (eventOptions.getTabs() != null) {
            for (RealmInt realmInt : eventOptions.getTabs()) {
                if (realmInt.getValue() == EventOptions.SECTION_TEAMS) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Phone and email rows fire their IntentHelper intents when tapped anywhere in the row, using
     * the strings captured here.
     */
    private void initContacts() {
        String phone = attendee.getPhone();
        if (StringUtils.isNonEmpty(phone)) {
            phoneView.setText(phone);
            phoneLayout.setVisibility(View.VISIBLE);
            phoneLayout.setOnClickListener(view -> IntentHelper.wrapDialIntent(this, phone));
        } else {
            phoneLayout.setVisibility(View.GONE);
        }

        String email = attendee.getEmail();
        if (StringUtils.isNonEmpty(email)) {
            emailView.setText(email);
            emailLayout.setVisibility(View.VISIBLE);
            emailLayout.setOnClickListener(view -> IntentHelper.wrapEmailIntent(this, email));
        } else {
            emailLayout.setVisibility(View.GONE);
        }

        String skype = attendee.getSkype();
        if (StringUtils.isNonEmpty(skype)) {
            skypeView.setText(skype);
            // For Skype the listener is on the text view, not the row, so only taps on the text
            // itself start the Skype intent.
            skypeView.setOnClickListener(view -> IntentHelper.wrapSkypeIntent(this, skype));
            skypeLayout.setVisibility(View.VISIBLE);
        } else {
            skypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The section is hidden only when all six networks report empty; otherwise all six views are
     * passed to their network objects, including those whose value is empty.
     */
    private void initSocials() {
        GoogleSocialNetwork googleNetwork = new GoogleSocialNetwork(attendee.getSocGoogle());
        FacebookSocialNetwork facebookNetwork = new FacebookSocialNetwork(attendee.getSocFacebook());
        TwitterSocialNetwork twitterNetwork = new TwitterSocialNetwork(attendee.getSocTwitter());
        VkSocialNetwork vkNetwork = new VkSocialNetwork(attendee.getSocVkontakte());
        InstagramSocialNetwork instagramNetwork = new InstagramSocialNetwork(attendee.getSocInstagram());
        LinkedInSocialNetwork linkedInNetwork = new LinkedInSocialNetwork(attendee.getSocLinkedIn());

        if (googleNetwork.isEmpty() && facebookNetwork.isEmpty() && twitterNetwork.isEmpty()
                && vkNetwork.isEmpty() && instagramNetwork.isEmpty() && linkedInNetwork.isEmpty()) {
            socialsLayout.setVisibility(View.GONE);
            return;
        }

        socialsLayout.setVisibility(View.VISIBLE);
        googleNetwork.setImageForView(socGoogleView);
        facebookNetwork.setImageForView(socFacebookView);
        twitterNetwork.setImageForView(socTwitterView);
        vkNetwork.setImageForView(socVkView);
        instagramNetwork.setImageForView(socInstagramView);
        linkedInNetwork.setImageForView(socLinkedInView);

        googleNetwork.addClickIntentListener(socGoogleView, this);
        facebookNetwork.addClickIntentListener(socFacebookView, this);
        twitterNetwork.addClickIntentListener(socTwitterView, this);
        vkNetwork.addClickIntentListener(socVkView, this);
        instagramNetwork.addClickIntentListener(socInstagramView, this);
        linkedInNetwork.addClickIntentListener(socLinkedInView, this);
    }

    /**
     * Reads tabs of the event whose id AccessManager holds, not getCurrentEvent as
     * teamItemMenuIsVisible does. The button is hidden for each tab checked before 488 appears; on
     * 488 it shows only for a signed-in user and the method returns. Without 488 it ends hidden,
     * and with an empty tab list its visibility stays as the layout set it.
     */
    private void initButtons() {
        boolean userIsLogged = AccessManager.getInstance().isUserSignedIn();
        int eventId = AccessManager.getInstance().getCurrentEventId();

        EventOptions eventOptions = RepositoryProvider.provideEventRepository().getEvent(eventId).getEventOptions();
        if (eventOptions.getTabs() == null) {
            return;
        }
        for (RealmInt rItem : eventOptions.getTabs()) {
            if (rItem.getValue() == EventOptions.SECTION_CHAT) {
                sendButton.setVisibility(userIsLogged ? View.VISIBLE : View.GONE);
                return;
            }
            sendButton.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until attendee has been loaded.
     */
    @OnClick(R.id.attendee_header_avatar)
    public void onAvatarClick() {
        if (attendee == null) {
            return;
        }
        IntentHelper.wrapPhotoViewIntent(this, attendee.getAvatar());
    }

    @OnClick(R.id.attendee_send_message)
    public void onSendMessageClick() {
        if (attendee == null) {
            return;
        }
        ChatRoomActivity.startActivity(this, attendee);
    }

    /**
     * Only the positive button goes on to the permission check; the negative one leaves the
     * contacts untouched.
     */
    @OnClick(R.id.attendee_add_contact)
    public void onAddContactClick() {
        new MaterialDialog.Builder(this)
                .title(R.string.user_add_contact_title)
                .content(R.string.user_add_contact_content)
                .positiveText(R.string.dialog_yes)
                .negativeText(R.string.dialog_no)
                .onPositive((dialog, which) -> AttendeeActivityPermissionsDispatcher.addContactWithPermissionCheck(this))
                .show();
    }

    /**
     * Forwarding to the dispatcher lets addContact run once the user grants the permissions from
     * the system prompt; without it a first tap would only ask.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AttendeeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Builds the contact operations on the io scheduler, then applies them on the main thread.
     * hideLoading runs on every notification, so a successful run calls it for both the item and
     * completion. The toast appears only when applyBatch succeeds; its exceptions are printed and
     * passed to handleError, as are errors building the operations.
     */
    @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    void addContact() {
        compositeSubscription.add(IntentHelper.getAddContactsObservable(this, attendee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(operations -> {
                    try {
                        getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
                        showToast(R.string.common_contact_success_added);
                    } catch (RemoteException | OperationApplicationException e) {
                        e.printStackTrace();
                        handleError(e);
                    }
                }, this::handleError));
    }

    /**
     * Sets the attendee id extra that onCreate reads.
     */
    public static void startActivity(Context context, int attendeeId) {
        Intent intent = new Intent(context, AttendeeActivity.class);
        intent.putExtra(Extras.ExtrasAttendee.EXTRA_ATTENDEE_ID, attendeeId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendee;
    }

    /**
     * Returns a string resource id, not text, for the Tracking interface.
     */
    @Override
    public int getSimpleName() {
        return R.string.track_attendee_page;
    }
}
