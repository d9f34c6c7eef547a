/*
 * Shows a speech's attachments as rows in a RecyclerView and forwards taps on a row or its share
 * icon to a listener. update swaps in a new list and redraws everything; each bind fills a holder
 * and attaches two click handlers for that row.
 */
package pro.zensatro.zensatro.screens.program.attachment;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.speech.SpeechAttachment;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class SpeechAttachmentInlineAdapter extends BaseAdapter<SpeechAttachmentInlineHolder> {

  private List<SpeechAttachment> items = new ArrayList<>();
  private Listener listener;

  public interface Listener {
    void onSpeechAttachmentClick(SpeechAttachment speech);

    void onShareSpeechAttachmentClick(SpeechAttachment attachment);
  }

  public void update(List<SpeechAttachment> items) {
    // The list passed in is stored as is, not copied, so later changes to it by the caller show up
    // on the next bind.
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public SpeechAttachmentInlineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return SpeechAttachmentInlineHolder.create(parent);
  }

  @Override
  public void onBindViewHolder(SpeechAttachmentInlineHolder holder, int position) {
    holder.bind(items.get(position));
    // The position is captured when the row is bound and looked up again when tapped, so the row
    // gets the attachment at that index at click time.
    holder.attachmentView.setOnClickListener(view ->
    {
      // Taps do nothing until setListener has been called with a non-null listener.
      if (listener == null) return;
      listener.onSpeechAttachmentClick(items.get(position));
    });

    holder.attachmentShareView.setOnClickListener(view -> {
      if (listener == null) return;
      listener.onShareSpeechAttachmentClick(items.get(position));
    });
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public void setListener(Listener viewListener) {
    this.listener = viewListener;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }
}
