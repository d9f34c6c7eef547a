/*
 * Feeds a RecyclerView from one consultation response. The first row is an optional header that
 * shows the response's info text, and one row per question follows it. update() replaces the
 * response, sorts its question list in place and redraws. Every count, view-type and bind call
 * works out whether the header exists, and which question a row holds, from that single stored
 * response. Clicks on the header, on a question row or on its likes panel go to the
 * ItemClickListener that the owning screen sets.
 */
package pro.zensatro.zensatro.screens.consultation.list;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pro.zensatro.zensatro.models.content.consultations.ConsultationQuestion;
import pro.zensatro.zensatro.models.content.consultations.ConsultationsResponse;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.StringUtils;

class ConsultationAdapter extends BaseAdapter<BaseViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SIMPLE = 1;

    private ConsultationsResponse response;

    private ItemClickListener listener;

    public void update(ConsultationsResponse response) {
        this.response = response;
        // Sorts the response's own list by ConsultationQuestion's natural order, so later
        // getQuestions() calls return it already ordered. With no response set, this sorts a
        // throwaway empty list.
        Collections.sort(getQuestions());
        notifyDataSetChanged();
    }

    /**
     * Returns a fresh empty list while no response is set, so counts and lookups work before the
     * first update() call.
     */
    private List<ConsultationQuestion> getQuestions() {
        if (response == null) {
            return new ArrayList<>();
        } else {
            return response.getQuestions();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only when hasHeader() holds; every other position
        // is a question row.
        return isHeaderPosition(position) ? TYPE_HEADER : TYPE_SIMPLE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return ConsultationHeaderHolder.create(parent);
            case TYPE_SIMPLE:
                return ConsultationQuestionHolder.create(parent);
        }
        // Only the two view types above are ever returned by getItemViewType(), so this line is
        // reached only for an unknown type.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            ConsultationHeaderHolder headerHolder = (ConsultationHeaderHolder) holder;
            headerHolder.bind(response);
            headerHolder.root.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onHeaderClick();
                }
            });
        } else {
            ConsultationQuestionHolder questionHolder = (ConsultationQuestionHolder) holder;
            // Positions shift by one when the header takes position 0. With a header, position 3
            // maps to question index 2; without one, it maps to index 3.
            final ConsultationQuestion question = getQuestions().get(hasHeader() ? position - 1 : position);
            questionHolder.setData(question);
            questionHolder.root.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onQuestionClick(question);
                }
            });
            questionHolder.likesCountLayout.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLikeClick(question);
                }
            });
        }
    }

    private boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    /**
     * The header exists only when a response is set and its info text is non-empty.
     */
    private boolean hasHeader() {
        if (response == null) {
            return false;
        }
        return StringUtils.isNonEmpty(response.getInfo());
    }

    @Override
    public int getItemCount() {
        // For example, five questions plus info text give six rows, and five questions without
        // info text give five rows.
        return hasHeader() ? getQuestions().size() + 1 : getQuestions().size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    interface ItemClickListener {

        void onHeaderClick();

        void onLikeClick(ConsultationQuestion question);

        void onQuestionClick(ConsultationQuestion question);
    }
}
