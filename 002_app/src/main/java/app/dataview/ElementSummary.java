/*
 * Holds the parsed arguments of an ELEMENT_SUMMARY tag and gives them to the element selector as
 * caption, FROM query, grouping and update-only flag. Its list items are RowHolders, which the
 * generator fills only when no PROP is given.
 */
package app.dataview;

import app.anim.ArtifactContext;
import v.query.ElementSelector;
import v.query.Labeled;
import v.query.QueryContext;
import v.query.SelectionResult;

public class ElementSummary extends ListTag implements Labeled, QueryContext {

    private String caption;
    private String from;
    private String grouping;
    private boolean updateOnly;

    /**
     * Property to render directly from the selected elements. When it is null, the generator
     * renders the tag as a list of rows instead.
     */
    private String prop;

    public ElementSummary(String elementStr, String name, ElementContext ci, String caption, String from, String grouping, boolean updateOnly,
            String prop) {
        super(elementStr, Keywords.DvElementSummary, name, ci);
        this.caption = caption;
        this.from = from;
        this.grouping = grouping;
        this.updateOnly = updateOnly;

        this.prop = prop;
    }

    // Labeled

    @Override
    public String getLabel() {
        return caption;
    }

    // Querycontext

    @Override
    public String getQueryText() {
        return from;
    }

    @Override
    public String getGroupName() {
        return grouping;
    }

    @Override
    public boolean isNested() {
        return updateOnly;
    }

    @Override
    public int getDepth() {
        // Always -1: summary tags carry no count limit.
        return -1;
    }

    public String getProp() {
        return prop;
    }

    public SelectionResult select(ArtifactContext ac) {
        return ElementSelector.selectByQuery(this, ac.sourceArtifact, ac.layoutManager, ac.renderer);
    }

    //
    //
    //

    @Override
    protected ListTagItem createItem() {
        // RowHolder is required because the generator casts items back to it.
        return newRowHolder();
    }

    protected RowHolder newRowHolder() {
        return new RowHolder();
    }
}
