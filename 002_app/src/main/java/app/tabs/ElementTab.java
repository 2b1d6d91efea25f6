package app.tabs;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.context.ApplicationContext;
import app.grid.GridElement;
import app.i18n.Translator;
import app.model.ModelProperty;
import app.view.View2;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The tab that edits the list of a grid cell (a {@link GridElement}): the listed elements, each
 * taken off the list by a double click (where the tab may edit), and, below them, the input
 * provider's panel with a button that creates an element into the list. Each change is one undo
 * step (addCommands records it); the tab tells registerAction after each change, and cleanup when
 * it is closed. Subclasses read their own data in initialize, which the constructor calls.
 */
public abstract class ElementTab extends JPanel {

    private final GridElement node;
    private final ElementWrapper elements;
    private final ModelRepository repository;
    private final String tabName;
    private final InputProvider input;
    private final View2 view;
    private final boolean editable;
    private final JPanel list = new JPanel();
    private LabelProvider labelProvider = new LabelProvider();
    private FontProvider fontProvider;

    protected ElementTab(GridElement node, ElementWrapper elements, ModelRepository repository, String tabName,
            JComponent buttonBar, InputProvider input, View2 view, boolean editable, Object[] data) {
        super(new BorderLayout());
        this.node = node;
        this.elements = elements;
        this.repository = repository;
        this.tabName = tabName;
        this.input = input;
        this.view = view;
        this.editable = editable && (elements == null || !elements.isReadOnly());
        initialize(data);
        list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
        add(new JScrollPane(list), BorderLayout.CENTER);
        if (input != null && this.editable) {
            JPanel create = new JPanel(new BorderLayout(5, 0));
            create.add(input.createPanel(), BorderLayout.CENTER);
            JButton button = createButton();
            button.addActionListener(e -> createElement());
            create.add(button, BorderLayout.EAST);
            add(create, BorderLayout.SOUTH);
        }
        refreshElements();
    }

    /** Reads the subclass's data, handed to the constructor. */
    protected void initialize(Object[] data) {
    }

    public String getTabName() {
        return tabName;
    }

    public GridElement getNode() {
        return node;
    }

    public View2 getView() {
        return view;
    }

    public ModelRepository getRepository() {
        return repository;
    }

    public void setLabelProvider(LabelProvider labelProvider) {
        this.labelProvider = labelProvider;
        refreshElements();
    }

    public void setFontProvider(FontProvider fontProvider) {
        this.fontProvider = fontProvider;
    }

    /** The button that creates an element from the input panel. */
    protected abstract JButton createButton();

    protected final JButton createStandardButton() {
        return new JButton(Translator.getInstance().translate("Add"));
    }

    protected ElementLabel createLabel(MetaModelProxy proxy) {
        ElementLabel label = new ElementLabel(proxy, labelProvider.getLabel(proxy));
        if (fontProvider != null) {
            Font font = fontProvider.getFont();
            if (font != null) {
                label.setFont(font);
            }
        }
        return label;
    }

    /** The collection the tab changes: the node's property's. */
    protected ElementCollection getElementCollection(boolean compressed) {
        return node.createCollectionProperty().getValue(true);
    }

    protected void removeElement(MetaModelProxy proxy) {
        ModelElement2 element = proxy.getMetaModelElement();
        if (element != null) {
            getElementCollection(false).removeMetaModelElement(element);
        }
    }

    /** Records the change (the collection's former elements) as an undo step. */
    protected void addCommands(ModelProperty action, ApplicationContext context) {
        context.add(action);
    }

    /** A change was made and recorded. */
    protected void registerAction() {
    }

    /** The tab is closed. */
    protected void cleanup() {
        if (input != null) {
            input.stopEditing();
        }
    }

    /** Lists the elements again. */
    protected final void refreshElements() {
        list.removeAll();
        MetaModelProxy[] shown = elements != null ? elements.getElements() : node.getElements();
        if (shown != null) {
            for (MetaModelProxy proxy : shown) {
                ElementLabel label = createLabel(proxy);
                if (editable) {
                    label.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            if (e.getClickCount() == 2) {
                                change(() -> removeElement(proxy));
                            }
                        }
                    });
                }
                list.add(label);
            }
        }
        list.revalidate();
        list.repaint();
    }

    private void createElement() {
        ElementCollectionProperty property = node.createCollectionProperty();
        change(() -> input.create(property, getElementCollection(false)));
    }

    private void change(Runnable edit) {
        ModelProperty action = new ModelProperty(node.createCollectionProperty());
        edit.run();
        addCommands(action, ApplicationContext.getInstance());
        registerAction();
        refreshElements();
    }

    /** Closes the tab: cleanup runs. */
    public void close() {
        cleanup();
    }
}
