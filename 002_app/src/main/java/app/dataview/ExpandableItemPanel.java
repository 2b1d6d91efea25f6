package app.dataview;

/**
 * A tag that opens or closes a block of the template (${SAMPLE_START} ... ${SAMPLE_END}, a
 * content row or cell ...). Its block name is the name it gives.
 */
public class ExpandableItemPanel extends Element {
    public ExpandableItemPanel(String tagText, Keywords keyword, String blockName, ElementContext context) {
        super(tagText, keyword, blockName, context);
    }

}
