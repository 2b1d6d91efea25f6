package app.sync.login;

import javax.swing.Icon;

/** The Use Case Statement tab: going there shows the statements. */
class StatementNavigationItem extends TransformHandler {

    StatementNavigationItem(UeXcelerFrame frame, UeXcelerFrame owner, String id, String name, Icon icon) {
        super(frame, owner, id, name, icon);
    }

    @Override
    public void navigate() {
        frame.showUseCaseStatement(null);
    }
}
