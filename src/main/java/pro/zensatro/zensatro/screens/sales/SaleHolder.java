/*
 * Displays one sale row and lets the user toggle it for sending. The check state lives on the Sale
 * object, so it survives view recycling and is what the adapter later collects. bind copies the
 * texts, tints the percent icon, title, divider and description with the sale's color, loads the
 * logo and restores the checkbox. A tap on the row and a checkbox change both lead to setChecked,
 * which updates the model first and then calls updateSelection to sync the border and the
 * checkbox.
 */
package pro.zensatro.zensatro.screens.sales;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.Sale;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class SaleHolder extends BaseViewHolder implements CheckBox.OnCheckedChangeListener {

    @BindView(R.id.sale_icon)
    ImageView logoView;

    @BindView(R.id.sale_title)
    TextView titleView;

    @BindView(R.id.sale_product_desc)
    TextView productDescView;

    @BindView(R.id.sale_desc)
    TextView descView;

    @BindView(R.id.sale_percent)
    ImageView percentView;

    @BindView(R.id.sale_desc_divider)
    View dividerView;

    @BindView(R.id.sale_check_box)
    CheckBox checkBox;

    @BindView(R.id.sale_border)
    View borderView;

    /**
     * Null until the first bind, which is why the click path and the selection path check it.
     */
    private Sale sale;

    public SaleHolder(View itemView) {
        super(itemView);
    }

    public void bind(Sale sale) {
        this.sale = sale;
        titleView.setText(sale.getName());
        productDescView.setText(sale.getProductDesc());
        descView.setText(sale.getDesc());

        int color;
        try {
            color = Color.parseColor(sale.getColor());
        } catch (IllegalArgumentException | NullPointerException | IndexOutOfBoundsException e) {
            // A missing, empty or unrecognised color string ends in one of the caught exceptions,
            // and the row falls back to black.
            color = ContextCompat.getColor(getContext(), android.R.color.black);
        }

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.ic_sale_percent));
        // mutate gives this row its own drawable state, so the tint does not spread to other users
        // of the same icon.
        DrawableCompat.setTint(drawable.mutate(), color);
        percentView.setImageDrawable(drawable);
        titleView.setTextColor(color);
        dividerView.setBackgroundColor(color);
        descView.setTextColor(color);

        Glide.with(getContext())
                .load(sale.getLogo())
                .centerCrop()
                .crossFade()
                .into(logoView);

        // The listener is cleared before setChecked, so restoring a recycled row's check state does
        // not fire the callback for this holder's new sale.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(sale.isChecked());
        checkBox.setOnCheckedChangeListener(this);
        updateSelection();
    }

    private void updateSelection() {
        if (sale == null) {
            return;
        }

        if (sale.isChecked()) {
            borderView.setVisibility(View.VISIBLE);
        } else {
            borderView.setVisibility(View.GONE);
        }

        // When called from setChecked, the box may differ from the model and flip, which fires
        // onCheckedChanged once more. That nested call finds the box already matching, and
        // CompoundButton does not notify when the value is unchanged, so the loop stops there.
        checkBox.setChecked(sale.isChecked());
    }

    @OnClick(R.id.sale_root)
    public void onRootClick() {
        if (sale == null) {
            return;
        }

        setChecked(!sale.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setChecked(isChecked);
    }

    private void setChecked(boolean isChecked) {
        // A sale that was already sent can still be checked; the toast only informs the user.
        if (isChecked && sale.isSend()) {
            Toast.makeText(itemView.getContext(), R.string.sales_already_send, Toast.LENGTH_SHORT).show();
        }

        sale.setChecked(isChecked);
        updateSelection();
    }

    public static SaleHolder create(ViewGroup parent) {
        return new SaleHolder(BaseViewHolder.generateView(parent, R.layout.item_list_sale));
    }
}
