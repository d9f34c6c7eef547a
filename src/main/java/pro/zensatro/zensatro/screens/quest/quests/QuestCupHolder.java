/*
 * Row holder for the cup entry. create inflates the quest_cup_header layout into the parent and
 * wraps it, and Butter Knife binds the root view. bind accepts a row but leaves the view as
 * inflated.
 */
package pro.zensatro.zensatro.screens.quest.quests;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

class QuestCupHolder extends BaseViewHolder {

    @BindView(R.id.root)
    View rootView;

    public QuestCupHolder(View itemView) {
        super(itemView);
    }

    public static BaseViewHolder create(ViewGroup parent) {
        View view = generateView(parent, R.layout.quest_cup_header);
        return new QuestCupHolder(view);
    }

    public void bind(QuestAdapterData question) {

    }
}
