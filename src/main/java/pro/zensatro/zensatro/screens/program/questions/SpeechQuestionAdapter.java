/*
 * Shows a speech's questions as a flat list where each top-level question is followed by its
 * replies. update sorts the incoming questions and rebuilds that list with prepareData, which
 * pulls each question's replies through findAnswers. getItemViewType tells questions from replies
 * by parentQuestion, and onCreateViewHolder and onBindViewHolder use that type to choose and fill
 * SpeechQuestionHolder or AnswerQuestionHolder. Like and answer taps on question rows go to the
 * single ItemClickListener set through setItemClickListener.
 */
package pro.zensatro.zensatro.screens.program.questions;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pro.zensatro.zensatro.models.content.speech.SpeechQuestion;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

class SpeechQuestionAdapter extends BaseAdapter<BaseViewHolder> {
    private static final int QUESTION_ITEM_TYPE = 0;
    private static final int ANSWER_ITEM_TYPE = 1;

    private ItemClickListener listener;
    private List<SpeechQuestion> items = new ArrayList<>();

    /**
     * Sorts the caller's list in place by SpeechQuestion's natural order, so top-level questions
     * are laid out in that order.
     */
    public void update(List<SpeechQuestion> questions) {
        Collections.sort(questions);
        this.items = prepareData(questions);
        notifyDataSetChanged();
    }

    /**
     * Lists each top-level question (parentQuestion 0), followed at once by its direct replies in
     * ascending id order. An item whose parent is a reply, or is not in the list, is left out. For
     * example, ids 5 (parent 0), 7 (parent 5), 6 (parent 5) and 9 (parent 0) give 5, 6, 7, 9. Each
     * top-level question scans the whole list again, so the work grows with the square of the list
     * size.
     */
    public List<SpeechQuestion> prepareData(List<SpeechQuestion> questions) {
        List<SpeechQuestion> preparedList = new ArrayList<>();
        for (SpeechQuestion question : questions) {
            if (question.getParentQuestion() == 0) {
                preparedList.add(question);
                List<SpeechQuestion> answers = findAnswers(question.getId(), questions);
                preparedList.addAll(answers);
            }
        }
        return preparedList;
    }

    private List<SpeechQuestion> findAnswers(int parentId, List<SpeechQuestion> questions) {
        List<SpeechQuestion> answers = new ArrayList<>();
        for (SpeechQuestion question : questions) {
            if (question.getParentQuestion() == parentId) {
                answers.add(question);
            }
        }
        Collections.sort(answers, (o1, o2) -> o1.getId() - o2.getId());
        return answers;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns these two types, so the default branch is not reached
        // from this adapter.
        switch (viewType) {
            case QUESTION_ITEM_TYPE:
                return SpeechQuestionHolder.create(parent);
            case ANSWER_ITEM_TYPE:
                return AnswerQuestionHolder.create(parent);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        SpeechQuestion item = items.get(position);
        switch (getItemViewType(position)) {
            case QUESTION_ITEM_TYPE:
                SpeechQuestionHolder holder = (SpeechQuestionHolder) baseViewHolder;
                holder.bind(item);
                // Both branches are needed because holders are recycled, and a holder that was
                // once at the top may later be bound at another position.
                if (position == 0) {
                    holder.itemDividerTop.setVisibility(View.GONE);
                } else {
                    holder.itemDividerTop.setVisibility(View.VISIBLE);
                }
                // The click handlers are set again on every bind so they capture the item now
                // shown. The listener is read when the tap happens, so it may be set after
                // binding.
                holder.likeView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onLikeClick(item);
                    }
                });
                holder.answerBtn.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAnswerBtnClick(item);
                    }
                });
                break;
            case ANSWER_ITEM_TYPE:
                AnswerQuestionHolder answerHolder = (AnswerQuestionHolder) baseViewHolder;
                answerHolder.bind(item);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    /**
     * Returns the row index of the question or reply with this id, or 0 when no row matches, which
     * is the same as the first row.
     */
    public int getItemPosition(int questionId) {
        for (int i = 0; i < items.size(); i++) {
            SpeechQuestion item = items.get(i);
            if (item.getId() == questionId) {
                return i;
            }
        }
        return 0;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getParentQuestion() == 0) {
            return QUESTION_ITEM_TYPE;
        }
        return ANSWER_ITEM_TYPE;
    }

    interface ItemClickListener {

        /**
         * On click on heart button
         */
        void onLikeClick(SpeechQuestion question);

        /**
         * On click of 'Answer' string in main question
         */
        void onAnswerBtnClick(SpeechQuestion question);
    }
}
