/*
 * Menu listener that flips a boolean model property as one undoable step and then refreshes the
 * grid panel.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.filter.GridPanel;
import app.guard.SelectionGuard;
import app.undo.UndoLabel;
import app.undo.UndoTransaction;
import app.workitem.transit.BooleanProperty;

class TogglePropertyAction
implements ActionListener
{
  private final BooleanProperty property;
  private final GridPanel model;

  public TogglePropertyAction(final BooleanProperty property, final GridPanel model) {
    super();
    this.property = property;
    this.model = model;
  }

  @Override
  public void actionPerformed(final ActionEvent e)
  {
    // The guard is checked against the property owner's meta model element; when it refuses,
    // nothing changes.
    boolean b = SelectionGuard.check(
        model.getProject(),
        property.getModelPropertyOwner().getOwnerAsMetaModelElement()).canProceed();
    if (!b)
      return;
    // one undo step, named after the property ("Abstract"): undoing puts the old value back
    UndoTransaction transaction = new UndoTransaction();
    transaction.setLabel(new UndoLabel(this.property.getDisplayName()));
    transaction.begin(0);
    try {
      // Recording must come before setValue, or the value kept for undo would already be the new
      // one.
      this.property.getModelPropertyOwner().rememberUndoSetProperty(this.property.getName());
      this.property.setValue(!this.property.getValue());
    }
    finally {
      // Ending in finally closes the transaction opened by begin, even if setting the value
      // throws.
      transaction.end();
    }
    this.model.refresh();
  }
}
