/*
 * Shows one image from a URL full screen with pinch zoom: a caller starts it through startActivity
 * with the URL, and onCreate attaches a PhotoViewAttacher to the image view and has Glide load the
 * picture into it.
 */
package pro.zensatro.zensatro.screens.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.screens.base.BaseActivity;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.photo_view) ImageView photoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra(Extras.EXTRA_URL);

        // The attacher adds pinch and drag handling to the plain ImageView.
        PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
        attacher.setOnDoubleTapListener(new DefaultOnDoubleTapListener(attacher) {
            // Returning true consumes the double tap and skips the default zoom step, so only a
            // pinch changes the scale.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }

            // Returning false leaves single taps unhandled, so they do nothing here.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }
        });

        // fitCenter fits the whole image inside the view before any zoom, and crossFade animates
        // it in.
        Glide.with(this)
                .load(url)
                .fitCenter()
                .crossFade()
                .into(photoView);
    }

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(Extras.EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }
}
