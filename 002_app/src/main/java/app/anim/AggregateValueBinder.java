/*
 * Keeps a text field showing a formula evaluated over the measures of the entries in an entry
 * list. The constructor registers one ChangeForwarder on each current entry and a
 * ModelChangeBridge on the list itself, so entry events and additions or removals all call
 * updateLabel. It then fills the label once, so a value shows before any event arrives.
 */
package app.anim;

import java.util.ArrayList;

import app.dataview.SumElement;
import v.formula.FormulaEvaluator;
import v.formula.Values;
import app.workitem.transit.ModelElement2;

public class AggregateValueBinder {
    private final EntryList element;
    private final ModelElement2 model;
    final TextFieldPanel label;
    private final String format;

    public AggregateValueBinder(final ModelElementEntry element, final ModelElement2 model, final TextFieldPanel label, final String format) {
        this.element = element.siblings;
        this.model = model;
        this.label = label;
        this.format = format;

        // One forwarder instance is shared by every entry and by the bridge, so the bridge later
        // removes the same listener object it added.
        final ChangeForwarder signal = new ChangeForwarder(this);

        for (final ModelElementEntry elementEntry : this.element.getEntries()) {
            elementEntry.addListener(signal);
        }

        this.element.addListener(new ModelChangeBridge(this, signal));


        this.updateLabel(label);
    }

    public void updateLabel(final TextFieldPanel value) {
        final ModelElement2 refElement = model;

        final ArrayList<Values> values = new ArrayList<Values>();

        // Entries whose getElement is null are skipped, so only entries that have an element
        // contribute a measure.
        for (final ModelElementEntry elementEntry : this.element.getEntries()) {
            if (elementEntry.getElement() != null) {
                values.add(elementEntry.getMeasure());
            }
        }

        final Double result;

        // With no contributing entry the evaluator is not called and the field is cleared; a null
        // result from the evaluator also clears it.
        if (values.size() > 0) {
            result = FormulaEvaluator.evaluate(format, refElement, values.toArray(new Values[values.size()]));
        } else {
            result = null;
        }

        if (result != null) {
            value.setText(SumElement.formatNumber(result));
        } else {
            value.setText("");
        }
    }
}
