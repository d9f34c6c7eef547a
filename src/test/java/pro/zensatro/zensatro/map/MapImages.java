package pro.zensatro.zensatro.map;

import android.content.Context;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.map.MapFragment;

/**
 * The maps' plans for the tests: their host can't be reached here, so Glide gets a blank 800 x 500
 * plan for every map image while the other images keep failing as they do; and a tap on the plan
 * shown, in the plan's own pixels.
 */
public final class MapImages {

    private MapImages() {
    }

    public static void serve(Context context) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(800, 500, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] plan = png.toByteArray();
        Glide.get(context).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context c, GenericLoaderFactory factories) {
                return (url, width, height) -> !url.toStringUrl().contains("/maps/") ? new HttpUrlFetcher(url)
                        : new DataFetcher<InputStream>() {
                            public InputStream loadData(Priority priority) {
                                return new ByteArrayInputStream(plan);
                            }

                            public void cleanup() {
                            }

                            public String getId() {
                                return url.toStringUrl();
                            }

                            public void cancel() {
                            }
                        };
            }

            @Override
            public void teardown() {
            }
        });
    }

    /** Glide's own loader again, and no plan left in its memory. */
    public static void stop(Context context) {
        Glide.get(context).register(GlideUrl.class, InputStream.class, new HttpUrlGlideUrlLoader.Factory());
        Glide.get(context).clearMemory();
    }

    /** The map page that the screen shows now, or null. */
    public static View shownMap(FragmentActivity activity) {
        for (Fragment tabs : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
                if (page instanceof MapFragment && page.getUserVisibleHint()) {
                    return page.getView();
                }
            }
        }
        return null;
    }

    /** Whether the shown map has its plan, drawn. */
    public static boolean planShown(FragmentActivity activity) {
        View map = shownMap(activity);
        return map != null && ((ImageView) map.findViewById(R.id.map_image)).getDrawable() != null;
    }

    /** Taps the shown plan at a point of the plan, as a finger does. */
    public static void tap(View map, float x, float y) {
        ImageView image = map.findViewById(R.id.map_image);
        float[] point = {x, y};
        Matrix matrix = image.getImageMatrix();
        matrix.mapPoints(point);
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
    }
}
