/*
 * Holds the record list for one reference screen and feeds it to RecordHolder rows. update
 * replaces the whole list and redraws it, and each row is bound from the record at its position.
 */
package pro.zensatro.zensatro.screens.reference;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.reference.Record;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class RecordAdapter extends BaseAdapter<RecordHolder> {

    private List<Record> items = new ArrayList<>();

    /**
     * The list is kept as given, not copied. It must not be null, since getItemCount calls size on
     * it.
     */
    public void update(List<Record> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecordHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        Record record = items.get(position);
        holder.bind(record);
        holder.itemView.setOnClickListener(v -> {

        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
