/*
 * Action that builds a new popup of create-item entries for the step each time it runs, and shows
 * the popup just above the clicked component.
 */
package app.activity;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import app.workitem.transit.EAProcessStepModel;
import app.deliverable.ProcessActions;
import app.workitem.WorkItemBuilder;

class ShowMenuListener implements ActionListener {
   final EAProcessStepModel element;
   final WorkItemBuilder provider;
   final ActivityPanel owner;

   ShowMenuListener(ActivityPanel owner, EAProcessStepModel element, WorkItemBuilder provider) {
      this.owner = owner;
      this.element = element;
      this.provider = provider;
   }

   public void actionPerformed(ActionEvent event) {
      JPopupMenu menu = new JPopupMenu();
      ProcessActions.addCreateItemsToPopup(this.element, this.provider, (Component)event.getSource(), menu);
      // A y offset equal to minus the menu's preferred height puts the popup's bottom edge at the
      // component's top; for example, a 120-pixel menu opens at y=-120.
      menu.show((Component)event.getSource(), 0, -menu.getPreferredSize().height);
   }
}
