package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.validation.DiagramValidator;

/**
 * Turns clear mode on or off. Turning it on drops the focused code, unselects the mark button,
 * hides the expand panel and starts hover tracking. Turning it off stops tracking only when no
 * code is focused. On a chart that cannot be edited, the button is simply unselected again.
 */
class ClearModeAction implements ActionListener {
    final ChartDiagramPanel host;

    ClearModeAction(ChartDiagramPanel host) {
        this.host= host;
        }

    public void actionPerformed(ActionEvent e) {
        if (DiagramValidator.canEdit(host.spec)) {
            if (host.clearButton.isSelected()) {
                host.focusedCodeValue= null;
                host.markButton.setSelected(false);
                host.expandPanel.setVisible(false);
                // Re-lays out the panel after the expand panel is hidden.
                host.validate();
                host.registerMouseMotion();
                }
            else if (host.focusedCodeValue==null) host.unregisterMouseMotion();
            }
        else host.clearButton.setSelected(false);
        }

    }
