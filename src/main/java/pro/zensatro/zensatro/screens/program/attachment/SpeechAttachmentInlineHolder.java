/*
 * Fills one attachment row: the name, the size with a unit suffix, and an icon picked from the
 * file's extension. The extension is taken from the text after the last dot of the file path and
 * lowercased before matching.
 */
package pro.zensatro.zensatro.screens.program.attachment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.speech.SpeechAttachment;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class SpeechAttachmentInlineHolder extends BaseViewHolder {

  /**
   * Fields are assigned by the matching view binding class from the ids given here.
   */
  @BindView(R.id.attachment_view) View attachmentView;
  @BindView(R.id.attachment_name) TextView attachmentNameView;
  @BindView(R.id.attachment_size) TextView attachmentSizeView;
  @BindView(R.id.attachment_share) ImageView attachmentShareView;
  @BindView(R.id.img_file_ext) ImageView imageViewFileExt;

  public SpeechAttachmentInlineHolder(View view) {
    super(view);
  }

  public void bind(SpeechAttachment attachment) {
    attachmentNameView.setText(attachment.getName());
    attachmentSizeView.setText(attachment.getSize() + " Мб");
    // lastIndexOf returns -1 when there is no dot, so the start index becomes 0 and the whole file
    // string is compared as the extension, which then matches no icon. Example: "slides.PPTX"
    // gives "PPTX", lowercased to "pptx", so the presentation icon is shown.
    String fileExt = attachment.getFile().substring(attachment.getFile().lastIndexOf(".") + 1);
    fileExt = fileExt.toLowerCase();

    // The generic icon is set first on every bind, so a reused row does not keep the previous
    // attachment's icon and unknown extensions such as "zip" fall back to it.
    imageViewFileExt.setImageResource(R.drawable.ic_empty_file_format);
    if ("pdf".equals(fileExt)) {
      imageViewFileExt.setImageResource(R.drawable.ic_pdf_file_format);
    }
    if ("png".equals(fileExt)) {
      imageViewFileExt.setImageResource(R.drawable.ic_png_file_format);
    }
    if ("jpg".equals(fileExt)) {
      imageViewFileExt.setImageResource(R.drawable.ic_jpg_file_format);
    }
    // Both the old and new office extensions map to one icon; later checks cannot overwrite an
    // earlier match, since at most one string comparison can be true.
    if ("pptx".equals(fileExt) || "ppt".equals(fileExt)) {
      imageViewFileExt.setImageResource(R.drawable.ic_ppt_presentation_file_format);
    }
    if ("doc".equals(fileExt) || "docx".equals(fileExt)) {
      imageViewFileExt.setImageResource(R.drawable.ic_doc_file_format);
    }
  }

  public static SpeechAttachmentInlineHolder create(ViewGroup parent) {
    return new SpeechAttachmentInlineHolder(generateView(parent, R.layout.item_list_speech_attachment_inline));
  }

}
