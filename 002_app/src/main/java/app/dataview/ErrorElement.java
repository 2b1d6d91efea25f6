package app.dataview;

import app.anim.ArtifactContext;
import v.query.ElementSelector;
import v.query.QueryContext;
import v.query.SelectionResult;

/**
 * An ELEMENT_COLUMNS tag: the columns of the element list that its argument (FROM) names.
 */
public class ErrorElement extends Element implements QueryContext {
    public ErrorElement(String source, String from, ElementContext ec) {
        super(source, Keywords.DvElementColumns, from, ec);
    }

    /** The query its columns come from: its argument. */
    @Override
    public String getQueryText() {
        return getName();
    }

    @Override
    public String getGroupName() {
        return null;
    }

    @Override
    public boolean isNested() {
        return false;
    }

    @Override
    public int getDepth() {
        return -1;
    }

    @Override
    public SelectionResult select(ArtifactContext ac) {
        return ElementSelector.selectByQuery(this, ac.sourceArtifact, ac.layoutManager, ac.renderer);
    }
}
