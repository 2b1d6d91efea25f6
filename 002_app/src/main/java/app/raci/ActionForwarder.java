/*
 * Passes every action event to handleAction on the owning mouse listener's view and discards the
 * event itself.
 */
package app.raci;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {
	
final ElementMouseListener owner;
 ActionForwarder(ElementMouseListener owner)
 {
  this.owner = owner;
 }
 public void actionPerformed(ActionEvent e)
 {
  owner.view.handleAction();
 }
}
