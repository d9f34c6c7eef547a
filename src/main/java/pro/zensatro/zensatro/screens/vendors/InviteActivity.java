/*
 * Shows one vendor invite and lets the user accept or reject it with an optional comment. onCreate
 * reads the invite id and the repository. Each onResume fills the container from the cached invite
 * through InviteHolder. A click on accept or reject sends the chosen state, then reloads the
 * vendor data for the current event and closes the screen. Loading stays shown from the moment the
 * state request is subscribed until the reload emits or fails, and all subscriptions are kept in
 * compositeSubscription. Reject is enabled only while the comment has non-blank text.
 */
package pro.zensatro.zensatro.screens.vendors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.vendors.Invite;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.VendorRepository;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.map.MapActivity;
import pro.zensatro.zensatro.screens.vendors.list.InviteHolder;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.invite_container)
    ViewGroup container;
    @BindView(R.id.invite_date)
    TextView dateView;
    @BindView(R.id.invite_vendor)
    TextView vendorView;
    @BindView(R.id.invite_place)
    TextView placeView;
    @BindView(R.id.invite_action_accept)
    TextView acceptView;
    @BindView(R.id.invite_action_reject)
    TextView rejectView;
    @BindView(R.id.invite_comment)
    EditText commentView;

    /**
     * Read from the intent extra; it is 0 when the extra is missing.
     */
    private int inviteId;
    private VendorRepository repository;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inviteId = getIntent().getIntExtra(Extras.ExtrasVendors.EXTRA_INVITE_ID, 0);
        repository = RepositoryProvider.provideVendorRepository();
        // The activity itself watches the comment, so it can switch the reject button on or off as
        // the text changes.
        commentView.addTextChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the invite is read again from the cache and rebound each time
        // the screen comes back.
        loadFromCache();
    }

    private void loadFromCache() {
        compositeSubscription.add(
                repository.getCachedObject(inviteId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::initInvite, this::handleError)
        );
    }

    private void initInvite(Invite invite) {
        // The activity's container is wrapped in the same holder used for list rows, so the date,
        // vendor and place are filled exactly as in the list.
        InviteHolder holder = new InviteHolder(container);
        holder.bind(invite);

        // The place line opens the map at this invite's vendor and place; bind hides it when the
        // place name is empty.
        holder.placeView.setOnClickListener(v -> {
            MapActivity.startActivity(this, invite.getVendorId(), invite.getPlaceId());
        });
    }

    @OnClick(R.id.invite_action_accept)
    void onAcceptClick() {
        setState(Invite.STATE_ACCEPTED);
    }

    @OnClick(R.id.invite_action_reject)
    void onRejectClick() {
        setState(Invite.STATE_REJECTED);
    }

    private void setState(int state) {
        // The comment is read at click time and sent as it is, so it may be empty when accepting.
        String comment = commentView.getText().toString();

        compositeSubscription.add(
                repository.setState(inviteId, state, comment)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .subscribe(
                                v -> {
                                    // Loading is not hidden here; it stays on through the reload
                                    // and is hidden there.
                                    updateAndFinish();
                                },
                                e -> {
                                    // On failure the spinner is cleared and the screen stays open,
                                    // so the user can try again.
                                    hideLoading();
                                    handleError(e);
                                }
                        )
        );
    }

    private void updateAndFinish() {
        // After a state change the vendor data for the current event is reloaded, so lists shown
        // on return reflect the new state.
        int currentEventId = AccessManager.getInstance().getCurrentEventId();

        // doOnEach hides loading on the reload's data, error or completion, and each emitted value
        // finishes the activity; on error the activity stays open.
        compositeSubscription.add(
                repository.load(currentEventId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnEach(n -> hideLoading())
                        .subscribe(
                                v -> {
                                    finish();
                                },
                                this::handleError
                        )
        );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming keeps reject disabled for a comment of only spaces; for example "  " trims to
        // length 0.
        rejectView.setEnabled(s.toString().trim().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public static void startActivity(Context context, int inviteId) {
        startActivity(context, inviteId, false);
    }

    /**
     * With newTask, FLAG_ACTIVITY_NEW_TASK is set, which Android requires when the context is not
     * an Activity; setFlags replaces any other flags on the intent.
     */
    public static void startActivity(Context context, int inviteId, boolean newTask) {
        Intent intent = new Intent(context, InviteActivity.class);
        intent.putExtra(Extras.ExtrasVendors.EXTRA_INVITE_ID, inviteId);

        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
