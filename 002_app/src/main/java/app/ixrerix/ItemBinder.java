package app.ixrerix;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.canvas.EditSession;
import app.canvas.ShapeEntry;
import app.canvas.ShapeReference;
import app.classmodel.ClassElement;
import app.classview.ClassShape;
import app.componentmodel.ComponentElement;
import app.componentview.ComponentShape;
import app.conversion.Conversion;
import app.conversion.ConversionDefinition;
import app.conversion.ConversionGroup;
import app.diagram.Catalog;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.editor.ItemGroup;
import app.editor.PluginBase;
import app.events.EventBus;
import app.files.ProjectFile;
import app.i18n.Translator;
import app.model.ModelElement;
import app.model.ModelNode;
import app.notifications.ElementNotification;
import app.positionmodel.PositionElement;
import app.positionview.PositionShape;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.project.Project;
import app.project.WorkItem;
import app.shapes.ShapeRegistry;
import app.view.Bounds;

/**
 * The editing surface of a wireframe in a storyboard: the wireframe's shapes, bound to its model
 * while the binding is active (editable, brought up to date), read only while it is not. Its
 * widgets are shown by kind (controls, containers, pictures, markers: the groups of the
 * wireframe's palette), each with its widget model entered in the wireframe's states; a selected
 * widget is offered the Convert and Compare actions, and the palette's plug-ins (the smart
 * selection) work on it.
 */
public class ItemBinder extends DiagramEditor {

    private static final long serialVersionUID = 1L;

    static {
        PluginBase.register(new SmartSelectionPlugin());
    }

    /** The widget kinds of the palette: the shape types of each group, by platform prefix where one is. */
    private static final String[][] GROUPS = {
        {"Controls", "WFButton", "WFLabel", "WFTextField", "WFCheckBox", "WFIOSSearchBar", "WFIOSDatePicker", "WFIOSPickerView"},
        {"Containers", "WFPanel", "WFAndroidDialog", "WFAndroidGridView", "WFAndroidListView", "WFAndroidTabHost",
            "WFAndroidPhoneDrawer", "WFAndroidTabletDrawer", "WFIOSActionSheet", "WFIOSAlertView", "WFIOSCollectionView",
            "WFIOSGroupedTableView", "WFIOSPlainTableView"},
        {"Pictures", "WFImage", "WFWebScreenCapture", "WFAndroidScreenCapture", "WFIOSScreenCapture"},
        {"Markers", "WFWebAnnotation", "WFAndroidToasts", "WFDLine", "WFDPolygon"},
    };

    /** Makes a widget figure, with its shape, on a storyboard editor. */
    interface ShapeFactory {
        LabelMouseListener<?> create(ItemBinder binder);
    }

    private final ModelNode states = ModelNode.createDefault();
    private final Map<ChildElement, LabelMouseListener<?>> made = new HashMap<>();
    private final EditSession session = new EditSession(this);
    private final Consumer<Object> notifications = this::notified;

    ItemBinder(Project project, Catalog catalog) {
        super(project, (Diagram) catalog);
        ModelNode first = ModelNode.createDefault();
        first.setItem(new app.project.WorkItem((Diagram) catalog));
        states.addState(first);
        setReadOnly(true);
        loadDiagram();
        new ConvertAction(this).onOwnerAttached(this, null);
        new CompareAction(this).onOwnerAttached(this, null);
    }

    void setBindingActive(boolean active) {
        if (active && isReadOnly()) {
            loadDiagram();
        }
        setReadOnly(!active);
    }

    // ---- the widgets

    /** The palette's groups that fit a platform: widgets of any platform, and those of its prefix. */
    private static boolean fits(String shapeType, String diagramType) {
        String platform = shapeType.startsWith("WFAndroid") ? "WFAndroid" : shapeType.startsWith("WFIOS") ? "WFI" : shapeType.startsWith("WFWeb") ? "WFWeb" : null;
        return platform == null || diagramType.startsWith(platform);
    }

    /** The palette of the wireframe, named after its diagram type. */
    ItemGroup getModelHandle() {
        String diagramType = getDiagram().getDiagramType();
        List<Object> groups = new ArrayList<>();
        for (String[] group : GROUPS) {
            List<Object> entries = new ArrayList<>();
            for (int i = 1; i < group.length; i++) {
                if (fits(group[i], diagramType)) {
                    entries.add(new ShapeReference(group[i], ShapeRegistry.getInstance().getIcon(group[i])));
                }
            }
            groups.add(new ItemGroup(group[0], entries.toArray()));
        }
        return new ItemGroup(diagramType, groups.toArray());
    }

    /** The entries of the wireframe's palette: its groups. */
    Iterator<Object> getShapes() {
        return getModelHandle().getItems();
    }

    /** The palette's entry of the shape type; null where the wireframe offers none. */
    ShapeEntry findEntry(String shapeType) {
        for (Iterator<Object> groups = getShapes(); groups.hasNext();) {
            for (Iterator<Object> entries = ((ItemGroup) groups.next()).getItems(); entries.hasNext();) {
                ShapeEntry entry = (ShapeEntry) entries.next();
                if (entry.getName().equals(shapeType)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * The conversions offered first, by the region's shape: a wide strip becomes a bar-like
     * widget, a tall one a list, one near a square a picture or a button.
     */
    ConversionGroup[] getConversionGroups() {
        Translator tr = Translator.getInstance();
        String diagramType = getDiagram().getDiagramType();
        return new ConversionGroup[] {
            new ConversionGroup(3, Double.MAX_VALUE, conversions(diagramType,
                new Conversion("WFIOSSearchBar", null),
                new Conversion("WFTextField", new ConversionDefinition(tr.translate("Text Field"), ShapeRegistry.getInstance().getIcon("WFTextField"))),
                new Conversion("WFButton", null))),
            new ConversionGroup(0, 0.5, conversions(diagramType,
                new Conversion("WFAndroidListView", null),
                new Conversion("WFIOSPlainTableView", null),
                new Conversion("WFPanel", null))),
            new ConversionGroup(0.5, 3, conversions(diagramType,
                new Conversion("WFImage", new ConversionDefinition(tr.translate("Picture"), ShapeRegistry.getInstance().getIcon("WFImage"))),
                new Conversion("WFButton", null),
                new Conversion("WFCheckBox", null))),
        };
    }

    private static Conversion[] conversions(String diagramType, Conversion... all) {
        List<Conversion> fitting = new ArrayList<>();
        for (Conversion conversion : all) {
            if (fits(conversion.getTypeName(), diagramType)) {
                fitting.add(conversion);
            }
        }
        return fitting.toArray(new Conversion[0]);
    }

    /** The palette group (its index in GROUPS) of the shape type: controls for one of no group. */
    private static int kindOf(String shapeType) {
        for (int i = 0; i < GROUPS.length; i++) {
            for (int j = 1; j < GROUPS[i].length; j++) {
                if (GROUPS[i][j].equals(shapeType)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** The figure of a widget shape, of its kind, with its model entered in the wireframe's states. */
    private LabelMouseListener<?> figureFor(ChildElement shape) {
        switch (kindOf(shape.getShapeType())) {
            case 1:
                return new ComponentShape(this, shape, new ComponentElement(shape, states));
            case 2:
                return new ClassShape(this, shape, new ClassElement(shape, states));
            case 3:
                return new PositionShape(this, shape, new PositionElement(shape, states));
            default:
                return new ShapeLabel(this, shape, new ModelElement(shape, states));
        }
    }

    @Override
    protected SelectedShape createFigure(ChildElement element) {
        LabelMouseListener<?> figure = made.remove(element);
        if (figure == null) {
            figure = figureFor(element);
            figure.prepare();
        }
        return figure;
    }

    /**
     * The palette entry of a widget kind: a click on the empty surface places a widget of it. A
     * picture (image or screen capture) shows the picture file the user picks, stored with the project.
     */
    @Override
    public app.priromex.ModelReference findModel(String shapeType) {
        return kindOf(shapeType) != 2 ? super.findModel(shapeType) : new app.priromex.ModelReference(shapeType, shapeType) {
            @Override
            public app.priromex.ModelNode createDiagramModel() {
                return owner -> placePicture(shapeType);
            }
        };
    }

    /** A picture widget of the picked picture, at the picture's size; null where none is picked or it is no picture. */
    private Bounds placePicture(String shapeType) {
        javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
        chooser.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter(Translator.getInstance().translate("Pictures"), javax.imageio.ImageIO.getReaderFileSuffixes()));
        if (chooser.showOpenDialog(this) != javax.swing.JFileChooser.APPROVE_OPTION) {
            return null;
        }
        java.io.File picked = chooser.getSelectedFile();
        byte[] data = null;
        java.awt.image.BufferedImage picture = null;
        try {
            data = java.nio.file.Files.readAllBytes(picked.toPath());
            picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
        } catch (java.io.IOException e) {
            app.util.Logger2.logError(e);
        }
        if (picture == null) {
            JOptionPane.showMessageDialog(this, picked.getName(), Translator.getInstance().translate("No picture"), JOptionPane.ERROR_MESSAGE);
            return null;
        }
        String name = "pictures/" + java.util.UUID.randomUUID() + "-" + picked.getName();
        getProject().getProjectFiles().create(name).setData(data);
        ChildElement shape = getDiagram().createChildElement(shapeType);
        shape.setBounds(0, 0, picture.getWidth(), picture.getHeight());
        shape.setImageFile(name);
        loadDiagram();
        return figureOf(shape);
    }

    /** What makes a new widget of the shape type (its shape not yet on the wireframe). */
    ShapeFactory getFactory(String shapeType) {
        return binder -> {
            ChildElement shape = new ChildElement(shapeType);
            LabelMouseListener<?> figure = binder.figureFor(shape);
            binder.made.put(shape, figure);
            return figure;
        };
    }

    /** Puts a new widget's shape on the wireframe; its figure shows it. */
    void addElement(LabelMouseListener<?> figure) {
        ChildElement shape = figure.getChildElement();
        if (shape.getDiagram() == null) {
            getDiagram().addElement(shape);
        }
    }

    /**
     * Places a widget at the bounds (on the surface), held by the innermost holder that encloses
     * them, or on the wireframe itself where none does.
     */
    void placeElement(LabelMouseListener<?> figure, Rectangle bounds) {
        ChildElement shape = figure.getChildElement();
        double zoom = getZoom();
        shape.setBounds((int) (bounds.x / zoom), (int) (bounds.y / zoom), (int) (bounds.width / zoom), (int) (bounds.height / zoom));
        LabelMouseListener<?> holder = findHolder(bounds, figure);
        if (holder != null && shape.getParent() != holder.getChildElement()) {
            holder.getChildElement().addChild(shape);
        } else if (holder == null && shape.getParent() != null) {
            shape.getParent().removeChild(shape);
            getDiagram().addElement(shape);
        }
        loadDiagram();
        figure.updateLayout();
    }

    /** The innermost holder widget (other than the one left out) whose figure encloses the rectangle of the surface. */
    LabelMouseListener<?> findHolder(Rectangle r, Bounds except) {
        LabelMouseListener<?> found = null;
        for (SelectedShape figure : getNodes()) {
            if (figure != except && figure instanceof LabelMouseListener && ((LabelMouseListener<?>) figure).isConvertible()
                    && figure.getBounds().contains(r) && !figure.getBounds().equals(r)
                    && (found == null || found.getWidth() * found.getHeight() > figure.getWidth() * figure.getHeight())) {
                found = (LabelMouseListener<?>) figure;
            }
        }
        return found;
    }

    EditSession getEditSession() {
        return session;
    }

    /** The region a smart selection marks: drawn by the tool's painter. */
    ImageShape createSelection(SmartSelectionTool tool) {
        ImageShape region = new ImageShape(this);
        region.setPainter(tool.getPainter());
        return region;
    }

    /** A widget replaced (converted) leaves the wireframe with what it holds. */
    private void notified(Object event) {
        if (event instanceof ElementNotification && !((ElementNotification) event).isPresent()
                && ((ElementNotification) event).getElement() instanceof LabelMouseListener) {
            LabelMouseListener<?> gone = (LabelMouseListener<?>) ((ElementNotification) event).getElement();
            if (gone.getOwner() == this) {
                ChildElement shape = gone.getChildElement();
                if (shape.getParent() != null) {
                    shape.getParent().removeChild(shape);
                } else {
                    ((app.diagram.DiagramElement) getDiagram()).removeShape(shape);
                }
                loadDiagram();
            }
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        EventBus.getInstance().addListener(notifications);
    }

    @Override
    public void removeNotify() {
        EventBus.getInstance().removeListener(notifications);
        super.removeNotify();
    }

    /**
     * Shows a widget's picture beside the picture as captured (its counterpart), each stored with
     * the project, in a dialog over the editor.
     */
    void compare(LabelMouseListener<?> target) {
        WorkItem item = ModelNode.findWorkItem(target.getData(), false, null);
        Translator tr = Translator.getInstance();
        JPanel pictures = new JPanel(new BorderLayout(12, 0));
        pictures.add(picture(target, item == null ? null : item.getName(), tr.translate("Now")), BorderLayout.WEST);
        pictures.add(picture(target, target.getData().getCounterpartName(), tr.translate("As captured")), BorderLayout.EAST);
        JOptionPane.showMessageDialog(this, pictures, tr.translate("Compare"), JOptionPane.PLAIN_MESSAGE);
    }

    private static JLabel picture(LabelMouseListener<?> target, String name, String title) {
        ProjectFile file = name == null ? null : target.getData().getProject().getProjectFiles().getFile(name);
        JLabel label = file == null || file.getData() == null ? new JLabel(Translator.getInstance().translate("(no picture)"))
                : new JLabel(new ImageIcon(file.getData()));
        label.setName(title);
        label.setBorder(BorderFactory.createTitledBorder(title));
        return label;
    }
}
