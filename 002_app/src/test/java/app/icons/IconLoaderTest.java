/*
 * Checks IconLoader for paths the resources do not hold. load gives a blank image sized by the
 * number in the file name, 18 for Project18.png, and 16 for Delete.png, whose name has none;
 * getIcon then returns that same icon object.
 */
package app.icons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class IconLoaderTest {

    @Test
    void aPathTheResourcesDoNotHoldGivesABlankImageOfTheNamedSizeOnce() {
        ImageIcon icon = IconLoader.load("icons/toolbar/Project18.png");
        assertEquals(18, icon.getIconWidth());
        assertEquals(18, icon.getIconHeight());
        assertSame(icon, IconLoader.getIcon("icons/toolbar/Project18.png"));
        assertEquals(16, IconLoader.load("icons/toolbar/Delete.png").getIconWidth());
    }
}
