package app.sync.login;

import app.statement.StatementHandler;

/** The statements loaded again: the window shows or hides their tab as its project asks. */
class StatementCallback implements StatementHandler {

    final UeXcelerFrame frame;

    StatementCallback(UeXcelerFrame frame) {
        this.frame = frame;
    }

    @Override
    public void statementsLoaded(int count) {
        frame.showWelcome();
    }
}
