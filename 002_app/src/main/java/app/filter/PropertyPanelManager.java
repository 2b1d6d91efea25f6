/*
 * Keeps the grid tool bar's controls in maps keyed by name, with a visibility flag and a
 * description for each. It rebuilds the tool bar and the column check boxes from an action group.
 * setPanels must be called before populate, revalidatePanel or createVisibilityState, because
 * these read the panels it stores. populate updates the create button, lays out the group's
 * entries with separators between groups, and recreates one check box per column filter, keeping
 * earlier column choices where they still apply. getSelectedItems reads those boxes back as
 * filters.
 */
package app.filter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.embed.EmbeddedComponent;
import app.contextmenu.ActionGroup;
import app.contextmenu.MenuEntry;
import app.i18n.Translator;
import app.keys.KeyText;
import app.project.IconRegistry;

public class PropertyPanelManager {
    /**
     * The three maps share keys, and register writes all of them, so a key has a component, a flag
     * and a description together.
     */
    private Map<String, Component> components;
    private Map<String, Boolean> visibleFlags;
    private Map<String, String> descriptions;
    private JPanel topPanel;
    private JPanel contentPanel;
    private JPanel bottomPanel;
    private JPanel sidePanel;
    private EmbeddedComponent container;
    private JComboBox modelTypeCombo;
    private JCheckBox abstractCheck;
    private JPanel checkPanel;
    private JLabel titleLabel;
    private JLabel subtitleLabel;
    /**
     * Maps each column check box that populate created to its filter; populate clears and refills
     * it.
     */
    private Map<AbstractButton, ColumnFilter> buttonItems;

    public PropertyPanelManager() {
        this.components = new HashMap<String, Component>();
        this.visibleFlags = new HashMap<String, Boolean>();
        this.descriptions = new HashMap<String, String>();
        this.buttonItems = new HashMap<AbstractButton, ColumnFilter>();
    }

    /**
     * Registering an existing key replaces all three values.
     */
    public void register(final String key, final Component value, final boolean b, final String value2) {
        this.components.put(key, value);
        this.visibleFlags.put(key, b);
        this.descriptions.put(key, value2);
    }

    /** The registered buttons and controls of the grid's tool bar. */
    public Component[] getButtons() {
        return this.components.values().toArray(new Component[0]);
    }

    public Component getComponent(final String key) {
        return this.components.get(key);
    }

    public void hide(final String s) {
        final Component component = this.getComponent(s);
        if (component != null) {
            component.setVisible(false);
        }
    }

    public boolean isVisible(final String key) {
        final Boolean b = this.visibleFlags.get(key);
        // An unregistered key counts as not visible.
        return (b == null) ? false : b;
    }

    public String getDescription(final String key) {
        return this.descriptions.get(key);
    }

    /**
     * Builds menu entries for the given keys in their order, skipping keys that have no component;
     * a null array gives an empty result.
     */
    public MenuEntry[] buildItems(final String[] array) {
        final Collection<MenuEntry> list = new ArrayList<MenuEntry>();
        if (array != null) {
            String[] array2;
            for (int length = (array2 = array).length, i = 0; i < length; ++i) {
                final String s = array2[i];
                final Component component = this.getComponent(s);
                if (component != null) {
                    list.add(new MenuEntry(component, this.isVisible(s), this.getDescription(s)));
                }
            }
        }
        final MenuEntry[] entries = new MenuEntry[list.size()];
        list.toArray(entries);
        return entries;
    }

    public ColumnFilter[] getSelectedItems() {
        final Collection<ColumnFilter> list = new ArrayList<ColumnFilter>();
        // The order follows the HashMap's key iteration, not the order in which the boxes were
        // created.
        for (final AbstractButton abstractButton : this.buttonItems.keySet()) {
            if (abstractButton.isSelected()) {
                list.add(this.buttonItems.get(abstractButton));
            }
        }
        final ColumnFilter[] filters = new ColumnFilter[list.size()];
        list.toArray(filters);
        return filters;
    }

    public void setPanels(final JPanel topPanel, final JPanel contentPanel, final JPanel bottomPanel, final JPanel sidePanel, final EmbeddedComponent container, final JComboBox modelTypeCombo, final JCheckBox abstractCheck, final JPanel checkPanel, final JLabel titleLabel, final JLabel subtitleLabel) {
        this.topPanel = topPanel;
        this.contentPanel = contentPanel;
        this.bottomPanel = bottomPanel;
        this.sidePanel = sidePanel;
        this.container = container;
        this.modelTypeCombo = modelTypeCombo;
        this.abstractCheck = abstractCheck;
        this.checkPanel = checkPanel;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
    }

    public void populate(final ActionGroup actionGroup, final String[] array, final Component component) {
        // The group receives this manager while collecting its entries, before any panel is
        // cleared.
        final MenuEntry[] collectMenuEntries = actionGroup.collectMenuEntries(this);
        final Component component2 = this.getComponent("CreateModel");
        if (component2 instanceof AbstractButton) {
            final AbstractButton abstractButton = (AbstractButton) component2;
            final Action action = abstractButton.getAction();
            final Translator translator = Translator.getInstance();
            // The tooltip names the type only when exactly one model type is given; null, none or
            // several types give the generic text.
            if (array == null || array.length != 1) {
                action.putValue("ShortDescription", translator.translate("New Model Element") + KeyText.format(155, false));
            }
            else {
                final String typeName = translator.translate(IconRegistry.getInstance().getTypeName(array[0]));
                action.putValue("ShortDescription", translator.translate("New {0}", typeName) + KeyText.format(155, false));
            }
            final Object value = action.getValue("SmallIcon");
            // A CreateIcon is told the model types, and the disabled icon is cleared so that Swing
            // derives it again from the updated icon.
            if (value instanceof CreateIcon) {
                ((CreateIcon) value).setModelTypes(array);
                abstractButton.setDisabledIcon(null);
            }
            // The button is enabled only if the group reports any enabled action.
            abstractButton.setEnabled(actionGroup.isAnyEnabled());
            abstractButton.repaint();
        }
        final EmbeddedComponent container = this.container;
        final JPanel checkPanel = this.checkPanel;
        final JLabel titleLabel = this.titleLabel;
        final JLabel subtitleLabel = this.subtitleLabel;
        container.removeAll();
        checkPanel.removeAll();
        final Collection<String> set = new HashSet<String>();
        // Checked column names are saved before buttonItems is cleared, so the new check boxes can
        // keep those choices.
        for (final AbstractButton abstractButton2 : this.buttonItems.keySet()) {
            if (abstractButton2.isSelected()) {
                set.add(this.buttonItems.get(abstractButton2).getColumnName());
            }
        }
        this.buttonItems.clear();
        final JPanel contentPanel = this.contentPanel;
        contentPanel.removeAll();
        if (collectMenuEntries != null) {
            final Map<String, Component> map = new HashMap<String, Component>();
            for (final MenuEntry menuEntry : collectMenuEntries) {
                // Enabled entries go into the content panel; the others go into the container,
                // grouped by label.
                if (menuEntry.enabled) {
                    contentPanel.add(menuEntry.component);
                }
                else {
                    final String label = menuEntry.label;
                    if (label != null) {
                        // a separator is placed before the first entry of each further group
                        if (!map.containsKey(label)) {
                            // The first label seen while the container is empty gets no separator.
                            // It is recorded as null so that later entries of that group are not
                            // watched.
                            if (container.getComponentCount() > 0) {
                                final AutoHideSeparator autoHideSeparator = new AutoHideSeparator();
                                container.add(autoHideSeparator);
                                map.put(label, (Component) autoHideSeparator);
                                autoHideSeparator.addWatchedComponent(menuEntry.component);
                            }
                            else {
                                map.put(label, null);
                            }
                        }
                        else {
                            // Later entries with the same label join the watched components of
                            // that group's separator, if the group has one.
                            final AutoHideSeparator autoHideSeparator2 = (AutoHideSeparator) map.get(label);
                            if (autoHideSeparator2 != null) {
                                autoHideSeparator2.addWatchedComponent(menuEntry.component);
                            }
                        }
                    }
                    final Component component3 = menuEntry.component;
                    component3.setSize(component3.getSize());
                    container.add(component3);
                }
            }
        }
        // The container's preferred size is recomputed after its children have changed.
        this.revalidatePanel(container);
        final ColumnFilter[] buildColumns = actionGroup.buildColumns();
        // A null column list gives no check boxes.
        final JCheckBox[] array2 = new JCheckBox[(buildColumns == null) ? 0 : buildColumns.length];
        // defaults apply only when none of the previously selected columns is still offered
        boolean b = true;
        for (int k = 0; k < array2.length; ++k) {
            // Say the earlier choices were {A}. With new columns B and C, the flag stays true and
            // the exact-match columns are checked. With new columns A and B, only A is checked.
            if (set.contains(buildColumns[k].getColumnName())) {
                b = false;
                break;
            }
        }
        // One listener is shared by all check boxes; toggling any of them refreshes the group's
        // model.
        final CreateModelActionListener actionListener = new CreateModelActionListener(this, actionGroup);
        for (int l = 0; l < array2.length; ++l) {
            final ColumnFilter columnFilter = buildColumns[l];
            boolean b2;
            if (b) {
                b2 = columnFilter.isExactMatch();
            }
            else {
                b2 = set.contains(columnFilter.getColumnName());
            }
            final JCheckBox checkBox = new JCheckBox(columnFilter.getColumnName(), b2);
            checkBox.addActionListener(actionListener);
            array2[l] = checkBox;
            this.buttonItems.put(checkBox, columnFilter);
        }
        // The subtitle is added before the title, then the check boxes in column order.
        checkPanel.add(subtitleLabel);
        checkPanel.add(titleLabel);
        for (int n = (array2 == null) ? 0 : array2.length, n2 = 0; n2 < n; ++n2) {
            checkPanel.add(array2[n2]);
        }
        // Focus goes back to the given component only when it is on screen.
        if (component != null && component.isShowing()) {
            component.requestFocus();
        }
    }

    public final void revalidatePanel(final EmbeddedComponent embeddedComponent) {
        // Only when a preferred size was set explicitly: it is cleared so that getPreferredSize
        // computes a fresh value, which is then fixed again, all while layout is suspended.
        if (embeddedComponent.isPreferredSizeSet()) {
            embeddedComponent.suspendLayout();
            embeddedComponent.setPreferredSize(null);
            embeddedComponent.setPreferredSize(embeddedComponent.getPreferredSize());
            embeddedComponent.resumeLayout();
        }
        this.topPanel.validate();
        this.topPanel.doLayout();
    }

    public JPanel getTopPanel() {
        return this.topPanel;
    }

    public EmbeddedComponent getContainer() {
        return this.container;
    }

    /**
     * Creating the state hides the bottom panel, side panel, type combo and abstract check box at
     * once; calling restore on it shows them as they were before.
     */
    public VisibilityState createVisibilityState() {
        return new VisibilityState(this.bottomPanel, this.sidePanel, this.modelTypeCombo, this.abstractCheck);
    }
}
