/*
 * Binds the profile screen's views to ProfileActivity after the base binding has bound its own.
 * Each view is found in source by id and stored in a target field. Utils.findRequiredView and
 * findRequiredViewAsType fail with the quoted description when the id is absent or the view has
 * another class, so the layout and these fields must agree. The avatar, the change-password
 * button, the QR block and the edit button also get click listeners that call target handlers, and
 * those views are kept in this binding. unbind clears the base bindings first, then every field,
 * then the four listeners.
 */
package pro.zensatro.zensatro.screens.profile;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

/**
 * Binds the profile screen's views and its four click handlers on top of the base activity
 * binding.
 */
public class ProfileActivity_ViewBinding<T extends ProfileActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these four holds a view that carries a click listener, so that unbind can remove the
   * listener even after the target fields are nulled.
   */
  private View qrcodeClickView;
  private View profileHeaderAvatarClickView;
  private View profileEditFabClickView;
  private View profileChangePassClickView;

  /**
   * The constructor touches views and must run on the main thread.
   */
  @UiThread
  public ProfileActivity_ViewBinding(final T target, View source) {
    // The base binding receives the same target and source first, so its views are bound before
    // the profile ones.
    super(target, source);

    // view is reused for each lookup that needs both a field and a listener, so one lookup serves
    // both.
    View view;
    // The description names both the field and the method, so a missing view in the layout reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.profile_header_avatar, "field 'avatarView' and method 'onAvatarClick'");
    // castView checks that the view is an ImageView before it is stored in the field.
    target.avatarView = Utils.castView(view, R.id.profile_header_avatar, "field 'avatarView'", ImageView.class);
    profileHeaderAvatarClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap calls onAvatarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final and captured by the listener. unbind detaches the listener, so this
        // handler can no longer be reached after unbind.
        target.onAvatarClick();
      }
    });
    // Views without a click handler need no reference kept in the binding; the target field alone
    // holds them.
    target.emailHeaderView = Utils.findRequiredViewAsType(source, R.id.profile_header_email, "field 'emailHeaderView'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.profile_info_layout, "field 'infoLayout'", ViewGroup.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'nameView'", EditText.class);
    target.jobTitleView = Utils.findRequiredViewAsType(source, R.id.profile_position, "field 'jobTitleView'", EditText.class);
    target.companyView = Utils.findRequiredViewAsType(source, R.id.profile_company, "field 'companyView'", EditText.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'phoneView'", EditText.class);
    target.skypeView = Utils.findRequiredViewAsType(source, R.id.contact_skype, "field 'skypeView'", EditText.class);
    target.aboutView = Utils.findRequiredViewAsType(source, R.id.user_about, "field 'aboutView'", EditText.class);
    // The change-password button follows the avatar's pattern of a field, a saved view and a
    // debounced click that calls onChangePassClick.
    view = Utils.findRequiredView(source, R.id.profile_change_pass, "field 'changePassButton' and method 'onChangePassClick'");
    target.changePassButton = Utils.castView(view, R.id.profile_change_pass, "field 'changePassButton'", Button.class);
    profileChangePassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePassClick();
      }
    });
    // The QR block is a LinearLayout that reacts to clicks as a whole, not a single button.
    view = Utils.findRequiredView(source, R.id.qrcode, "field 'qrcode' and method 'onQRClick'");
    target.qrcode = Utils.castView(view, R.id.qrcode, "field 'qrcode'", LinearLayout.class);
    qrcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQRClick();
      }
    });
    target.fieldsLayout = Utils.findRequiredViewAsType(source, R.id.profile_fields_layout, "field 'fieldsLayout'", ViewGroup.class);
    // The edit button is a FloatingActionButton whose click goes to onEditClick.
    view = Utils.findRequiredView(source, R.id.profile_edit_fab, "field 'editButton' and method 'onEditClick'");
    target.editButton = Utils.castView(view, R.id.profile_edit_fab, "field 'editButton'", FloatingActionButton.class);
    profileEditFabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    // The SwitchCompat and ImageView lookups from here on are plain field bindings with no
    // listeners attached.
    target.privatePhone = Utils.findRequiredViewAsType(source, R.id.profile_private_phone, "field 'privatePhone'", SwitchCompat.class);
    target.privateEmail = Utils.findRequiredViewAsType(source, R.id.profile_private_email, "field 'privateEmail'", SwitchCompat.class);
    target.privateSkype = Utils.findRequiredViewAsType(source, R.id.profile_private_skype, "field 'privateSkype'", SwitchCompat.class);
    target.privateChat = Utils.findRequiredViewAsType(source, R.id.profile_private_chat, "field 'privateChat'", SwitchCompat.class);
    target.privateLinkedIn = Utils.findRequiredViewAsType(source, R.id.profile_private_linkedin, "field 'privateLinkedIn'", SwitchCompat.class);
    target.socGoogleView = Utils.findRequiredViewAsType(source, R.id.user_soc_google, "field 'socGoogleView'", ImageView.class);
    target.privateGoogle = Utils.findRequiredViewAsType(source, R.id.profile_private_google, "field 'privateGoogle'", SwitchCompat.class);
    target.socTwitterView = Utils.findRequiredViewAsType(source, R.id.user_soc_twitter, "field 'socTwitterView'", ImageView.class);
    target.privateTwitter = Utils.findRequiredViewAsType(source, R.id.profile_private_twitter, "field 'privateTwitter'", SwitchCompat.class);
    target.socVkView = Utils.findRequiredViewAsType(source, R.id.user_soc_vk, "field 'socVkView'", ImageView.class);
    target.privateVk = Utils.findRequiredViewAsType(source, R.id.profile_private_vk, "field 'privateVk'", SwitchCompat.class);
    target.socFacebookView = Utils.findRequiredViewAsType(source, R.id.user_soc_facebook, "field 'socFacebookView'", ImageView.class);
    target.privateFacebook = Utils.findRequiredViewAsType(source, R.id.profile_private_facebook, "field 'privateFacebook'", SwitchCompat.class);
    target.socInstagramView = Utils.findRequiredViewAsType(source, R.id.user_soc_instagram, "field 'socInstagramView'", ImageView.class);
    target.privateInstagram = Utils.findRequiredViewAsType(source, R.id.profile_private_instagram, "field 'privateInstagram'", SwitchCompat.class);
    target.socLinkedInView = Utils.findRequiredViewAsType(source, R.id.user_soc_linkedin, "field 'socLinkedInView'", ImageView.class);
    // The points bar comes from the RoundCornerProgressBar library, so the layout must use that
    // class at this id.
    target.pointsBarView = Utils.findRequiredViewAsType(source, R.id.points_bar, "field 'pointsBarView'", RoundCornerProgressBar.class);
    target.teamNameView = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamNameView'", TextView.class);
    target.pointsView = Utils.findRequiredViewAsType(source, R.id.points, "field 'pointsView'", TextView.class);
    target.teamPlaceView = Utils.findRequiredViewAsType(source, R.id.teamPlaceView, "field 'teamPlaceView'", TextView.class);
    target.teamAvatarView = Utils.findRequiredViewAsType(source, R.id.team_avatar, "field 'teamAvatarView'", ImageView.class);
    target.pointsLayoutView = Utils.findRequiredViewAsType(source, R.id.user_points_layout, "field 'pointsLayoutView'", LinearLayout.class);
    target.teamLayoutView = Utils.findRequiredViewAsType(source, R.id.user_team_layout, "field 'teamLayoutView'", LinearLayout.class);
    target.teamProgressBarIcon = Utils.findRequiredViewAsType(source, R.id.imageView_icon, "field 'teamProgressBarIcon'", ImageView.class);
    target.earnedPointsView = Utils.findRequiredViewAsType(source, R.id.earned_points, "field 'earnedPointsView'", TextView.class);
    target.spentPointsView = Utils.findRequiredViewAsType(source, R.id.spent_points, "field 'spentPointsView'", TextView.class);
    target.balancePointsView = Utils.findRequiredViewAsType(source, R.id.balance_points, "field 'balancePointsView'", TextView.class);
    target.earnedCaption = Utils.findRequiredViewAsType(source, R.id.earned_caption, "field 'earnedCaption'", TextView.class);
    target.spentCaption = Utils.findRequiredViewAsType(source, R.id.spent_caption, "field 'spentCaption'", TextView.class);
    target.balanceCaption = Utils.findRequiredViewAsType(source, R.id.balance_caption, "field 'balanceCaption'", TextView.class);
    // The scroll view is the last lookup; its field is cleared last in unbind as well.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), which clears this.target.
    T target = this.target;
    // The base bindings are released before the profile ones.
    super.unbind();

    // Nulling the fields drops the activity's hold on the old view tree. Activity code that reads
    // these fields after unbind gets null.
    target.avatarView = null;
    target.emailHeaderView = null;
    target.infoLayout = null;
    target.nameView = null;
    target.jobTitleView = null;
    target.companyView = null;
    target.phoneView = null;
    target.skypeView = null;
    target.aboutView = null;
    target.changePassButton = null;
    target.qrcode = null;
    target.fieldsLayout = null;
    target.editButton = null;
    target.privatePhone = null;
    target.privateEmail = null;
    target.privateSkype = null;
    target.privateChat = null;
    target.privateLinkedIn = null;
    target.socGoogleView = null;
    target.privateGoogle = null;
    target.socTwitterView = null;
    target.privateTwitter = null;
    target.socVkView = null;
    target.privateVk = null;
    target.socFacebookView = null;
    target.privateFacebook = null;
    target.socInstagramView = null;
    target.privateInstagram = null;
    target.socLinkedInView = null;
    target.pointsBarView = null;
    target.teamNameView = null;
    target.pointsView = null;
    target.teamPlaceView = null;
    target.teamAvatarView = null;
    target.pointsLayoutView = null;
    target.teamLayoutView = null;
    target.teamProgressBarIcon = null;
    target.earnedPointsView = null;
    target.spentPointsView = null;
    target.balancePointsView = null;
    target.earnedCaption = null;
    target.spentCaption = null;
    target.balanceCaption = null;
    target.scrollView = null;

    // Each listener is removed before its view reference is dropped, so a click that arrives late
    // cannot call into the unbound activity.
    qrcodeClickView.setOnClickListener(null);
    qrcodeClickView = null;
    profileHeaderAvatarClickView.setOnClickListener(null);
    profileHeaderAvatarClickView = null;
    profileEditFabClickView.setOnClickListener(null);
    profileEditFabClickView = null;
    profileChangePassClickView.setOnClickListener(null);
    profileChangePassClickView = null;
  }
}
