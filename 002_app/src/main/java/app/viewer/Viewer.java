package app.viewer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import app.project.Project;

/**
 * The overview of a project's diagram in front: the whole view drawn in small, the part the
 * window shows framed; a click moves the window's visible part there. It follows the view its
 * listener names, drawn again twice a second while it is shown.
 */
public class Viewer extends JPanel {

    private final Project project;

    private ViewerListener listener;

    private final Timer repaint = new Timer(500, e -> repaint());

    public Viewer(Project project) {
        this.project = project;
        setBackground(Color.WHITE);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                JComponent view = listener != null ? listener.getShownView() : null;
                double scale = scaleOf(view);
                if (scale > 0) {
                    listener.pointChosen(view, new Point((int) (e.getX() / scale), (int) (e.getY() / scale)));
                    repaint();
                }
            }
        });
    }

    public Project getProject() {
        return project;
    }

    /** Follows what the listener shows; the viewer is drawn again while it is on the screen. */
    public void setListener(ViewerListener listener) {
        this.listener = listener;
        repaint.start();
    }

    private double scaleOf(JComponent view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return 0;
        }
        return Math.min(1.0, Math.min(getWidth() / (double) view.getWidth(), getHeight() / (double) view.getHeight()));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        JComponent view = listener != null ? listener.getShownView() : null;
        double scale = scaleOf(view);
        if (scale <= 0) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.scale(scale, scale);
            view.paint(g2);
        } finally {
            g2.dispose();
        }
        Rectangle visible = view.getVisibleRect();
        g.setColor(Color.RED);
        g.drawRect((int) (visible.x * scale), (int) (visible.y * scale), (int) (visible.width * scale) - 1, (int) (visible.height * scale) - 1);
    }

    /** Stops following and closes the viewer's window. */
    public void dispose() {
        repaint.stop();
        listener = null;
        java.awt.Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }
}
