package app.sync.login;

import java.awt.Component;

import app.i18n.Translator;
import app.priromex.ShowLinkPanel;
import app.provider.ComponentSpec;

/** The link bar the UeXceler window shows when its tab in front could not take the focus. */
class BottomPanelFactory implements ComponentSpec {

    final UeXcelerFrame frame;

    BottomPanelFactory(UeXcelerFrame frame) {
        this.frame = frame;
    }

    @Override
    public Component create() {
        return new ShowLinkPanel(Translator.getInstance().translate("Select an item of the tab to work on it."));
    }
}
