/*
 * Shows one record as a row. The name is always shown, while the description, address and phone
 * each get their text and are hidden when StringUtils.isEmpty reports them empty. Tapping the
 * phone passes that number to IntentHelper.wrapDialIntent.
 */
package pro.zensatro.zensatro.screens.reference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.reference.Record;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.IntentHelper;
import pro.zensatro.zensatro.support.utils.StringUtils;

public class RecordHolder extends BaseViewHolder {

    @BindView(R.id.record_name)     TextView nameView;
    @BindView(R.id.record_desc)     TextView descView;
    @BindView(R.id.record_address)  TextView addressView;
    @BindView(R.id.record_phone)    TextView phoneView;

    public RecordHolder(View view) {
        super(view);
    }

    public void bind(Record record) {
        nameView.setText(record.getName());

        String desc = record.getDescription();
        descView.setText(desc);
        // Visibility is set both ways on every bind because holders are reused; otherwise a row
        // hidden for one record would stay hidden for the next.
        descView.setVisibility(StringUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);

        String address = record.getAddress();
        addressView.setText(address);
        addressView.setVisibility(StringUtils.isEmpty(address) ? View.GONE : View.VISIBLE);

        String phone = record.getPhone();
        phoneView.setText(phone);
        phoneView.setVisibility(StringUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        // The lambda captures this record's phone, and each bind replaces the listener, so a
        // reused row never acts on a previous number.
        phoneView.setOnClickListener(v -> {
            IntentHelper.wrapDialIntent(getContext(), phone);
        });
    }

    public static RecordHolder create(ViewGroup parent) {
        // Inflates item_list_record under parent through generateView.
        return new RecordHolder(generateView(parent, R.layout.item_list_record));
    }

}
