package app.sync.login;

import javax.swing.Icon;

/** The Sprint tab: going there shows the sprints. */
class TypeSelector extends TransformHandler {

    TypeSelector(UeXcelerFrame frame, UeXcelerFrame owner, String id, String name, Icon icon) {
        super(frame, owner, id, name, icon);
    }

    @Override
    public void navigate() {
        frame.showSprints();
    }
}
