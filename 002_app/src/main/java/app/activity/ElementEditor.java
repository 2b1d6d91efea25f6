package app.activity;

import v.bwb.ComponentWrapper;
import v.bwb.LayoutDocument;
import app.workitem.transit.ChildItem;

/**
 * Writes plain and rich text back to the child item: into its instructions, or into its sample
 * (marking whether it has one).
 */
public class ElementEditor implements Committable {
    private final ChildItem item;
    private final ComponentWrapper value;
    private final boolean newItem;

    public ElementEditor(ChildItem item, ComponentWrapper value, boolean newItem, ActivityPanel owner) {
        this.item = item;
        this.value = value;
        this.newItem = newItem;
        this.value.getEditor().addFocusListener(new ElementFocusListener(this, owner));
    }

    public void commit() {
        String text = value.getPlainText();
        String altText = value.getText(true);
        // Instructions only get text; whether there is content is kept only for the sample.
        if (newItem) {
            item.setInstructionsPlain(text);
            item.setInstructions(altText);
        } else {
            LayoutDocument doc = value.getLayoutDocument();
            // a root spanning a single character holds only the trailing line break
            boolean singleChar = doc.getRootElement().getStartOffset() == doc.getRootElement().getEndOffset() - 1;

            item.setSamplePlain(text);
            item.setSample(altText);
            // An empty document's root still spans offsets 0 to 1, so 0 == 1 - 1 and the step has
            // no sample.
            item.setHasSample(!singleChar);
        }
    }
}
