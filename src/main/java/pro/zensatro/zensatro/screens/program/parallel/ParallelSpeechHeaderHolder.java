/*
 * View holder for the section-title rows of the parallel speeches list. create inflates
 * item_list_speech_parallel_header into a new holder, and bind writes the given text into its
 * header_title TextView.
 */
package pro.zensatro.zensatro.screens.program.parallel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class ParallelSpeechHeaderHolder extends BaseViewHolder {

    @BindView(R.id.header_title)
    TextView titleView;

    public ParallelSpeechHeaderHolder(View itemView) {
        super(itemView);
    }

    public void bind(String text) {
        titleView.setText(text);
    }

    public static ParallelSpeechHeaderHolder create(ViewGroup parent) {
        return new ParallelSpeechHeaderHolder(generateView(parent, R.layout.item_list_speech_parallel_header));
    }
}
