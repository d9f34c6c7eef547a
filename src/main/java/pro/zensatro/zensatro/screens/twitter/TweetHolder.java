/*
 * Draws one tweet: the author line with its handle part resized and greyed, the text, the
 * formatted date, and the first photo if there is one. The photo is loaded with Glide and hidden
 * if loading fails, and the caller chooses fit-centre or centre-crop scaling. The same holder
 * serves the tweet list and the single-tweet screen.
 */
package pro.zensatro.zensatro.screens.twitter;

import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.Tweet;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.DateUtils;
import pro.zensatro.zensatro.support.utils.StringUtils;

public class TweetHolder extends BaseViewHolder {

    @BindView(R.id.tweet_image)
    ImageView imageView;

    @BindView(R.id.tweet_date)
    TextView dateView;

    @BindView(R.id.tweet_author)
    TextView authorView;

    @BindView(R.id.tweet_content)
    TextView contentView;

    public TweetHolder(View itemView) {
        super(itemView);
    }

    public void bind(Tweet tweet, boolean isFitCenter) {
        authorView.setText(getAuthorSpan(tweet.getAuthor()));
        contentView.setText(tweet.getText());
        dateView.setText(DateUtils.formatDateTime(tweet.getDate()));

        // Rows are recycled, so visibility is set on both branches. Otherwise a row reused from a
        // tweet with a photo would keep showing the old image view.
        String url = tweet.getFirstPhotoUrl();
        if (StringUtils.isNonEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);

            DrawableRequestBuilder<String> requestBuilder = Glide.with(getContext())
                    .load(url)
                    .crossFade()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // A failed load hides the image instead of leaving an empty gap.
                            // Returning false lets Glide still apply its usual error handling to
                            // the target.
                            imageView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide put the drawable into the view with the
                            // cross-fade.
                            return false;
                        }
                    });
            // Fit-centre keeps the whole picture visible, while centre-crop fills the view and
            // trims the edges.
            if (isFitCenter) {
                requestBuilder.fitCenter().into(imageView);
            } else {
                requestBuilder.centerCrop().into(imageView);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public Spannable getAuthorSpan(String author) {
        int startIndex = author.indexOf('@');

        List<CharacterStyle> styleList = new ArrayList<>();
        // getDimension returns pixels for the current density, and AbsoluteSizeSpan's int
        // constructor takes pixels.
        int textSize = (int) getContext().getResources().getDimension(R.dimen.text_size_14sp);
        styleList.add(new AbsoluteSizeSpan(textSize));
        styleList.add(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.ui_gray_7F)));

        Spannable spanName = new SpannableString(author);
        for (CharacterStyle spanStyle : styleList) {
            // EXCLUSIVE_EXCLUSIVE means text inserted later at either edge of the handle does not
            // take the styles.
            spanName.setSpan(spanStyle, startIndex, author.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanName;
    }

    public static TweetHolder create(ViewGroup parent) {
        return new TweetHolder(generateView(parent, R.layout.item_list_tweet));
    }
}
