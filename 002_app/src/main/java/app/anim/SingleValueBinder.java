/*
 * Keeps a text field showing one value computed from a single entry's measure. The constructor
 * registers a forwarder on the entry, so creation and change events refresh the field, and then
 * fills the label once.
 */
package app.anim;

import app.dataview.SumElement;
import v.formula.ColumnFormulaEvaluator;

public class SingleValueBinder {
    private final ModelElementEntry element;
    final TextFieldPanel label;
    private final String propertyName;

    public SingleValueBinder(final ModelElementEntry element, final TextFieldPanel label, final String propertyName) {
        this.element = element;
        this.label = label;
        this.propertyName = propertyName;

        final SingleChangeForwarder signal = new SingleChangeForwarder(this);

        this.element.addListener(signal);

        this.updateLabel(label);
    }

    public void updateLabel(final TextFieldPanel value) {
        // A null result clears the field rather than showing a number.
        final Double result = ColumnFormulaEvaluator.evaluate(propertyName, this.element.getMeasure());

        if (result != null) {
            value.setText(SumElement.formatNumber(result));
        } else {
            value.setText("");
        }
    }
}
