/*
 * Shows a category's nickname as bold, centred, anti-aliased text on a filled rounded rectangle,
 * and lets the user rename it in place. A listener added at construction and removed by unbind
 * refreshes the text on name or nickname changes. showEditor overlays a NameEditor on the host's
 * layered pane at the label's position and hides the label, and hideEditor shows it again. A
 * committed name is normalized, then either set for a new model or recorded for undo and applied.
 * Padding and corners scale with the host's zoom.
 */
package app.arrow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import app.text.TextWrapper;
import app.util.UiScale;
import app.ui.BaseComponent;
import app.ui.TextLabel;
import app.widgets.LayoutDelegate;
import app.workitem.transit.FishboneCategoryModel;

public class NodeLabel extends BaseComponent implements NameEditorHost {
   
   private final LabelHost host;
   private final FishboneCategoryModel model;

   final TextLabel label;

   private PropertyChangeListener modelListener;


   @Override
   public Dimension getPreferredSize() {
      return isPreferredSizeSet() ? super.getPreferredSize() : computePreferredSize();
   }
   
   /**
    * Adds a zoom-scaled 6 to each dimension of the renderer's size; at zoom 1.5 that adds 9
    * pixels.
    */
   private Dimension computePreferredSize() {
      Dimension dimension = painter.getLayoutSize();
      
      int padding = scaleValue(6);
      dimension.width += padding;
      dimension.height += padding;
      
      return dimension;
   }

   @Override
   public void doLayout() {
      painter.layout();
   }
   
   private void refreshLabel() {
      label.setLabelText(getNickname2());
      revalidate();
   }
   
   private TextLabel createLabel() {
      TextLabel label = new NodeLabelText(this);

      label.setForeground(Color.BLACK);
      // Derives a bold font from the label's default, at a size scaled once for the UI when the
      // class loads rather than by zoom.
      label.setFont(label.getFont().deriveFont(Font.BOLD, FONT_SIZE));
      label.setAntiAliased(true);
      label.setCentered(true);
      
      return label;
   }  
   
   private void initLayout() {
      setLayout(null);
      add(label);
   }
   
   private static int scaleInt(int num) {
      return UiScale.getInstance().scale(num);
   }

   private static float scaleFloat(float num) {
      return UiScale.getInstance().scale(num);
   }

   private final LayoutDelegate painter = new NodeLabelRenderer(this);

   private static final Color BACKGROUND_COLOR = Color.decode("#E5F9E0");
   private static final int PADDING = 6;
   
   private static final float FONT_SIZE = scaleFloat(12.0F);
   private static final int CORNER_RADIUS = 8;


   /**
    * Multiplies by the host zoom and truncates, so 6 at zoom 1.25 gives 7; at zoom 1.0 the value
    * is returned unchanged.
    */
   int scaleValue(int value) {
      if (isZoomed()) {
         value = (int) (value * getZoom());
      }
      
      return value;
   }

   private boolean isZoomed() {
      return getZoom() != 1.0;
   }

   @Override
   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      g.setColor(getBackground());
      
      // Fills the whole component behind the text child, with corners scaled by zoom; at zoom 2
      // the radius is 16.
      int cornerRadius = scaleValue(CORNER_RADIUS);
      g.fillRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius);
   }


   /**
    * Editing needs both the model's lock permission and the host's editable flag.
    */
   public boolean canEdit() {
      return model.isAllowModifyForLocked() && host.isEditable();
   }

   public Color getBackgroundColor() {
      return getBackground();
   }

   public Color getForegroundColor() {
      return label.getForeground();
   }

   public Font getLabelFont() {
      return label.getFont();
   }

   public double getZoom() {
      return host.getZoom();
   }

   public String getNickname() {
      return getNickname2();
   }
   
   private String getNickname2() {
      return model.getNickname();
   }

   /**
    * A null from normalize leaves the model untouched. A newly created model takes the name
    * directly without an undo record; otherwise the undo step is recorded before the change.
    */
   public void commitName(String name, boolean modelCreate) {
      name = TextWrapper.normalize(name);
      
      if (name != null) {
         if (modelCreate) {
            model.setNameForCreate(name);
         } else {
            model.rememberUndoSetName();
            model.setNickname(name);
         }
      }
   }

   /**
    * The open editor, or null when none is showing; showEditor sets it and hideEditor clears it.
    */
   private NameEditor editor = null;


   private Rectangle boundsIn(JLayeredPane parent) {
      return SwingUtilities.convertRectangle(NodeLabel.this, label.getBounds(), parent);
   }
   
   private JLayeredPane getLayerPane() {
      return host.getLayerPane();
   }


   /**
    * Called from the editor's finish; clearing the field lets the next showEditor create a new
    * editor.
    */
   public void hideEditor() {
      label.setVisible(true);
      editor = null;
   }

   /**
    * Only one editor at a time: a call while one is open does nothing. Bounds are set before the
    * editor is added, the label is scrolled into view and then hidden so only the editor shows,
    * and the editor asks for focus.
    */
   public void showEditor(boolean modelCreate) {
      if (editor == null) {
         editor = new NameEditor(this, modelCreate);
         updateEditorBounds();
         getLayerPane().add(editor, JLayeredPane.DRAG_LAYER);
         
         Rectangle r = new Rectangle(0, 0, label.getWidth(), label.getHeight());
         label.scrollRectToVisible(r);
         label.setVisible(false);
         editor.requestFocusInWindow();
      }
   }

   private void updateEditorBounds() {
      Rectangle bounds = boundsIn(getLayerPane());
      editor.setBounds(bounds);
   }


   /**
    * Ignores calls from any editor other than the current one, including one already finished.
    */
   public void onEditorCommit(NameEditor editor) {
      if (editor == this.editor && editor != null) {
         updateEditorBounds();
         editor.release();
      }
   }
   
   
   /**
    * The background and label must exist before initLayout adds the label, refreshLabel then sets
    * its text, and the model listener is attached last.
    */
   private NodeLabel(LabelHost host, FishboneCategoryModel model) {
      this.host = host;
      this.model = model;
      
      setBackground(BACKGROUND_COLOR);
      label = createLabel();
      initLayout();
      refreshLabel();
      
      addModelListener();
   }


   private PropertyChangeListener createModelListener() {
      return modelListener = new NodeLabelListener(this);
   }
   
   private void addModelListener() {
      model.addPropertyChangeListener(createModelListener());
   }

   private void removeModelListener() {
      model.removePropertyChangeListener(modelListener);
   }
   
   /**
    * Both name and nickname changes refresh the text, which shows the nickname.
    */
   void onModelChange(PropertyChangeEvent e) {
      String propName = e.getPropertyName();
      
      if ("name".equals(propName)) {
         refreshLabel();
      } else if ("nickname".equals(propName)) {
         refreshLabel();
      }
   }


   /**
    * Returns null rather than throwing when the host or the model is null.
    */
   public static NodeLabel create(LabelHost host, FishboneCategoryModel model) {
      NodeLabel label = null;
      
      if (host != null && model != null) {
         label = new NodeLabel(host, model);
      }
      
      return label;
   }

   /**
    * After this the label no longer follows model changes.
    */
   public void unbind() {
      removeModelListener();
   }



}
