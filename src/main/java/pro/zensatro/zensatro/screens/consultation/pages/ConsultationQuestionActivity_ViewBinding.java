/*
 * Binds ConsultationQuestionActivity's seven view fields to views in the given layout root through
 * ButterKnife utilities, and routes the likes panel's clicks to onLikeClick. unbind reverses both
 * steps: it nulls the fields and detaches the click listener, so the panel no longer points back
 * at the activity.
 */
package pro.zensatro.zensatro.screens.consultation.pages;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class ConsultationQuestionActivity_ViewBinding<T extends ConsultationQuestionActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Kept so that unbind can remove the listener set here, since the activity has no field for
     * the likes panel.
     */
    private View likesPanelView;

    @UiThread
    public ConsultationQuestionActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.userNameView = Utils.findRequiredViewAsType(source, R.id.question_user_name, "field 'userNameView'", TextView.class);
        target.likesCountView = Utils.findRequiredViewAsType(source, R.id.question_like_text, "field 'likesCountView'", TextView.class);
        target.likesCountImage = Utils.findRequiredViewAsType(source, R.id.question_like_image, "field 'likesCountImage'", ImageView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'contentView'", TextView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.question_status, "field 'statusView'", TextView.class);
        target.answerView = Utils.findRequiredViewAsType(source, R.id.question_answer, "field 'answerView'", TextView.class);
        target.adsView = Utils.findRequiredViewAsType(source, R.id.question_ads, "field 'adsView'", TextView.class);

        // The description names the bound method in the error raised when the id is missing from
        // the layout.
        likesPanelView = Utils.findRequiredView(source, R.id.question_likes_panel, "method 'onLikeClick'");
        // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so
        // a quick double tap does not send two like requests.
        likesPanelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLikeClick();
            }
        });
    }

    @Override
    public void unbind() {
        final ConsultationQuestionActivity target = this.target;

        super.unbind();

        target.userNameView = null;
        target.likesCountView = null;
        target.likesCountImage = null;
        target.contentView = null;
        target.statusView = null;
        target.answerView = null;
        target.adsView = null;

        // Clearing the listener releases the anonymous listener's reference to the activity.
        likesPanelView.setOnClickListener(null);
        likesPanelView = null;
    }
}
