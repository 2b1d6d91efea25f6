/*
 * Editor dialog for an HTML text artifact. Its text is loaded into a RichTextPane that fills the
 * dialog height, and OK stores the pane's content back through storeText. The pane is read-only
 * when global editing is off, or when the environment flag is unset and the artifact's definition
 * uses the non-editable template.
 */
package app.activity;

import java.awt.Component;

import javax.swing.JLabel;

import app.archive.EnvironmentFlags;
import app.project.Project;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.TimerElement;
import app.workitem.transit.EAProcessStepModel;
import app.dialog.DialogBuilder;
import app.richtext.RichTextPane;

public class RichTextEditor extends ArtifactEditor<HtmlTextArtifact, RichTextPane>
{
public RichTextEditor(EAProcessStepModel context, HtmlTextArtifact model)
{
  super("Edit Rich Text", context, model);
  setDialogSize(900, 600);
}

@Override
protected boolean isScrollable()
{
  // The pane is placed directly, without a scroll pane from ArtifactEditor.
  return false;
}

@Override
protected boolean isFillHeight()
{
  return true;
}

@Override
protected boolean isEditable(HtmlTextArtifact model)
{
  // A null definition skips the template check, so the text stays editable.
  final TimerElement handler = model.getDefinition();
  // non editable templates can only be changed while the environment flag is set
  if (handler != null && !EnvironmentFlags.getInstance().isEnabled())
  {
    if ("HtmlTextArtifact_NonEditableNoOutput_TextTemplate".equals(handler.getTextTemplate()))
    {
      return false;
    }
  }
  return true;
}

@Override
protected RichTextPane createEditor(JLabel valueLabel, HtmlTextArtifact model, boolean editable)
{
  final Project project = model.tryGetProject();
  final RichTextPane editor = new RichTextPane(project);
  editor.setHtmlEnabled(true);
  editor.getTextPane().setContent(model.loadText());
  valueLabel.setLabelFor(editor);
  editor.setEditable(editable);
  return editor;
}

@Override
protected void saveEditor(HtmlTextArtifact model, RichTextPane editor, boolean buttonOk)
{
  if (buttonOk)
  {
     // Saving does not check editability, so a read-only pane stores its content back.
     model.storeText(editor.getTextPane().getContent(true));
  }
}

   public static DialogBuilder showRichTextEditor(
      Component parent, boolean modal,
      EAProcessStepModel context, HtmlTextArtifact model)
   {
      return showEditorDialog(parent, modal, new RichTextEditor(context, model));
   }
}
