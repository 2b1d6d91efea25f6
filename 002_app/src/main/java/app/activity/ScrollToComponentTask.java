/*
 * Deferred scroll that brings one step row into view inside the editor panel. Afterwards, a text
 * field's caret is set to the start with nothing selected.
 */
package app.activity;

import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

class ScrollToComponentTask implements Runnable {
   final JComponent component;
   final StepListEditor editor;

   ScrollToComponentTask(StepListEditor editor, JComponent component) {
      this.editor = editor;
      this.component = component;
   }

   public void run() {
      // scroll with half a row of margin above and below
      Rectangle bounds = new Rectangle(this.component.getBounds());
      // For example, bounds with y=100 and height=20 become y=90 and height=40, so half a row
      // stays visible on each side.
      bounds.y -= bounds.height / 2;
      bounds.height *= 2;
      this.editor.panel.scrollRectToVisible(bounds);
      if (this.component instanceof JTextComponent) {
         ((JTextComponent)this.component).select(0, 0);
      }
   }
}
