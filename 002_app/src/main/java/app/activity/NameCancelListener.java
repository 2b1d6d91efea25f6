package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NameCancelListener implements ActionListener {
    final NameDialog owner;

    NameCancelListener(NameDialog d) {
        owner = d;
    }

    public void actionPerformed(ActionEvent e) {
        // Result 2 makes showNameDialog return null.
        owner.setResult(2);
        owner.close();
    }
}
