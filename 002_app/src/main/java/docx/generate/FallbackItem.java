package docx.generate;

import app.sample.BlockTarget;

/**
 * A block that is neither an instruction nor a sample: a default, an output or a generic
 * description, read inside a step (its parent) or named.
 */
public class FallbackItem extends ContentItem {

    public FallbackItem(String key, Object parent, BlockTarget target) {
        super(key, parent, target);
    }
}
