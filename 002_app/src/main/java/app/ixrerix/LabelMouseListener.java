package app.ixrerix;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import app.canvas.DiagramElement;
import app.canvas.EditSession;
import app.canvas.Selection;
import app.commands.CaptureCommand;
import app.conversion.ConversionDefinition;
import app.diagram.ChildElement;
import app.model.ModelElement;
import app.model.ModelNode;
import app.priromex.SelectedShape;
import app.shapes.ShapeRegistry;
import app.view.Bounds;
import app.view.Owner;

/**
 * A widget shape of a wireframe on its storyboard editor (ItemBinder): the figure of a diagram
 * shape, its widget model (getData), and the label it shows (the widget kind's name, or the text a
 * conversion gave it). A holder (a picture or container) takes other widgets, cut from its picture
 * by a smart selection or converted from those it holds.
 */
public abstract class LabelMouseListener<T extends ModelElement> extends SelectedShape implements DiagramElement {

    private static final long serialVersionUID = 1L;

    private final T data;
    private final boolean holder;
    private String label;

    protected LabelMouseListener(ItemBinder binder, ChildElement element, T data, boolean holder) {
        super(binder, element.getModelElement(), element, element.getShapeType());
        this.data = data;
        this.holder = holder;
        this.label = ShapeRegistry.getInstance().getDisplayName(element.getShapeType());
        setTypeName(element.getShapeType());
    }

    public T getData() {
        return data;
    }

    /** The storyboard editor the widget lies on. */
    public Owner getBinder() {
        return getOwner();
    }

    /** The widget that holds this one (its shape's holder); null for one on the wireframe itself. */
    @Override
    public Bounds getParentShape() {
        ChildElement holderShape = getChildElement().getParent();
        return holderShape == null ? null : getEditor().figureOf(holderShape);
    }

    /** Whether regions of the widget become widgets of their own: true for a holder. */
    public boolean isConvertible() {
        return holder;
    }

    /** Whether a widget of the shape type may be placed in this one: any of the palette, in a holder. */
    public boolean supportsShape(String shapeType) {
        return holder && ((ItemBinder) getBinder()).findEntry(shapeType) != null;
    }

    /** The image region's rectangle in this widget's coordinates. */
    public Rectangle getRectangleOf(ImageShape image) {
        return new Rectangle(image.getX() - getX(), image.getY() - getY(), image.getWidth(), image.getHeight());
    }

    /** What the widget and those it holds show in the rectangle (in the widget's coordinates). */
    public BufferedImage captureImage(Rectangle rect) {
        BufferedImage image = new BufferedImage(Math.max(1, rect.width), Math.max(1, rect.height), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            g.translate(-rect.x - getX(), -rect.y - getY());
            for (SelectedShape figure : getEditor().getNodes()) {
                if (figure == this || (figure instanceof LabelMouseListener && ((LabelMouseListener<?>) figure).isHeldBy(this))) {
                    Graphics cg = g.create(figure.getX(), figure.getY(), figure.getWidth(), figure.getHeight());
                    figure.paint(cg);
                    cg.dispose();
                }
            }
        } finally {
            g.dispose();
        }
        return image;
    }

    private boolean isHeldBy(LabelMouseListener<?> other) {
        for (ChildElement up = getChildElement().getParent(); up != null; up = up.getParent()) {
            if (up == other.getChildElement()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the captured region a widget of the shape type held by this one: placed over the
     * region, showing the captured picture (stored with the project, and kept as captured as its
     * counterpart), converted as the definition says, and selected when asked.
     */
    public void applyCommand(CaptureCommand command, ImageShape image, boolean select, String shapeType, ConversionDefinition definition) {
        ItemBinder binder = (ItemBinder) getBinder();
        LabelMouseListener<?> made = (LabelMouseListener<?>) binder.getFactory(shapeType).create(binder);
        binder.addElement(made);
        made.prepare();
        binder.placeElement(made, image.getBounds());
        ModelNode.findWorkItem(made.getData(), true, null).setName(command.store());
        made.getData().setCounterpartName(command.store());
        made.applyConversion(definition);
        made.updateLayout();
        made.notifyChanged();
        if (select) {
            EditSession session = binder.getEditSession();
            session.begin();
            session.selectElement(made);
            session.setLocked(true);
            session.commit();
        }
    }

    /** Enters the widget's model in each state below its root (the states it is to be shown in). */
    public void prepare() {
        for (Iterator<ModelNode> states = data.getRoot().getChildren(); states.hasNext();) {
            states.next().putEntry(new ModelElement(getChildElement(), data.getRoot()));
        }
    }

    /** A conversion's definition gives the widget its label; none keeps the widget kind's name. */
    public void applyConversion(ConversionDefinition definition) {
        if (definition != null && definition.getText() != null) {
            label = definition.getText();
            repaint();
        }
    }

    /** Takes the bounds of its shape again, at its editor's zoom. */
    public void updateLayout() {
        ChildElement shape = getChildElement();
        double zoom = getZoom();
        setBounds((int) (shape.getX() * zoom), (int) (shape.getY() * zoom), (int) (shape.getWidth() * zoom), (int) (shape.getHeight() * zoom));
        updateBounds();
    }

    /** Tells the wireframe its shape changed: it is marked modified and its editor draws it again. */
    public void notifyChanged() {
        getChildElement().firePropertyChanged("shape");
        repaint();
    }

    /** Selects the widget into the selection; none takes it out of its editor's selection. */
    public void select(Selection selection) {
        if (selection != null) {
            selection.selectElement(this);
        } else if (getEditor().getSelectionManager().remove(this)) {
            getEditor().repaint();
        }
    }

    /** The widget made is shown: its editor scrolls to it. */
    public void finishCreation() {
        getEditor().scrollRectToVisible(getBounds());
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (label != null) {
            FontMetrics metrics = g.getFontMetrics();
            g.setColor(Color.DARK_GRAY);
            g.drawString(label, Math.max(2, (getWidth() - metrics.stringWidth(label)) / 2), (getHeight() + metrics.getAscent()) / 2 - 2);
        }
    }
}
