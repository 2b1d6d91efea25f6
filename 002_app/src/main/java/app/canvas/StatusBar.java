package app.canvas;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * The strip an edit part shows above its inner figure (its name, its stereotypes). Its preferred
 * size follows its width; the size it is placed at on the diagram is the one stored with the model.
 */
public class StatusBar extends JComponent {

    /** The size the bar is placed at on its shape; its preferred size while it is placed at none. */
    public Dimension getStoredSize() {
        return getWidth() > 0 && getHeight() > 0 ? getSize() : getPreferredSize();
    }
}
