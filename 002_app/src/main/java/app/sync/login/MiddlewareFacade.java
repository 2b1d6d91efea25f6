package app.sync.login;

import app.tool.ActionHandler;

/** Hands the commands of the UeXceler window's tab tool bars to the window. */
class MiddlewareFacade implements ActionHandler {

    final UeXcelerFrame frame;

    MiddlewareFacade(UeXcelerFrame frame) {
        this.frame = frame;
    }

    @Override
    public Object handleAction(String key, Object arg) {
        return frame.handleAction(key, arg);
    }
}
