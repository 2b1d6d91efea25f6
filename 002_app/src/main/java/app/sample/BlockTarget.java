package app.sample;

import app.template.SampleTemplate;
import app.template.TemplateEntry;
import app.template.TemplateFlag;
import app.template.TemplateItem;

/**
 * A step of a process template ($Step id description): its instruction takes the instruction
 * blocks read for it, its sample the sample blocks (the footer under the step), and blocks read
 * inside it (output, generic description) are added to its sample.
 */
public class BlockTarget extends TemplateEntry implements BlockReceiver {

    public BlockTarget(String id, String text) {
        super(id, text, new SampleTemplate(id, TemplateFlag.Must), new SampleTemplate(id, TemplateFlag.No));
    }

    /** An instruction block of the step. */
    public void addBlock(SampleBlock block) {
        copy(block, getInstruction());
    }

    /** A sample block of the step. */
    public void addFooter(SampleBlock block) {
        copy(block, getSample());
    }

    @Override
    public void accept(SampleBlock block) {
        copy(block, getSample());
    }

    private static void copy(SampleBlock block, SampleTemplate into) {
        for (TemplateItem item : block.getItems()) {
            into.add(item);
        }
    }
}
