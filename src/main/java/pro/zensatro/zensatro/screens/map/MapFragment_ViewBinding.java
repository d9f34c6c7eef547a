/*
 * Fills MapFragment's info panel views, marker and map image from the given view tree after the
 * base empty-fragment binding has run, then sets each field back to null on unbind. Every lookup
 * is required: ButterKnife throws, naming the quoted field, when an id is missing or the view is
 * not of the requested type.
 */
package pro.zensatro.zensatro.screens.map;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.fragments.BaseEmptyFragment_ViewBinding;

public class MapFragment_ViewBinding<T extends MapFragment> extends BaseEmptyFragment_ViewBinding<T> {
    @UiThread
    public MapFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.map_info_layout, "field 'infoLayout'", ViewGroup.class);
        target.infoPlaceTextView = Utils.findRequiredViewAsType(source, R.id.map_info_place, "field 'infoPlaceTextView'", TextView.class);
        target.infoTitleTextView = Utils.findRequiredViewAsType(source, R.id.map_info_title, "field 'infoTitleTextView'", TextView.class);
        target.infoGroupTextView = Utils.findRequiredViewAsType(source, R.id.map_info_group, "field 'infoGroupTextView'", TextView.class);
        // The button is bound as a plain View, so only its presence is checked and no type check
        // is made.
        target.infoButton = Utils.findRequiredView(source, R.id.map_info_button, "field 'infoButton'");
        target.marker = Utils.findRequiredViewAsType(source, R.id.map_marker, "field 'marker'", ImageView.class);
        target.mapImageView = Utils.findRequiredViewAsType(source, R.id.map_image, "field 'mapImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Held in a local before the base unbind so these fields are cleared on the same fragment.
        T target = this.target;

        super.unbind();

        target.infoLayout = null;
        target.infoPlaceTextView = null;
        target.infoTitleTextView = null;
        target.infoGroupTextView = null;
        target.infoButton = null;
        target.marker = null;
        target.mapImageView = null;
    }
}
