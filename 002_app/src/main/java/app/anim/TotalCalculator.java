/*
 * Keeps a text field showing the sum of a measure across all sibling entries of one entry. The
 * constructor hooks a recalculation listener onto every current sibling and onto the group, so
 * later additions and removals are tracked. It then shows the first total.
 */
package app.anim;

import app.dataview.SumElement;
import app.workitem.transit.ModelElement2;

public class TotalCalculator {
    private final EntryList group;
    private final ModelElement2 model;
    private final String propertyName;
    final TextFieldPanel field;

    public TotalCalculator(ModelElementEntry entry, ModelElement2 model, TextFieldPanel field, String propertyName) {
        this.group = entry.siblings;
        this.model = model;
        this.field = field;
        this.propertyName = propertyName;

        RecalcListener listener = new RecalcListener(this);
        ModelElementEntry[] entries = group.getEntries();

        for (ModelElementEntry elem : entries) {
            elem.addListener(listener);
        }

        ModelChangeListener modelListener = new ModelChangeListener(this, listener);
        group.addListener(modelListener);

        updateTotal(field);
    }

    public void updateTotal(TextFieldPanel target) {

        ModelElement2 model = this.model;
        double total = 0.0D;
        ModelElementEntry[] entries = group.getEntries();

        // Entries without an element add nothing, and a missing value counts as zero, so values
        // 2.5, none and 4 give 6.5. With a model set, its row value is used. Otherwise a property
        // name picks a named value, and with neither the entry's own measure value is used.
        for (ModelElementEntry entry : entries) {
            if (entry.getElement() != null) {
                if (model != null) {
                    Double value = entry.getMeasure().findRowValue(model.getId(), propertyName);
                    if (value != null) {
                        total += value.doubleValue();
                    }
                } else if (propertyName != null) {
                    Double value = entry.getMeasure().getValue(propertyName);
                    if (value != null) {
                        total += value.doubleValue();
                    }
                } else {
                    total += entry.getMeasureValue();
                }
            }
        }

        target.setText(SumElement.formatNumber(total));
    }
}
