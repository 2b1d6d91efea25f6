package userstory.view;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import app.action.ToolManager;
import app.diagram.Diagram;

/**
 * The design of a user story over the page's Design tab: the project's diagram of the id the page
 * names, by its name and type (named again when the project changes), read-only or not as the page
 * says; a diagram the project does not hold is said to be missing.
 */
class DesignPanel extends ElementView {

    private final UserStoryContainerPanel container;
    private final String storyId;
    private final String diagramId;
    private final boolean readOnly;
    private final JLabel label = new JLabel();

    DesignPanel(UserStoryContainerPanel container, String storyId, String diagramId, boolean readOnly) {
        this.container = container;
        this.storyId = storyId;
        this.diagramId = diagramId;
        this.readOnly = readOnly;
        setLayout(new BorderLayout());
        add(label, BorderLayout.NORTH);
        onShow();
    }

    @Override
    public void onShow() {
        Diagram diagram = container.getHub().getProject().getDiagramHolder().findDiagram(diagramId);
        label.setText(diagram != null ? diagram.getName() + " (" + diagram.getDiagramType() + ")"
                : app.i18n.Translator.getInstance().translate("The design of the user story is not in the project") + ": " + storyId);
        label.setEnabled(!readOnly);
    }

    @Override
    public void onHide() {
        ToolManager.getInstance().setMode(readOnly ? ToolManager.IDLE_MODE : ToolManager.SELECT_MODE);
    }

    @Override
    public void onDeactivate() {
        ToolManager.getInstance().setMode(ToolManager.IDLE_MODE);
    }

    @Override
    public void dispose() {
        removeAll();
    }
}
