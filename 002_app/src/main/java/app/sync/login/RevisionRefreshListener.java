package app.sync.login;

import javax.swing.SwingUtilities;

import app.revision.ApplicationContext;

/** The project's revisions changed (an update): the UeXceler window's panels load again, on the event thread. */
class RevisionRefreshListener implements ApplicationContext {

    final UeXcelerFrame frame;

    RevisionRefreshListener(UeXcelerFrame frame) {
        this.frame = frame;
    }

    @Override
    public void revisionsChanged() {
        SwingUtilities.invokeLater(frame::refreshListeners);
    }
}
