/*
 * Converts a class shape or shape label to the chosen type. It wraps ConvertAction.convertShape in
 * one undo transaction, so the whole replacement is begun and committed as a single step.
 */
package app.ixrerix;

import java.awt.event.ActionEvent;

import app.conversion.ConversionDefinition;
import app.undo.UndoTransaction;

class ConvertListener extends ConvertItemListener {

    final LabelMouseListener<?> shape;

    ConvertListener(ConvertAction owner, LabelMouseListener<?> _shape) {
        super(owner);
        shape = _shape;
    }

    @Override
    protected void performAction(ActionEvent event, String name, ConversionDefinition def) {

        UndoTransaction event1 = new UndoTransaction();
        event1.begin();
        owner.convertShape(shape, name, def);
        event1.commit();

    }

}
