/*
 * Handles the mark button on an editable chart. The expand panel is visible exactly while the
 * button is selected. Deselecting drops the focused code. Selecting refreshes the panel and leaves
 * clear mode, which stops hover tracking. On a read-only chart, the button is unselected again.
 */
package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.validation.DiagramValidator;

class ToggleVisibilityAction implements ActionListener {
    final ChartDiagramPanel host;

    ToggleVisibilityAction(ChartDiagramPanel host) {
        this.host= host;
        }

    public void actionPerformed(ActionEvent e) {
        if (DiagramValidator.canEdit(host.spec)) {
            host.expandPanel.setVisible(host.markButton.isSelected());
            // Re-lays out after the expand panel's visibility changes.
            host.validate();
            if  (!host.markButton.isSelected() && host.focusedCodeValue!=null) host.toggleCodeFocus(host.focusedCodeValue);
            if (host.markButton.isSelected()) {
                host.expandPanel.update();
                if (host.clearButton.isSelected()) {
                    host.clearButton.setSelected(false);
                    host.unregisterMouseMotion();
                    }
                }
            }
        else host.markButton.setSelected(false);
        }

    }
