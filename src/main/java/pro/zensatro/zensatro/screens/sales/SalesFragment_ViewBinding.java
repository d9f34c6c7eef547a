/*
 * Extends the base refreshable fragment binding with the send bar field and a click handler on the
 * send button that calls onSendClick.
 */
package pro.zensatro.zensatro.screens.sales;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.fragments.BaseRefreshableFragment_ViewBinding;

public class SalesFragment_ViewBinding<T extends SalesFragment> extends BaseRefreshableFragment_ViewBinding<T> {

    private View sendButtonView;

    @UiThread
    public SalesFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.sendLayout = Utils.findRequiredViewAsType(source, R.id.sales_send_layout, "field 'sendLayout'", ViewGroup.class);
        // The button is held only in this binding, so that unbind can take its listener off.
        sendButtonView = Utils.findRequiredView(source, R.id.sales_send_button, "method 'onSendClick'");
        sendButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind(), so this method still has it
        // afterward to clear sendLayout.
        T target = (T) this.target;

        super.unbind();

        target.sendLayout = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
    }
}
