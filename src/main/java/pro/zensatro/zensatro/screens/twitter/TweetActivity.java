/*
 * Shows a single tweet on its own screen. The tweet travels serialized in the intent that
 * startActivity builds, and onCreate reads it back under the same key. It is drawn by reusing the
 * list row holder on the activity's root view. A tap on the image opens the first photo in a
 * viewer when one exists, and the share button sends the tweet's link as plain text.
 */
package pro.zensatro.zensatro.screens.twitter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.Tweet;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.support.utils.IntentHelper;
import pro.zensatro.zensatro.support.utils.StringUtils;

public class TweetActivity extends BaseActivity {

    @BindView(R.id.tweet_root)
    ViewGroup rootView;
    private Tweet tweet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tweet;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tweet = (Tweet) getIntent().getSerializableExtra(Extras.ExtrasTwitter.EXTRA_TWEET);
        // The holder binds to the activity layout, so that layout must hold the same view ids as a
        // list row.
        TweetHolder tweetHolder = new TweetHolder(rootView);
        // Passing true selects fit-centre, so the whole photo stays visible, unlike the centre
        // crop used in the list.
        tweetHolder.bind(tweet, true);
    }

    public static void startActivity(Context context, Tweet tweet) {
        Intent intent = new Intent(context, TweetActivity.class);
        intent.putExtra(Extras.ExtrasTwitter.EXTRA_TWEET, tweet);
        context.startActivity(intent);
    }

    @OnClick(R.id.tweet_image)
    public void onImageClick() {
        String url = tweet.getFirstPhotoUrl();
        if (StringUtils.isNonEmpty(url)) {
            IntentHelper.wrapPhotoViewIntent(this, url);
        }
    }

    @OnClick(R.id.tweet_share)
    public void onShareClick() {
        // Sent as ACTION_SEND with a text/plain type, so any app that accepts shared text can
        // receive the link.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, tweet.getUrl());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }


}
