/*
 * Sets an icon id on the target for node type values 1, 2, 4 and 8; any other value, including a
 * combination such as 3, leaves the target unchanged.
 */
package app.priromex;

import app.toolbox.IconTarget;

class MessageIconProvider implements IconSelector {
    final CommunicationDiagramElements owner;

    MessageIconProvider(CommunicationDiagramElements _owner) {
        owner = _owner;
    }

    public void selectIcon(IconTarget target, int nodeType) {
        if (2 == nodeType) {
            target.setIconId(401);
        }
        else if (1 == nodeType) {
            target.setIconId(400);
        }
        else if (4 == nodeType) {
            target.setIconId(402);
        }
        else if (8 == nodeType) {
            target.setIconId(403);
        }
    }
}
