/*
 * Binds SelfieFragment's image and send button and sends the capture and send clicks to its
 * handlers through debounced listeners. The two clickable views are kept so that unbind can remove
 * their listeners; unbind then nulls the fragment's fields and its own target, and a second unbind
 * throws.
 */
package pro.zensatro.zensatro.screens.selfie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

/**
 * Binds the selfie's image and send button, and the capture and send clicks.
 */
public class SelfieFragment_ViewBinding<T extends SelfieFragment> implements Unbinder {
    protected T target;

    private View captureClickView;
    private View sendClickView;

    @UiThread
    public SelfieFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.selfieImageView = Utils.findRequiredViewAsType(source, R.id.selfie_image, "field 'selfieImageView'", ImageView.class);
        // The send button is both a field and a click source, so its description names the field
        // and the method together.
        target.sendButton = Utils.findRequiredViewAsType(source, R.id.selfie_send, "field 'sendButton' and method 'onSendClick'", Button.class);
        // The capture button has no field in the fragment; the binding only needs it to attach the
        // click.
        captureClickView = Utils.findRequiredView(source, R.id.selfie_capture, "method 'onCaptureClick'");
        captureClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCaptureClick();
            }
        });
        // The bound send button is reused as the click view instead of being looked up a second
        // time.
        sendClickView = target.sendButton;
        sendClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSendClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of the first unbind, so a repeated call throws before any
        // listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.selfieImageView = null;
        target.sendButton = null;
        // Detaching the listeners keeps a late click from reaching the fragment after unbind.
        captureClickView.setOnClickListener(null);
        captureClickView = null;
        sendClickView.setOnClickListener(null);
        sendClickView = null;

        // Clearing target last marks the binding spent only after every field and listener has
        // been released.
        this.target = null;
    }
}
