package app.tabs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import app.context.ApplicationContext;
import app.grid.GridElement;
import app.i18n.Messages;
import app.model.ModelProperty;
import app.undo.UndoTransaction;
import app.view.View2;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Edits the element list of one property of an element (its roles, documents, deliverables ...):
 * a label per listed element, a button that picks elements from the tab's choices, and, where an
 * input provider is given, a panel that creates a new element. Each change is one undoable edit:
 * the list as it was is kept ({@link ModelProperty}) and handed to {@link #addCommands} with the
 * history, then {@link #registerAction()} runs.
 */
public class ElementTab extends JPanel {

    private final GridElement node;
    private final ElementWrapper choices;
    private final InputProvider input;
    private boolean editable;
    private final ElementCollectionProperty property;
    private final JPanel labels = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
    private LabelProvider labelProvider = new LabelProvider();
    private FontProvider fontProvider;

    /**
     * The tab of the node's property. The data are handed to {@link #initialize(Object[])} before
     * the tab lists its elements.
     */
    public ElementTab(GridElement node, ElementWrapper choices, ModelRepository repository, String name,
            JComponent buttonBarComponent, InputProvider input, View2 view, boolean editable, Object[] data) {
        super(new BorderLayout(4, 2));
        this.node = node;
        this.choices = choices;
        this.input = input;
        this.editable = editable;
        this.property = node.createCollectionProperty();
        setName(name);
        labels.setOpaque(false);
        add(labels, BorderLayout.CENTER);
        initialize(data);
        if (editable) {
            JButton button = createButton();
            if (button != null) {
                add(button, BorderLayout.EAST);
            }
            if (input != null) {
                JPanel create = new JPanel(new BorderLayout(4, 0));
                create.setOpaque(false);
                create.add(input.createPanel(), BorderLayout.CENTER);
                JButton ok = new JButton(Messages.translate("Create"));
                ok.addActionListener(e -> change(() -> input.create(property, getElementCollection(false))));
                create.add(ok, BorderLayout.EAST);
                add(create, BorderLayout.SOUTH);
            }
        }
        refreshElements();
    }

    /** Reads the data the subclass passed to the constructor. */
    protected void initialize(Object[] data) {
        setOpaque(false);
    }

    public void setLabelProvider(LabelProvider labelProvider) {
        this.labelProvider = labelProvider;
        refreshElements();
    }

    public void setFontProvider(FontProvider fontProvider) {
        this.fontProvider = fontProvider;
        refreshElements();
    }

    /**
     * Allows or refuses changes of the list: the tab's button and create panel show only while
     * editable, and the labels offer Remove only then.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        for (Component component : getComponents()) {
            if (component != labels) {
                component.setVisible(editable);
            }
        }
        refreshElements();
    }

    /** The panel that shows the list (the tab itself). */
    public ElementTab getTablePanel() {
        return this;
    }

    /** Decorated, the list paints its own background; undecorated, what lies below shows through. */
    public void setDecorated(boolean decorated) {
        setOpaque(decorated);
        labels.setOpaque(decorated);
        repaint();
    }

    /** The button of the tab; none unless a subclass gives one. */
    protected JButton createButton() {
        return null;
    }

    /**
     * The "..." button: it lists the tab's choices, each ticked while the list holds it; choosing
     * one adds it to the list or takes it out.
     */
    protected JButton createStandardButton() {
        JButton button = new JButton("...");
        button.setToolTipText(getName());
        button.setEnabled(choices != null && !choices.isReadOnly());
        button.addActionListener(e -> {
            JPopupMenu menu = new JPopupMenu();
            ElementCollection list = getElementCollection(true);
            for (MetaModelProxy choice : choices.getElements()) {
                ModelElement2 element = choice.getMetaModelElement();
                boolean listed = list != null && list.containsMetaModelElement(element);
                JCheckBoxMenuItem item = new JCheckBoxMenuItem(labelProvider.getLabel(choice), listed);
                item.addActionListener(a -> change(() -> {
                    if (listed) {
                        removeElement(choice);
                    } else {
                        getElementCollection(false).addMetaModelElement(element);
                    }
                }));
                menu.add(item);
            }
            menu.show(button, 0, button.getHeight());
        });
        return button;
    }

    /** The label of one listed element, in the provider's text and font; it can be removed while editable. */
    protected ElementLabel createLabel(MetaModelProxy proxy) {
        ElementLabel label = new ElementLabel(proxy, labelProvider.getLabel(proxy));
        if (fontProvider != null) {
            label.setFont(fontProvider.getFont());
        }
        if (editable) {
            label.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    if (e.isPopupTrigger()) {
                        showRemoveMenu(e);
                    }
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    if (e.isPopupTrigger()) {
                        showRemoveMenu(e);
                    }
                }

                private void showRemoveMenu(MouseEvent e) {
                    JPopupMenu menu = new JPopupMenu();
                    JMenuItem remove = new JMenuItem(Messages.translate("Remove"));
                    remove.addActionListener(a -> change(() -> removeElement(proxy)));
                    menu.add(remove);
                    menu.show(e.getComponent(), e.getX(), e.getY());
                }
            });
        }
        return label;
    }

    /**
     * The listed elements: the collection of the node's property. Compressed, a property without
     * a list gives null; otherwise an empty list is made for it.
     */
    protected ElementCollection getElementCollection(boolean compressed) {
        return property.getValue(!compressed);
    }

    /** Takes the element out of the list. */
    protected void removeElement(MetaModelProxy proxy) {
        ElementCollection list = getElementCollection(true);
        if (list != null) {
            list.removeMetaModelElement(proxy.getMetaModelElement());
        }
    }

    /** Records the change of the property in the history. */
    protected void addCommands(ModelProperty action, ApplicationContext context) {
        context.add(action);
    }

    /** Called once a change is made and recorded: the tab lists its elements again and lays them out. */
    protected void registerAction() {
        refreshElements();
        revalidate();
        repaint();
    }

    /** Called as the tab is closed: an edit still pending in the table is committed. */
    protected void cleanup() {
        if (input != null) {
            input.stopEditing();
        }
    }

    /** Lists the elements of the property again. */
    protected void refreshElements() {
        labels.removeAll();
        ElementCollection list = getElementCollection(true);
        if (list != null) {
            for (ModelElement2 element : list.toMetaModelElementArray()) {
                labels.add(createLabel(element.getMetaModelProxy()));
            }
        }
        labels.revalidate();
        labels.repaint();
    }

    /** Makes one change of the list as one undoable edit. */
    void change(Runnable edit) {
        ModelProperty action = new ModelProperty(property.getModelPropertyOwner(), property.getName());
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();
        try {
            edit.run();
            addCommands(action, ApplicationContext.getInstance());
        } finally {
            transaction.end();
        }
        registerAction();
    }

    @Override
    public void removeNotify() {
        cleanup();
        super.removeNotify();
    }
}
