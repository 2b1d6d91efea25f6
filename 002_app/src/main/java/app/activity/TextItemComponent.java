/*
 * Overlay panel whose content is a non-editable HTML pane showing a popup text item's text, built
 * by the owning SamplePanel; clicks on the pane are forwarded to its parent container.
 */
package app.activity;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JEditorPane;

import app.pager.OverlayPanel;
import app.template.PopupTextItem;
import app.template.TemplateItem;
import app.workitem.transit.ModelRepository;

class TextItemComponent
  extends OverlayPanel
{
  final TemplateItem item;
  final ModelRepository context;
  final SamplePanel panel;

  TextItemComponent( SamplePanel samplePanel, JLayeredPane layeredPane, boolean flag, TemplateItem templateItem, ModelRepository modelRepository )
  {
    super( layeredPane, flag );

    panel = samplePanel;
    item = templateItem;
    context = modelRepository;
  }

  @Override
  protected JComponent createContent( boolean flag )
  {
    // The item must be a PopupTextItem, as SamplePanel ensures, or this cast fails.
    JEditorPane textPane = panel.createTextPane( ( (PopupTextItem) item ).text, context.getProject() );
    textPane.addMouseListener( new ForwardMouseAdapter( this ) );
    return textPane;
  }
}
