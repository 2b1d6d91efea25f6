/*
 * Holds the parsed arguments of an ELEMENT_DETAILS tag and exposes them through the query
 * interfaces. The element selector reads the caption, FROM text, grouping, update-only flag and
 * maximum count from them. Each list item it creates is a RowHolder, and the generator fills each
 * one with a single selected element.
 */
package app.dataview;

import app.anim.ArtifactContext;
import v.query.ElementSelector;
import v.query.Labeled;
import v.query.QueryContext;
import v.query.SelectionResult;
import app.settings.VariableSettings;

public class ElementDetails extends ListTag implements Labeled, QueryContext {

    private String caption;
    private String from;
    private String grouping;
    private boolean updateOnly;
    /**
     * Stays -1 when MAX_ELEMENT_COUNT was absent or could not be parsed. It is passed to the
     * selector as the depth.
     */
    private int maxCount;

    /**
     * Set by the generator before the base rendering runs, and null until then.
     */
    private VariableSettings queryOptions;

    public ElementDetails(String elementStr, String name, ElementContext ci, 
                String caption, String from, String grouping, boolean updateOnly, int maxCount) {
        super(elementStr, Keywords.DvElementDetails, name, ci);
        this.caption = caption;
        this.from = from;
        this.grouping = grouping;
        this.updateOnly = updateOnly;
        this.maxCount = maxCount;

    }

    //
    // Labeled
    //

    @Override
    public String getLabel() {
        return caption;
    }

    //
    // QueryContext
    //
    @Override
    public String getQueryText() {
        return from;
    }

    @Override 
    public String getGroupName() {
        return grouping;
    }

    @Override
    public boolean isNested(){
        return updateOnly;
    }

    @Override
    public int getDepth(){
        return maxCount;
    }

    public SelectionResult select(ArtifactContext ac) {
        // Runs the same query against an artifact context instead of the document generator's
        // layout.
        return ElementSelector.selectByQuery(this, ac.sourceArtifact, ac.layoutManager, ac.renderer);
    }

    //
    //
    //

    @Override
    protected ListTagItem createItem() {
        // Items have to be RowHolders because the generator casts every item back to RowHolder.
        return newRowHolder();
    }
    protected RowHolder newRowHolder(){        
        return new RowHolder();
    }

    public void setQueryOptions(VariableSettings q){
        this.queryOptions = q;
    }
    public VariableSettings getQueryOptions(){
        return this.queryOptions;
    }


}
