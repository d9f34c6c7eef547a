/*
 * Shows the current user's profile and lets them edit it, covering contact info, extra fields,
 * privacy switches, linked social accounts, avatar, password and team points. onCreate reads the
 * cached user and binds every view through initProfile, then loadProfile fetches a fresh copy and
 * binds again. Each save builds a copy of the user, fills it from the views with saveInfoTo, sends
 * it, and on success reloads the profile, so the screen always ends up redrawn from the server's
 * answer. Avatar changes go through camera or gallery, then a crop screen, then upload, with each
 * step returning through onActivityResult by request code.
 */
package pro.zensatro.zensatro.screens.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.RequestCodes;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.models.content.event.EventOptions;
import pro.zensatro.zensatro.models.content.socials.FacebookSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.GoogleSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.InstagramSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.LinkedInSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.SocialNetwork;
import pro.zensatro.zensatro.models.content.socials.TwitterSocialNetwork;
import pro.zensatro.zensatro.models.content.socials.VkSocialNetwork;
import pro.zensatro.zensatro.models.content.teams.Team;
import pro.zensatro.zensatro.models.content.users.AdditionalField;
import pro.zensatro.zensatro.models.content.users.AdditionalFieldFactory;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.UserRepository;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.ShowCase;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.profile.dialogs.ChangePassDialogBuilder;
import pro.zensatro.zensatro.screens.profile.dialogs.NewPassDialogBuilder;
import pro.zensatro.zensatro.screens.showcase.ShowcaseProfile;
import pro.zensatro.zensatro.support.realm.RealmInt;
import pro.zensatro.zensatro.support.showcase.ShowCaseLayout;
import pro.zensatro.zensatro.support.utils.AvatarGenerator;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.widgets.SmoothScrollBehavior;
import pro.zensatro.zensatro.support.widgets.TextDrawable;
import pro.zensatro.zensatro.support.widgets.fields.BaseProfileField;
import pro.zensatro.zensatro.support.widgets.fields.ProfileBoolField;

import ru.pridavan.sdk.UloginAuthActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class ProfileActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
    ShowCase, Tracking {

  /**
   * Log tag for the request and result trace in onActivityResult.
   */
  private static final String TAG = "Avatar";
  /**
   * Bundle key under which imageUri is kept across activity recreation.
   */
  private static final String STATE_IMAGE_URI = "cameraImageUri";

  @BindView(R.id.profile_header_avatar)
  ImageView avatarView;
  @BindView(R.id.profile_header_email)
  TextView emailHeaderView;
  @BindView(R.id.profile_info_layout)
  ViewGroup infoLayout;
  @BindView(R.id.profile_name)
  EditText nameView;
  @BindView(R.id.profile_position)
  EditText jobTitleView;
  @BindView(R.id.profile_company)
  EditText companyView;
  @BindView(R.id.contact_phone)
  EditText phoneView;
  @BindView(R.id.contact_skype)
  EditText skypeView;
  @BindView(R.id.user_about)
  EditText aboutView;
  @BindView(R.id.profile_change_pass)
  Button changePassButton;

  @BindView(R.id.qrcode)
  LinearLayout qrcode;

  @BindView(R.id.profile_fields_layout)
  ViewGroup fieldsLayout;
  @BindView(R.id.profile_edit_fab)
  FloatingActionButton editButton;
  @BindView(R.id.profile_private_phone)
  SwitchCompat privatePhone;
  @BindView(R.id.profile_private_email)
  SwitchCompat privateEmail;
  @BindView(R.id.profile_private_skype)
  SwitchCompat privateSkype;
  @BindView(R.id.profile_private_chat)
  SwitchCompat privateChat;
  @BindView(R.id.profile_private_linkedin)
  SwitchCompat privateLinkedIn;

  @BindView(R.id.user_soc_google)
  ImageView socGoogleView;
  @BindView(R.id.profile_private_google)
  SwitchCompat privateGoogle;

  @BindView(R.id.user_soc_twitter)
  ImageView socTwitterView;
  @BindView(R.id.profile_private_twitter)
  SwitchCompat privateTwitter;

  @BindView(R.id.user_soc_vk)
  ImageView socVkView;
  @BindView(R.id.profile_private_vk)
  SwitchCompat privateVk;

  @BindView(R.id.user_soc_facebook)
  ImageView socFacebookView;
  @BindView(R.id.profile_private_facebook)
  SwitchCompat privateFacebook;

  @BindView(R.id.user_soc_instagram)
  ImageView socInstagramView;
  @BindView(R.id.profile_private_instagram)
  SwitchCompat privateInstagram;

  @BindView(R.id.user_soc_linkedin)
  ImageView socLinkedInView;

  // Team and Points.
  @BindView(R.id.points_bar)
  RoundCornerProgressBar pointsBarView;
  @BindView(R.id.team_name)
  TextView teamNameView;
  @BindView(R.id.points)
  TextView pointsView;
  @BindView(R.id.teamPlaceView)
  TextView teamPlaceView;
  @BindView(R.id.team_avatar)
  ImageView teamAvatarView;
  @BindView(R.id.user_points_layout)
  LinearLayout pointsLayoutView;
  @BindView(R.id.user_team_layout)
  LinearLayout teamLayoutView;
  @BindView(R.id.imageView_icon)
  ImageView teamProgressBarIcon;
  @BindView(R.id.earned_points)
  TextView earnedPointsView;
  @BindView(R.id.spent_points)
  TextView spentPointsView;

  @BindView(R.id.balance_points)
  TextView balancePointsView;
  @BindView(R.id.earned_caption)
  TextView earnedCaption;
  @BindView(R.id.spent_caption)
  TextView spentCaption;
  @BindView(R.id.balance_caption)
  TextView balanceCaption;

  @BindView(R.id.scroll_view)
  NestedScrollView scrollView;


  /**
   * Views for additional fields keyed by field id, so repeated initProfile calls rebind existing
   * views instead of adding duplicates to fieldsLayout.
   */
  private final SparseArray<BaseProfileField> fieldViews = new SparseArray<>();
  /**
   * Set by the Glide listener in initAvatar: true once the avatar image loads, false if it fails;
   * it picks which avatar menu onAvatarClick shows.
   */
  private boolean hasAvatar;
  /**
   * True while text fields are enabled; set by onEditClick and cleared only by setViewMode, so it
   * stays true if a save fails.
   */
  private boolean isEditable;
  /**
   * Last profile known to this screen; replaced by each successful loadProfile and read by every
   * init method.
   */
  private User user;
  private UserRepository repository;

  private GoogleSocialNetwork googleSocialNetwork;
  private FacebookSocialNetwork facebookSocialNetwork;
  private TwitterSocialNetwork twitterSocialNetwork;
  private VkSocialNetwork vkSocialNetwork;
  private InstagramSocialNetwork instagramSocialNetwork;
  private LinkedInSocialNetwork linkedInSocialNetwork;

  /**
   * Network chosen in the connect dialog, kept until the login screen returns in onActivityResult
   * so the returned id is attached to it.
   */
  private SocialNetwork requestSocialNetwork;

  /**
   * file: URI string of the newest temp image, set by createTemporaryFile and read when the camera
   * result arrives.
   */
  private String mCurrentPhotoPath;
  private Uri imageUri;

  /**
   * Gate for switch listeners: false while initPrivateSettings sets switches in code, so those
   * changes do not trigger a save.
   */
  private boolean handleSwitchChanged = false;

  /**
   * Starts this screen with a plain intent; it needs no extras because the user comes from the
   * repository.
   */
  public static void startActivity(Context packageContext) {
    Intent resultIntent = new Intent(packageContext, ProfileActivity.class);
    packageContext.startActivity(resultIntent);
  }

  @Override
  protected int getLayoutId() {
    // Layout resource supplied to BaseActivity for this screen.
    return R.layout.activity_profile;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The cached user is shown at once, before the network load in loadProfile replaces it.
    repository = RepositoryProvider.provideUserRepository();
    user = repository.getCurrentUser();

    // The user's team is looked up by id and attached here because initTeamAndPoints reads it from
    // the user.
    Team team = RepositoryProvider.provideTeamRepository().getTeam(user.getTeamId());
    user.setTeam(team);

    CoordinatorLayout.LayoutParams params =
        (CoordinatorLayout.LayoutParams) ((AppBarLayout) findViewById(R.id.app_bar_layout))
            .getLayoutParams();
    // Attaches a custom scroll behavior to the app bar, tied to the scroll view's id.
    params.setBehavior(new SmoothScrollBehavior(R.id.scroll_view));

    // Each network starts with no value; initSocials fills them from the user on every bind.
    googleSocialNetwork = new GoogleSocialNetwork(null);
    facebookSocialNetwork = new FacebookSocialNetwork(null);
    twitterSocialNetwork = new TwitterSocialNetwork(null);
    vkSocialNetwork = new VkSocialNetwork(null);
    instagramSocialNetwork = new InstagramSocialNetwork(null);
    linkedInSocialNetwork = new LinkedInSocialNetwork(null);

    // Listeners must be attached before initProfile, which sets the switches with
    // handleSwitchChanged false so the first bind saves nothing.
    initSwitchesListener();

    initProfile();
    // The screen always opens read-only.
    setViewMode();

    loadProfile();
  }

  private void initSwitchesListener() {
    privateEmail.setOnCheckedChangeListener(this);
    privatePhone.setOnCheckedChangeListener(this);
    privateSkype.setOnCheckedChangeListener(this);
    privateChat.setOnCheckedChangeListener(this);
    privateFacebook.setOnCheckedChangeListener(this);
    privateGoogle.setOnCheckedChangeListener(this);
    privateTwitter.setOnCheckedChangeListener(this);
    privateVk.setOnCheckedChangeListener(this);
    privateInstagram.setOnCheckedChangeListener(this);
    privateLinkedIn.setOnCheckedChangeListener(this);
  }

  /**
   * Fetches the profile off the main thread and delivers it on the main thread. Loading shows on
   * subscribe; doOnEach hides it on every notification, item, error or completion alike. On
   * success the whole screen is rebound from the new user and dropped back to view mode, which
   * also ends any edit session.
   */
  private void loadProfile() {
    compositeSubscription.add(repository
        .loadProfile()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showLoading)
        .doOnEach((ignore) -> hideLoading())
        .subscribe(user -> {
          this.user = user;
          initProfile();
          setViewMode();
        }, this::handleError));
  }

  /**
   * Fills newUser from the current view state, so whatever is typed or toggled on screen is sent
   * along with the change that triggered the save. An empty name returns before anything is sent
   * or shown. Success reloads the whole profile; failure resets the switches from the unchanged
   * user so they match the stored state again.
   */
  private void saveProfile(User newUser) {
    saveInfoTo(newUser);
    if (!checkName(newUser)) {
      return;
    }
    compositeSubscription.add(repository
        .setProfile(newUser)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showLoading)
        .subscribe(resUser -> loadProfile(), throwable -> {
              hideLoading();
              handleError(throwable);
              initPrivateSettings();
            }
        ));
  }

  /**
   * The name is the only required field; it is checked after saveInfoTo has trimmed it, so
   * whitespace alone counts as empty.
   */
  private boolean checkName(User newUser) {
    return StringUtils.isNonEmpty(newUser.getName());
  }

  /**
   * Order matters only in that initSocials sets network values before initPrivateSettings asks
   * each network whether its switch should show.
   */
  private void initProfile() {
    initAvatar();
    initTeamAndPoints();
    initInfo();
    initAdditionalFields();
    initSocials();
    initPrivateSettings();
    updateButtonChangePass();
  }

  /**
   * Hides the team block unless the current event has a teams tab. Otherwise it fills it from the
   * user's team and shows the points rows only when there are points to show.
   */
  private void initTeamAndPoints() {
    if (!teamItemMenuIsVisible()) {
      teamLayoutView.setVisibility(View.GONE);
    } else {
      Team team = user.getTeam();
      if (team != null) {
        teamNameView.setText(team.getName());
        // The team color is stored without a leading '#', which parseColor needs.
        pointsBarView.setProgressColor(Color.parseColor("#" + team.getColor()));
        // Sets max so that the team's points fill exactly its percent of the bar: points 30 at
        // percent 60 gives max 30*100/60 = 50, and 30 of 50 is 60%. Integer division truncates the
        // max.
        if (team.getPercent() > 0) {
          pointsBarView.setMax(team.getPoints() * 100 / team.getPercent());
          pointsBarView.setProgress(team.getPoints());
        }
        // With zero points the bar shows a 3-of-100 sliver so the team color is still visible;
        // this also replaces the zero max the branch above would give.
        if (team.getPoints() == 0) {
          pointsBarView.setMax(100);
          pointsBarView.setProgress(3);
        }
        pointsView.setText(String.valueOf(team.getPoints()));
        teamProgressBarIcon.setColorFilter(Color.parseColor("#" + team.getColor()));
        teamPlaceView.setText(String.valueOf(team.getPlace()));
        Glide.with(getApplicationContext())
            .load(team.getLogo())
            .placeholder(R.drawable.team_ph)
            .crossFade()
            .into(teamAvatarView);

        balanceCaption.setText(R.string.quest_balance_points_title);
        earnedCaption.setText(R.string.quest_earned_points_caption);
        spentCaption.setText(R.string.quest_spent_points_caption);
        earnedPointsView.setText(String.valueOf(user.getPointsEarned()));
        spentPointsView.setText(String.valueOf(user.getPointsSpent()));
        // Balance is earned minus spent: earned 120 and spent 45 shows 75.
        balancePointsView.setText(String.valueOf(user.getPointsEarned() - user.getPointsSpent()));

        teamLayoutView.setVisibility(View.VISIBLE);
      } else {
        teamLayoutView.setVisibility(View.GONE);
      }

      // With nothing spent, only the balance row stays, since earned would equal balance.
      if (user.getPointsSpent() == 0) {
        earnedCaption.setVisibility(View.GONE);
        spentCaption.setVisibility(View.GONE);
        earnedPointsView.setVisibility(View.GONE);
        spentPointsView.setVisibility(View.GONE);
      } else {
        earnedCaption.setVisibility(View.VISIBLE);
        spentCaption.setVisibility(View.VISIBLE);
        earnedPointsView.setVisibility(View.VISIBLE);
        spentPointsView.setVisibility(View.VISIBLE);
      }
      // A user who earned nothing gets no points block at all.
      if (user.getPointsEarned() == 0) {
        pointsLayoutView.setVisibility(View.GONE);
      } else {
        pointsLayoutView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * True only when a current event exists and its tab list holds the teams section id; no event or
   * no tab list means false.
   */
  private boolean teamItemMenuIsVisible() {
    Event curEvent = RepositoryProvider.provideEventRepository().getCurrentEvent();
    if (curEvent != null) {
      EventOptions curEventOptions = curEvent.getEventOptions();
      if (curEventOptions.getTabs() != null) {
        for (RealmInt el : curEventOptions.getTabs()) {
          if (el.getValue() == EventOptions.SECTION_TEAMS) return true;
        }
      }
    }
    return false;
  }

  /**
   * Sets every privacy switch from the stored user. The gate is dropped for the whole run so these
   * programmatic changes do not call back into a save, and raised again at the end so later user
   * toggles save.
   */
  private void initPrivateSettings() {
    handleSwitchChanged = false;
    privatePhone.setChecked(user.isShowPhone());
    privateEmail.setChecked(user.isShowEmail());

    privateSkype.setChecked(user.isShowSkype());

    // Social switches are shown and set only for enabled networks; for others the switch is hidden
    // and keeps its old checked state, which saveInfoTo still reads.
    handleSocialSwitch(googleSocialNetwork, privateGoogle, user.isShowGoogle());
    handleSocialSwitch(facebookSocialNetwork, privateFacebook, user.isShowFacebook());
    handleSocialSwitch(twitterSocialNetwork, privateTwitter, user.isShowTwitter());
    handleSocialSwitch(vkSocialNetwork, privateVk, user.isShowVk());
    handleSocialSwitch(instagramSocialNetwork, privateInstagram, user.isShowInstagram());
    handleSocialSwitch(linkedInSocialNetwork, privateLinkedIn, user.isShowLinkedIn());

    privateChat.setChecked(user.isShowChat());
    handleSwitchChanged = true;
  }

  private void initInfo() {
    emailHeaderView.setText(user.getEmail());

    nameView.setText(user.getName());
    jobTitleView.setText(user.getJobTitle());
    companyView.setText(user.getCompany());
    aboutView.setText(user.getDesc());
    phoneView.setText(user.getPhone());
    skypeView.setText(user.getSkype());
  }

  /**
   * Creates a view the first time a field id is seen and appends it to fieldsLayout. Later binds
   * update the same view. A null from the factory means the field gets no view, and every other
   * loop skips ids without a view. Views whose fields drop out of the list are left in place.
   */
  private void initAdditionalFields() {
    for (AdditionalField field : user.getAdditionalFields()) {
      BaseProfileField fieldView = fieldViews.get(field.getId());
      if (fieldView == null) {
        fieldView = AdditionalFieldFactory.createViewForField(this, field);
        if (fieldView != null) {
          fieldsLayout.addView(fieldView);
          fieldViews.put(field.getId(), fieldView);
        }
      } else {
        fieldView.bindField(field);
      }
      // Bool fields get a listener that does nothing, so they are saved only with the rest of the
      // form.
      if (fieldView instanceof ProfileBoolField) {

        ((ProfileBoolField) fieldView).setOnCheckedChangeListener((view, isChecked) -> {
          // Toggling a bool field does not save the profile right away.
        });
      }
    }
  }

  /**
   * Loads each network's value from the user, lets it set its icon, and gives each icon a dialog
   * to connect or disconnect.
   */
  private void initSocials() {
    googleSocialNetwork.setValue(user.getSocGoogle());
    facebookSocialNetwork.setValue(user.getSocFacebook());
    twitterSocialNetwork.setValue(user.getSocTwitter());
    vkSocialNetwork.setValue(user.getSocVkontakte());
    instagramSocialNetwork.setValue(user.getSocInstagram());
    linkedInSocialNetwork.setValue(user.getSocLinkedIn());

    googleSocialNetwork.setImageForView(socGoogleView);
    facebookSocialNetwork.setImageForView(socFacebookView);
    twitterSocialNetwork.setImageForView(socTwitterView);
    vkSocialNetwork.setImageForView(socVkView);
    instagramSocialNetwork.setImageForView(socInstagramView);
    linkedInSocialNetwork.setImageForView(socLinkedInView);

    socGoogleView.setOnClickListener(getSocialClickListener(googleSocialNetwork));
    socTwitterView.setOnClickListener(getSocialClickListener(twitterSocialNetwork));
    socFacebookView.setOnClickListener(getSocialClickListener(facebookSocialNetwork));
    socVkView.setOnClickListener(getSocialClickListener(vkSocialNetwork));
    socInstagramView.setOnClickListener(getSocialClickListener(instagramSocialNetwork));
    socLinkedInView.setOnClickListener(getSocialClickListener(linkedInSocialNetwork));
  }

  /**
   * The dialog text depends on whether the network holds a value: empty offers to add it, filled
   * offers to remove it. The emptiness check runs again when Yes is pressed.
   */
  @NonNull
  private View.OnClickListener getSocialClickListener(SocialNetwork socialNetwork) {
    return (v) -> new MaterialDialog.Builder(this)
        .title((socialNetwork.isEmpty()
            ? R.string.profile_social_dialog_add_title
            : R.string.profile_social_dialog_remove_title))
        .content(getString(socialNetwork.isEmpty()
            ? R.string.profile_social_dialog_add
            : R.string.profile_social_dialog_remove, socialNetwork.getDisplayName(this)))
        .positiveText(R.string.dialog_yes)
        .negativeText(R.string.dialog_no)
        .onPositive((dialog, which) -> {
          if (socialNetwork.isEmpty()) {
            // Connecting goes through the permission dispatcher, since connectSocial requires
            // READ_PHONE_STATE.
            ProfileActivityPermissionsDispatcher.connectSocialWithPermissionCheck(this,
                socialNetwork);
          } else {
            disconnectSocial(socialNetwork);
          }
        })
        .build().show();
  }

  /**
   * Removes the network from a copy, so the shown user is unchanged until the reload after a
   * successful save.
   */
  private void disconnectSocial(SocialNetwork socialNetwork) {
    User newUser = User.getCopy(user);
    newUser.removeSocialNetwork(socialNetwork);
    saveProfile(newUser);
  }

  /**
   * Runs only after the permission is granted. It opens the external login activity for this
   * single network, asks for the email field, clears its cookies, and waits for REQUEST_ULOGIN in
   * onActivityResult.
   */
  @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
  void connectSocial(SocialNetwork socialNetwork) {

    requestSocialNetwork = socialNetwork;

    Intent intent = new Intent(this.getApplicationContext(), UloginAuthActivity.class);
    String[] providers = new String[]{socialNetwork.getULoginName(this)};
    String[] fields = new String[]{"email"};
    intent.putExtra("com.ulogin.sdk.providers", new ArrayList<>(Arrays.asList(providers)));
    intent.putExtra("com.ulogin.sdk.fields", new ArrayList<>(Arrays.asList(fields)));
    intent.putExtra("com.ulogin.sdk.clean_cookies", true);
    intent.putExtra("com.ulogin.sdk.app_id", getString(R.string.ulogin_app_id));
    intent.putExtra("com.ulogin.sdk.secret_key", getString(R.string.ulogin_key));

    startActivityForResult(intent, RequestCodes.REQUEST_ULOGIN);
  }

  /**
   * Builds a vCard 3.0 with CRLF line ends and opens the QR screen with it. The name is split on
   * whitespace: the first token is the given name and the second the family name, so "Anna Maria
   * Smith" gives N:Maria;Anna while FN keeps the full string.
   */
  @OnClick(R.id.qrcode)
  public void onQRClick() {
    String name = user.getName();
    String[] names = name.split("\\s+");
    String firstName = names[0];
    String lastName = "";
    if (names.length > 1) {
      lastName = names[1];
    }

    String vcard = "BEGIN:VCARD\r\n" +
        "VERSION:3.0\r\n" +
        "N:" + lastName + ";" + firstName + "\r\n" +
        "FN:" + name + "\r\n" +
        "ORG:" + user.getCompany() + "\r\n" +
        "TITLE:" + user.getJobTitle() + "\r\n" +
        "TEL;CELL:" + user.getPhone() + "\r\n" +
        "EMAIL;WORK;INTERNET:" + user.getEmail() + "\r\n" +
        "END:VCARD";

    Intent intent = new Intent(ProfileActivity.this, ProfileQRCodeActivity.class);
    intent.putExtra("text2QR", vcard);
    startActivity(intent);
  }


  /**
   * Menu items come from one of two arrays chosen by hasAvatar: position 0 is camera, 1 is
   * gallery, and 2 removes the avatar only when one exists.
   */
  @OnClick(R.id.profile_header_avatar)
  public void onAvatarClick() {
    new MaterialDialog.Builder(this)
        .title(R.string.profile_avatar_edit)
        .items(hasAvatar ? R.array.profile_avatar_exist : R.array.profile_avatar_new)
        .itemsCallback((dialog, itemView, position, text) -> {
          switch (position) {
            case 0:
              ProfileActivityPermissionsDispatcher.captureImageWithPermissionCheck(this);
              break;
            case 1:
              ProfileActivityPermissionsDispatcher.selectAvatarWithPermissionCheck(this);
              break;
            case 2:
              if (hasAvatar) {
                removeAvatar();
              }
            default:
              break;
          }
        }).build().show();
  }

  /**
   * Loads the avatar URL cropped to a circle, with a generated text placeholder. Both listener
   * callbacks return false so Glide still does its own placeholder or image display after
   * hasAvatar is set.
   */
  private void initAvatar() {
    TextDrawable placeholder = AvatarGenerator.getInstance().getProfileAvatar(user);
    Glide.with(this)
        .load(user.getAvatar())
        .placeholder(placeholder)
        .centerCrop()
        .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
        .listener(new RequestListener<String, GlideDrawable>() {

          @Override
          public boolean onException(Exception e, String model, Target<GlideDrawable> target,
              boolean isFirstResource) {
            hasAvatar = false;
            return false;
          }

          @Override
          public boolean onResourceReady(GlideDrawable resource, String model,
              Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            hasAvatar = true;
            return false;
          }
        })
        .crossFade()
        .into(avatarView);
  }

  /**
   * Needs storage and camera permissions. It does nothing when no camera app resolves the intent
   * or when no temp file can be made.
   */
  @NeedsPermission({
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA
  })
  public void captureImage() {
    Intent openCameratIntent = new Intent(
        MediaStore.ACTION_IMAGE_CAPTURE);
    if (openCameratIntent.resolveActivity(getPackageManager()) != null) {
      Uri uri = getImageUri();
      if (uri == null) {
        return;
      }
      // The content URI belongs to this app, so read and write access is granted to every activity
      // that can handle the capture intent, and the camera can write the photo into the file.
      List<ResolveInfo> resInfoList = getPackageManager()
          .queryIntentActivities(openCameratIntent,
              PackageManager.MATCH_DEFAULT_ONLY);
      for (ResolveInfo resolveInfo : resInfoList) {
        String packageName = resolveInfo.activityInfo.packageName;
        grantUriPermission(packageName, uri,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
      }

      // With EXTRA_OUTPUT the camera writes the full image to the file and the result intent
      // carries no image; the result handler reads mCurrentPhotoPath instead.
      openCameratIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
      openCameratIntent
          .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
      startActivityForResult(openCameratIntent, RequestCodes.REQUEST_CAMERA);
    }
  }

  /**
   * Returns a FileProvider content URI for a fresh temp file, or null when the file cannot be
   * created.
   */
  @Nullable
  private Uri getImageUri() {
    File photoFile = getImageFile();
    Uri uri = null;
    if (photoFile != null) {
      uri = FileProvider.getUriForFile(this,
          "pro.zensatro.cardioevent.provider",
          photoFile);
    }
    return uri;
  }

  /**
   * Turns a failed file creation into null, which each caller checks.
   */
  @Nullable
  private File getImageFile() {
    File photoFile = null;
    try {
      photoFile = createTemporaryFile();
    } catch (IOException ignored) {
    }
    return photoFile;
  }

  /**
   * Opens any image picker through ACTION_GET_CONTENT. If no app handles it, nothing happens.
   */
  @NeedsPermission({
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE
  })
  void selectAvatar() {
    try {
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType("image/*");
      startActivityForResult(intent, RequestCodes.REQUEST_GALLERY);
    } catch (ActivityNotFoundException ignored) {
    }
  }

  /**
   * Sending a null path to changeAvatar is how the avatar is cleared.
   */
  private void removeAvatar() {
    updateAvatar(null);
  }

  /**
   * Uploads the avatar at the given local path, or clears it on null. On success save() sends the
   * profile and reloads it, and that reload hides the loading view that was shown here.
   */
  private void updateAvatar(String uri) {
    compositeSubscription.add(repository
        .changeAvatar(uri)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showLoading)
        .subscribe(resUser -> save(),
            throwable -> {
              hideLoading();
              handleError(throwable);
            }));
  }

  /**
   * Makes a uniquely named .jpg in the public Pictures/Camera folder, creating the folder if
   * needed. The name is JPEG_ plus a yyyyMMdd_HHmmss stamp, then random digits from
   * createTempFile. The path is also stored with a file: prefix so Uri.parse turns it back into a
   * file URI.
   */
  private File createTemporaryFile() throws IOException {
    @SuppressLint("SimpleDateFormat")
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = "JPEG_" + timeStamp + "_";
    File storageDir = new File(
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "Camera");
    if (!storageDir.exists()) {
      //noinspection ResultOfMethodCallIgnored
      storageDir.mkdirs();
    }
    File image = File.createTempFile(
        imageFileName,  /* prefix */
        ".jpg",         /* suffix */
        storageDir      /* directory */
    );
    mCurrentPhotoPath = "file:" + image.getAbsolutePath();
    return image;
  }

  /**
   * Stores imageUri as a string, if set, so onRestoreInstanceState can parse it back.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (imageUri != null) {
      outState.putString(STATE_IMAGE_URI, imageUri.toString());
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState.containsKey(STATE_IMAGE_URI)) {
      imageUri = Uri.parse(savedInstanceState.getString(STATE_IMAGE_URI));
    }
  }

  private void setEditable(EditText editText) {
    editText.setEnabled(true);
  }

  private void setNotEditable(EditText editText) {
    editText.setEnabled(false);
  }

  /**
   * Enables the text fields and every additional field that has a view; the caller sets isEditable
   * first.
   */
  private void setEditableMode() {
    editButton.setImageResource(R.drawable.ic_profile_ok);
    setEditable(nameView);
    setEditable(jobTitleView);
    setEditable(companyView);
    setEditable(phoneView);
    setEditable(skypeView);
    setEditable(aboutView);

    for (AdditionalField field : user.getAdditionalFields()) {
      if (fieldViews.indexOfKey(field.getId()) < 0) {
        continue;
      }
      fieldViews.get(field.getId()).setEditable();
    }
  }

  /**
   * Disables every input and clears isEditable. Focus moves to the info layout so it leaves the
   * now-disabled text fields.
   */
  private void setViewMode() {
    isEditable = false;
    editButton.setImageResource(R.drawable.ic_profile_edit);
    setNotEditable(nameView);
    setNotEditable(jobTitleView);
    setNotEditable(companyView);
    setNotEditable(phoneView);
    setNotEditable(skypeView);
    setNotEditable(aboutView);

    for (AdditionalField field : user.getAdditionalFields()) {
      if (fieldViews.indexOfKey(field.getId()) < 0) {
        continue;
      }
      fieldViews.get(field.getId()).setNotEditable();
    }
    infoLayout.requestFocus();
  }

  /**
   * The FAB toggles modes: the first tap enables editing, and a tap while editing saves. View mode
   * returns only after the save succeeds and the profile reloads.
   */
  @OnClick(R.id.profile_edit_fab)
  public void onEditClick() {
    if (isEditable) {
      save();
    } else {
      isEditable = true;
      setEditableMode();
    }
  }

  /**
   * Users with a password must give the old one. Users without one just set a new password, sent
   * with a null old password.
   */
  @OnClick(R.id.profile_change_pass)
  public void onChangePassClick() {
    if (user.hasPass()) {
      new ChangePassDialogBuilder(this, this::changePass).show();
    } else {
      new NewPassDialogBuilder(this, (pass) -> changePass(null, pass)).show();
    }
  }

  /**
   * On success the local user is marked as having a password so the button text switches without a
   * reload.
   */
  private void changePass(String oldPass, String newPass) {
    compositeSubscription.add(repository
        .changePass(oldPass, newPass)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showLoading)
        .doOnEach((ignore) -> hideLoading())
        .subscribe((ignored) -> {
          showToast(R.string.dialog_password_changed);
          user.setHasPass(true);
          updateButtonChangePass();
        }, this::handleError));
  }

  /**
   * Labels the button create or change depending on whether the user has a password.
   */
  public void updateButtonChangePass() {
    changePassButton.setText(user.hasPass()
        ? R.string.profile_change_password
        : R.string.profile_create_password);
  }

  /**
   * Copies trimmed text, all ten switch states and every additional field that has a view into
   * newUser. Fields without a view keep their current value.
   */
  private void saveInfoTo(@NonNull User newUser) {
    newUser.setName(nameView.getText().toString().trim());
    newUser.setJobTitle(jobTitleView.getText().toString().trim());
    newUser.setCompany(companyView.getText().toString().trim());
    newUser.setPhone(phoneView.getText().toString().trim());
    newUser.setSkype(skypeView.getText().toString().trim());
    newUser.setDesc(aboutView.getText().toString().trim());

    newUser.setShowEmail(privateEmail.isChecked());
    newUser.setShowPhone(privatePhone.isChecked());
    newUser.setShowSkype(privateSkype.isChecked());

    newUser.setShowChat(privateChat.isChecked());
    newUser.setShowFacebook(privateFacebook.isChecked());
    newUser.setShowGoogle(privateGoogle.isChecked());
    newUser.setShowTwitter(privateTwitter.isChecked());
    newUser.setShowVk(privateVk.isChecked());
    newUser.setShowInstagram(privateInstagram.isChecked());
    newUser.setShowLinkedIn(privateLinkedIn.isChecked());

    for (AdditionalField field : newUser.getAdditionalFields()) {
      if (fieldViews.indexOfKey(field.getId()) < 0) {
        continue;
      }
      field.setValue(fieldViews.get(field.getId()).getValue());
    }
  }

  /**
   * While editing, Back discards edits by rebinding the views from the stored user and returns to
   * view mode instead of leaving.
   */
  @Override
  public void onBackPressed() {
    if (isEditable) {
      initProfile();
      setViewMode();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[]
      permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The generated dispatcher matches the request code and calls the waiting @NeedsPermission
    // method if the grant succeeded.
    ProfileActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
        grantResults);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.d(TAG, ":" + requestCode);
    Log.d(TAG, "resultCode:" + resultCode);
    Log.d(TAG, "data:" + data);
    // A default label placed before other cases does not change matching; each listed code still
    // goes to its own case.
    switch (requestCode) {

      case RequestCodes.REQUEST_ULOGIN:
        // The login activity returns its result as a serializable map in both the OK and the
        // cancelled case.
        HashMap<String, Object> userData = (HashMap<String, Object>) data
            .getSerializableExtra("com.ulogin.sdk.userdata");
        switch (resultCode) {
          case RESULT_OK:
            // The returned identity is stored as the network value. A login with no email is
            // rejected with a toast and nothing is saved.
            String email = (String) userData.get("email");
            String uid = userData.get("identity").toString();
            if (StringUtils.isEmpty(email)) {
              showToast(R.string.profile_social_email_not_exist);
            } else {
              User newUser = User.getCopy(user);
              newUser.setSocialNetwork(requestSocialNetwork, uid);
              saveProfile(newUser);
            }
            break;
          case RESULT_CANCELED:
            String error = userData.get("error").toString();
            // The literal "canceled" means the user backed out; any other text is shown as-is.
            if (error.equals("canceled")) {
              showToast(R.string.common_ulogin_cancelled);
            } else {
              showToast(error);
            }
            break;
          default:
            break;
        }
        break;

      default:
        break;

      // Re-encodes the picked image as JPEG at quality 90 into a new temp file, so the crop screen
      // always gets a local file URI whatever the picker returned. The stream is closed in finally
      // even when decoding fails; a failed decode shows an error toast and stops.
      case RequestCodes.REQUEST_GALLERY:
        if (resultCode == Activity.RESULT_OK) {
          if (data != null && data.getData() != null) {
            Uri selectedImageUri = data.getData();
            FileOutputStream fos;
            try {
              File file = getImageFile();
              if (file == null)
                return;
              fos = new FileOutputStream(file);
              Bitmap cameraBitmap;
              try {
                cameraBitmap = MediaStore.Images.Media
                    .getBitmap(this.getContentResolver(), selectedImageUri);
                cameraBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                if (!cameraBitmap.isRecycled()) {
                  cameraBitmap.recycle();
                }
              } catch (IOException e) {
                e.printStackTrace();
                showToast("Ошибка при загрузке изображения. Пожалуйста, повторите.");
                return;
              } finally {
                fos.close();
              }
              Intent cropIntent = new Intent(this, ImageCropActivity.class);
              cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
              cropIntent.setData(Uri.fromFile(file));
              startActivityForResult(cropIntent, RequestCodes.REQUEST_CROP);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
        break;
      // The photo is already in the file from createTemporaryFile. It goes to the crop screen, and
      // the media scanner is told about it so it shows up in the gallery; the scan callback does
      // nothing.
      case RequestCodes.REQUEST_CAMERA:
        if (resultCode == Activity.RESULT_OK) {
          if (mCurrentPhotoPath == null) {
            showToast("Ошибка при загрузке изображения. Пожалуйста, повторите.");
            return;
          }

          Intent cropIntent = new Intent(this, ImageCropActivity.class);
          Uri uri = Uri.parse(mCurrentPhotoPath);
          cropIntent.setData(uri);
          startActivityForResult(cropIntent, RequestCodes.REQUEST_CROP);
          MediaScannerConnection.scanFile(this, new String[]{uri.getPath()}, null,
              (path, uri1) -> {
              });
        }
        break;
      // The crop screen returns the cropped image's URI under EXTRA_OUTPUT in its extras, and only
      // that file's path is uploaded.
      case RequestCodes.REQUEST_CROP:
        if (resultCode == Activity.RESULT_OK) {
          if (data == null) {
            showToast("intent is null");
            return;
          }
          Bundle extras = data.getExtras();
          Uri avatarURi = (Uri) extras.get(MediaStore.EXTRA_OUTPUT);
          if (avatarURi == null) {
            showToast("uri is null");
            return;
          }
          updateAvatar(avatarURi.getPath());
        }
    }
  }

  /**
   * Saves only when the gate is open, so switch changes made by initPrivateSettings are ignored.
   */
  private void saveWithCheckHandled() {
    if (!handleSwitchChanged) {
      return;
    }
    save();
  }

  /**
   * Saves from a copy so the stored user stays unchanged until the reload.
   */
  private void save() {
    saveProfile(User.getCopy(user));
  }

  /**
   * Shows and sets the switch only for an enabled network; a disabled network's switch is hidden
   * without touching its checked state.
   */
  private void handleSocialSwitch(@NonNull SocialNetwork network, SwitchCompat buttonSwitch,
      boolean value) {
    if (network.isEnabled()) {
      buttonSwitch.setChecked(value);
      buttonSwitch.setVisibility(View.VISIBLE);
    } else {
      buttonSwitch.setVisibility(View.GONE);
    }
  }

  /**
   * Every one of the ten privacy switches shares this listener, so each user toggle saves the
   * whole profile at once, edit mode or not.
   */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    saveWithCheckHandled();
  }

  @Override
  public int getShowCaseId() {
    return R.id.id_showcase_profile;
  }

  @Override
  public ShowCaseLayout getShowCaseLayout(Context context) {
    return new ShowcaseProfile(context);
  }

  @Override
  public int getSimpleName() {
    return R.string.track_profile;
  }
}
