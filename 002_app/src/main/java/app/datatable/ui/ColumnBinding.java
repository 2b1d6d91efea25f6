/*
 * Selector fixed to one name: each select call looks up the elements grouped under that name
 * through ElementSelector.selectByGroupName, using the given context's source artifact, layout
 * manager and renderer.
 */
package app.datatable.ui;

import v.query.Selector;
import v.query.ElementSelector;
import v.query.SelectionResult;
import app.anim.ArtifactContext;

final class ColumnBinding implements Selector {
    final String text;

    ColumnBinding(String text) {
        this.text = text;
    }

    @Override
    public SelectionResult select(ArtifactContext context) {
        return ElementSelector.selectByGroupName(this.text, null, context.sourceArtifact, context.layoutManager, context.renderer);
    }
}
