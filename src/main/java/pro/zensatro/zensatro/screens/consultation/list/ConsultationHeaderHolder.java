/*
 * Row holder for the list header. Butter Knife fills its views from item_list_consultation_header,
 * and bind() puts the response's info text into the content view.
 */
package pro.zensatro.zensatro.screens.consultation.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.consultations.ConsultationsResponse;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class ConsultationHeaderHolder extends BaseViewHolder {

    @BindView(R.id.root)
    View root;

    @BindView(R.id.question_title)
    TextView titleView;

    @BindView(R.id.question_content)
    TextView contentView;

    public ConsultationHeaderHolder(View itemView) {
        super(itemView);
    }

    /**
     * The adapter calls this only when hasHeader() is true, so the response is non-null here and
     * its info text is non-empty.
     */
    public void bind(ConsultationsResponse response) {
        contentView.setText(response.getInfo());
    }

    /**
     * Inflates the header layout under the given parent through BaseViewHolder.generateView and
     * wraps it in a new holder.
     */
    public static ConsultationHeaderHolder create(ViewGroup parent) {
        return new ConsultationHeaderHolder(generateView(parent, R.layout.item_list_consultation_header));
    }
}
