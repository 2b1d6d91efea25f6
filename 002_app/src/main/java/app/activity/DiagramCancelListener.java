package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiagramCancelListener implements ActionListener {
    final DiagramDialog owner;

    DiagramCancelListener(DiagramDialog d) {
        owner = d;
    }

    public void actionPerformed(ActionEvent e) {
        // Result 2 makes showDiagramDialog return null.
        owner.setResult(2);
        owner.close();
    }
}
