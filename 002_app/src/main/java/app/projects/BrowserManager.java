/*
 * Draws one project or folder tile from its ItemModel: the constructor lays it out through
 * layoutTile, which a subclass may override, then fills the labels through refresh, which is
 * called again whenever the model changes. The selection bridge, once set, decides at paint time
 * whether the tile gets a highlight.
 */
package app.projects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import app.icons.FolderIcon;
import app.util.UiScale;

/** A tile of the projects browser: thumbnail or folder icon, name, date; open projects in bold. */
class BrowserManager extends JPanel {
    private final ItemModel model;
    protected final JPanel content = new JPanel(new BorderLayout());
    protected final JLabel nameLabel = new JLabel("", SwingConstants.CENTER);
    private final JLabel iconLabel = new JLabel("", SwingConstants.CENTER);
    private final JLabel dateLabel = new JLabel("", SwingConstants.CENTER);
    /**
     * Null until setSelection is called; no highlight is drawn until then.
     */
    private JsBridge selection;

    BrowserManager(ItemModel model) {
        super(new BorderLayout());
        this.model = model;
        setOpaque(false);
        setFocusable(true);
        content.setOpaque(false);
        content.add(iconLabel, BorderLayout.CENTER);
        content.add(nameLabel, BorderLayout.SOUTH);
        add(content, BorderLayout.CENTER);
        add(dateLabel, BorderLayout.SOUTH);
        dateLabel.setForeground(Color.GRAY);
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        // layoutTile runs inside this constructor, before any subclass fields are set, so an
        // override may use only the fields of this class.
        layoutTile();
        refresh();
    }

    /** Grid tiles have a fixed size with the icon above the name; rows override this. */
    protected void layoutTile() {
        FolderIcon folder = new FolderIcon();
        folder.setDimension(UiScale.getInstance().scale(new Dimension(48, 48)));
        // Only folders get an icon here; a project's thumbnail is set by refresh.
        if (model instanceof FolderModel)
            iconLabel.setIcon(folder);
        setPreferredSize(UiScale.getInstance().scale(new Dimension(150, 130)));
    }

    public ItemModel getModel() {
        return model;
    }

    public JComponent getContent() {
        return content;
    }

    public void setSelection(JsBridge selection) {
        this.selection = selection;
    }

    /** Shows the model's current name, thumbnail, date and state. */
    public void refresh() {
        nameLabel.setText(model.getName());
        nameLabel.setFont(nameLabel.getFont().deriveFont(model.isOpen() ? Font.BOLD : Font.PLAIN));
        // Projects that are not up to date are grey; folders are always black.
        nameLabel.setForeground(model.isUpToDate() || model instanceof FolderModel ? Color.BLACK : Color.GRAY);
        setToolTipText(model.getDescription());
        if (model instanceof ProjectModel pm) {
            // A null thumbnail leaves the icon that is already shown.
            if (pm.getThumbnail() != null)
                iconLabel.setIcon(pm.getThumbnail());
            dateLabel.setText(pm.getDateText());
        }
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The tile is not opaque, so the fill painted before the superclass call stays visible as
        // the selection colour.
        if (selection != null && selection.isSelected(model)) {
            g.setColor(new Color(200, 220, 245));
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paintComponent(g);
    }
}
