package app.priromex;

import javax.swing.JComponent;

/** An editor the main window shows in one of its panes: the component it edits in. */
public interface EditorPane {

    JComponent getComponent();
}
