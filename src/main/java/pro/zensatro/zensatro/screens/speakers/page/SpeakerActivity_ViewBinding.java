/*
 * Connects SpeakerActivity's view fields and click methods to the views of its layout. The
 * constructor looks up each view by id and fails if one is missing, putting the description string
 * into the error message. The avatar view is both a field and a click target, so one lookup feeds
 * both. unbind reverses the work: it clears the same fields and removes the two click listeners,
 * after which the activity's view fields are null.
 */
package pro.zensatro.zensatro.screens.speakers.page;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

/**
 * T lets a subclass of SpeakerActivity reuse these bindings while the fields stay typed to it.
 */
public class SpeakerActivity_ViewBinding<T extends SpeakerActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove the click listeners; these two are the only views given listeners
     * in this class.
     */
    private View avatarClickView;

    private View addContactView;

    @UiThread
    public SpeakerActivity_ViewBinding(final T target, View source) {
        // The superclass constructor runs first, before any SpeakerActivity field is set.
        super(target, source);

        View view;
        // findRequiredView throws when the id is absent; the message names both the field and the
        // click method that depend on this view.
        view = Utils.findRequiredView(source, R.id.speaker_header_avatar, "field 'avatarView' and method 'onAvatarClick'");
        target.avatarView = Utils.castView(view, R.id.speaker_header_avatar, "field 'avatarView'", ImageView.class);
        avatarClickView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap calls onAvatarClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarClick();
            }
        });
        // Views used only as fields go through findRequiredViewAsType, which finds and casts in
        // one step and fails if the view has the wrong type.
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
        target.socLinckedInView = Utils.findRequiredViewAsType(source, R.id.user_soc_linkedin, "field 'socLinckedInView'", ImageView.class);
        target.moderatesSpeechesLayout = Utils.findRequiredView(source, R.id.moderator_speeches_layout, "field 'moderatesSpeechesLayout'");
        target.moderatesSpeechesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_moderates_speeches, "field 'moderatesSpeechesRecyclerView'", RecyclerView.class);
        target.speechesLayout = Utils.findRequiredView(source, R.id.speaker_speeches_layout, "field 'speechesLayout'");
        target.speechesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_speeches, "field 'speechesRecyclerView'", RecyclerView.class);
        target.bottomDivider = Utils.findRequiredView(source, R.id.speaker_bottom_divider, "field 'bottomDivider'");
        // The add-contact button has no field in the activity; only the view reference is kept
        // here, so its listener can be removed in unbind.
        view = Utils.findRequiredView(source, R.id.attendee_add_contact, "method 'onAddContactClick'");
        addContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddContactClick();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied before super.unbind so the fields below can still be cleared through
        // the local copy.
        T target = this.target;

        super.unbind();

        // Nulling the fields lets the views be released with the layout, and any later use of them
        // fails with a NullPointerException.
        target.avatarView = null;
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
        target.socLinckedInView = null;
        target.moderatesSpeechesLayout = null;
        target.moderatesSpeechesRecyclerView = null;
        target.speechesLayout = null;
        target.speechesRecyclerView = null;
        target.bottomDivider = null;

        // Listeners are removed before the references are dropped so the views no longer hold the
        // anonymous listeners, which point back at the activity.
        avatarClickView.setOnClickListener(null);
        avatarClickView = null;
        addContactView.setOnClickListener(null);
        addContactView = null;
    }
}
