/*
 * Turns a ParallelSpeechesData into a fixed row layout: a header, the current speech, a second
 * header, then every parallel speech in order. Each row's type comes only from its position.
 * onCreateViewHolder and onBindViewHolder switch on that type to pick a header holder or a speech
 * holder, and speech rows report taps through Listener. Until update is first called the list has
 * no rows.
 */
package pro.zensatro.zensatro.screens.program.parallel;

import android.content.Context;
import android.view.ViewGroup;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.speech.ParallelSpeechesData;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.screens.program.inline.SpeechInlineHolder;

public class ParallelSpeechAdapter extends BaseAdapter<BaseViewHolder> {

    /**
     * The two header types share one holder class and differ only in their title string; the two
     * speech types share SpeechInlineHolder and differ only in where the Speech comes from.
     */
    private static final int TYPE_HEADER_MAIN = 1;
    private static final int TYPE_HEADER_PARALLEL = 2;
    private static final int TYPE_SPEECH_MAIN = 11;
    private static final int TYPE_SPEECH_PARALLEL = 12;

    private ParallelSpeechesData data;
    private Listener listener;

    /**
     * Replaces the whole data set and redraws every row, with no item-level change events.
     */
    public void update(ParallelSpeechesData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER_MAIN:
            case TYPE_HEADER_PARALLEL:
                return ParallelSpeechHeaderHolder.create(parent);
            case TYPE_SPEECH_MAIN:
            case TYPE_SPEECH_PARALLEL:
                return SpeechInlineHolder.create(parent);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final int type = getItemViewType(position);

        switch (type) {
            case TYPE_HEADER_MAIN:
            case TYPE_HEADER_PARALLEL:
                Context context = holder.getContext();
                String title = context.getString(type == TYPE_HEADER_MAIN
                        ? R.string.speech_parallel_header_current
                        : R.string.speech_parallel_header_other);
                ((ParallelSpeechHeaderHolder) holder).bind(title);
                break;
            case TYPE_SPEECH_MAIN:
            case TYPE_SPEECH_PARALLEL:
                // Parallel speeches start after the three fixed rows, so position 3 reads index 0
                // and position 5 reads index 2.
                final Speech speech = type == TYPE_SPEECH_MAIN
                        ? data.getCurrentSpeech()
                        : data.getParallelSpeeches().get(position - 3);
                SpeechInlineHolder speechHolder = (SpeechInlineHolder) holder;
                speechHolder.bind(speech);
                // listener is read when the click happens, so setListener also works after
                // binding; while it is null, taps do nothing.
                speechHolder.itemView.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onSpeechClick(speech);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }

        // Once data is set, the three fixed rows are always counted: 4 parallel speeches give 7
        // rows, and none gives 3.
        return data.getParallelSpeeches().size() + 3;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 are the fixed rows; every later position is a parallel speech.
        if (position == 0) {
            return TYPE_HEADER_MAIN;
        }
        if (position == 1) {
            return TYPE_SPEECH_MAIN;
        }
        if (position == 2) {
            return TYPE_HEADER_PARALLEL;
        }

        return TYPE_SPEECH_PARALLEL;
    }

    public interface Listener {
        void onSpeechClick(Speech speech);
    }
}
