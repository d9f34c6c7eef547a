/*
 * Shows the speeches that run in parallel with one given speech. startActivity puts the speech id
 * into the Intent, and onCreate reads it back. onCreate then wires a ParallelSpeechAdapter into
 * the recycler view and fetches the data once from the speech repository. The fetch runs on an io
 * thread and its result is handed to adapter.update on the main thread. Tapping a speech row calls
 * back through the adapter's Listener and opens SpeechActivity for that speech.
 */
package pro.zensatro.zensatro.screens.program.parallel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.program.SpeechActivity;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParallelSpeechActivity extends BaseActivity implements ParallelSpeechAdapter.Listener, Tracking {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private int speechId;
    private ParallelSpeechAdapter adapter;

    public static void startActivity(Context context, int speechId) {
        Intent intent = new Intent(context, ParallelSpeechActivity.class);
        intent.putExtra(Extras.ExtrasSpeech.EXTRA_SPEECH_ID, speechId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing extra yields 0, and that 0 is passed unchanged to the repository query.
        speechId = intent.getIntExtra(Extras.ExtrasSpeech.EXTRA_SPEECH_ID, 0);
        adapter = new ParallelSpeechAdapter();
        adapter.setListener(this);

        recyclerView.addItemDecoration(new SeparatorDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // The adapter and recycler view must be ready before this call, because the subscriber
        // writes straight into adapter.
        loadFromCache();
    }

    private void loadFromCache() {
        // The subscription is kept in the base class's compositeSubscription; an error goes to
        // handleError and leaves the list as it was.
        compositeSubscription.add(RepositoryProvider.provideSpeechRepository()
                .getParallelSpeeches(speechId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(speeches -> adapter.update(speeches), this::handleError));
    }

    @Override
    public void onSpeechClick(Speech speech) {
        SpeechActivity.startActivity(this, speech.getId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parallel_speeches;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_parallel_speeches;
    }
}
