package docx.generate;

import app.sample.BlockTarget;

/** A sample block, {Sample} ... {End of Sample}, of a step; a paragraph %...% in it is a field. */
public class SampleItem extends ContentItem {

    public SampleItem(String key, BlockTarget target) {
        super(key, null, target);
    }
}
