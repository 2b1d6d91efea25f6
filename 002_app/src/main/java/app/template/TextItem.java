package app.template;

import app.workitem.transit.ModelElement2;
import v.bwb.ComponentWrapper;

/**
 * A text of a template, in a paragraph style. A text that belongs to an element (a step's
 * instruction or sample being written) is an input: it is shown in an editor, which the panel
 * hands back to the item so that the edits reach the element.
 */
public class TextItem extends TemplateItem {

    private final String text;
    public final String style;
    private ModelElement2 owner;
    private ComponentWrapper editor;

    public TextItem(String text, String style) {
        this.text = text;
        this.style = style;
    }

    public String getText() {
        return text;
    }

    /** The element the text is written for; the text is then an input. */
    public void setOwner(ModelElement2 owner) {
        this.owner = owner;
    }

    public boolean isInput() {
        return owner != null;
    }

    public void setEditor(ComponentWrapper editor) {
        this.editor = editor;
    }

    /** The editor the input is shown in; null until it is shown, and for a text that is no input. */
    public ComponentWrapper getElement() {
        return editor;
    }
}
