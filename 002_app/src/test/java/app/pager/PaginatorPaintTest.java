/*
 * Paints a Paginator and a dot icon into off-screen ARGB images and checks pixel alpha values, so
 * no screen is needed. The first test sizes the component from its preferred size, with a floor of
 * 200 by 40, before painting. The second checks that the icon's setDimension drives both its
 * reported width and where it paints.
 */
package app.pager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import app.icons.CollapsedArrowIcon;
import v.ahz.FirstDotSelectedIcon;

class PaginatorPaintTest {

    @Test
    void aPaginatorWithACompletedPagePaintsItsDots() {
        Paginator paginator = new Paginator();
        paginator.setPageCount(3);
        paginator.setCompletedCount(1);
        paginator.setSelectedPage(2);
        paginator.setMarkedPages(Collections.emptyList());
        Dimension size = paginator.getPreferredSize();
        // The floor keeps the image from having a zero width or height, which BufferedImage
        // rejects.
        paginator.setSize(Math.max(size.width, 200), Math.max(size.height, 40));
        BufferedImage image = new BufferedImage(paginator.getWidth(), paginator.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        paginator.paint(g);
        g.dispose();
        assertTrue(countPainted(image) > 0, "nothing painted");
    }

    @Test
    void anIconPaintsAtTheSizeSetOnIt() {
        FirstDotSelectedIcon dot = new FirstDotSelectedIcon();
        dot.setDimension(new Dimension(36, 36));
        assertEquals(36, dot.getIconWidth());
        BufferedImage image = new BufferedImage(36, 36, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // A null component is passed, so the icon must paint without one.
        dot.paintIcon(null, g, 0, 0);
        new CollapsedArrowIcon().paintIcon(null, g, 0, 0);
        g.dispose();
        // the filled circle reaches the middle of the doubled icon
        assertTrue((image.getRGB(18, 18) >>> 24) > 0);
    }

    /**
     * Counts the pixels whose alpha byte, the top 8 bits read with an unsigned shift, is non-zero.
     * A new ARGB image is fully transparent, so any count above zero means something was drawn.
     */
    private static int countPainted(BufferedImage image) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if ((image.getRGB(x, y) >>> 24) != 0) {
                    n++;
                }
            }
        }
        return n;
    }
}
