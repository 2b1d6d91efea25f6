/*
 * Turns the access level of the diagram behind a link source into an element level of 10, 20 or
 * 30.
 */
package app.chooser;

import app.access.ElementLevelProvider;
import app.diagram.Diagram;
import app.priromex.DiagramEditor;
import app.view.LinkSource;
import app.view.Owner;

/**
 * Maps the access level of the owning diagram to an element level.
 *
 */
class LevelMapper implements ElementLevelProvider {

    final ProjectContext context;

    LevelMapper(ProjectContext context) {

        // set context
        this.context = context;
    }

    /**
     * Falls back to 10 when the source is null, its owner is not a DiagramEditor, the editor has
     * no diagram, or the access level is outside 0 to 2. For example, access level 1 gives 20, and
     * level 5 gives 10.
     */
    public int getLevel(LinkSource type_insets) {

        // default level
        int level = 10;

        // validate
        if (type_insets != null) {
            Owner diagram = type_insets.getOwner();

            // check
            if (diagram instanceof DiagramEditor) {

                // get diagram
                Diagram model = ((DiagramEditor) diagram).getDiagram();
                if (model != null) {
                    switch (model.getAccessLevel()) {
                        case 0:
                            level = 10;
                            break;
                        case 1:
                            level = 20;
                            break;
                        case 2:
                            level = 30;
                            break;
                    }
                }
            }
        }

        return level;
    }
}
