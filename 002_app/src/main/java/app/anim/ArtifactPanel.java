/*
 * Input field for one artifact or form cell, acting as an element panel view tied to a table cell
 * and its row group. It adds side controls: an instructions button, a delete button and a row
 * number. It can also add an arrow button that opens a selection, choice or element-assignment
 * popup, with the same action bound to Ctrl-Space in the editor. Each popup is at least as wide as
 * the panel, right-aligned to it and shown below the editor. While a popup is visible, a key
 * binder forwards arrow keys. disableElement locks the field and paintComponent then dims it.
 */
package app.anim;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import app.widget.HelpButton;
import app.dataview.ElementRef;
import app.form.InputField;
import app.images.ObsoleteIcon;
import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.modelmenu.ModelElementMenu;
import app.keyaction.ItemNavigator;
import app.table.TableCell;
import app.view.ViewCommand;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.GenericValue;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Viewpoint;

public class ArtifactPanel extends InputField implements ElementPanelView {
    private TableCell attribute;
    private final ItemNavigator<FormArtifactGroup, PanelElement> valueMap;
    private FormArtifactGroup entryKey;
    private final PanelElement entryValue;
    /**
     * Set by disableElement and never cleared in this class.
     */
    private boolean locked = false;
    private JLabel numberLabel;

    public ArtifactPanel(ItemNavigator<FormArtifactGroup, PanelElement> valueMap, PanelElement entryValue,
                         boolean isInteractive, int widthPermille, String labelText) {
        super(isInteractive, widthPermille, labelText);
        this.valueMap = valueMap;
        this.entryValue = entryValue;
    }

    /**
     * Reporting the preferred size as the minimum keeps layouts from shrinking the field below it.
     */
    public Dimension getMinimumSize() {
        return super.getPreferredSize();
    }

    public boolean isInteractive() {
        return super.isInteractive();
    }

    /**
     * Must run before getSettings, getSpan or getLabelText, which read the cell stored here; until
     * then they see null.
     */
    public void assign(TableCell column, FormArtifactGroup group) {
        attribute = column;
        entryKey = group;
    }

    public int getSpan() {
        return getSettings().getSpan();
    }

    public String getLabelText() {
        return getSettings().label;
    }

    /**
     * Clicks on this button ask the controller's view handler to show the instructions for
     * commandId and item, with this panel passed along.
     */
    public void bind(ArtifactContext controller, ViewCommand commandId, CheckableIcon item) {
        HelpButton helpIcon = new HelpButton(item);
        helpIcon.setToolTipText(Messages.get("Instructions"));
        helpIcon.addActionListener(new ArtifactActionListener(this, controller, commandId, item));
        placeComponent(helpIcon, true);
    }

    /**
     * Shows the entry's number (its place among the entries of its table) before the field.
     */
    public void setNumber(String number) {
        // The label is created and placed only on the first call; later calls just change its
        // text, so "3" shows as "3.".
        if (numberLabel == null) {
            numberLabel = new JLabel();
            placeComponent(numberLabel, false);
        }
        numberLabel.setText(number + ".");
        revalidate();
    }

    /**
     * Returns the 16x16 delete button with no action attached; callers add their own listener, as
     * ArtifactGroupPanel does.
     */
    public HelpButton createDeleteButton() {
        HelpButton deleteButton =
                new HelpButton(SvgIconUtils.wrapSized(new ObsoleteIcon(), 16, 16));
        deleteButton.setToolTipText(Messages.get("Delete"));
        placeComponent(deleteButton, true);
        return deleteButton;
    }


    /**
     * Binds one action both to the arrow button and to Ctrl-Space in the editor's focused input
     * map. All three add*Button methods use the action key "Ctrl-Space", so whichever is called
     * last owns the shortcut.
     */
    public final void addSelectionButton(String[] options) {
        HelpButton selectButton = createArrowButton();
        SelectionAction selectAction = new SelectionAction(this, options);
        selectButton.addActionListener(selectAction);
        String SHORTCUT_KEY = "Ctrl-Space";
        KeyStroke ctrlSpaceKey = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK);
        getEditor().getInputMap(WHEN_FOCUSED).put(ctrlSpaceKey, SHORTCUT_KEY);
        getEditor().getActionMap().put(SHORTCUT_KEY, selectAction);
    }

    void showSelectionPopup(String[] options) {
        JPopupMenu popupMenu = new JPopupMenu();

        for (String optionLabel : options) {
            JMenuItem menuItem = new JMenuItem(optionLabel);

            menuItem.addActionListener(new SelectionItemListener(this, optionLabel));
            popupMenu.add(menuItem);
        }


        ArtifactPanel parent = this;
        // The strut makes the popup at least as wide as the panel, so offsetX is 0 at exactly that
        // width and negative when items are wider: a 300-wide panel with a 340-wide popup gives
        // -40, stretching it left while its right edge lines up with the panel's.
        popupMenu.add(Box.createHorizontalStrut(parent.getWidth()));
        int offsetY = getEditor().getY() + getEditor().getHeight();
        int offsetX = parent.getWidth() - popupMenu.getPreferredSize().width;
        // Arrow-key forwarding is attached only while this popup is visible.
        MenuPopupKeyBinder keyBinder = new MenuPopupKeyBinder(this);
        popupMenu.addPopupMenuListener(keyBinder);

        popupMenu.show(parent, offsetX, offsetY);
    }

    public final void addChoiceButton(ModelElement2[] choices, ModelElement2 target, String action) {
        HelpButton choiceButton = createArrowButton();
        ApplyElementAction applyAction = new ApplyElementAction(this, choices, target, action);
        choiceButton.addActionListener(applyAction);
        String SHORTCUT_KEY = "Ctrl-Space";
        KeyStroke ctrlSpaceKey = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK);
        getEditor().getInputMap(WHEN_FOCUSED).put(ctrlSpaceKey, SHORTCUT_KEY);
        getEditor().getActionMap().put(SHORTCUT_KEY, applyAction);
    }

    final void showChoicePopup(ModelElement2[] choices, ModelElement2 target, String action) {
        JPopupMenu choiceMenu = new JPopupMenu();

        // Each item shows the choice's nickname; picking it hands the target, action and choice to
        // SetPropertyListener.
        for (ModelElement2 choice : choices) {
            JMenuItem item = new JMenuItem(choice.getNickname());
            item.addActionListener(new SetPropertyListener(this, target, action, choice));
            choiceMenu.add(item);
        }


        ArtifactPanel parent = this;
        choiceMenu.add(Box.createHorizontalStrut(parent.getWidth()));
        int offsetY = getEditor().getY() + getEditor().getHeight();
        int offsetX = parent.getWidth() - choiceMenu.getPreferredSize().width;
        PopupKeyListenerAttacher keyBinder = new PopupKeyListenerAttacher(this);
        choiceMenu.addPopupMenuListener(keyBinder);

        choiceMenu.show(parent, offsetX, offsetY);
    }

    public final void addAssignButton(ModelElementEntry entry, String field, ElementRef ref,
                                      ModelElement2 context, Viewpoint viewpoint) {
        HelpButton assignButton = createArrowButton();
        ApplyDiagramAction applyAction =
                new ApplyDiagramAction(this, entry, field, ref, context, viewpoint);
        assignButton.addActionListener(applyAction);
        String SHORTCUT_KEY = "Ctrl-Space";
        KeyStroke ctrlSpaceKey = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK);
        getEditor().getInputMap(WHEN_FOCUSED).put(ctrlSpaceKey, SHORTCUT_KEY);
        getEditor().getActionMap().put(SHORTCUT_KEY, applyAction);
    }

    final void showAssignPopup(ModelElementEntry entry, String field, ElementRef ref,
                               ModelElement2 context, Viewpoint viewpoint) {

        ModelValueListener valueListener = new ModelValueListener(this, entry, viewpoint, field);
        // Picks what the menu may offer: the element's collection under field when such a property
        // exists and is non-empty, otherwise the items of the GenericValue named field inside
        // genericValues. It stays null when there is no element or nothing is found.
        ModelElement2[] availableElements = null;


        if (entry.getElement() != null) {
            if (entry.getElement().getModelPropertyByName(field) != null) {

                ElementCollection collection = entry.getElement().getModelPropertyAsMetaModelElementCollection(field, false);

                // An empty collection counts as none and leaves the list null.
                if (collection != null && collection.metaModelElementCount() > 0) {
                    availableElements = collection.toMetaModelElementArray();
                }
            } else {

                ElementCollection collection = entry.getElement().getModelPropertyAsMetaModelElementCollection("genericValues", false);

                if (collection != null) {

                    GenericValue genericValue = (GenericValue) collection.getMetaModelElementByName("GenericValue", field);

                    if (genericValue != null) {

                        ElementCollection valueCollection = genericValue.getItems(false);

                        if (valueCollection != null) {
                            availableElements = valueCollection.toMetaModelElementArray();
                        }
                    }
                }
            }
        }


        // The menu title is built from the display name of the referenced model type.
        String title = Messages.format("Select {0}", new String[]{
                ArrayUtil.toDisplayName(ref.modelType)
        });

        // The menu gets the reference's type, collection and where clause, plus the listener built
        // for this entry, viewpoint and field.
        ModelElementMenu elementMenu = new ModelElementMenu(title, context, viewpoint, true, ref.modelType,
                ref.collection, ref.whereClause, valueListener, availableElements);
        ArtifactPanel parent = this;
        // As in the other popups, panel-width struts keep the menu at least as wide as the panel
        // before its right edge is aligned with the panel's.
        elementMenu.add(Box.createHorizontalStrut(parent.getWidth()));

        elementMenu.add(Box.createHorizontalStrut(parent.getWidth()));
        int offsetY = getEditor().getY() + getEditor().getHeight();
        int offsetX = parent.getWidth() - elementMenu.getPreferredSize().width;

        ComboPopupKeyBinder keyBinder = new ComboPopupKeyBinder(this);
        elementMenu.addPopupMenuListener(keyBinder);

        elementMenu.show(parent, offsetX, offsetY);
    }

    public TableCell getSettings() {
        return attribute;
    }

    public ItemNavigator<FormArtifactGroup, PanelElement> getCache() {
        return valueMap;
    }

    public FormArtifactGroup getNode() {
        return entryKey;
    }

    public PanelElement getParentElement() {
        return entryValue;
    }

    /**
     * Locks the field by stopping editing, graying the text, deactivating the toolbar and
     * disabling the extra button if there is one. The flag then makes paintComponent draw the dim
     * overlay.
     */
    public void disableElement() {
        locked = true;
        setEditable(false);
        setTextColor(Color.gray);
        getToolbar().setActive(false);
        if (getExtraButton() != null) {
            getExtraButton().setEnabled(false);
        }

    }

    public boolean isDisabled() {
        return locked;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (locked) {
            FormSection.paintDimOverlay(this, g);
        }

    }
}
