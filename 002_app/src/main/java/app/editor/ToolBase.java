package app.editor;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import app.canvas.Tool;
import app.view.Bounds;
import app.view.Owner;
import app.view.ShapePainter;

/**
 * A tool that marks a region of a diagram surface by dragging: while attached, a clear layer over
 * the surface takes the mouse; a drag makes the tool's target (createTarget), kept between the
 * tool's least and greatest size and drawn by its painter, and offers it to the context actions
 * added to the tool. A click without a drag goes to the added tools that listen to the mouse.
 */
public abstract class ToolBase implements Tool {

    private final String name;
    private final List<Tool> tools = new ArrayList<>();
    private final Layer layer = new Layer();
    private Dimension minSize = new Dimension(1, 1);
    private Dimension maxSize = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    private ShapePainter painter;
    private Owner owner;
    private Bounds target;
    private Point start;

    protected ToolBase(String name) {
        this.name = name;
    }

    public void setMinSize(Dimension minSize) {
        this.minSize = minSize;
    }

    public void setMaxSize(Dimension maxSize) {
        this.maxSize = maxSize;
    }

    public ShapePainter getPainter() {
        return painter;
    }

    public void setPainter(ShapePainter painter) {
        this.painter = painter;
    }

    /** The figure a drag makes on the surface: by default a plain region drawn by the tool's painter. */
    public Bounds createTarget(Owner owner) {
        Bounds region = new Bounds(owner) {
            private static final long serialVersionUID = 1L;
        };
        region.setPainter(painter);
        return region;
    }

    /** Adds a tool used with this one: attached to the surface with it. */
    public void addTool(Tool tool) {
        tools.add(tool);
        if (owner != null) {
            tool.onOwnerAttached(owner, name);
        }
    }

    /** The layer covers the whole surface, as large as it is or would be. */
    private final java.awt.event.ComponentAdapter resizer = new java.awt.event.ComponentAdapter() {
        @Override
        public void componentResized(java.awt.event.ComponentEvent e) {
            Owner surface = (Owner) e.getComponent();
            layer.setBounds(0, 0, Math.max(surface.getWidth(), surface.getPreferredSize().width),
                    Math.max(surface.getHeight(), surface.getPreferredSize().height));
        }
    };

    @Override
    public void onOwnerAttached(Owner owner, String resource) {
        this.owner = owner;
        owner.add(layer, 0);
        owner.addComponentListener(resizer);
        resizer.componentResized(new java.awt.event.ComponentEvent(owner, java.awt.event.ComponentEvent.COMPONENT_RESIZED));
        for (Tool tool : tools) {
            tool.onOwnerAttached(owner, name);
        }
        owner.repaint();
    }

    @Override
    public void onOwnerDetached(Owner owner) {
        for (Tool tool : tools) {
            tool.onOwnerDetached(owner);
        }
        tools.clear();
        if (target != null) {
            owner.remove(target);
            target = null;
        }
        owner.removeComponentListener(resizer);
        owner.remove(layer);
        owner.repaint();
        this.owner = null;
    }

    /** The region between the drag's start and the point, kept within the least and greatest size. */
    private void dragTo(Point p) {
        int w = Math.min(maxSize.width, Math.max(minSize.width, Math.abs(p.x - start.x)));
        int h = Math.min(maxSize.height, Math.max(minSize.height, Math.abs(p.y - start.y)));
        target.setBounds(p.x < start.x ? start.x - w : start.x, p.y < start.y ? start.y - h : start.y, w, h);
        owner.repaint();
    }

    /** The clear layer over the surface that takes the mouse while the tool is attached. */
    private final class Layer extends JComponent {
        private static final long serialVersionUID = 1L;

        Layer() {
            MouseAdapter mouse = new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    start = e.getPoint();
                }

                @Override
                public void mouseDragged(MouseEvent e) {
                    if (start == null) {
                        return;
                    }
                    if (target == null || target.getParent() != owner) {
                        offer(null);
                        target = createTarget(owner);
                        owner.add(target, 1);
                    }
                    dragTo(e.getPoint());
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    if (start != null && target != null && target.getParent() == owner && !e.getPoint().equals(start)) {
                        dragTo(e.getPoint());
                        offer(target);
                    }
                    start = null;
                }

                @Override
                public void mouseClicked(MouseEvent e) {
                    offer(null);
                    if (target != null) {
                        owner.remove(target);
                        target = null;
                        owner.repaint();
                    }
                    for (Tool tool : new ArrayList<>(tools)) {
                        if (tool instanceof MouseListener) {
                            ((MouseListener) tool).mouseClicked(e);
                        }
                    }
                }
            };
            addMouseListener(mouse);
            addMouseMotionListener(mouse);
        }
    }

    /** Offers the region to the context actions added to the tool (none shown for null). */
    private void offer(Bounds region) {
        for (Tool tool : tools) {
            if (tool instanceof ContextMenuAction) {
                ((ContextMenuAction) tool).offer(region);
            }
        }
    }
}
