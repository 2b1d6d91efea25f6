/*
 * Provider for editing an existing legend. The legend is supplied through setPriroMex, so
 * createLegend returns null. isEditable is false, so the dialog hides the shape-picking panel, and
 * refresh has nothing to start.
 */
package app.priromex;

import app.project.Project;
import app.i18n.Messages;
import app.workitem.transit.PriroMexModel;

final class EditLegendHandler extends AbstractPriroMex {

    EditLegendHandler(final Project diagram) {
        super(diagram);
    }

    @Override
    public String getLabel() {
        return Messages.get("Edit Shape Legend");
    }

    @Override
    public String getDescription() {
        return Messages.get("Edit Legend");
    }

    @Override
    protected boolean isEditable() {
        return false;
    }

    @Override
    protected void refresh() {
    }

    @Override
    protected PriroMexModel createLegend(final Project diagram, final String fullType,
            final String simpleType) {
        return null;
    }
}
