/*
 * Shows a zoomable event map image, tints the stands of favorite partners, and lets the user tap a
 * stand to see its details and open its partner. init looks up the cached Map by the map id
 * argument, preselects a record from the partner and place arguments, then has Glide load the
 * image. When the image arrives, updateMap draws the overlay on a copy in a background stream,
 * puts the copy in the ImageView and attaches PhotoViewAttacher once. Taps turn image fractions
 * into bitmap pixels to choose a record, and every matrix change moves the marker. records,
 * selectedRecord, srcBitmap and the init flag are shared by all of these paths.
 */
package pro.zensatro.zensatro.screens.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras.ExtrasMap;
import pro.zensatro.zensatro.config.Extras.ExtrasPartner;
import pro.zensatro.zensatro.models.content.Partner;
import pro.zensatro.zensatro.models.content.map.Map;
import pro.zensatro.zensatro.models.content.map.MapRecord;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.PartnerRepository;
import pro.zensatro.zensatro.screens.base.fragments.BaseEmptyFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Updating;
import pro.zensatro.zensatro.screens.partners.PartnerActivity;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MapFragment extends BaseEmptyFragment implements PhotoViewAttacher.OnPhotoTapListener,
        View.OnClickListener, PhotoViewAttacher.OnMatrixChangedListener, Updating {

    /**
     * Assigned in onActivityCreated; it is read on the io thread inside updateMap and on the main
     * thread in updateSelectedStand.
     */
    private PartnerRepository repository;

    @BindView(R.id.map_info_layout)
    ViewGroup infoLayout;
    @BindView(R.id.map_info_place)
    TextView infoPlaceTextView;
    @BindView(R.id.map_info_title)
    TextView infoTitleTextView;
    @BindView(R.id.map_info_group)
    TextView infoGroupTextView;
    @BindView(R.id.map_info_button)
    View infoButton;

    @BindView(R.id.map_marker)
    ImageView marker;

    @BindView(R.id.map_image)
    ImageView mapImageView;

    private Map map;
    private List<MapRecord> records;

    /**
     * Becomes true once the cached map and its records are loaded; onResume uses it to choose
     * between a redraw and a full reload.
     */
    private boolean init;

    /**
     * Null means no stand is selected, which hides both the marker and the info panel.
     */
    private MapRecord selectedRecord;

    private PhotoViewAttacher attacher;

    private Drawable overlay;

    /**
     * Image exactly as Glide delivered it, null until a load succeeds; overlays are drawn on
     * copies so it stays unmarked for later redraws.
     */
    private Bitmap srcBitmap;

    /**
     * init reloads by the map id in the arguments and replaces map with the cached object once
     * that lookup succeeds.
     */
    public void update(Map map) {
        setMap(map);
        init = false;
        init();
    }

    public void setMap(Map map) {
        this.map = map;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        repository = RepositoryProvider.providePartnerRepository();
        infoLayout.setOnClickListener(this);
        // The marker stays hidden until a stand is selected.
        marker.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void updateEmptyVisibility() {
        if (emptyLayout != null)
            emptyLayout.setVisibility(srcBitmap == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing happens until a map has been given through setMap or update.
        if (map == null)
            return;

        // Once loaded, only the overlay is redrawn, for example after favorites change; otherwise
        // everything is loaded.
        if (init)
            updateMap();
        else
            init();
    }

    private Uri getMapUri() {
        // The host comes from the zensatro.host system property, with a fixed fallback, and the
        // map's image path is joined after a slash.
        return Uri.parse(System.getProperty("zensatro.host", "https://events.example/") + "/" + map.getImage());
    }

    private void init() {
        // Clears the old state first so that a reload never shows a stale selection or redraws the
        // previous bitmap.
        init = false;
        selectedRecord = null;
        srcBitmap = null;
        // Without arguments no map id is known, so nothing loads and init stays false.
        if (getArguments() == null)
            return;
        int mapId = getArguments().getInt(ExtrasMap.EXTRA_MAP_ID);
        compositeSubscription.add(RepositoryProvider.provideMapRepository().getCachedObject(mapId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cached -> {
                    map = cached;

                    records = map.getRecords();

                    // The first record whose id equals the place id or whose partner equals the
                    // partner id is preselected; with partner 7 and place 0, the first stand of
                    // partner 7 wins.
                    if (getArguments() != null && getArguments().containsKey(ExtrasPartner.EXTRA_PARTNER_ID)) {
                        int partnerId = getArguments().getInt(ExtrasPartner.EXTRA_PARTNER_ID);
                        int placeId = getArguments().getInt(ExtrasPartner.EXTRA_PLACE_ID);
                        for (MapRecord record : records) {
                            if (record.getId() == placeId || record.getPartnerId() == partnerId) {
                                selectedRecord = record;
                                break;
                            }
                        }
                    }

                    // Set before the image arrives, so a resume in between calls updateMap, which
                    // returns early while srcBitmap is still null.
                    init = true;

                    Glide.with(getContext())
                            .load(getMapUri())
                            .asBitmap()
                            .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                            .into(new BitmapImageViewTarget(mapImageView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // The plain image shows first; updateMap then replaces it with
                                    // the overlaid copy.
                                    super.setResource(resource);
                                    srcBitmap = resource;
                                    updateMap();
                                    updateEmptyVisibility();
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    // srcBitmap stays null, so the empty layout is shown.
                                    super.onLoadFailed(e, errorDrawable);
                                    updateEmptyVisibility();
                                }
                            });
                }, this::handleError));
    }

    private void updateMap() {
        // A recycled bitmap cannot be copied, and without a context the fragment is detached.
        if (srcBitmap == null || srcBitmap.isRecycled() || getContext() == null)
            return;

        overlay = ContextCompat.getDrawable(getContext(), R.drawable.map_selection);
        // Canvas needs a mutable bitmap; drawing on the ARGB_8888 copy keeps srcBitmap unmarked
        // for the next redraw.
        final Bitmap mapBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);

        final Canvas canvas = new Canvas(mapBitmap);

        // Runs on the io thread with synchronous cache lookups, emitting only records that have a
        // positive partner id and a cached partner.
        final Observable<Pair<MapRecord, Partner>> observable = Observable.create(subscriber -> {
            for (MapRecord record : records) {
                int partnerId = record.getPartnerId();
                if (partnerId > 0) {
                    Partner partner = repository.getCachedObjectSync(partnerId);
                    if (partner != null) {
                        subscriber.onNext(new Pair<>(record, partner));
                    }
                }
            }

            subscriber.onCompleted();
        });

        compositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    final MapRecord record = pair.first;
                    final Partner partner = pair.second;

                    if (partner != null && partner.isFavorite()) {
                        // Record coordinates are in bitmap pixels: x 100, y 40, width 60, height
                        // 30 give Rect(100, 40, 160, 70).
                        final Rect boundsRect = new Rect(
                                record.getX(),
                                record.getY(),
                                record.getX() + record.getWidth(),
                                record.getY() + record.getHeight()
                        );

                        overlay.setBounds(boundsRect);
                        overlay.draw(canvas);
                    }
                }, this::handleError, () -> {
                    mapImageView.setImageBitmap(mapBitmap);
                    // Created once and kept across redraws, so zoom and listeners survive updates.
                    if (attacher == null) {
                        attacher = new PhotoViewAttacher(mapImageView);
                        attacher.setOnPhotoTapListener(this);
                        attacher.setOnMatrixChangeListener(this);
                        attacher.setOnDoubleTapListener(new DefaultOnDoubleTapListener(attacher) {
                            @Override
                            public boolean onDoubleTap(MotionEvent ev) {
                                return true;
                            }
                        });
                    }
                    // Runs after the attacher exists, because marker placement reads its display
                    // matrix.
                    updateSelectedStand();
                }));
    }

    private void updateSelectedStand() {
        if (selectedRecord == null) {
            marker.setVisibility(View.INVISIBLE);
            infoLayout.setVisibility(View.GONE);
            return;
        }

        marker.setVisibility(View.VISIBLE);
        // Places the marker from the current zoom and pan.
        updateMarkerPosition();
        infoLayout.setVisibility(View.VISIBLE);

        String place = selectedRecord.getStandNumber();
        // Empty strings hide their views rather than leaving blank lines.
        infoPlaceTextView.setVisibility(StringUtils.isEmpty(place) ? View.GONE : View.VISIBLE);
        infoPlaceTextView.setText(place);

        String title = selectedRecord.getName();
        infoTitleTextView.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        infoTitleTextView.setText(title);

        // Partner id 0 marks a stand without a partner, so group and button are hidden.
        if (selectedRecord.getPartnerId() == 0) {
            infoGroupTextView.setVisibility(View.GONE);
            infoButton.setVisibility(View.GONE);
        } else {
            Partner partner = repository.getCachedObjectSync(selectedRecord.getPartnerId());
            if (partner == null) {
                infoGroupTextView.setVisibility(View.GONE);
                infoButton.setVisibility(View.GONE);
            } else {
                // The group is itself a Partner, looked up by the partner's group id.
                Partner group = repository.getCachedObjectSync(partner.getGroupId());
                if (group != null) {
                    infoGroupTextView.setText(group.getName());
                    infoGroupTextView.setVisibility(View.VISIBLE);
                } else
                    infoGroupTextView.setVisibility(View.GONE);
                // A known partner's name replaces the record's own name as the title.
                infoTitleTextView.setText(partner.getName());
                infoTitleTextView.setVisibility(View.VISIBLE);

                infoButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Taps are ignored until the image has loaded.
        if (srcBitmap == null)
            return;
        float width = srcBitmap.getWidth();
        float height = srcBitmap.getHeight();
        // PhotoView reports the tap as fractions of the image; 0.5 on a 2000-pixel-wide bitmap
        // becomes x 1000.
        x = x * width;
        y = y * height;

        // A tap outside every stand clears the selection.
        selectedRecord = null;

        for (MapRecord record : records) {
            int left = record.getX();
            int right = record.getX() + record.getWidth();

            int top = record.getY();
            int bottom = record.getY() + record.getHeight();

            // Edges are excluded and the first matching record wins.
            if (left < x && x < right && top < y && y < bottom) {
                selectedRecord = record;
                break;
            }
        }

        updateSelectedStand();
    }

    public void onOutsidePhotoTap() {

    }

    private void updateMarkerPosition() {
        if (attacher == null || selectedRecord == null)
            return;

        // The display matrix maps bitmap pixels to view pixels; only MSCALE_X is read and used for
        // both axes.
        Matrix matrix = attacher.getDisplayMatrix();
        float[] values = new float[9];
        matrix.getValues(values);

        float scale = values[Matrix.MSCALE_X];
        float x = values[Matrix.MTRANS_X];
        float y = values[Matrix.MTRANS_Y];

        // While the marker is unmeasured its width is 0, so its translation is reset instead.
        if (marker.getMeasuredWidth() == 0) {
            marker.setTranslationX(0);
            marker.setTranslationY(0);
        }

        // Integer division: a width of 61 gives 30.
        float centerX = selectedRecord.getWidth() / 2;
        float centerY = selectedRecord.getHeight() / 2;

        // Centres the marker horizontally and puts its bottom edge on the stand's centre; dividing
        // by scale turns marker pixels into bitmap pixels.
        float markerCenterX = centerX - marker.getMeasuredWidth() / 2 / scale;
        float markerCenterY = centerY - marker.getMeasuredHeight() / scale;

        // With x 100, width 60, a 40-pixel marker, scale 2 and translate 10: markerCenterX is 30 -
        // 20/2 = 20, so markerX is (100 + 20) * 2 + 10 = 250, centring the marker on 270.
        float markerX = (selectedRecord.getX() + markerCenterX) * scale + x;
        float markerY = (selectedRecord.getY() + markerCenterY) * scale + y;

        marker.setTranslationX(markerX);
        marker.setTranslationY(markerY);
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the info panel are handled, and only while a stand is selected.
        if (v == infoLayout) {
            if (selectedRecord == null)
                return;

            int partnerId = selectedRecord.getPartnerId();
            // Stands without a partner, id 0, open nothing.
            if (partnerId > 0)
                PartnerActivity.startActivity(getContext(), partnerId);
        }
    }

    @Override
    public void onMatrixChanged(RectF rect) {
        // Keeps the marker pinned to its stand while the user zooms and pans.
        updateMarkerPosition();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    public void update() {
        // The Updating hook does a full reload from the arguments.
        init();
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_map;
    }

    @Override
    public int getEmptyText() {
        return R.string.map_empty;
    }
}
