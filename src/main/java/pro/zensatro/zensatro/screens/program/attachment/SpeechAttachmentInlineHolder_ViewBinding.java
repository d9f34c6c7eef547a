/*
 * Assigns the five view fields of an attachment row holder from its inflated item view and clears
 * them again on unbind. The constructor must run on a view that contains all five ids, and unbind
 * may be called only once.
 */
package pro.zensatro.zensatro.screens.program.attachment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class SpeechAttachmentInlineHolder_ViewBinding<T extends SpeechAttachmentInlineHolder> implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the bindings as cleared.
   */
  protected T target;

  @UiThread
  public SpeechAttachmentInlineHolder_ViewBinding(T target, View source) {
    this.target = target;

    // This view is only used for its click listener, so it is looked up without a type cast,
    // unlike the other four.
    target.attachmentView = Utils.findRequiredView(source, R.id.attachment_view, "field 'attachmentView'");
    target.imageViewFileExt =
        Utils.findRequiredViewAsType(source, R.id.img_file_ext, "field 'imageViewFileExt'", ImageView.class);
    target.attachmentNameView =
        Utils.findRequiredViewAsType(source, R.id.attachment_name, "field 'attachmentNameView'", TextView.class);
    target.attachmentSizeView =
        Utils.findRequiredViewAsType(source, R.id.attachment_size, "field 'attachmentSizeView'", TextView.class);
    target.attachmentShareView =
        Utils.findRequiredViewAsType(source, R.id.attachment_share, "field 'attachmentShareView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attachmentView = null;
    target.imageViewFileExt = null;
    target.attachmentNameView = null;
    target.attachmentSizeView = null;
    target.attachmentShareView = null;

    // Dropping the target reference last releases the holder and is what makes a repeated unbind
    // detectable.
    this.target = null;
  }
}
