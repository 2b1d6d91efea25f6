/*
 * Shows an image item as a ScaledLabel whose icon is a PictureIcon. The icon reports and draws the
 * image at its pixel size times the scale. A later scale change reaches the icon through the
 * label, which then lays itself out again.
 */
package app.ui.workitem;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JComponent;

import app.dashboard.ImageItem;
import app.dashboard.ThumbnailSaver;

/** The view of an image item: the picture at its size times the scale. */
public class ImageItemUi extends ItemUi {

    @Override
    protected JComponent[] createComponents(double parentWidth, ThumbnailSaver saver) {
        ScaledLabel label = new ScaledLabel();
        label.setIcon(new PictureIcon(((ImageItem) getItem()).getImage(), getScale()));
        return new JComponent[] {label};
    }

    /** The picture drawn at a scale. */
    static class PictureIcon implements javax.swing.Icon, Scalable {
        private final Image image;
        private double scale;

        PictureIcon(Image image, double scale) {
            this.image = image;
            this.scale = scale;
        }

        @Override
        public void setScale(double scale) {
            this.scale = scale;
        }

        @Override
        public int getIconWidth() {
            // The result is truncated toward zero, so a 101-pixel-wide image at scale 0.5 is 50
            // wide.
            return (int) (image.getWidth(null) * scale);
        }

        @Override
        public int getIconHeight() {
            return (int) (image.getHeight(null) * scale);
        }

        /**
         * The whole image is stretched into the scaled width and height, with its top-left corner
         * at the given position.
         */
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            ((Graphics2D) g).drawImage(image, x, y, getIconWidth(), getIconHeight(), null);
        }
    }
}
