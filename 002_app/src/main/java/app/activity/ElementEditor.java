package app.activity;

import v.bwb.ComponentWrapper;
import v.bwb.LayoutDocument;
import app.workitem.transit.ChildItem;

/**
 * Writes plain and rich text back to the child item, into the new-text fields for new items.
 */
public class ElementEditor implements Committable {
    private final ChildItem item;
    private final ComponentWrapper value;
    private final boolean newItem;

    public ElementEditor(ChildItem item, ComponentWrapper value, boolean newItem, ActivityPanel owner) {
        this.item = item;
        this.value = value;
        this.newItem = newItem;
        this.value.getComponent().addFocusListener(new ElementFocusListener(this, owner));
    }

    public void commit() {
        String text = value.getPlainText();
        String altText = value.getText(true);
        // New items only get text; hasContent is set only for existing items.
        if (newItem) {
            item.setNewText(text);
            item.setNewRichText(altText);
        } else {
            LayoutDocument doc = value.getLayoutDocument();
            // a root spanning a single character holds only the trailing line break
            boolean singleChar = doc.getRootElement().getStartOffset() == doc.getRootElement().getEndOffset() - 1;

            item.setText(text);
            item.setRichText(altText);
            // An empty document's root still spans offsets 0 to 1, so 0 == 1 - 1 and hasContent
            // becomes false.
            item.setHasContent(!singleChar);
        }
    }
}
