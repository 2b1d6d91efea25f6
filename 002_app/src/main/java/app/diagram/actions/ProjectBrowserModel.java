package app.diagram.actions;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Locale;

/**
 * A tile of a project's element: its name and type under a thumbnail, which is drawn on the
 * selector's background thread (createThumbnail) and shown once ready.
 */
public abstract class ProjectBrowserModel extends PreviewItem {

    static final int THUMB_WIDTH = 160;
    static final int THUMB_HEIGHT = 100;

    private volatile Image thumbnail;

    protected ProjectBrowserModel(PreviewSelector selector) {
        super(selector);
    }

    public abstract String getName();

    public abstract String getTypeName();

    /** The thumbnail of what the tile stands for, at most THUMB_WIDTH by THUMB_HEIGHT. */
    protected abstract Image createThumbnail();

    /** Draws the thumbnail again (on the calling thread) and shows it. */
    void loadThumbnail() {
        thumbnail = createThumbnail();
        repaint();
    }

    Image getThumbnail() {
        return thumbnail;
    }

    @Override
    protected boolean matches(String filter) {
        return filter == null || filter.isEmpty()
                || String.valueOf(getName()).toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT));
    }

    @Override
    protected void paintItem(Graphics g) {
        Image image = thumbnail;
        if (image != null) {
            g.drawImage(image, (getWidth() - image.getWidth(null)) / 2, 6, null);
        }
        g.setColor(Color.BLACK);
        g.setFont(getFont() != null ? getFont().deriveFont(Font.BOLD) : g.getFont());
        g.drawString(String.valueOf(getName()), 6, THUMB_HEIGHT + 22);
        g.setFont(g.getFont().deriveFont(Font.PLAIN));
        g.setColor(Color.GRAY);
        g.drawString(String.valueOf(getTypeName()), 6, THUMB_HEIGHT + 38);
    }
}
