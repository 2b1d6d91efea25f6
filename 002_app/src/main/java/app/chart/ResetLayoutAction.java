/*
 * On an editable chart, clears the code focus and then shows the configuration card; otherwise the
 * action does nothing.
 */
package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.validation.DiagramValidator;

class ResetLayoutAction implements ActionListener {
    final ChartDiagramPanel host;

    ResetLayoutAction(ChartDiagramPanel host) {
        this.host= host;
        }

    public void actionPerformed(ActionEvent e) {
        if (DiagramValidator.canEdit(host.spec)) {
            host.resetCodeFocus();   
            host.showConfig(false);
            }
        }

    }
