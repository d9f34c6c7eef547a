/*
 * Shows one speaker's profile. It reads a speaker id from the launching intent and loads that
 * speaker from the repository. When the load delivers, it fills the header, info, contact and
 * social sections and starts two separate list loads: speeches the speaker moderates and speeches
 * they give. Every init step reads the speaker field, which is null until that load delivers, so
 * init runs from the load callback and not from onCreate itself. Adding the speaker to the device
 * contacts goes from a confirm dialog, to the permission dispatcher, to a batch of contact
 * operations built in the background.
 */
package pro.zensatro.zensatro.screens.speakers.page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.socials.FacebookSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.GoogleSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.InstagramSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.LinkedInSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.TwitterSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.VkSocialNetwork;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.program.SpeechActivity;
import pro.zensatro.zensatro.screens.program.inline.SpeechInlineAdapterModerator;
import pro.zensatro.zensatro.screens.program.inline.SpeechInlineAdapterSpeaker;
import pro.zensatro.zensatro.support.filters.speech.SpeechModeratorFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechSpeakerFilter;
import pro.zensatro.zensatro.support.sorters.speech.SpeechDateSorter;
import pro.zensatro.zensatro.support.utils.AvatarGenerator;
import pro.zensatro.zensatro.support.utils.IntentHelper;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;
import pro.zensatro.zensatro.support.widgets.SmoothScrollBehavior;
import pro.zensatro.zensatro.support.widgets.TextDrawable;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class SpeakerActivity extends BaseActivity
        implements SpeechInlineAdapterSpeaker.Listener, SpeechInlineAdapterModerator.Listener, Tracking {

    @BindView(R.id.speaker_header_avatar) ImageView avatarView;

    @BindView(R.id.user_name) TextView nameView;
    @BindView(R.id.user_job_title) TextView jobTitleView;
    @BindView(R.id.user_company) TextView companyView;

    /**
     * Each contact value has a text view plus an enclosing layout; the layout is what gets hidden
     * or made clickable, so an empty value removes its whole row.
     */
    @BindView(R.id.contact_phone) TextView phoneView;
    @BindView(R.id.contact_phone_layout) View phoneLayout;
    @BindView(R.id.contact_email) TextView emailView;
    @BindView(R.id.contact_email_layout) View emailLayout;
    @BindView(R.id.contact_skype) TextView skypeView;
    @BindView(R.id.contact_skype_layout) View skypeLayout;

    @BindView(R.id.user_about) TextView aboutView;
    @BindView(R.id.user_about_layout) View aboutLayout;

    /**
     * Wraps all six network icons and is hidden only when every one of the speaker's network links
     * is empty.
     */
    @BindView(R.id.user_soc_layout) View socialsLayout;
    @BindView(R.id.user_soc_google) ImageView socGoogleView;
    @BindView(R.id.user_soc_facebook) ImageView socFacebookView;
    @BindView(R.id.user_soc_twitter) ImageView socTwitterView;
    @BindView(R.id.user_soc_vk) ImageView socVkView;
    @BindView(R.id.user_soc_instagram) ImageView socInstagramView;
    @BindView(R.id.user_soc_linkedin) ImageView socLinckedInView;

    @BindView(R.id.moderator_speeches_layout) View moderatesSpeechesLayout;
    @BindView(R.id.recycler_view_moderates_speeches) RecyclerView moderatesSpeechesRecyclerView;
    @BindView(R.id.speaker_speeches_layout) View speechesLayout;
    @BindView(R.id.recycler_view_speeches) RecyclerView speechesRecyclerView;
    /**
     * Its visibility is written by both list update methods, so it follows whichever speech list
     * was delivered last.
     */
    @BindView(R.id.speaker_bottom_divider) View bottomDivider;

    /**
     * Null until the speaker load started in onCreate delivers; onAvatarClick checks for this
     * before reading it.
     */
    private Speaker speaker;

    /**
     * Filters and sorter are built from the intent's speaker id in onCreate, before the speaker
     * object itself exists, and are then used by the two list queries.
     */
    private SpeechSpeakerFilter speechesFilter;
    private SpeechModeratorFilter moderateSpeechesFilter;
    private SpeechDateSorter speechDateSorter;
    /**
     * Created in initSpeeches and initModerateSpeeches, so they stay null until the speaker has
     * loaded.
     */
    private SpeechInlineAdapterSpeaker adapter;
    private SpeechInlineAdapterModerator moderatorAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gives the app bar a scroll behavior tied to the view with id scroll_view; the casts
        // require app_bar_layout to be an AppBarLayout inside a CoordinatorLayout, or a
        // ClassCastException is thrown.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((AppBarLayout) findViewById(R.id.app_bar_layout)).getLayoutParams();
        params.setBehavior(new SmoothScrollBehavior(R.id.scroll_view));

        // A missing extra yields 0, and that 0 is then used for the speaker load and for both
        // filters.
        int speakerId = getIntent().getIntExtra(Extras.ExtrasSpeaker.EXTRA_SPEAKER_ID, 0);

        speechesFilter = new SpeechSpeakerFilter(speakerId);
        moderateSpeechesFilter = new SpeechModeratorFilter(speakerId);
        speechDateSorter = new SpeechDateSorter(this);

        // Results are switched to the main thread because init writes to views; the subscription
        // is kept in compositeSubscription from the base class.
        compositeSubscription.add(
                RepositoryProvider.provideSpeakerRepository().getCachedObject(speakerId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(speaker1 -> {
                            speaker = speaker1;
                            // The field is assigned before init because every init step reads it.
                            init();
                        }, this::handleError)
        );
    }


    /**
     * Only the two list steps do asynchronous work; they return at once and fill their sections
     * when their queries deliver.
     */
    private void init() {
        initAvatar();
        initInfo();
        initContacts();
        initSocials();
        initModerateSpeeches();
        initSpeeches();
    }


    private void initAvatar() {
        // Until the avatar loads, a text-drawable placeholder from AvatarGenerator is shown; the
        // loaded image is center-cropped, then cut into a circle using Glide's shared bitmap pool,
        // and faded in.
        TextDrawable avatarPlaceholder = AvatarGenerator.getInstance().getSpeakerProfileAvatar(speaker);
        Glide.with(this)
                .load(speaker.getAvatar())
                .placeholder(avatarPlaceholder)
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                .crossFade()
                .into(avatarView);
    }


    /**
     * Each field follows one rule: text set and view shown when non-empty, view hidden otherwise.
     * For example, a speaker with a name and title but no company shows the first two lines and
     * hides companyView.
     */
    private void initInfo() {
        String name = speaker.getName();
        if (StringUtils.isNonEmpty(name)) {
            nameView.setText(name);
            nameView.setVisibility(View.VISIBLE);
        } else {
            nameView.setVisibility(View.GONE);
        }

        String jobTitle = speaker.getJobTitle();
        if (StringUtils.isNonEmpty(jobTitle)) {
            jobTitleView.setText(jobTitle);
            jobTitleView.setVisibility(View.VISIBLE);
        } else {
            jobTitleView.setVisibility(View.GONE);
        }

        String company = speaker.getCompany();
        if (StringUtils.isNonEmpty(company)) {
            companyView.setText(company);
            companyView.setVisibility(View.VISIBLE);
        } else {
            companyView.setVisibility(View.GONE);
        }

        // Hides aboutLayout rather than aboutView, so the whole enclosing block disappears when
        // there is no description.
        String desc = speaker.getDesc();
        if (StringUtils.isNonEmpty(desc)) {
            aboutView.setText(desc);
            aboutLayout.setVisibility(View.VISIBLE);
        } else {
            aboutLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Phone and email rows become tappable and hand their value to IntentHelper; the skype row
     * only shows its text and gets no click action.
     */
    private void initContacts() {
        String phone = speaker.getPhone();
        if (StringUtils.isNonEmpty(phone)) {
            phoneView.setText(phone);
            phoneLayout.setVisibility(View.VISIBLE);
            // The lambda captures the local phone string, so a tap uses the value read during
            // init.
            phoneLayout.setOnClickListener(view -> IntentHelper.wrapDialIntent(this, phone));
        } else {
            phoneLayout.setVisibility(View.GONE);
        }

        String email = speaker.getEmail();
        if (StringUtils.isNonEmpty(email)) {
            emailView.setText(email);
            emailLayout.setVisibility(View.VISIBLE);
            emailLayout.setOnClickListener(view -> IntentHelper.wrapEmailIntent(this, email));
        } else {
            emailLayout.setVisibility(View.GONE);
        }

        String skype = speaker.getSkype();
        if (StringUtils.isNonEmpty(skype)) {
            skypeView.setText(skype);
            skypeLayout.setVisibility(View.VISIBLE);
        } else {
            skypeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Wraps each raw link in its network type, which decides emptiness, icon and click action.
     * Example: with only a Twitter link set, isEmpty is false, the section shows, and all six
     * views are still handed to their wrappers, including the five empty ones.
     */
    private void initSocials() {
        GoogleSocialNetwork socialGoogle = new GoogleSocialNetwork(speaker.getSocGoogle());
        FacebookSocialNetwork socialFacebook = new FacebookSocialNetwork(speaker.getSocFacebook());
        TwitterSocialNetwork socialTwitter = new TwitterSocialNetwork(speaker.getSocTwitter());
        VkSocialNetwork socialVk = new VkSocialNetwork(speaker.getSocVkontakte());
        InstagramSocialNetwork socialInstagram = new InstagramSocialNetwork(speaker.getSocInstagram());
        LinkedInSocialNetwork socialLinkedIn = new LinkedInSocialNetwork(speaker.getSocLinkedIn());

        boolean isEmpty = socialGoogle.isEmpty() && socialFacebook.isEmpty() && socialTwitter.isEmpty()
                && socialVk.isEmpty() && socialInstagram.isEmpty() && socialLinkedIn.isEmpty();

        if (isEmpty) {
            socialsLayout.setVisibility(View.GONE);
        } else {
            socialsLayout.setVisibility(View.VISIBLE);

            socialGoogle.setImageForView(socGoogleView);
            socialFacebook.setImageForView(socFacebookView);
            socialTwitter.setImageForView(socTwitterView);
            socialVk.setImageForView(socVkView);
            socialInstagram.setImageForView(socInstagramView);
            socialLinkedIn.setImageForView(socLinckedInView);

            socialGoogle.addClickIntentListener(socGoogleView, this);
            socialFacebook.addClickIntentListener(socFacebookView, this);
            socialTwitter.addClickIntentListener(socTwitterView, this);
            socialVk.addClickIntentListener(socVkView, this);
            socialInstagram.addClickIntentListener(socInstagramView, this);
            socialLinkedIn.addClickIntentListener(socLinckedInView, this);
        }
    }


    /**
     * Nested scrolling is turned off so the list moves with the outer scroll view instead of
     * scrolling on its own; each list gets its own separator decoration.
     */
    private void initModerateSpeeches() {
        moderatorAdapter = new SpeechInlineAdapterModerator();
        moderatorAdapter.setListener(this);

        SeparatorDecoration decoration = new SeparatorDecoration(this, R.color.ui_gray_EB, R.dimen.divider_thin_height);
        moderatesSpeechesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        moderatesSpeechesRecyclerView.setNestedScrollingEnabled(false);
        moderatesSpeechesRecyclerView.addItemDecoration(decoration);
        moderatesSpeechesRecyclerView.setAdapter(moderatorAdapter);

        // The query runs on the io scheduler, and results come back on the main thread, where the
        // adapter is updated.
        compositeSubscription.add(
                RepositoryProvider.provideSpeechRepository().getCachedList(moderateSpeechesFilter, speechDateSorter)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateModerateSpeeches, this::handleError)
        );
    }


    /**
     * Visibility is decided from the adapter's count after the update, not from the list passed
     * in. Since updateSpeeches also writes bottomDivider, order matters: an empty moderated list
     * followed by two given speeches leaves the divider gone, while the reverse order leaves it
     * visible.
     */
    private void updateModerateSpeeches(List<Speech> speeches) {
        moderatorAdapter.update(speeches);
        boolean isEmpty = moderatorAdapter.getItemCount() == 0;
        bottomDivider.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        moderatesSpeechesLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }


    /**
     * Same setup as initModerateSpeeches but with the speaker filter and the speaker adapter.
     */
    private void initSpeeches() {
        adapter = new SpeechInlineAdapterSpeaker();
        adapter.setListener(this);

        SeparatorDecoration decoration = new SeparatorDecoration(this, R.color.ui_gray_EB, R.dimen.divider_thin_height);
        speechesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        speechesRecyclerView.setNestedScrollingEnabled(false);
        speechesRecyclerView.addItemDecoration(decoration);
        speechesRecyclerView.setAdapter(adapter);

        compositeSubscription.add(
                RepositoryProvider.provideSpeechRepository().getCachedList(speechesFilter, speechDateSorter)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateSpeeches, this::handleError)
        );
    }


    private void updateSpeeches(List<Speech> speeches) {
        adapter.update(speeches);
        boolean isEmpty = adapter.getItemCount() == 0;
        bottomDivider.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        speechesLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }


    /**
     * Asks for confirmation first; only the positive button leads on to the permission check and,
     * through it, to addContact.
     */
    @OnClick(R.id.attendee_add_contact)
    public void onAddContactClick() {
        new MaterialDialog.Builder(this)
                .title(R.string.user_add_contact_title)
                .content(R.string.user_add_contact_content)
                .positiveText(R.string.dialog_yes)
                .negativeText(R.string.dialog_no)
                .onPositive((dialog, action) -> SpeakerActivityPermissionsDispatcher.addContactWithPermissionCheck(this))
                .show();
    }


    /**
     * Forwards the result so the dispatcher can run addContact once both contacts permissions have
     * been granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SpeakerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Reached through SpeakerActivityPermissionsDispatcher after both contacts permissions are
     * held.
     */
    @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    void addContact() {
        // The contact operations are built on the io scheduler. showLoading runs when subscribe is
        // called, before that work starts, and doOnEach hides loading on every notification, so it
        // is hidden after a result, an error or completion.
        compositeSubscription.add(
                IntentHelper.getAddContactsObservable(this, speaker)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .doOnEach(notification -> hideLoading())
                        .subscribe(operations -> {
                            try {
                                // applyBatch runs in the subscriber on the main thread because of
                                // observeOn; the two checked exceptions it declares go to
                                // handleError, the same as a stream error.
                                getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
                                showToast(R.string.common_contact_success_added);
                            } catch (RemoteException | OperationApplicationException e) {
                                // Failures here are logged and reported through the common error handler.
                                e.printStackTrace();
                                handleError(e);
                            }
                        }, this::handleError)
        );
    }


    @OnClick(R.id.speaker_header_avatar)
    public void onAvatarClick() {
        // A tap before the speaker has loaded does nothing, because the photo viewer needs the
        // avatar.
        if (speaker == null) {
            return;
        }
        IntentHelper.wrapPhotoViewIntent(this, speaker.getAvatar());
    }


    /**
     * One handler serves taps from both lists and opens the speech screen by the tapped speech's
     * id.
     */
    @Override
    public void onSpeechClick(Speech speech) {
        SpeechActivity.startActivity(this, speech.getId());
    }


    /**
     * Builds the intent carrying the id that onCreate reads back; the id extra is the only data
     * this screen needs to start.
     */
    public static void startActivity(Context context, int speakerId) {
        Intent intent = new Intent(context, SpeakerActivity.class);
        intent.putExtra(Extras.ExtrasSpeaker.EXTRA_SPEAKER_ID, speakerId);
        context.startActivity(intent);
    }


    /**
     * Layout resource for this screen, handed to BaseActivity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaker;
    }


    /**
     * The tracking name is returned as a string resource id rather than as text.
     */
    @Override
    public int getSimpleName() {
        return R.string.track_speaker_page;
    }

}
