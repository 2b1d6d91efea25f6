package app.anim;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import app.dataview.DateKind;
import app.form.FormGrid;
import app.info.HtmlItem;
import app.info.InfoGroup;
import app.info.TextItem;
import app.notes.NoteKind;
import app.notes.Placemark;
import app.notes.TaggedNote;
import app.form.InputField;
import app.form.StyleCache;
import app.table.CellType;
import app.table.TableCell;
import app.table.TableKind;
import app.table.TableSpec;
import app.table.TableRow;
import app.tagging.ModelValues;
import app.tagging.ValueResult;
import app.util.Logger2;
import app.view.ViewCommand;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.Viewpoint;

/**
 * The panel of one form table: a row of fields per table row, bound to the model element the
 * table is about (or to the element its spec makes on the first entry). Fixed text shows as text,
 * a property as an input that writes back into the element when it loses the focus, and a text
 * artifact as a multi-line input that writes back into the artifact.
 * <p>
 * FormGrid builds the rows from its constructor: initRows receives the arguments and buildLayout
 * runs before this class's constructor body, so its fields have no initializers.
 */
public class FormSection extends FormGrid<FormArtifactGroup, PanelElement> {

    /** The veil over a disabled field: white at half strength. */
    private static final Color DIM = new Color(255, 255, 255, 128);

    private TableSpec spec;
    private TableSpec effectiveSpec;
    private PanelElement parentCell;
    private ModelElement2[] elements;
    ElementSpec options;
    private EntryList entries;
    ArtifactContext context;
    /** The resolved table styles the form's sections share (see TableStyleApplier). */
    private StyleCache styleCache;
    private int rowIndex;
    /** The entry of a details table's element (none for a summary table). */
    private ModelElementEntry firstEntry;
    /** A summary table's element columns by cell index: the elements its header's selector finds. */
    private java.util.Map<Integer, ModelElement2[]> columnElements;

    public FormSection(TableSpec spec, PanelElement parentCell, ModelElement2[] elements, ElementSpec options,
                       EntryList entries, ArtifactContext context, StyleCache styleCache) {
        this(spec, parentCell, elements, options, entries, context, styleCache, null);
    }

    /**
     * @param extraArgs what a subclass needs before its layout is built (see onExtraArgs), or null
     */
    public FormSection(TableSpec spec, PanelElement parentCell, ModelElement2[] elements, ElementSpec options,
                       EntryList entries, ArtifactContext context, StyleCache styleCache, Object[] extraArgs) {
        super(new Object[]{spec, parentCell, elements, options, entries, context, styleCache, extraArgs});
    }

    @Override
    protected final void initRows(Object[] list) {
        spec = (TableSpec) list[0];
        parentCell = (PanelElement) list[1];
        elements = (ModelElement2[]) list[2];
        options = (ElementSpec) list[3];
        entries = (EntryList) list[4];
        context = (ArtifactContext) list[5];
        styleCache = (StyleCache) list[6];
        if (list[7] != null) {
            onExtraArgs((Object[]) list[7]);
        }
    }

    /**
     * Receives the extra arguments of a subclass before its layout is built; this section takes
     * none, so it hands them to no one.
     */
    protected void onExtraArgs(Object[] extraArgs) {
        throw new IllegalArgumentException("FormSection takes no extra arguments");
    }

    /**
     * The rows laid out start as the table's rows; rows added later (a new artifact) go to this
     * copy only, so the table itself stays as it was read.
     */
    protected void initRows(TableSpec table) {
        effectiveSpec = new TableSpec(table.mode);
        for (TableRow row : table.getRows()) {
            effectiveSpec.addRow(row);
        }
    }

    public TableSpec getSpec() {
        return spec;
    }

    public TableSpec getEffectiveSpec() {
        return effectiveSpec;
    }

    public ArtifactContext getContext() {
        return context;
    }

    public PanelElement getParentCell() {
        return parentCell;
    }

    /** The grid row the next row of fields goes to. */
    protected void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    /** Registers a row of fields for the keyboard moves between them. */
    protected void addGroup(FormArtifactGroup group) {
        addRow(group);
    }

    public ArrayList<FormArtifactGroup> getGroups() {
        return getRows();
    }

    @Override
    protected InputField createInput(boolean multiLine, int widthRatio, String text) {
        return new ArtifactPanel(this, parentCell, multiLine, widthRatio, text);
    }

    /**
     * One grid row per table row. The fields of a row share the width by their spans. A details
     * table edits the first element given, or the one the spec makes on the first entry; a summary
     * table shows its rows without properties once, as headers, and its rows with properties once
     * per element given (once, for the first element to make, where none is given).
     */
    @Override
    protected void buildLayout() {
        initRows(spec);
        setRowIndex(0);
        if (spec.mode == TableKind.Summary && elements != null) {
            if (entries == null) {
                entries = new EntryList(); // the rows' entries, which the calculation rows compute over
            }
            ModelElementEntry[] rowEntries = new ModelElementEntry[elements.length == 0 && options != null ? 1 : elements.length];
            for (int i = 0; i < elements.length; i++) {
                rowEntries[i] = newEntry(elements[i]); // all listed before any has a view: none is numbered
            }
            if (elements.length < rowEntries.length) {
                // no element yet: the last row stays, as an entry the spec makes its element for
                rowEntries[0] = new ModelElementEntry(options, entries);
                entries.addEntry(rowEntries[0]);
            }
            columnElements = new java.util.HashMap<Integer, ModelElement2[]>();
            for (TableRow row : effectiveSpec.getRows()) {
                TableCell[] cells = row.getCells();
                for (int i = 0; i < cells.length; i++) {
                    v.query.Selector selector = spec.getSelector(cells[i]);
                    v.query.SelectionResult found = selector == null ? null : selector.select(context);
                    if (selector != null) {
                        columnElements.put(i, found == null || found.nodes == null ? new ModelElement2[0] : found.nodes);
                    }
                }
            }
            for (TableRow row : effectiveSpec.getRows()) {
                if (!hasProperties(row)) {
                    buildRow(row, null, rowIndex);
                }
            }
            for (ModelElementEntry entry : rowEntries) {
                for (TableRow row : effectiveSpec.getRows()) {
                    if (hasProperties(row)) {
                        buildRow(row, entry, rowIndex);
                    }
                }
            }
            return;
        }
        ModelElementEntry entry = null;
        if (elements != null && elements.length > 0 && elements[0] != null) {
            entry = newEntry(elements[0]);
        } else if (options != null) {
            entry = new ModelElementEntry(options, entries);
            if (entries != null) {
                entries.addEntry(entry);
            }
        }
        firstEntry = entry;
        for (TableRow row : effectiveSpec.getRows()) {
            buildRow(row, entry, rowIndex);
        }
    }

    private ModelElementEntry newEntry(ModelElement2 element) {
        ModelElementEntry entry = new ModelElementEntry(element, options, entries);
        if (entries != null) {
            entries.addEntry(entry);
        }
        return entry;
    }

    private static boolean hasProperties(TableRow row) {
        for (TableCell cell : row.getCells()) {
            if (cell.mode == CellType.Prop) {
                return true;
            }
        }
        return false;
    }

    /** Lays out the fields of the row for the entry as the position-th row of the grid. */
    private FormArtifactGroup buildRow(TableRow row, ModelElementEntry entry, int position) {
        TableCell[] cells = row.getCells();
        int totalSpan = 0;
        int count = 0;
        for (int i = 0; i < cells.length; i++) {
            int across = acrossOf(i) == null ? 1 : acrossOf(i).length;
            totalSpan += Math.max(cells[i].getSpan(), 1) * across;
            count += across;
        }
        PanelElement[] items = new PanelElement[count];
        FormArtifactGroup group = new FormArtifactGroup(row, items);
        for (int i = 0, k = 0; i < cells.length; i++) {
            int width = 10000 * Math.max(cells[i].getSpan(), 1) / Math.max(totalSpan, 1);
            if (acrossOf(i) != null) {
                // an element column: a cell for each of its elements
                for (int j = 0; j < acrossOf(i).length; j++, k++) {
                    items[k] = createColumnItem(cells[i], acrossOf(i)[j], j, width, group, entry);
                    add(items[k].asComponent());
                }
                continue;
            }
            items[k] = createItem(cells[i], i, width, group, entry);
            bindInstructions(cells[i], items[k]);
            // Enter and Ctrl+Delete add and remove elements where the spec says how to make them.
            if (entry != null && options != null && items[k] instanceof ArtifactPanel) {
                ((ArtifactPanel) items[k]).getEditor().addKeyListener(new ArtifactKeyListener(this, entry,
                        (ArtifactPanel) items[k], context.metaModelRoot, spec, row, group, cells[i]));
            }
            add(items[k++].asComponent());
        }
        insertRow(position, group);
        rowIndex = position + 1;
        placeRows();
        if (entry != null && hasProperties(row)) {
            entry.fireChanged(); // the row's values are measured: its calculations show them
        }
        return group;
    }

    /**
     * A cell with instruction notes gets a help mark that unfolds them under its row (the HTML of
     * each note, else its plain text, a group each).
     */
    private void bindInstructions(TableCell cell, PanelElement item) {
        Placemark placemark = cell.getPlacemark();
        if (placemark == null || !(item instanceof ElementPanelView)) {
            return;
        }
        List<InfoGroup> groups = new ArrayList<InfoGroup>();
        for (TaggedNote note : placemark.getNotes()) {
            if (note.getKind() == NoteKind.instruction) {
                groups.add(new InfoGroup(note.getHtml() != null ? new HtmlItem(note.getHtml()) : new TextItem(note.getPlain())));
            }
        }
        if (!groups.isEmpty()) {
            ((ElementPanelView) item).bind(context, new ViewCommand(groups.toArray(new InfoGroup[groups.size()])), new CheckableIcon());
        }
    }

    /** Puts each row's fields on the grid row of its place among the rows. */
    private void placeRows() {
        GridBagLayout layout = (GridBagLayout) getLayout();
        ArrayList<FormArtifactGroup> groups = getGroups();
        for (int y = 0; y < groups.size(); y++) {
            int column = 0;
            for (PanelElement item : groups.get(y).getItems2()) {
                int span = Math.max(item.getSettings() == null ? 1 : item.getSettings().getSpan(), 1);
                GridBagConstraints c = new GridBagConstraints();
                c.gridx = column;
                c.gridy = y;
                c.gridwidth = span;
                Double weight = spec.getColumnWeight(column);
                c.weightx = weight != null ? weight : span;
                c.fill = GridBagConstraints.BOTH;
                layout.setConstraints(item.asComponent(), c);
                column += span;
            }
        }
    }

    private PanelElement createItem(TableCell cell, int index, int width, FormArtifactGroup group, ModelElementEntry entry) {
        if (cell.mode == CellType.Prop && entry != null && RelationPropertyPanel.isRelationProperty(entry.modelType, cell.key)) {
            return new RelationPropertyPanel(entry, cell.key, index, cell, this, group, parentCell, context);
        }
        if (cell.mode == CellType.Prop && entry != null && isElementReference(entry.getElement(), cell.key)) {
            return new ChoicePropertyPanel(entry, cell.key, index, cell, this, group, parentCell, context);
        }
        if (cell.mode == CellType.Prop && entry != null) {
            return createPropertyField(cell, width, group, entry);
        }
        if (cell.mode == CellType.Text && (cell.getArtifact() != null || context.resolver != null)) {
            return createTextField(cell, width, group);
        }
        if (cell.mode == CellType.NoEdit && context.resolver != null && isArtifactsTag(cell.getText())) {
            // ${ARTIFACTS, NAME}: the section of the form's artifact value of that name, made on first show
            String name = ARTIFACTS.extractArgument(cell.getText().trim()).split(",")[0].trim();
            app.workitem.transit.EAWorkItemFormArtifactValueModel value = context.resolver.getValue(name);
            return new FormSectionPanel(value != null ? value : context.resolver.createValue(name), cell, this, group,
                    parentCell, context, styleCache);
        }
        if (cell.mode == CellType.Diagram) {
            // the picture of the diagram the cell names (its link, else its name), or the button creating it
            return new DiagramElementPanel(null, Math.max(cell.getSpan(), 1), cell, this, group, parentCell, width, context);
        }
        if (cell.mode != CellType.NoEdit && cell.mode != CellType.Cal) {
            Logger2.error("Unhandled form cell " + cell.mode + " " + cell.key);
        }
        TextFieldPanel panel = new TextFieldPanel(cell.getText() == null ? "" : cell.getText(), cell, width, this, group, parentCell);
        if (cell.getDetail() != null) {
            panel.setToolTipText(cell.getDetail());
        }
        if (cell.mode == CellType.Cal && entry != null) {
            new SingleValueBinder(entry, panel, cell.key); // the formula over its row's values
        } else if (cell.mode == CellType.Cal && entries != null) {
            // a row shown once: the formula over the values of every row
            new AggregateValueBinder(new ModelElementEntry(options, entries), null, panel, cell.key);
        }
        return panel;
    }

    /** The elements across which the cell index of a summary table stands (an element column's); null for any other column. */
    private ModelElement2[] acrossOf(int index) {
        return columnElements == null ? null : columnElements.get(index);
    }

    /**
     * The cell of an element column for one of its elements: the header shows the element's name,
     * a property field the row's value kept for that element (written back when it loses the
     * focus), a calculation row's cell the sum of that element's values over the rows.
     */
    private PanelElement createColumnItem(TableCell cell, ModelElement2 column, int position, int width,
            FormArtifactGroup group, ModelElementEntry entry) {
        if (cell.mode == CellType.Prop && entry != null && entry.getElement() != null) {
            ValueResult read = ModelValues.getRowColumnValue(entry.getElement(), column, cell.key, cell.getDateFormat());
            String value = read == null ? cell.getDefaultValue() : read.value;
            ArtifactPanel panel = (ArtifactPanel) addInput(false, width, cell.getPlaceholder(), value,
                    !cell.isReadonly() && context.model.isWritable());
            panel.assign(cell, group);
            measure(entry, column, position, cell.key, value);
            panel.getEditor().addFocusListener(new java.awt.event.FocusAdapter() {
                @Override
                public void focusLost(java.awt.event.FocusEvent e) {
                    storeValue(entry.getElement(), cell.key, panel.getText(), cell.isCheckbox(), cell.getDateKind(),
                            cell.getDateFormat(), context.metaModelRoot, column);
                    measure(entry, column, position, cell.key, panel.getText());
                    entry.fireChanged();
                }
            });
            return panel;
        }
        TextFieldPanel panel = new TextFieldPanel(spec.getSelector(cell) != null ? column.getName()
                : cell.getText() == null ? "" : cell.getText(), cell, width, this, group, parentCell);
        if (cell.mode == CellType.Cal && entry == null && entries != null) {
            new TotalCalculator(new ModelElementEntry(options, entries), column, panel, cell.key);
        }
        return panel;
    }

    /** Keeps the number a row's field under a column element holds as the entry's value for that element. */
    private static void measure(ModelElementEntry entry, ModelElement2 column, int position, String key, String text) {
        try {
            entry.getMeasure().setRowValue(position, column, key, text == null || text.trim().isEmpty() ? null : Double.valueOf(text.trim()));
        } catch (NumberFormatException notANumber) {
            // text is no operand of a sum
        }
    }

    /** Keeps the number a property field holds as the entry's value of the key, the calculations' operand. */
    private static void measure(ModelElementEntry entry, String key, String text) {
        try {
            entry.getMeasure().setValue(key, text == null || text.trim().isEmpty() ? null : Double.valueOf(text.trim()));
        } catch (NumberFormatException notANumber) {
            // text is no operand of a formula
        }
    }

    private PanelElement createPropertyField(TableCell cell, int width, FormArtifactGroup group, ModelElementEntry entry) {
        ModelElement2 element = entry.getElement();
        String value = element == null ? cell.getDefaultValue() : readValue(element, cell, context.metaModelRoot);
        boolean editable = !cell.isReadonly() && context.model.isWritable();
        ArtifactPanel panel = (ArtifactPanel) addInput(false, width, cell.getPlaceholder(), value, editable);
        panel.assign(cell, group);
        entry.setView(panel);
        measure(entry, cell.key, value);
        if (cell.getSelections() != null) {
            panel.addSelectionButton(cell.getSelections());
        } else if (cell.getDateKind() == DateKind.date) {
            panel.bindDateEditor(cell.getDateFormat());
        } else if (cell.getDateKind() == DateKind.time) {
            panel.bindTimeEditor(cell.getDateFormat());
        } else if (cell.getElementRef() != null) {
            panel.addAssignButton(entry, cell.key, cell.getElementRef(), context.sourceArtifact, context.metaModelRoot);
        }
        panel.getEditor().addFocusListener(new FocusHandler(context, new ElementBinding(entry, cell, panel)));
        return panel;
    }

    private PanelElement createTextField(TableCell cell, int width, FormArtifactGroup group) {
        String text = cell.getArtifact() != null ? cell.getArtifact().loadText() : context.resolver.getText(cell).nickname;
        ArtifactPanel panel = (ArtifactPanel) addInput(true, width, null, text, cell.isEditable() && context.model.isWritable());
        panel.assign(cell, group);
        if (cell.getArtifact() != null) {
            panel.getEditor().addFocusListener(new ValueFocusListener(cell.getArtifact(), panel));
        }
        return panel;
    }

    private static final app.dataview.ArtifactsParser ARTIFACTS = new app.dataview.ArtifactsParser();

    /** Whether the text is one ${ARTIFACTS, NAME} tag. */
    private static boolean isArtifactsTag(String text) {
        String tag = text == null ? "" : text.trim();
        return tag.startsWith(ARTIFACTS.getPrefix()) && ARTIFACTS.findEnd(tag, 0) == tag.length();
    }

    /** Whether the element's property of the key holds one element (a choice among elements). */
    private static boolean isElementReference(ModelElement2 element, String key) {
        ModelProperty property = element == null ? null : element.getModelPropertyByName(key);
        return property != null && property.getPropertyType() == ModelProperty.TYPE_ELEMENT;
    }

    /** The text of the element's property, else of its tagged value, of the cell's key. */
    private static String readValue(ModelElement2 element, TableCell cell, Viewpoint viewpoint) {
        ModelProperty property = element.getModelPropertyByName(cell.key);
        if (property != null) {
            return property.getValueAsString();
        }
        ValueResult result = ModelValues.getValueOrGeneric(element, viewpoint, cell.key, cell.getDateFormat());
        return result == null ? null : result.value;
    }

    /** The field the component is, or is in; null for a component of no field. */
    @Override
    public PanelElement getItem(java.awt.Component input) {
        for (FormArtifactGroup group : getGroups()) {
            for (PanelElement item : group.getItems2()) {
                if (item != null && javax.swing.SwingUtilities.isDescendingFrom(input, item.asComponent())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Enter in a field of a details table: the table of another element follows this one.
     */
    public void onAddTableKey(ModelElementEntry entry, TableCell cell, ArtifactPanel editor, KeyEvent e) {
        e.consume();
        addTableAfter(entry);
    }

    /**
     * Enter where no table can be added (the spec's most elements are there): the field after this
     * one takes the focus; false where there is none.
     */
    public boolean handleEnterKey(ArtifactPanel editor, KeyEvent e) {
        PanelElement next = getPrevItem(editor);
        if (next == null) {
            return false;
        }
        e.consume();
        focusFirstCell(next);
        return true;
    }

    /**
     * Makes the element after the entry's (as the spec makes it) and puts a table of it after this
     * one, in this section's container, with the focus in its first field.
     */
    public void addTableAfter(ModelElementEntry entry) {
        ModelElement2 created = entry.rebuildElement(context.metaModelRoot);
        if (created == null) {
            return;
        }
        FormSection table = new FormSection(spec, parentCell, new ModelElement2[] { created }, options, entries, context, styleCache);
        if (entries != null) {
            entries.removeEntry(table.firstEntry);
            entries.insertEntry(entries.indexOf(entry) + 1, table.firstEntry);
        }
        Container parent = getParent();
        if (parent != null) {
            Object constraints = parent.getLayout() instanceof GridBagLayout
                    ? ((GridBagLayout) parent.getLayout()).getConstraints(this) : null;
            int index = 0;
            while (parent.getComponent(index) != this) {
                index++;
            }
            parent.add(table, constraints, index + 1);
            parent.revalidate();
        }
        if (!table.getGroups().isEmpty() && table.getGroups().get(0).size() > 0) {
            table.focusFirstCell(table.getGroups().get(0).getItem2(0));
        }
    }

    /**
     * Ctrl+Delete in a field of a details table: the table's element is deleted and its table
     * leaves the container; the last table of a list stays.
     */
    public void onDeleteTableKey(ModelElementEntry entry, TableCell cell, ArtifactPanel editor, KeyEvent e) {
        e.consume();
        if (entries == null || entries.getEntries().length <= 1) {
            reject();
            return;
        }
        entry.getElement().delete();
        entries.removeEntry(entry);
        Container parent = getParent();
        if (parent != null) {
            parent.remove(this);
            parent.revalidate();
            parent.repaint();
        }
    }

    /**
     * Enter in a row of a summary table: the element after the row's (as the spec makes it) gets
     * a row of its own below, with the focus in its first field.
     */
    public void onInsertRowKey(ModelElementEntry entry, TableRow row, FormArtifactGroup group, ArtifactPanel editor, KeyEvent e) {
        e.consume();
        ModelElement2 created = entry.rebuildElement(context.metaModelRoot);
        if (created == null) {
            return;
        }
        ModelElementEntry next = new ModelElementEntry(created, options, entries);
        if (entries != null) {
            entries.insertEntry(entries.indexOf(entry) + 1, next);
        }
        FormArtifactGroup added = buildRow(row, next, getGroups().indexOf(group) + 1);
        revalidate();
        focusFirstCell(added.getItem2(0));
    }

    /**
     * Ctrl+Delete in a row of a summary table: the row's element is deleted and its row leaves
     * the table; the last row stays.
     */
    public void onDeleteRowKey(ModelElementEntry entry, TableRow row, FormArtifactGroup group, ArtifactPanel editor, KeyEvent e) {
        e.consume();
        if (entries == null || entries.getEntries().length <= 1) {
            reject();
            return;
        }
        entry.getElement().delete();
        entries.removeEntry(entry);
        for (PanelElement item : group.getItems2()) {
            remove(item.asComponent());
        }
        removeRow(group);
        placeRows();
        revalidate();
        repaint();
    }

    /** Focuses the item with the caret at its start. */
    public void focusFirstCell(PanelElement item) {
        getPrevWord(item);
    }

    /** Focuses the item with the caret at its end. */
    public void focusLastCell(PanelElement item) {
        getNextLine(item);
    }

    /** Focuses the item after the given one, if there is one. */
    public void focusNextCell(PanelElement item) {
        // FormGrid's getPrevItem gives the item after, its getNextItem the item before.
        PanelElement next = getPrevItem(item);
        if (next != null) {
            getPrevWord(next);
        }
    }

    /** Focuses the item before the given one, if there is one, with the caret at its end. */
    public void focusPreviousCell(PanelElement item) {
        PanelElement previous = getNextItem(item);
        if (previous != null) {
            getNextLine(previous);
        }
    }

    /**
     * Focuses the item with the caret on its last line, under the caret of the given editor (none
     * for the end of the text).
     */
    public void moveCaretBackward(PanelElement item, javax.swing.text.JTextComponent origin) throws javax.swing.text.BadLocationException {
        commitPrevious(item, origin);
    }

    /**
     * Brings the field that has the focus back into view in the form under the component (after
     * the form was laid out again); nothing when the focus is elsewhere.
     */
    public static void toCell(JComponent form) {
        java.awt.Component focused = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (focused instanceof JComponent && javax.swing.SwingUtilities.isDescendingFrom(focused, form)) {
            ((JComponent) focused).scrollRectToVisible(new java.awt.Rectangle(0, 0, focused.getWidth(), focused.getHeight()));
        }
    }

    /**
     * Writes the text of the binding's field into its element's property, making the element
     * first where the entry has none yet and the field holds text.
     */
    public static void applyCellEdit(ElementBinding binding, ArtifactContext context) {
        String text = binding.view.getText();
        if (binding.entry.getElement() == null) {
            if (text == null || text.length() == 0 || !binding.entry.ensureElement(context.metaModelRoot)) {
                return;
            }
        }
        TableCell cell = binding.kind;
        storeValue(binding.entry.getElement(), cell.key, text, cell.isCheckbox(), cell.getDateKind(),
                cell.getDateFormat(), context.metaModelRoot, null);
        measure(binding.entry, cell.key, text);
        binding.entry.fireChanged();
    }

    /**
     * Covers a disabled field with a translucent veil, so it looks greyed whatever it holds.
     */
    public static void paintDimOverlay(JComponent field, Graphics g) {
        Color old = g.getColor();
        g.setColor(DIM);
        g.fillRect(0, 0, field.getWidth(), field.getHeight());
        g.setColor(old);
    }

    /**
     * Writes a field's text into the element. A property of that name takes it as its own kind
     * (number, flag or text); otherwise it becomes the element's tagged value of that name, a flag
     * (checkbox), a date or time in the given format, or text, typed by the viewpoint's attribute
     * definition where it has one. A value of a row in a summary table under a column element is
     * kept for that column.
     */
    public static void storeValue(ModelElement2 element, String key, String value, boolean checkbox,
                                  DateKind dateKind, String dateFormat, Viewpoint viewpoint, ModelElement2 column) {
        int type = checkbox ? 3 : dateKind == DateKind.date ? 8 : dateKind == DateKind.time ? 9 : 4;
        if (column != null) {
            ModelValues.setRowColumnValue(element, column, key, value, type, dateFormat);
            return;
        }
        ModelProperty property = element.getModelPropertyByName(key);
        if (property == null) {
            ModelValues.setValueWithType(element, viewpoint, key, value, type, dateFormat);
        } else if (property.getPropertyType() == ModelProperty.TYPE_NUMBER) {
            try {
                element.setModelPropertyAsInt(key, value == null || value.trim().length() == 0 ? 0 : Integer.parseInt(value.trim()));
            } catch (NumberFormatException notANumber) {
                // text is no whole number: the property keeps its value
            }
        } else if (property.getPropertyType() == ModelProperty.TYPE_FLAG) {
            element.setModelPropertyAsBoolean(key, Boolean.parseBoolean(value));
        } else {
            element.setModelPropertyAsString(key, value);
        }
    }
}
