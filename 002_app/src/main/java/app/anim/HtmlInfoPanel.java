/*
 * Builds a panel of HTML text, raw HTML and image items, with one sub-panel per info group. It
 * also sums an estimated content height, which getHeight returns. Each text or HTML item adds the
 * preferred height of its HTML laid out at the given width, plus a scaled 10 pixels, plus the
 * editor's top and bottom insets. Each image adds its scaled icon height, the same scaled 10
 * pixels and the label insets.
 */
package app.anim;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JEditorPane;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

import v.bwb.ComponentWrapper;
import app.form.HtmlStyle;
import app.info.HtmlItem;
import app.info.ImageItem;
import app.info.InfoGroup;
import app.info.InfoItem;
import app.view.ViewCommand;
import app.info.TextItem;
import app.layout.BorderFactory2;
import app.layout.ConstraintsBuilder;
import app.project.Project;
import app.util.Logger2;
import app.util.UiScale;

/**
 * Displays information in HTML.
 */
public class HtmlInfoPanel {
  private final JPanel panel;
  private final int height;
  
  /**
   * @param info data model
   * @param parentHandler for parent container
   * @param width in pixels
   */
  public HtmlInfoPanel(ViewCommand info, ExpandableListController parentHandler, int width) {
    // Running total of item heights; group panels and the outer border add nothing to it.
    int editorHeight = 0;
    
    this.panel = new JPanel(new GridBagLayout());    
    panel.setBorder(BorderFactory2.create(0, 0, 10, 0));
    
    ConstraintsBuilder groupBuilder = new ConstraintsBuilder();
    groupBuilder.setWeight(1d);
    groupBuilder.setGridX(0);
    groupBuilder.setFill(GridBagConstraints.HORIZONTAL);
    
    for(InfoGroup group:info.getGroups()) {
      GridBagLayout groupLayout = new GridBagLayout();
      JPanel groupPanel = new JPanel(groupLayout);
      
      panel.add(groupPanel, groupBuilder.build());
      
      ConstraintsBuilder constraints = new ConstraintsBuilder();
      constraints.setWeight(1d);
      constraints.setGridX(0);
      constraints.setFill(GridBagConstraints.HORIZONTAL);
      
      constraints.padding.setTop(10);
      constraints.padding.setLeft(5);
      constraints.padding.setRight(5);
      
      for(InfoItem item:group.getItems()) {
        if(item instanceof TextItem) {          
          String text = ((TextItem)item).getText();
          // Plain text items are wrapped in html tags; HtmlItem content below is used as given.
          JEditorPane editor = createTextPane("<html>" + text + "</html>", parentHandler.getContainer());
          groupLayout.setConstraints(editor, constraints.build());
          
          // Laying the view out at the target width with unbounded height makes the preferred Y
          // span the wrapped height. E.g. a span of 42.7 at scale 1 with zero insets adds 42 + 10
          // + 0 = 52.
          View root = BasicHTML.createHTMLView(editor, editor.getText());
          root.setSize(width, Integer.MAX_VALUE);
          float viewHeight = root.getPreferredSpan(View.Y_AXIS);          
          editorHeight += (int)viewHeight + UiScale.getInstance().scale(10) + (editor.getInsets().top + editor.getInsets().bottom);
          
          groupPanel.add(editor);
        } else if(item instanceof HtmlItem) {
          String html = ((HtmlItem) item).html;
          
          JEditorPane editor = createTextPane(html, parentHandler.getContainer());
          groupLayout.setConstraints(editor, constraints.build());
          
          View root = BasicHTML.createHTMLView(editor, editor.getText());
          root.setSize(width, Integer.MAX_VALUE);
          float viewHeight = root.getPreferredSpan(View.Y_AXIS);          
          editorHeight += (int)viewHeight + UiScale.getInstance().scale(10) + (editor.getInsets().top + editor.getInsets().bottom);
          
          groupPanel.add(editor);          
        } else if(item instanceof ImageItem) {
          try {
            // An image that fails to load is logged and skipped; nothing is added to the panel or
            // the height.
            BufferedImage originalIcon = ImageIO.read(((ImageItem)item).file);
            ImageIcon icon = new ImageIcon(originalIcon);
            icon = UiScale.getInstance().scaleIcon(icon);
            
            JLabel label = new JLabel(icon);
            groupLayout.setConstraints(label, constraints.build());
            
            editorHeight += icon.getIconHeight();
            editorHeight += (UiScale.getInstance().scale(10));
            editorHeight += (label.getInsets().top + label.getInsets().bottom);
            
            groupPanel.add(label);            
          } catch(Exception e) {
            Logger2.logError(e);
          }
        }
      }
      
      groupPanel.setBackground(Color.decode("#F8F8F0"));             
    }
    
    panel.setBackground(Color.decode("#F8F8F0"));

    // The sum is fixed here and does not follow later size changes.
    this.height = editorHeight;
  }
  
  public int getHeight() {
    return height;
  }  
    
  public JComponent getComponent() {
    return panel;
  }
   
  /**
   * The wrapper is set up as read-only, transparent and holding the HTML before build(), and the
   * editor pane is taken only after building.
   */
  private JEditorPane createTextPane(String html, Project container) {
    ComponentWrapper wrapper = new ComponentWrapper(container, new HtmlStyle());
    wrapper.setEditable(false);    
    wrapper.setText(html);    
    wrapper.setOpaque(false);
    
    wrapper.build();    
    JEditorPane editor = wrapper.getPane();
    
    return editor;
  }  
}
