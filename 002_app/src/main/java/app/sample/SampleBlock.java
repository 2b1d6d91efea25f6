package app.sample;

import java.io.File;

import app.template.PopupTextItem;
import app.template.SampleRef;
import app.template.SampleTemplate;
import app.template.TemplateFlag;

/**
 * A block read from a process template (a step's instruction or sample, or a default block): the
 * template a step shows (SampleTemplate), named by its kind; a block whose content must be kept as
 * it is carries TemplateFlag.Must.
 */
public class SampleBlock extends SampleTemplate {

    public SampleBlock(SampleKind kind, StyleMode styleMode) {
        super(kind.name(), styleMode == StyleMode.Must ? TemplateFlag.Must : TemplateFlag.No);
    }

    /**
     * A paragraph's text (HTML) in its paragraph style; a field (%...%, read with no style) refers
     * to the sample of another step.
     */
    public void add(String text, String style) {
        if (style == null && text.length() > 1 && text.startsWith("%") && text.endsWith("%")) {
            add(new SampleRef(text));
        } else {
            addText(text, style);
        }
    }

    /** A picture, unpacked to the file, in its size in pixels (-1: its own). */
    public void add(File image, int width, int height) {
        addImage(image, width, height);
    }

    /** A table, as the HTML of its preview. */
    public void add(String html) {
        addText(html, null);
    }

    /** A note (a tool note or an action to perform), shown folded. */
    public void addNote(String text) {
        add(new PopupTextItem(text));
    }
}
