/*
 * Builds the quest list rows from a list of questions: update puts them into an answered section,
 * optionally headed by a cup row, and an always-shown unanswered section, each with a header row,
 * then refreshes the list. getItemViewType passes each row's type to onCreateViewHolder, which
 * picks the header, cup or question holder, and onBindViewHolder fills the row and routes taps to
 * the ItemClickListener.
 */
package pro.zensatro.zensatro.screens.quest.quests;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.quest.QuestQuestion;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class QuestQuestionAdapter extends BaseAdapter<BaseViewHolder> {
    private List<QuestAdapterData> items = new ArrayList<>();
    private ItemClickListener listener;

    /**
     * Null until the first update; update sets it before prepareDataForAdapter reads it.
     */
    private Boolean showCup;

    public void update(List<QuestQuestion> questions, boolean showCup) {
        this.showCup=showCup;
        this.items = prepareDataForAdapter(questions);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == QuestAdapterData.HEADER_TYPE) {
            return QuestQuestionHeaderHolder.create(parent);
        } else if(viewType == QuestAdapterData.CUP_TYPE){
            return QuestCupHolder.create(parent);
        }else{
            // Any type other than header or cup gets a question holder.
            return QuestQuestionHolder.create(parent);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        QuestAdapterData data = items.get(position);
        if (data.getType() == QuestAdapterData.HEADER_TYPE) {
            ((QuestQuestionHeaderHolder)holder).bind(data);
        }
        if (data.getType() == QuestAdapterData.ITEM_TYPE) {
            ((QuestQuestionHolder)holder).setData(data.getQuestion());
            ((QuestQuestionHolder)holder).rootView.setOnClickListener(v->{
                if(listener != null){
                    listener.onItemClick(data.getQuestion());
                }
            });
        }
        if(data.getType() == QuestAdapterData.CUP_TYPE){
            ((QuestCupHolder)holder).rootView.setOnClickListener(v->{
                if(listener != null){
                    listener.onCupClick();
                }
            });
        }
    }

    /**
     * Header and cup rows are checked too, since each carries a question, and an empty list counts
     * as all answered.
     */
    public boolean areAllAnswered() {
        for(QuestAdapterData qd : items){
            if(qd.getQuestion().isAnswered() == 0){
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    private List<QuestAdapterData> prepareDataForAdapter(List<QuestQuestion> quests) {
        List<QuestAdapterData> list = new ArrayList<>();
        if (quests == null || quests.isEmpty()) {
            return list;
        }
        List<QuestQuestion> answered = new ArrayList<>();
        List<QuestQuestion> always = new ArrayList<>();

        for (QuestQuestion quest : quests) {
            // Questions with negative points are left out of both sections, and an answered
            // question set to always show appears only once, in the answered section; for example
            // answered with -5 points is dropped.
            if (quest.isAnswered() > 0 && quest.getPoints()>=0) {
                answered.add(quest);
            }
            if (quest.isAlwaysShow() > 0 && quest.isAnswered() == 0 && quest.getPoints()>=0) {
                always.add(quest);
            }
        }
        if (!answered.isEmpty()) {
            // The cup row appears only above a non-empty answered section.
            if(showCup){
                list.add(new QuestAdapterData(QuestAdapterData.CUP_TYPE,answered.get(0)));
            }
            // Each header carries its section's first question so the header holder can choose its
            // title from that question's answered state.
            list.add(new QuestAdapterData(QuestAdapterData.HEADER_TYPE, answered.get(0)));
            for (QuestQuestion quest : answered) {
                list.add(new QuestAdapterData(QuestAdapterData.ITEM_TYPE, quest));
            }
        }
        if (!always.isEmpty()) {
            list.add(new QuestAdapterData(QuestAdapterData.HEADER_TYPE, always.get(0)));
            for (QuestQuestion quest : always) {
                list.add(new QuestAdapterData(QuestAdapterData.ITEM_TYPE, quest));
            }
        }
        return list;
    }

    interface ItemClickListener {
        void onItemClick(QuestQuestion question);
        void onCupClick();
    }
}
