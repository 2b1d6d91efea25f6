/*
 * Rearranges the shared panels for offline work inside one scroll-pane update bracket: the title
 * is cleared, the tool panel and grid helper leave the content panel, the header panel and
 * repository tree take its north and center, and the tool panel moves to the model's north. Each
 * container is revalidated and repainted after its change.
 */
package app.sync.login;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.ui.GridBox;
import app.ui.RepositoryTree;

public class OfflineView extends BuildContext {

    public OfflineView(final JPanel top, final JComponent middle, final JPanel bottom, RepositoryTree repoTree, final JPanel left,
                       final JPanel center, final JPanel right, GridBox gridBox) {
        super(top, middle, bottom, repoTree, left, center, right, gridBox);
    }

    @Override
    public void applyLayout() {

       scrollPane.beginUpdate();

        model.setTitle((String)null);

        contentPanel.remove(toolPanel);
        contentPanel.remove(gridHelper);

        contentPanel.add(BorderLayout.NORTH, headerPanel);
        contentPanel.add(BorderLayout.CENTER, repository);

        contentPanel.revalidate();
        contentPanel.repaint();

        model.add(BorderLayout.NORTH, toolPanel);
        model.validate();
        model.repaint();

       scrollPane.endUpdate();
    }
}
