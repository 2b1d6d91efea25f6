package app.projects;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.WindowConstants;

/**
 * The workbench's main window: its menu bar, a desktop that holds the diagram windows, and the
 * status component at the bottom.
 */
public class MainWindow extends JFrame {

    private final JDesktopPane desktop = new JDesktopPane();

    private JComponent statusComponent;

    public MainWindow(String title) {
        super(title);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(desktop, BorderLayout.CENTER);
        setPreferredSize(new Dimension(1024, 700));
    }

    public JDesktopPane getDesktop() {
        return desktop;
    }

    /**
     * Puts a window on the desktop and brings it to the front.
     */
    public void addFrame(JInternalFrame frame) {
        desktop.add(frame);
        frame.setVisible(true);
        try {
            frame.setSelected(true);
        }
        catch (java.beans.PropertyVetoException e) {
            // the frame keeps its place behind the selected one
        }
    }

    public void setStatusComponent(JComponent component) {
        if (statusComponent != null) {
            getContentPane().remove(statusComponent);
        }
        statusComponent = component;
        if (component != null) {
            getContentPane().add(component, BorderLayout.SOUTH);
        }
        getContentPane().revalidate();
        getContentPane().repaint();
    }

    public JComponent getStatusComponent() {
        return statusComponent;
    }
}
