/*
 * Builds the popup menu for a grid panel from the current selection and the element under the
 * pointer. With nothing selected it offers grid-level items (filter bar, columns, refresh); with a
 * selection it adds properties, navigation, stereotype, analysis, reference, teamwork,
 * synchronize, delete and duplicate items, each gated on editability, modifiability and preference
 * flags. Each item gets a small listener that either keeps a reference back to this builder and
 * reads the grid panel through getHost when fired, or receives the panel directly. The panel's
 * action group contributes its own items at several points in the order.
 */
package app.contextmenu;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.actionicons.AddDiagramIcon;
import app.actionicons.AddFileIcon;
import app.actionicons.AddFolderIcon;
import app.actionicons.AddModelIcon;
import app.actionicons.AddShapeIcon;
import app.actionicons.CommitIcon;
import app.actionicons.DeleteIcon;
import app.actionicons.EditReferencesIcon;
import app.actionicons.HyperlinkIcon;
import app.actionicons.PropertiesIcon;
import app.actionicons.RefreshIcon;
import app.actionicons.VisualHistoryIcon;
import app.diagram.GridContract;
import app.preferences.DiagramPreferences;
import app.filter.GridPanel;
import app.gridicons.ColumnConfigIcon;
import app.gridicons.ConfigureGridIcon;
import app.gridicons.FitColumnsWidthIcon;
import app.i18n.Translator;
import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import app.project.Project;
import app.storage.StorageItem;
import app.teamicons.TeamworkIcon;
import app.ui.ElementMenuContributor;
import app.ui.MenuLabels;
import app.ui.ModelMenuContributor;
import app.revision.RevisionServiceLocator;
import app.ui.VcsClient;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ContainerModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ModelProperty2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TaggedValueContainerImpl;

/**
 * Builds context menus (popup) for the selected elements of a GridPanel.
 */
public class ElementMenuBuilder {

    /**
     * Grid panel whose state (editable flag, grid contract, project, action group) decides which
     * items appear; fixed for the builder's lifetime.
     */
    private final GridPanel host;

    public ElementMenuBuilder(GridPanel host) {
        this.host = host;
    }

    /**
     * Package-level accessor used by the listener classes to reach the panel at the moment their
     * item fires.
     */
    final GridPanel getHost() {
        return host;
    }

    /**
     * Returns a new menu on every call; selectNodes may be null or empty, and element may be null,
     * in which case create items get a null meta-model proxy.
     */
    final public JPopupMenu buildMenu(ModelElement2[] selectNodes, ModelElement2 element) {
        GridPanel host = this.host;
        ActionGroup actionGroup = host.getActionGroup();
        GridContract gridContract = host.getGrid();
        Project project = host.getProject();
        ModelRepository repository = project.getRepository();

        JPopupMenu menu = new JPopupMenu();
        // Several separator helpers are bound to the same menu; which one a block calls decides
        // where separators fall between the item groups.
        SeparatorAdder versionControlSep = new SeparatorAdder(menu);
        SeparatorAdder duplicateSep = new SeparatorAdder(menu);
        SeparatorAdder analysisSep = new SeparatorAdder(menu);
        Translator translator = Translator.getInstance();
        SeparatorAdder refreshSep = new SeparatorAdder(menu);
        // A null selection counts as empty, so the grid-level branch runs instead of the
        // per-element branch.
        int size = selectNodes == null ? 0 : selectNodes.length;
        if (size == 0) {
            // The filter-bar toggle needs only a non-read-only view, not an editable panel; its
            // check state mirrors the toolbar toggle button.
            if (!gridContract.isReadonlyView()) {
                JMenuItem configureGridItem = new JCheckBoxMenuItem(translator.translate("Configure Grid"));
                configureGridItem.setSelected(host.getFilterToggleButton().isSelected());
                configureGridItem.setIcon(new CachedIcon(SvgIconUtils.resizeDefault(new ConfigureGridIcon())));
                configureGridItem.addActionListener(new ConfigureGridListener(this));
                menu.add(configureGridItem);
            }
            // Fit columns and Refresh need only an editable panel, whereas column configuration
            // also needs a non-read-only view.
            if (host.isEditable()) {
                if (!gridContract.isReadonlyView()) {
                    JMenuItem configureColumnsItem = new JMenuItem(translator.translate("Configure columns..."));
                    configureColumnsItem.setIcon(new CachedIcon(SvgIconUtils.resizeDefault(new ColumnConfigIcon())));
                    configureColumnsItem.addActionListener(new ConfigureColumnsListener(this));
                    menu.add(configureColumnsItem);
                }
                JMenuItem fitColumnsItem = new JMenuItem(translator.translate("Fit columns width"));
                fitColumnsItem.setIcon(new CachedIcon(SvgIconUtils.resizeDefault(new FitColumnsWidthIcon())));
                fitColumnsItem.addActionListener(new FitColumnsListener(this));
                menu.add(fitColumnsItem);
                JMenuItem refreshItem = new JMenuItem(translator.translate("Refresh"));
                refreshItem.setIcon(new CachedIcon(SvgIconUtils.resizeDefault(new RefreshIcon())));
                refreshItem.addActionListener(new RefreshListener(this));
                menu.add(refreshItem);
            }
        }
        // Runs for every selection size, including none, and hands the action group refreshSep for
        // its own separators.
        actionGroup.addContextItems(menu, selectNodes, refreshSep);
        // Create items appear only on an editable panel where the action group reports something
        // enabled.
        if (host.isEditable() && actionGroup.isAnyEnabled()) {
            refreshSep.addSeparatorIfNeeded();
            actionGroup.addCreateItems(menu, element == null ? null : element.getMetaModelProxy());
            refreshSep.updateComponentCount();
        }
        if (size > 0) {
            refreshSep.addSeparatorIfNeeded();
            // A single tagged-value container anywhere in the selection marks the whole selection
            // as tagged, which hides most element-specific items below; the loop stops at the
            // first match.
            boolean isTaggedElement = false;
            ModelElement2[] selectNodeArray = selectNodes;
            for (ModelElement2 modelElement2 : selectNodeArray) {
                if (modelElement2 instanceof TaggedValueContainerImpl) {
                    isTaggedElement = true;
                    break;
                }
            }
            // For one element, a non-tagged element gets Properties when the action group allows
            // it and a tagged one gets Open instead; a non-tagged element with properties
            // disallowed gets neither.
            if (size == 1) {
                if (!isTaggedElement && actionGroup.canShowProperties()) {
                    JMenuItem propertiesItem = new JMenuItem(MenuLabels.propertiesLabel(translator, selectNodes[0]));
                    propertiesItem.setIcon(new CachedIcon(SvgIconUtils.resizeDefault(new PropertiesIcon())));
                    propertiesItem.addActionListener(new PropertiesActionListener(this, selectNodes[0]));
                    menu.add(propertiesItem);
                } else if (isTaggedElement) {
                    // The storage item is looked up through the element's own repository storage,
                    // and a null result means no Open item.
                    StorageItem container = ((TaggedValueContainerImpl) selectNodes[0]).getStorageItem(selectNodes[0].getModelRepository().getStorage());
                    if (container != null) {
                        JMenuItem openItem = new JMenuItem(MenuLabels.actionLabel(translator, "Open", container.getDisplayName(), null));
                        openItem.setIcon(new CachedIcon(SvgIconUtils.getCachedIcon18()));
                        openItem.addActionListener(new OpenElementListener(this, container));
                        menu.add(openItem);
                    }
                }
            }
            // Select in Tree is added for any non-empty selection, tagged or not, and receives the
            // whole selection.
            JMenuItem selectInTreeItem = new JMenuItem(translator.translate("Select in Tree"));
            selectInTreeItem.setIcon(new CachedIcon(SvgIconUtils.getCachedIcon18()));
            selectInTreeItem.addActionListener(new SelectInTreeListener(this, selectNodes));
            menu.add(selectInTreeItem);
            if (size == 1 && actionGroup.isTypeSupported() && !isTaggedElement) {
                JMenuItem showViewItem = new JMenuItem(translator.translate("Show View..."));
                showViewItem.setIcon(new CachedIcon(SvgIconUtils.getCachedIcon18()));
                showViewItem.addActionListener(new ShowViewListener(this, selectNodes[0]));
                menu.add(showViewItem);
            }
            // Stereotypes submenu
            if (size == 1 && (selectNodes[0].getModelPropertyByName("stereotypes") instanceof ModelProperty2)
                    && selectNodes[0].canModify() && host.isEditable() && !isTaggedElement) {
                // Reached only for one modifiable, non-tagged element on an editable panel whose
                // stereotypes property is a ModelProperty2; the submenu is attached only if it
                // ends up non-empty.
                JMenu stereotypeMenu = new JMenu(translator.translate("Stereotypes"));
                stereotypeMenu.setIcon(new CachedIcon(SvgIconUtils.getCachedIcon18()));
                SeparatorAdder propertiesSep = new SeparatorAdder(stereotypeMenu);
                ModelProperty2 modelProperty2 = (ModelProperty2) selectNodes[0].getModelPropertyByName("stereotypes");
                // A null result from the repository is treated as zero stereotypes, so only the
                // Stereotypes... entry can follow.
                ModelElement2[] modelElement2Stereotypes = repository.getElementsByType("Stereotype");
                int i = modelElement2Stereotypes == null ? 0 : modelElement2Stereotypes.length;
                if (i > 0) {
                    String modelType = selectNodes[0].getModelType();
                    for (int j = 0; j < i; ++j) {
                        ModelElement3 stereotype = (ModelElement3) modelElement2Stereotypes[j];
                        // Only stereotypes whose base type equals the element's model type are
                        // listed, ticked when the property already holds that name; e.g. for a
                        // UseCase element a stereotype based on Actor is skipped.
                        if (modelType.equals(stereotype.getBaseType())) {
                            JCheckBoxMenuItem checkBoxMenuItem = new JCheckBoxMenuItem(ArrayUtil.displayName(stereotype), modelProperty2.hasValue(stereotype.getName()));
                            checkBoxMenuItem.addActionListener(new StereotypeToggleListener(modelProperty2, stereotype.getName(), repository, host));
                            stereotypeMenu.add(checkBoxMenuItem);
                        }
                    }
                }
                // The Stereotypes... entry opens the properties dialog at the Stereotypes section.
                if (actionGroup.canShowProperties()) {
                    propertiesSep.addSeparatorIfNeeded();
                    JMenuItem moreStereotypesItem = new JMenuItem(translator.translate("Stereotypes..."));
                    moreStereotypesItem.addActionListener(new PropertiesActionListener(this, selectNodes[0], "Stereotypes"));
                    stereotypeMenu.add(moreStereotypesItem);
                }
                // With no matching stereotypes and properties disallowed the submenu would be
                // empty, so it is left out.
                if (stereotypeMenu.getMenuComponentCount() > 0) {
                    menu.add(stereotypeMenu);
                }
            }
            actionGroup.addItems(menu, selectNodes);
            // Component count after the action group's items, taken before the model contributor
            // runs; it decides below whether a separator precedes Analysis.
            int i = menu.getComponentCount();
            if (DiagramPreferences.modelActionsEnabled && size == 1 && host.isEditable() && selectNodes[0].canModify() && !isTaggedElement) {
                new ModelMenuContributor().contribute(menu, menu, null, selectNodes[0], project);
            }
            SeparatorAdder sep = new SeparatorAdder(menu);
            if (DiagramPreferences.analysisEnabled && size > 0 && host.isEditable() && !isTaggedElement) {
                Collection<ModelElement2> elementCollection = new ArrayList<>();
                ModelElement2 modelElement2;
                // Modifiable elements are always collected and non-modifiable ones only when they
                // are ContainerModel instances; e.g. [editable A, read-only container B, read-only
                // leaf C] gives [A, B], and an empty result adds no Analysis item.
                for (int j = 0; j < size; ++j) {
                    modelElement2 = selectNodes[j];
                    if (!modelElement2.canModify()) {
                        if (!(modelElement2 instanceof ContainerModel)) continue;
                        elementCollection.add(modelElement2);
                        continue;
                    }
                    elementCollection.add(modelElement2);
                }
                if (elementCollection.size() > 0) {
                    ModelElement2[] modelElement2s = new ModelElement2[elementCollection.size()];
                    elementCollection.toArray(modelElement2s);
                    JMenuItem analysisItem = new JMenuItem(translator.translate("Analysis..."));
                    analysisItem.setIcon(new CachedIcon(SvgIconUtils.getCachedIcon18()));
                    analysisItem.addActionListener(new AnalysisActionListener(this, modelElement2s));
                    // A separator goes in only when the menu had items at the capture point and
                    // the model contributor added none since, e.g. i = 7 and still 7 components.
                    if (i > 0 && i == menu.getComponentCount()) {
                        menu.addSeparator();
                    }
                    menu.add(analysisItem);
                }
            }
            if (host.isEditable() && size == 1 && selectNodes[0].canModify() && !isTaggedElement) {
                JMenu referenceMenu = new JMenu(translator.translate("References"));
                referenceMenu.setIcon(new CachedIcon(SvgIconUtils.getCachedIcon18()));
                SeparatorAdder refSep = new SeparatorAdder(referenceMenu);
                // Labels, icons and typeArray are index-aligned, so a change at one position must
                // be made in all three.
                String[] menuItems = new String[] {
                        translator.translate("Add File..."),
                        translator.translate("Add Folder..."),
                        translator.translate("Add URL..."),
                        translator.translate("Add Diagram..."),
                        translator.translate("Add Shape..."),
                        translator.translate("Add Model...")
                };
                ImageIcon[] imageIcon = new ImageIcon[] {
                        new CachedIcon(SvgIconUtils.resizeDefault(new AddFileIcon())),
                        new CachedIcon(SvgIconUtils.resizeDefault(new AddFolderIcon())),
                        new CachedIcon(SvgIconUtils.resizeDefault(new HyperlinkIcon())),
                        new CachedIcon(SvgIconUtils.resizeDefault(new AddDiagramIcon())),
                        new CachedIcon(SvgIconUtils.resizeDefault(new AddShapeIcon())),
                        new CachedIcon(SvgIconUtils.resizeDefault(new AddModelIcon()))
                };
                // action index per entry, dispatched by ReferenceDispatchTask
                int[] typeArray = new int[] {0, 3, 1, 2, 4, 5};
                // Example: j = 1 is Add Folder carrying type 3, which the dispatch task maps to
                // addFolder; Add URL at j = 2 carries 1, mapped to addUrl.
                for (int j = 0; j < menuItems.length; ++j) {
                    JMenuItem referenceItem = new JMenuItem(menuItems[j]);
                    referenceItem.setIcon(imageIcon[j]);
                    // This listener gets the host directly as the component for window lookup, not
                    // the builder.
                    referenceItem.addActionListener(new ReferenceActionListener(selectNodes[0], repository, host, typeArray[j]));
                    referenceMenu.add(referenceItem);
                }
                // Edit References... opens the properties dialog at the References section, after
                // a separator from the add entries.
                if (actionGroup.canShowProperties()) {
                    refSep.addSeparatorIfNeeded();
                    JMenuItem editReferencesItem = new JMenuItem(translator.translate("Edit References..."));
                    editReferencesItem.setIcon(SvgIconUtils.resizeTo12(new EditReferencesIcon()));
                    editReferencesItem.addActionListener(new PropertiesActionListener(this, selectNodes[0], "References"));
                    referenceMenu.add(editReferencesItem);
                }
                sep.addSeparatorIfNeeded();
                menu.add(referenceMenu);
            }
            // The action group adds items for the selection and the pointed-at element after the
            // References submenu.
            actionGroup.addItemsFor(menu, selectNodes, element);
            // Teamwork needs the preference on, a team server set, one modifiable non-tagged
            // element and a diagram on the grid; it is skipped entirely if no VCS client is
            // registered.
            if (DiagramPreferences.teamworkEnabled && size == 1 && selectNodes[0].canModify()
                    && DiagramPreferences.teamServer != null && !isTaggedElement && gridContract.getDiagram() != null) {
                VcsClient vcsClient = RevisionServiceLocator.getInstance().getVcsClient();
                if (vcsClient != null) {
                    versionControlSep.addSeparatorIfNeeded();
                    JMenu vcsMenu = new JMenu(translator.translate("Teamwork"));
                    vcsMenu.setIcon(SvgIconUtils.resizeDefault(new TeamworkIcon()));
                    JMenuItem commitItem = new JMenuItem(Translator.getInstance().translate("Commit..."));
                    commitItem.setIcon(SvgIconUtils.resizeDefault(new CommitIcon()));
                    // Commit receives the whole selection, while Visual History below receives
                    // only the first element.
                    commitItem.addActionListener(new CommitListener(this, vcsClient, gridContract.getGeReference(), selectNodes));
                    vcsMenu.add(commitItem);
                    // Visual History is listed only when the client supports history for the
                    // project, and is shown disabled while history is not available.
                    if (vcsClient.isHistorySupported(host.getProject())) {
                        JMenuItem visualHistoryItem = new JMenuItem(Translator.getInstance().translate("Visual History..."));
                        visualHistoryItem.setIcon(SvgIconUtils.resizeDefault(new VisualHistoryIcon()));
                        visualHistoryItem.setEnabled(vcsClient.isHistoryAvailable(host.getProject()));
                        visualHistoryItem.addActionListener(new VisualHistoryListener(this, vcsClient, gridContract.getGeReference(), selectNodes[0]));
                        vcsMenu.add(visualHistoryItem);
                    }
                    menu.add(vcsMenu);
                }
            }
            if (DiagramPreferences.teamServer != null && host.isEditable() && !isTaggedElement) {
                // the A³ platform is reached through the team server
                JMenu syncMenu = new JMenu(translator.translate("Synchronize"));
                // The submenu starts empty; its MenuListener gets the translator, the first
                // element and the full selection, and this item has no size test, so
                // multi-selections reach it too.
                syncMenu.addMenuListener(new SyncMenuListener(this, syncMenu, selectNodes[0], translator, selectNodes));
                menu.add(syncMenu);
            }
            if (host.isEditable() && size == 1 && selectNodes[0].canModify() && !isTaggedElement) {
                analysisSep.addSeparatorIfNeeded();
                // Element contributions use the same test as the References submenu: one
                // modifiable non-tagged element on an editable panel.
                new ElementMenuContributor().contribute(menu, menu, selectNodes[0], project);
            }
            // Delete is offered for tagged selections too, but the Duplicate items are not; both
            // rest on the action group finding every selected element modifiable.
            if (host.isEditable() && actionGroup.allModifiable(selectNodes)) {
                analysisSep.addSeparatorIfNeeded();
                JMenuItem deleteItem = new JMenuItem(translator.translate("Delete"));
                deleteItem.setIcon(new CachedIcon(SvgIconUtils.resizeDefault(new DeleteIcon())));
                deleteItem.addActionListener(new DeleteListener(this, selectNodes));
                menu.add(deleteItem);
                if (!isTaggedElement) {
                    duplicateSep.addSeparatorIfNeeded();
                    JMenuItem duplicateItem = new JMenuItem(translator.translate("Duplicate"));
                    duplicateItem.setIcon(new CachedIcon(SvgIconUtils.getCachedIcon18()));
                    // Both duplicate items pass the same selection; false here and true below
                    // choose plain versus recursive copying.
                    duplicateItem.addActionListener(new DuplicateListener(this, selectNodes, false));
                    menu.add(duplicateItem);
                }
                if (!isTaggedElement) {
                    duplicateSep.addSeparatorIfNeeded();
                    JMenuItem duplicateRecursiveItem = new JMenuItem(translator.translate("Duplicate Recursively"));
                    duplicateRecursiveItem.setIcon(new CachedIcon(SvgIconUtils.getCachedIcon18()));
                    duplicateRecursiveItem.addActionListener(new DuplicateListener(this, selectNodes, true));
                    menu.add(duplicateRecursiveItem);
                }
            }
        }
        return menu;
    }
}
