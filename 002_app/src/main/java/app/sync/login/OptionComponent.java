package app.sync.login;

import app.tab.SelectionListener;

/** The selection of the tab in front changed: the UeXceler window tells its listeners. */
class OptionComponent implements SelectionListener {

    final UeXcelerFrame frame;

    OptionComponent(UeXcelerFrame frame) {
        this.frame = frame;
    }

    @Override
    public void selectionChanged(Object[] selection) {
        frame.notifyChanged();
    }
}
