/*
 * Builds list rows for login providers, each with an icon, a display name and a selection
 * highlight. The constructor maps provider codes to names using two parallel string-array
 * resources. It then keeps only the given providers that have a name, and getCount and getView
 * work on that filtered list. Rows are reused through a ViewHolder stored in the row's tag.
 * Selection is a code string set by setSelectedId. The spacer animation plays on the first bind of
 * the selected row after the selection changes, not on every rebind.
 */
package ru.pridavan.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Адаптер из массива провайдеров на кнопки с иконками и текстом
 */
public class ProviderArrayAdapter extends ArrayAdapter<String> {
    private final Activity context;
    private final ArrayList<String> codes;
    private final HashMap<String, String> names;
    private String selected;
    /**
     * True once the spacer animation has played for the current selection, so scrolling the
     * selected row back into view does not replay it.
     */
    private Boolean animatedSelected;
    private float textOffset;

    public ProviderArrayAdapter(Activity context, ArrayList<String> providers) {
        super(context, R.layout.ulogin_provider_list_item, providers);

        selected = "";
        animatedSelected = false;
        textOffset = 0.f;

        this.context = context;

        names = new HashMap<>();
        String[] providerCodes = context.getResources().getStringArray(R.array.ulogin_providers);
        String[] providerNames = context.getResources().getStringArray(R.array.ulogin_provider_names);
        // A length mismatch only logs a warning. The loop below pairs entries up to the shorter
        // array, so with five codes and four names the fifth code gets no name and is later
        // dropped from codes.
        if (providerCodes.length != providerNames.length) {
            Log.w("ulogin", "providers and provider_names arrays length differs");
        }
        for (int i=0; i<providerCodes.length && i<providerNames.length; i++) {
            names.put(providerCodes[i], providerNames[i]);
        }

        // This value replaces the zero set above and becomes the default left margin for every
        // row's text.
        textOffset = context.getResources().getDimension(R.dimen.ulogin_text_left_margin_wide_list);

        codes = new ArrayList<>();
        // Providers keep their given order, duplicates are kept, and any code without a name is
        // skipped with a warning.
        for (String provider : providers) {
            if (names.containsKey(provider)) {
                codes.add(provider);
            } else {
                Log.w("ulogin", "Unknown provider name: \"" + provider + "\". Ignoring");
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, and each bind reapplies the margin with the
     * new offset.
     */
    public void setTextOffset(float offset) {
        textOffset = offset;
        notifyDataSetChanged();
    }

    public float getTextOffset() {
        return textOffset;
    }

    static class ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public ImageView imageSpacer;
    }

    // only known providers are shown
    @Override
    public int getCount() {
        return codes.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.ulogin_provider_list_item, null, true);
            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) rowView.findViewById(R.id.label);
            viewHolder.imageView = (ImageView) rowView.findViewById(R.id.icon);
            viewHolder.imageSpacer = (ImageView) rowView.findViewById(R.id.iconSpacer);
            // remember default text layout params in image view tag
            viewHolder.imageView.setTag(viewHolder.textView.getLayoutParams());
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        // set provider name
        viewHolder.textView.setText(names.get(codes.get(position)));
        viewHolder.textView.setTag(codes.get(position));
        // Each row view keeps the params object stored in its tag at creation. Resetting the
        // margin on every bind makes reused rows pick up the current textOffset.
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams)viewHolder.imageView.getTag();
        // The cast truncates the offset, so 12.7 pixels becomes a 12-pixel left margin.
        textParams.setMargins((int) textOffset, 0, 0, 0);
        viewHolder.textView.setLayoutParams(textParams);

        // The code also names the icon drawable "ulogin_" + code in the app package. If no such
        // drawable exists, getIdentifier returns 0.
        String code = codes.get(position);
        // selected starts as an empty string, so no row is highlighted until setSelectedId is
        // called.
        if (code.equals(selected)) {
            rowView.setBackgroundColor(context.getResources().getColor(R.color.ulogin_green_selector));
            viewHolder.imageSpacer.setVisibility(View.VISIBLE);
            if (!animatedSelected) {
                Animation showSpacer = AnimationUtils.loadAnimation(context, R.anim.ulogin_show_spacer);
                viewHolder.imageSpacer.startAnimation(showSpacer);
                animatedSelected = true;
            }
        } else {
            // A reused view may have been the selected row, so the background and spacer must be
            // reset here.
            rowView.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.imageSpacer.setVisibility(View.GONE);
        }

        // configure provider icon
        viewHolder.imageView.setImageResource(context.getResources()
                .getIdentifier("ulogin_" + code, "drawable", context.getApplicationInfo().packageName));
        return rowView;
    }

    public void setSelectedId(String code) {
        // Selecting the same code again keeps animatedSelected true, while a new code resets it to
        // false so its row animates on the next bind. This method does not refresh the list; the
        // caller has to trigger a redraw.
        animatedSelected = selected.equals(code);
        selected = code;
    }
}
