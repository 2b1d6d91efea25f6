package app.projects;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/** A click on an open folder's icon goes back to the view it was opened from. */
class FolderClickListener extends MouseAdapter {
    final ProjectsPanel panel;

    FolderClickListener(ProjectsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (panel.panelStack.isEmpty())
            return;
        JPanel top = panel.panelStack.pop();
        panel.remove(top);
        if (panel.panelStack.isEmpty()) {
            panel.recentPanel.setVisible(true);
            panel.projectsSection.setVisible(true);
        } else
            panel.panelStack.peek().setVisible(true);
        panel.host.searchField.setText("");
        panel.revalidate();
        panel.repaint();
    }
}
