package docx.generate;

import app.sample.BlockTarget;

/** An instruction block, {Instructions} ... {End of Instructions}, of a step. */
public class InstructionItem extends ContentItem {

    public InstructionItem(String key, BlockTarget target) {
        super(key, null, target);
    }
}
