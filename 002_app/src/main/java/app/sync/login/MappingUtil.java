package app.sync.login;

import javax.swing.Icon;

/** The User Story tab: going there shows the user stories. */
class MappingUtil extends TransformHandler {

    MappingUtil(UeXcelerFrame frame, UeXcelerFrame owner, String id, String name, Icon icon) {
        super(frame, owner, id, name, icon);
    }

    @Override
    public void navigate() {
        frame.showUserStories();
    }
}
