/*
 * Shows one entry's measure total in a text field, formatted by SumElement, and keeps it current
 * through ValueRefreshListener; the value is 0 while the entry has no element.
 */
package app.anim;

import app.dataview.SumElement;

public class ValueDisplay {
    private final ModelElementEntry model;
    final TextFieldPanel field;

    public ValueDisplay(ModelElementEntry model, TextFieldPanel field) {
        this.model = model;
        this.field = field;

        model.addListener(new ValueRefreshListener(this));
        updateValue(field);
    }

    public void updateValue(TextFieldPanel target) {

        double value = 0.0D;

        if (model.getElement() != null) {
            value = model.getMeasure().total();
        }

        target.setText(SumElement.formatNumber(value));
    }
}
