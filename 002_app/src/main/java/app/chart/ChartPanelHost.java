package app.chart;

import javax.swing.JScrollPane;

/**
 * The chart diagram panel's configuration card as host of its header panel: the name is the
 * diagram's; OK (after the RACI auto analysis, where chosen) rebuilds the matrix from the new
 * headers and scope, saves it and shows it; Cancel shows the matrix as it was.
 */
class ChartPanelHost extends ChartDialogHost {

    final ChartDiagramPanel panel;

    ChartPanelHost(ChartDiagramPanel panel, boolean raci) {
        super(!raci, true, raci, true, false, true);
        this.panel = panel;
    }

    String getDefaultName() {
        return panel.spec.getName();
    }

    void setDefaultName(String name) {
        if (name != null && name.trim().length() > 0 && !name.equals(panel.spec.getName())) {
            panel.spec.setName(name);
        }
    }

    boolean isValid() {
        return panel.isEditable();
    }

    /**
     * A chosen RACI auto analysis fills the rows and columns from the scope's processes first,
     * linking with the codes of the code type chosen on the card.
     */
    void finish(ChartHeaderPanel headers, boolean extended) {
        if (headers.getListPanel().isAutoAnalyzeActive()) {
            panel.spec.setRelationshipSetId(panel.getSelectedRelationshipSet() == null ? null : panel.getSelectedRelationshipSet().getId());
            headers.getListPanel().runAutoAnalyze(panel.getScope(), panel.spec);
        }
        panel.dirty = true;
        panel.rebuildTable(true, true, SortPolicy.Yes, null, null);
        panel.showTable();
    }

    void notifyRestored() {
        panel.showTable();
    }

    JScrollPane getScrollPane() {
        return panel.getConfigScrollPane();
    }
}
