/*
 * Connects AttendeeActivity to its layout: the constructor finds every bound view in the source,
 * checks its type and writes it straight into the activity's package-private fields, then hooks
 * the three click handlers. The three clickable views are also kept here so unbind can detach
 * their listeners. unbind clears every field the constructor set, so the activity must not touch
 * those views afterwards. Construction is marked to happen on the UI thread.
 */
package pro.zensatro.zensatro.screens.attendees;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class AttendeeActivity_ViewBinding<T extends AttendeeActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove the listeners; for the avatar and send button they are the
     * same objects as the activity's fields.
     */
    private View avatarClickView;
    private View sendMessageClickView;
    private View addContactClickView;

    @UiThread
    public AttendeeActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView throws with this description when the id is missing from the layout, so
        // dropping a bound view from the layout fails at bind time rather than later; castView
        // then checks the type.
        view = Utils.findRequiredView(source, R.id.attendee_header_avatar, "field 'avatarView' and method 'onAvatarClick'");
        target.avatarView = Utils.castView(view, R.id.attendee_header_avatar, "field 'avatarView'", ImageView.class);
        avatarClickView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a quick double tap starts one action.
        this.avatarClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarClick();
            }
        });
        target.onlineIndicatorView = Utils.findRequiredViewAsType(source, R.id.attendee_online_indicator, "field 'onlineIndicatorView'", TextView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameView'", TextView.class);
        target.jobTitleView = Utils.findRequiredViewAsType(source, R.id.user_job_title, "field 'jobTitleView'", TextView.class);
        target.companyView = Utils.findRequiredViewAsType(source, R.id.user_company, "field 'companyView'", TextView.class);
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'phoneView'", TextView.class);
        target.phoneLayout = Utils.findRequiredView(source, R.id.contact_phone_layout, "field 'phoneLayout'");
        target.emailView = Utils.findRequiredViewAsType(source, R.id.contact_email, "field 'emailView'", TextView.class);
        target.emailLayout = Utils.findRequiredView(source, R.id.contact_email_layout, "field 'emailLayout'");
        target.skypeView = Utils.findRequiredViewAsType(source, R.id.contact_skype, "field 'skypeView'", TextView.class);
        target.skypeLayout = Utils.findRequiredView(source, R.id.contact_skype_layout, "field 'skypeLayout'");
        target.aboutView = Utils.findRequiredViewAsType(source, R.id.user_about, "field 'aboutView'", TextView.class);
        target.aboutLayout = Utils.findRequiredView(source, R.id.user_about_layout, "field 'aboutLayout'");
        target.socialsLayout = Utils.findRequiredView(source, R.id.user_soc_layout, "field 'socialsLayout'");
        target.socGoogleView = Utils.findRequiredViewAsType(source, R.id.user_soc_google, "field 'socGoogleView'", ImageView.class);
        target.socFacebookView = Utils.findRequiredViewAsType(source, R.id.user_soc_facebook, "field 'socFacebookView'", ImageView.class);
        target.socTwitterView = Utils.findRequiredViewAsType(source, R.id.user_soc_twitter, "field 'socTwitterView'", ImageView.class);
        target.socVkView = Utils.findRequiredViewAsType(source, R.id.user_soc_vk, "field 'socVkView'", ImageView.class);
        target.socInstagramView = Utils.findRequiredViewAsType(source, R.id.user_soc_instagram, "field 'socInstagramView'", ImageView.class);
        target.socLinkedInView = Utils.findRequiredViewAsType(source, R.id.user_soc_linkedin, "field 'socLinkedInView'", ImageView.class);
        // One view object is both sendButton, whose visibility initButtons changes, and the
        // send-message click target.
        view = Utils.findRequiredView(source, R.id.attendee_send_message, "field 'sendButton' and method 'onSendMessageClick'");
        target.sendButton = Utils.castView(view, R.id.attendee_send_message, "field 'sendButton'", Button.class);
        sendMessageClickView = view;
        this.sendMessageClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendMessageClick();
            }
        });
        target.teamLayoutView = Utils.findRequiredViewAsType(source, R.id.user_team_layout, "field 'teamLayoutView'", LinearLayout.class);
        target.teamAvatarView = Utils.findRequiredViewAsType(source, R.id.team_avatar, "field 'teamAvatarView'", ImageView.class);
        target.teamNameView = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamNameView'", TextView.class);
        target.pointsBarView = Utils.findRequiredViewAsType(source, R.id.points_bar, "field 'pointsBarView'", RoundCornerProgressBar.class);
        target.pointsView = Utils.findRequiredViewAsType(source, R.id.points, "field 'pointsView'", TextView.class);
        target.teamProgressBarIcon = Utils.findRequiredViewAsType(source, R.id.imageView_icon, "field 'teamProgressBarIcon'", ImageView.class);
        target.teamPlaceView = Utils.findRequiredViewAsType(source, R.id.teamPlaceView, "field 'teamPlaceView'", TextView.class);
        // The add-contact view is bound to a handler only and has no field in the activity.
        view = Utils.findRequiredView(source, R.id.attendee_add_contact, "method 'onAddContactClick'");
        addContactClickView = view;
        this.addContactClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddContactClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind so the assignments below still reach the activity
        // even if the base class clears its own reference.
        T target = (T) this.target;
        super.unbind();

        // Nulling every field drops the activity's hold on the view tree; any init method called
        // after this would fail on these nulls.
        target.avatarView = null;
        target.onlineIndicatorView = null;
        target.nameView = null;
        target.jobTitleView = null;
        target.companyView = null;
        target.phoneView = null;
        target.phoneLayout = null;
        target.emailView = null;
        target.emailLayout = null;
        target.skypeView = null;
        target.skypeLayout = null;
        target.aboutView = null;
        target.aboutLayout = null;
        target.socialsLayout = null;
        target.socGoogleView = null;
        target.socFacebookView = null;
        target.socTwitterView = null;
        target.socVkView = null;
        target.socInstagramView = null;
        target.socLinkedInView = null;
        target.sendButton = null;
        target.teamLayoutView = null;
        target.teamAvatarView = null;
        target.teamNameView = null;
        target.pointsBarView = null;
        target.pointsView = null;
        target.teamProgressBarIcon = null;
        target.teamPlaceView = null;

        // Listeners are removed before the references are dropped; since these fields are null
        // afterwards, unbind must run at most once.
        this.avatarClickView.setOnClickListener(null);
        this.avatarClickView = null;
        this.sendMessageClickView.setOnClickListener(null);
        this.sendMessageClickView = null;
        this.addContactClickView.setOnClickListener(null);
        this.addContactClickView = null;
    }
}
