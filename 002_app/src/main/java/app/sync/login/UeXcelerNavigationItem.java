package app.sync.login;

import javax.swing.Icon;

/** The UeXceler board (the Scrum pane): going there shows the pane of the project's mode. */
class UeXcelerNavigationItem extends TransformHandler {

    UeXcelerNavigationItem(UeXcelerFrame frame, UeXcelerFrame owner, String id, String name, Icon icon) {
        super(frame, owner, id, name, icon);
    }

    @Override
    public void navigate() {
        frame.showActivePane();
    }
}
