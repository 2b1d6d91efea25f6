/*
 * Base for a layered editor panel that shows one process-step model. A single inner BorderLayout
 * panel holds a content area in the center and a button row at the bottom, and subclasses fill
 * both through layoutPanels while the panel is being constructed. The diagram and the current
 * element are stored here for subclasses, while refresh, reset and the reaction to a new element
 * are left to them.
 */
package app.activity;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import app.diagram.Diagram;
import app.workitem.transit.EAProcessStepModel;

public abstract class AbstractStepEditorPanel extends JLayeredPane {
   private final JPanel contentPanel;
   private final JPanel buttonPanel;
   private Diagram diagram;
   private EAProcessStepModel element;

   public AbstractStepEditorPanel() {
      this.contentPanel = new JPanel();
      this.buttonPanel = new JPanel();
      this.setBorder(new EmptyBorder(10, 10, 10, 10));
      JPanel panel = new JPanel(new BorderLayout());
      this.add(panel, JLayeredPane.DEFAULT_LAYER);
      panel.add(this.contentPanel, "Center");
      panel.add(this.buttonPanel, "South");
      // layoutPanels runs inside this constructor, before any subclass field initializers have
      // run, so an override must not depend on the subclass's own instance fields.
      this.layoutPanels(this.contentPanel, this.buttonPanel);
      // Opacity and background are copied from the inner panel so that the layered pane paints
      // like a plain panel.
      this.setOpaque(panel.isOpaque());
      this.setBackground(panel.getBackground());
   }

   // every layer fills the whole area inside the border
   @Override
   public void doLayout() {
      super.doLayout();
      Insets insets = this.getInsets();

      for(Component component : this.getComponents()) {
         component.setBounds(
            insets.left, insets.top, this.getWidth() - insets.left - insets.right, this.getHeight() - insets.top - insets.bottom
         );
      }
   }

   public JPanel getContentPanel() {
      return this.contentPanel;
   }

   public JPanel getButtonPanel() {
      return this.buttonPanel;
   }

   public Diagram getDiagram() {
      return this.diagram;
   }

   protected final EAProcessStepModel getElement() {
      return this.element;
   }

   public void setDiagram(Diagram diagram) {
      this.diagram = diagram;
   }

   public final void setElement(EAProcessStepModel newElement) {
      EAProcessStepModel oldElement = this.element;
      EAProcessStepModel current = newElement;
      if (this.element != current) {
         this.element = current;
      }

      // The callback fires even when the same element is passed again, so subclasses are also told
      // about repeated selections.
      this.onElementChanged(oldElement, current);
   }

   protected abstract void layoutPanels(JPanel contentPanel, JPanel buttonPanel);

   protected abstract void onElementChanged(EAProcessStepModel oldElement, EAProcessStepModel newElement);

   public abstract void refresh();

   public abstract void reset();
}
