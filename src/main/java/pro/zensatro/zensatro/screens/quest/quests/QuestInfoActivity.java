/*
 * Shows the quest's title and information text on a screen of its own. onCreate makes the toolbar
 * visible and subscribes to the cached quest, filling both text views once the response is
 * delivered. It reads the cache only and starts no network load of its own.
 */
package pro.zensatro.zensatro.screens.quest.quests;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestInfoActivity extends BaseActivity implements Tracking {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.quest_info_title)
    TextView titleView;

    @BindView(R.id.quest_info_content)
    TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setVisibility(View.VISIBLE);

        init();
    }

    private void init() {
        compositeSubscription.add(
                RepositoryProvider.provideQuestRepository()
                        .loadFromCache()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            titleView.setText(response.getTitle());
                            contentView.setText(response.getInfo());
                        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quest_info;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_quest_info;
    }

}
