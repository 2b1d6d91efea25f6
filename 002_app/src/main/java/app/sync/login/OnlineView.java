/*
 * Rearranges the shared panels for online work, the reverse of OfflineView's arrangement, inside
 * one scroll-pane update bracket. When the model's selected item is an IncidentItem, its
 * incident's nickname becomes the title; otherwise the title stays as it was. The tool panel
 * leaves the model and, together with the grid helper, takes the content panel's north and center
 * in place of the header panel and repository.
 */
package app.sync.login;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.ui.GridBox;
import app.ui.IncidentItem;
import app.ui.RepositoryTree;
import app.ui.ViewItem;
import app.workitem.transit.TaggedValueContainerImpl;

public final class OnlineView extends BuildContext {

    public OnlineView(final JPanel titleBar, final JComponent contentArea, final JPanel statusBar, RepositoryTree repoTree,
         final JPanel left, final JPanel center, final JPanel right, GridBox gridBox) {
        super(titleBar, contentArea, statusBar,repoTree, left, center, right, gridBox);
    }

    @Override
    public void applyLayout() {

       scrollPane.beginUpdate();

       ViewItem item = model.getSelectedItem();
       if (item instanceof IncidentItem) {

          IncidentItem incidentItem = (IncidentItem) item;
            final TaggedValueContainerImpl projectIncident = incidentItem.getIncident();
            model.setTitle(projectIncident.getNickname());
        }

        // The tool panel is taken out of the model and the model validated before the panel is
        // added to the content panel, so the model lays itself out without it.
        model.remove(toolPanel);
        model.validate();
        model.repaint();

        contentPanel.remove(headerPanel);
        contentPanel.remove(repository);

        contentPanel.add(BorderLayout.NORTH, toolPanel);
        contentPanel.add(BorderLayout.CENTER, gridHelper);

        contentPanel.validate();
        contentPanel.repaint();

       scrollPane.endUpdate();
    }
}
