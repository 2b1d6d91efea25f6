package app.diagram.ui;

import javax.swing.JComponent;

/**
 * The entity editor that the entity label provider and the entity hint belong to: the panel whose
 * window the hint opens over.
 */
class EntityEditor {

   final JComponent panel;

   EntityEditor(JComponent panel) {
      this.panel = panel;
   }
}
