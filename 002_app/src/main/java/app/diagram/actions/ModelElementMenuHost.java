package app.diagram.actions;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.history.UndoAction;
import app.i18n.Translator;
import app.inspect.ElementDialogResult;
import app.undo.UndoLabel;
import app.undo.UndoTransaction;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;

/**
 * The context menu of a shape on a diagram: the actions of this package on the shape (where its
 * model element's name stands in it) and on the model element it shows (its properties and
 * stereotypes, the diagrams that show it, enable or disable, lock, unlock).
 * Each action refreshes the menu's invoker, the diagram surface, once it has run.
 */
public class ModelElementMenuHost extends JPopupMenu {

    /** The property that holds the stereotypes applied to an element. */
    static final String STEREOTYPES = "stereotypes";

    /** The property that disables a phase, lane or process step. */
    static final String DISABLED = "disabled";

    /** The model element the menu's actions work on. */
    final ModelElement2 SELECT_GRID_MODEL;
    /** The shape the menu was opened on: what the alignment actions align. */
    private final ChildElement shape;
    /** Where the menu is shown: owner of the dialogs the actions open, repainted after them. */
    private final Component parent;

    public ModelElementMenuHost(Component parent, ChildElement shape) {
        this.parent = parent;
        this.shape = shape;
        this.SELECT_GRID_MODEL = shape.getModelElement();
        Translator translator = Translator.getInstance();
        JMenu alignment = new JMenu(translator.translate("Name Alignment"));
        alignment.add(createMenuItem(translator.translate("None"), new AlignNoneAction(this)));
        alignment.add(createMenuItem(translator.translate("Left"), new AlignLeftAction(this)));
        alignment.add(createMenuItem(translator.translate("Center"), new AlignCenterAction(this)));
        alignment.add(createMenuItem(translator.translate("Right"), new AlignRightAction(this)));
        alignment.add(createMenuItem(translator.translate("Bottom"), new AlignBottomAction(this)));
        add(alignment);
        add(createMenuItem(translator.translate("Font..."), e -> chooseFont(translator)));
        add(createMenuItem(translator.translate("Fill Color..."), e -> chooseFillColor(translator)));
        if (parent instanceof app.tree.LineStyle) {
            add(createMenuItem(translator.translate("Border..."), e -> chooseBorder(translator, (app.tree.LineStyle) parent)));
        }
        if (parent instanceof app.priromex.SelectedShape) {
            javax.swing.JCheckBoxMenuItem checked = new javax.swing.JCheckBoxMenuItem(translator.translate("Checked"), shape.isChecked());
            checked.addActionListener(e -> setChecked(((app.priromex.SelectedShape) parent).getEditor(), checked.isSelected()));
            add(checked);
            app.container.ContainerTool container = app.container.ContainerTool.forType(shape.getShapeType());
            // a container shown as its symbol holds no grid
            if (container != null && shape.getChildren().length > 0
                    && !((app.container.ContainerEditPart) container.createEditPart(null)).isShownAsSymbol(shape)) {
                add(createMenuItem(translator.translate("Arrange Inner Shapes"),
                        e -> arrangeInnerShapes(container, ((app.priromex.SelectedShape) parent).getEditor())));
            }
        }
        if (SELECT_GRID_MODEL != null) {
            addSeparator();
            add(createMenuItem(translator.translate("Properties..."), new ShowPropertiesAction(this, SELECT_GRID_MODEL)));
            add(createMenuItem(translator.translate("Inspect..."), new InspectAction(this)));
            // the context reads the element's project when the rename is chosen
            add(createMenuItem(translator.translate("Rename..."), e ->
                    new RenameElementAction(this, new ElementActionContext(this, SELECT_GRID_MODEL)).actionPerformed(e)));
            if (SELECT_GRID_MODEL.getModelPropertyByName(STEREOTYPES) != null) {
                add(createStereotypeMenu(translator));
            }
            add(createMenuItem(translator.translate("Show in Diagrams..."), new ShowDiagramDialogAction(this)));
            add(createMenuItem(translator.translate("Diagram Links..."), new ShowDiagramLinksAction(this)));
            if (new app.registry.ElementRegistry().createHandler(app.registry.ElementExport.VERSION,
                    app.registry.ElementExport.VERSION, SELECT_GRID_MODEL.getModelType()) != null) {
                add(createMenuItem(translator.translate("Export Element..."), e -> exportElement()));
            }
            add(createMenuItem(translator.translate("Import Elements..."), e -> importElements()));
            JMenu naming = new JMenu(translator.translate("Apply Naming Style"));
            naming.add(createMenuItem(translator.translate("To This Element..."), new ApplyToElementAction(this)));
            naming.add(createMenuItem(translator.translate("To What It Holds..."), new ApplyToElementsAction(this)));
            add(naming);
            if ((SELECT_GRID_MODEL instanceof app.workitem.transit.ProcessStep
                    || SELECT_GRID_MODEL instanceof app.workitem.transit.AbstractProcessStep)
                    && app.revision.RevisionServiceLocator.getInstance().getService() != null) {
                add(createMenuItem(translator.translate("Complete Step"),
                        new ExecuteOnElementsAction(this, new ModelElement2[] {SELECT_GRID_MODEL})));
            }
            if (SELECT_GRID_MODEL instanceof app.workitem.transit.TaggedValueContainerImpl
                    && app.revision.RevisionServiceLocator.getInstance().getService() != null) {
                add(createMenuItem(translator.translate("Select in View"), new ViewSelectAction(this,
                        app.revision.RevisionServiceLocator.getInstance().getService(),
                        (app.workitem.transit.TaggedValueContainerImpl) SELECT_GRID_MODEL)));
            }
            if (shape.getDiagram() != null) {
                JMenu subDiagrams = new JMenu(translator.translate("Sub Diagrams"));
                subDiagrams.addMenuListener(new LazyMenuListener(this, subDiagrams, shape.getDiagram().getDiagramHolder()));
                add(subDiagrams);
            }
            if (SELECT_GRID_MODEL.getModelPropertyByName(DISABLED) != null) {
                if (SELECT_GRID_MODEL.getModelPropertyAsBoolean(DISABLED)) {
                    add(createMenuItem(translator.translate("Enable"), new EnableOptionAction(this)));
                } else {
                    add(createMenuItem(translator.translate("Disable"), new DisableOptionAction(this)));
                }
            }
            if (!isEditable(SELECT_GRID_MODEL)) {
                add(createMenuItem(translator.translate("Why Read Only..."), new ShowWarningAction(this)));
            }
            add(createMenuItem(translator.translate("Lock Settings..."), new ConfigureLockAction(this)));
            if (SELECT_GRID_MODEL.isLocked()) {
                add(createMenuItem(translator.translate("Unlock"), new UnlockAction(this)));
            } else {
                add(createMenuItem(translator.translate("Lock"), new LockAction(this)));
            }
            addSeparator();
            add(createMenuItem(translator.translate("New Model..."), new CreateModelElementAction(this)));
            add(createMenuItem(translator.translate("Delete"), new DeleteElementAction(this)));
        }
    }

    /** The view the element is shown in: told of the elements added to it. */
    final GridRefresh REFRESH_GRID_DIAGRAM = new GridRefresh();

    /** Draws the view again once the event that changed the element is done (its edit committed). */
    private final RefreshAction refreshAction = new RefreshAction(this);

    /**
     * Tells the view the menu was opened on of a child added to the element: it is drawn again,
     * once, after the edit that added it.
     */
    final class GridRefresh {
        void elementAdded(ModelElement2 parent, ModelElement2 child) {
            refreshAction.fire();
        }

        /** The project's diagrams, which the element may link; null where the shape is on no diagram. */
        LinkHolder getLinkHolder() {
            return shape.getDiagram() == null ? null : shape.getDiagram().getDiagramHolder()::getDiagrams;
        }
    }

    /**
     * Asks for the name of a new element (its name as made, selected): OK names it and closes with
     * result 0, Cancel (or Escape) closes with 2 and leaves it as it was.
     */
    static ElementDialogResult openNewElementDialog(ModelElement2 element, ModelRepository repository, Window owner,
            boolean modal) {
        Translator translator = Translator.getInstance();
        JTextField name = new JTextField(element.getName() == null ? "" : element.getName(), 24);
        DialogBase content = new DialogBase();
        content.setLayout(new java.awt.BorderLayout(8, 8));
        content.add(new javax.swing.JLabel(translator.translate("Name:")), java.awt.BorderLayout.WEST);
        content.add(name, java.awt.BorderLayout.CENTER);
        javax.swing.JButton ok = new javax.swing.JButton(translator.translate("OK"));
        ok.addActionListener(e -> content.close(DialogBase.OK));
        javax.swing.JButton cancel = new javax.swing.JButton(translator.translate("Cancel"));
        cancel.addActionListener(e -> content.close(DialogBase.CANCEL));
        javax.swing.JPanel buttons = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        content.add(buttons, java.awt.BorderLayout.SOUTH);
        content.setDefaultButton(ok);
        content.setCancelButton(cancel);
        content.setDialogTitle(translator.translate("New") + " " + translator.translate(element.getModelType()));
        content.setInitialFocus(name);
        name.selectAll();
        DialogBuilder builder = DialogBuilder.createWithOptions(owner, modal, DialogBuilder.OK_CANCEL);
        builder.setContent(content);
        builder.show();
        int result = content.getResult();
        if (result == DialogBase.OK) {
            element.setName(name.getText().trim());
        }
        return new ElementDialogResult(result, element);
    }

    /**
     * Asks which element to go on with: the element or one it holds (by name, the element first).
     * OK closes with 0 and the chosen one, Cancel with 2 and the element itself; an element that
     * holds nothing is the one, unasked.
     */
    static ElementDialogResult openElementDialog(ModelElement2 element, Window owner) {
        ArrayList list = new ArrayList();
        collectChildren(null, list, element);
        if (list.size() == 1) {
            return new ElementDialogResult(DialogBase.OK, element);
        }
        javax.swing.JComboBox<Object> choice = new javax.swing.JComboBox<>(list.toArray());
        choice.setRenderer(new javax.swing.DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(javax.swing.JList<?> l, Object value, int index,
                    boolean selected, boolean focused) {
                return super.getListCellRendererComponent(l, ((ModelElement2) value).getName(), index, selected, focused);
            }
        });
        Translator translator = Translator.getInstance();
        int answer = javax.swing.JOptionPane.showConfirmDialog(owner, choice, translator.translate("Element"),
                javax.swing.JOptionPane.OK_CANCEL_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE);
        return answer == javax.swing.JOptionPane.OK_OPTION
                ? new ElementDialogResult(DialogBase.OK, (ModelElement2) choice.getSelectedItem())
                : new ElementDialogResult(DialogBase.CANCEL, element);
    }

    /** Adds the element and, depth first, every element it holds to the list. */
    static void collectChildren(ModelElementMenuHost host, ArrayList list, ModelElement2 element) {
        list.add(element);
        for (ModelElement2 child : element.toChildrenArray()) {
            collectChildren(host, list, child);
        }
    }

    /**
     * The stereotypes of the element's project that apply to its type, by name, each checked when
     * the element has it; checking or unchecking one applies or removes it.
     */
    private JMenu createStereotypeMenu(Translator translator) {
        JMenu menu = new JMenu(translator.translate("Stereotypes"));
        String baseType = SELECT_GRID_MODEL.getModelType();
        ModelRepository repository = SELECT_GRID_MODEL.getModelRepository();
        ElementCollection applied = SELECT_GRID_MODEL.getModelPropertyAsMetaModelElementCollection(STEREOTYPES, false);
        TreeMap<String, ModelElement2> byName = new TreeMap<>(new CollatorComparator(this));
        for (ModelElement2 stereotype : repository.getElementsByType("Stereotype")) {
            if (stereotype instanceof ModelElement3 && baseType.equals(((ModelElement3) stereotype).getBaseType())) {
                byName.put(stereotype.getNickname(), stereotype);
            }
        }
        ToggleOptionAction toggle = new ToggleOptionAction(this, baseType, repository);
        for (Map.Entry<String, ModelElement2> entry : byName.entrySet()) {
            boolean checked = applied != null && applied.containsMetaModelElement(entry.getValue());
            menu.add(createCheckableItem(entry.getKey(), checked, toggle));
        }
        if (menu.getMenuComponentCount() == 0) {
            JMenuItem none = new JMenuItem("<" + translator.translate("No stereotypes") + ">");
            none.setEnabled(false);
            menu.add(none);
        }
        addLinkedStereotypeMenus(menu, translator, baseType, repository);
        menu.addSeparator();
        menu.add(createMenuItem(translator.translate("Edit Stereotypes..."), new EditStereotypesAction(this)));
        return menu;
    }

    /**
     * A menu per project the element's project links, filled when first opened with the
     * stereotypes of that project for the element's type (StereotypeMenuListener).
     */
    private void addLinkedStereotypeMenus(JMenu menu, Translator translator, String baseType, ModelRepository repository) {
        app.project.Project project = repository.getProject();
        app.reference.ProjectReferences links = project == null ? null : project.getLinkProjectsInfo(false);
        if (links == null || links.getReferences().length == 0) {
            return;
        }
        menu.addSeparator();
        for (app.reference.ProjectReference link : links.getReferences()) {
            JMenu linked = new JMenu(translator.translate("From") + " " + link.getProjectName());
            linked.addMenuListener(new StereotypeMenuListener(this, project, link, baseType));
            menu.add(linked);
        }
    }

    CheckableMenuItem createCheckableItem(String text, boolean checked, ActionListener listener) {
        CheckableMenuItem item = new CheckableMenuItem(text, checked);
        item.addActionListener(listener);
        return item;
    }

    /** The collator names are ordered by in the menus, that of the user's locale. */
    Collator getCollator() {
        return Collator.getInstance();
    }

    int compareNames(Collator collator, String name, String other) {
        return collator.compare(name, other);
    }

    /**
     * Applies (apply true) or removes the stereotype of the repository that has the name and the
     * base type to or from the element's stereotypes, as one edit of the history; an element held
     * locked, or one that already is so, is left alone.
     */
    void applyOption(ModelElement2 element, String baseType, ModelRepository repository, String name, boolean apply) {
        ModelElement2 stereotype = null;
        for (ModelElement2 candidate : repository.getElementsByType("Stereotype")) {
            if (candidate instanceof ModelElement3 && baseType.equals(((ModelElement3) candidate).getBaseType())
                    && name.equals(candidate.getNickname())) {
                stereotype = candidate;
            }
        }
        if (stereotype == null || !element.isAllowModifyForLocked()) {
            return;
        }
        ElementCollection stereotypes = element.getModelPropertyAsMetaModelElementCollection(STEREOTYPES, apply);
        if (stereotypes == null || stereotypes.containsMetaModelElement(stereotype) == apply) {
            return;
        }
        UndoTransaction transaction = new UndoTransaction();
        // the edit with the revision batch inside it; the view is drawn again once both are closed
        TransactionCallback callback = new TransactionCallback(this, transaction);
        callback.begin();
        transaction.setLabel(new UndoLabel(Translator.getInstance().translate("Stereotypes")));
        try {
            if (element instanceof TicketedElement) {
                ((TicketedElement) element).rememberUndoSetProperty(STEREOTYPES);
            }
            if (apply) {
                stereotypes.addMetaModelElement(stereotype);
            } else {
                stereotypes.removeMetaModelElement(stereotype);
            }
        } finally {
            callback.end();
        }
    }

    private JMenuItem createMenuItem(String text, ActionListener listener) {
        return createMenuItem(text, null, listener);
    }

    /** An item with the text, the icon (none for null) and the listener (none for null). */
    JMenuItem createMenuItem(String text, org.pushingpixels.flamingo.api.common.icon.ResizableIcon icon, ActionListener listener) {
        JMenuItem item = new JMenuItem(text, icon);
        if (listener != null) {
            item.addActionListener(listener);
        }
        return item;
    }

    /** The window the menu was opened in. */
    Window getParentWindow() {
        return parent == null ? null : SwingUtilities.getWindowAncestor(parent);
    }

    /**
     * Asks for the font of the shape's caption (family, size, bold, italic) and sets it as one edit
     * of the history (app.undo.FontAction).
     */
    private void chooseFont(Translator translator) {
        java.awt.Font font = shape.getFont();
        javax.swing.JComboBox<String> family = new javax.swing.JComboBox<>(
                java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        family.setSelectedItem(font.getFamily());
        javax.swing.JSpinner size = new javax.swing.JSpinner(new javax.swing.SpinnerNumberModel(font.getSize(), 4, 96, 1));
        javax.swing.JCheckBox bold = new javax.swing.JCheckBox(translator.translate("Bold"), font.isBold());
        javax.swing.JCheckBox italic = new javax.swing.JCheckBox(translator.translate("Italic"), font.isItalic());
        javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        panel.add(family);
        panel.add(size);
        panel.add(bold);
        panel.add(italic);
        if (javax.swing.JOptionPane.showConfirmDialog(parent, panel, translator.translate("Font"),
                javax.swing.JOptionPane.OK_CANCEL_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE) == javax.swing.JOptionPane.OK_OPTION) {
            int style = (bold.isSelected() ? java.awt.Font.BOLD : 0) | (italic.isSelected() ? java.awt.Font.ITALIC : 0);
            java.awt.Font chosen = new java.awt.Font((String) family.getSelectedItem(), style, (Integer) size.getValue());
            if (!chosen.equals(font)) {
                changeStyle(new app.undo.FontAction(shape), () -> shape.setFont(chosen), translator.translate("Font"));
                refresh();
            }
        }
    }

    /** Asks for the shape's fill colour and sets it as one edit of the history (app.undo.TextStyleAction). */
    private void chooseFillColor(Translator translator) {
        java.awt.Color color = javax.swing.JColorChooser.showDialog(parent, translator.translate("Fill Color"), shape.getFillColor());
        if (color != null && !color.equals(shape.getFillColor())) {
            changeStyle(new app.undo.TextStyleAction(shape), () -> shape.setFillColor(color), translator.translate("Fill Color"));
            refresh();
        }
    }

    /** Asks for the shape's outline (colour, width, dash style) and sets it as one edit of the history (app.undo.BorderStyleAction). */
    private void chooseBorder(Translator translator, app.tree.LineStyle figure) {
        LineChoice line = LineChoice.ask(parent, translator.translate("Border"), figure.getLineColor(), figure.getLineWidth(),
                figure.getLineStyle());
        if (line != null) {
            changeStyle(new app.undo.BorderStyleAction(figure), () -> figure.apply(line.style, figure.getFillColor(),
                    line.color, figure.getDashOffset(), line.width, true), translator.translate("Border"));
            refresh();
        }
    }

    /**
     * Records the action (the style as it is) and makes the change, as one named edit (also a
     * legend's colour element given to a shape, app.priromex.DiagramEditor.select).
     */
    public static void changeStyle(UndoAction before, Runnable change, String name) {
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin(0);
        transaction.setLabel(new UndoLabel(name));
        try {
            ApplicationContext.getInstance().record(before);
            change.run();
        } finally {
            transaction.commit();
        }
    }

    /**
     * Checks or unchecks the menu's shape and the other shapes selected on its editor, each one
     * changed recorded as an app.edit.undo.ToggleCommand, all as one edit of the history; a shape
     * whose element is locked is left alone.
     */
    void setChecked(app.priromex.DiagramEditor editor, boolean checked) {
        java.util.LinkedHashSet<ChildElement> shapes = new java.util.LinkedHashSet<>();
        shapes.add(shape);
        if (editor != null) {
            for (Object item : editor.getSelection().getSelectedItems()) {
                if (item instanceof app.priromex.SelectedShape && ((app.priromex.SelectedShape) item).getChildElement() != null) {
                    shapes.add(((app.priromex.SelectedShape) item).getChildElement());
                }
            }
        }
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin(0);
        transaction.setLabel(new UndoLabel(Translator.getInstance().translate(checked ? "Check" : "Uncheck")));
        try {
            for (ChildElement selected : shapes) {
                if (!selected.isLocked() && selected.isChecked() != checked) {
                    app.edit.undo.ToggleCommand command = new app.edit.undo.ToggleCommand((app.diagram.Node) selected);
                    selected.setChecked(checked);
                    ApplicationContext.getInstance().record(command);
                }
            }
        } finally {
            transaction.commit();
        }
        refresh();
    }

    /**
     * Lays out the shapes placed in the menu's container shape in the grid of its edit part (the
     * part its container tool makes), nested ones of its type too, as one edit of the history: an
     * app.toggle.ToggleCommand that runs the part again on redo and puts the shapes back on undo.
     */
    void arrangeInnerShapes(app.container.ContainerTool tool, app.priromex.DiagramEditor editor) {
        app.container.ContainerEditPart part = (app.container.ContainerEditPart) tool.createEditPart(editor);
        part.attach(shape);
        app.toggle.ToggleCommand<app.container.ContainerFigure, app.container.ContainerEditPart> command =
                new app.toggle.ToggleCommand<>(new app.container.ContainerEditPart.Arranger(), part, true);
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin(0);
        transaction.setLabel(new UndoLabel(Translator.getInstance().translate("Arrange Inner Shapes")));
        try {
            command.execute();
            ApplicationContext.getInstance().record(command);
        } finally {
            transaction.commit();
        }
        refresh();
    }

    /** Writes the menu's element, with what it holds, to the export file the user names (app.registry.ElementExport). */
    void exportElement() {
        javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
        chooser.setSelectedFile(new java.io.File(SELECT_GRID_MODEL.getName() + ".xml"));
        if (chooser.showSaveDialog(parent) != javax.swing.JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            app.registry.ElementExport.write(SELECT_GRID_MODEL, chooser.getSelectedFile());
        } catch (java.io.IOException ex) {
            javax.swing.JOptionPane.showMessageDialog(parent, ex.getMessage(),
                    Translator.getInstance().translate("Export Element"), javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reads the elements of an export file the user chooses into new elements under the menu's
     * element, as one edit of the history; a locked element takes none.
     */
    void importElements() {
        if (!isEditable(SELECT_GRID_MODEL)) {
            return;
        }
        javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
        if (chooser.showOpenDialog(parent) != javax.swing.JFileChooser.APPROVE_OPTION) {
            return;
        }
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin(0);
        transaction.setLabel(new UndoLabel(Translator.getInstance().translate("Import Elements")));
        try {
            for (ModelElement2 read : app.registry.ElementExport.read(chooser.getSelectedFile(), SELECT_GRID_MODEL)) {
                ApplicationContext.getInstance().record(new app.undo.ElementAddedEvent(read, true));
            }
        } catch (java.io.IOException ex) {
            javax.swing.JOptionPane.showMessageDialog(parent, ex.getMessage(),
                    Translator.getInstance().translate("Import Elements"), javax.swing.JOptionPane.ERROR_MESSAGE);
        } finally {
            transaction.commit();
        }
        refresh();
    }

    /** Whether the element may be changed: not deleted and not locked. */
    boolean isEditable(ModelElement2 element) {
        return element.canModify() && element.isAllowModifyForLocked();
    }

    /** Asks for a text (the initial one selected); null when the user cancels. */
    String promptText(String title, String message, String initial) {
        Object text = javax.swing.JOptionPane.showInputDialog(parent, message, title,
                javax.swing.JOptionPane.QUESTION_MESSAGE, null, null, initial);
        return text == null ? null : text.toString();
    }

    /** Shows what an action changed. */
    void refresh() {
        if (parent != null) {
            parent.repaint();
        }
    }

    /**
     * Aligns the shape's name by the code of RunOperationTask (0 none, 1 left, 2 centre, 3 bottom,
     * 4 right) as one edit of the history; a code of none of those changes nothing.
     */
    static void runAlignment(ModelElementMenuHost host, int code) {
        ChildElement shape = host.shape;
        int before = shape.getNameAlignment();
        new RunOperationTask(host, code, shape).run();
        if (shape.getNameAlignment() != before) {
            UndoTransaction transaction = new UndoTransaction();
            transaction.begin(0);
            ApplicationContext.getInstance().record(new NameAlignmentEdit(shape, before));
            transaction.commit();
            shape.repaint();
        }
        host.refresh();
    }

    /**
     * Enables or disables the model element (a phase, lane or process step: its "disabled"
     * property) as one edit of the history; an element held locked, or already so, is left alone.
     */
    static void setEnabledState(ModelElementMenuHost host, boolean enabled) {
        ModelElement2 element = host.SELECT_GRID_MODEL;
        if (element == null || !element.isAllowModifyForLocked()
                || element.getModelPropertyAsBoolean(DISABLED) == !enabled) {
            return;
        }
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin(0);
        ApplicationContext.getInstance().record(new DisabledEdit(element));
        element.setModelPropertyAsBoolean(DISABLED, !enabled);
        transaction.commit();
        host.refresh();
    }

    /** Sets an element's disabled flag back, and again. */
    static class DisabledEdit extends UndoAction {
        private final ModelElement2 element;
        private final String name;
        private boolean disabled;

        DisabledEdit(ModelElement2 element) {
            this.element = element;
            this.disabled = element.getModelPropertyAsBoolean(DISABLED);
            this.name = Translator.getInstance().translate(disabled ? "Enable" : "Disable");
        }

        @Override
        public void swap() {
            boolean current = element.getModelPropertyAsBoolean(DISABLED);
            element.setModelPropertyAsBoolean(DISABLED, disabled);
            disabled = current;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /** Puts a shape's name back where it stood, and again where it was put. */
    static class NameAlignmentEdit extends UndoAction {
        private final ChildElement shape;
        private int alignment;

        NameAlignmentEdit(ChildElement shape, int alignment) {
            this.shape = shape;
            this.alignment = alignment;
        }

        @Override
        public void swap() {
            int current = shape.getNameAlignment();
            shape.setNameAlignment(alignment);
            alignment = current;
            shape.repaint();
        }

        @Override
        public String getName() {
            return Translator.getInstance().translate("Name Alignment");
        }
    }
}
