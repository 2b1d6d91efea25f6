package app.sync.login;

import javax.swing.Icon;

/** The Use Case tab: going there shows the use cases. */
class SpinnerLabel extends TransformHandler {

    SpinnerLabel(UeXcelerFrame frame, UeXcelerFrame owner, String id, String name, Icon icon) {
        super(frame, owner, id, name, icon);
    }

    @Override
    public void navigate() {
        frame.showUseCases();
    }
}
