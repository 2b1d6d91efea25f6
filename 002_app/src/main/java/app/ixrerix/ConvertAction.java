/*
 * Offers a popup next to an image region, class shape or shape label and replaces the element with
 * one of another shape type. canApply and setBounds decide when and where the action appears. A
 * single left press builds the menu from the binder's shape palette and its aspect-ratio
 * conversion groups, minus the per-model exclusions held in a static table. Each menu item carries
 * a listener that calls back into convertShape, either directly or after capturing image pixels,
 * inside an undo transaction. convertShape creates the replacement element and prepares it against
 * the captured model children. It then places it at the old bounds, copies the work item name,
 * marks the captured subtree modified and selects the new element.
 */
package app.ixrerix;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.view.Bounds;
import app.canvas.DiagramElement;
import app.canvas.EditSession;
import app.raci.LayoutConstants;
import app.canvas.Selection;
import app.canvas.ShapeEntry;
import app.canvas.ShapeReference;
import app.classmodel.ClassElement;
import app.classview.ClassShape;
import app.componentmodel.ComponentElement;
import app.componentview.ComponentShape;
import app.conversion.Conversion;
import app.conversion.ConversionDefinition;
import app.conversion.ConversionGroup;
import app.priromex.DiagramEditor;
import app.editor.ContextMenuAction;
import app.editor.ItemGroup;
import app.events.EventBus;
import app.glyphs.ConvertImage;
import app.i18n.Translator;
import app.icon.SvgIconUtils;
import app.model.ModelElement;
import app.model.ModelNode;
import app.notifications.ElementNotification;
import app.positionmodel.PositionElement;
import app.positionview.PositionShape;
import app.project.WorkItem;
import app.workitem.transit.ProfileResolver;
import app.icons.CommonIcons;
import app.shapes.ShapeRegistry;
import app.widgets.MenuTitle;

/**
 * "Convert to" contextual menu.
 */
public class ConvertAction extends ContextMenuAction {

    /**
     * Maps a name to the set of shape type names that must not be offered as menu entries under
     * it. It is filled once by the static initializer and only read afterwards.
     */
    private static final HashMap<String, HashSet<String>> conversionTargets;

    // builds a table of shape types excluded from conversion per diagram type
    static {
        conversionTargets = new HashMap<String, HashSet<String>> ();
        addToAllTargets("WFAndroidDialog"); // android
        // After this block the set keyed by WFAndroidTabletDiagram holds WFAndroidGridView,
        // WFAndroidListView and WFAndroidTabHost. It also holds every type passed to
        // addToAllTargets if that key is among ProfileResolver.profileNames.
        addConversion("WFAndroidGridView", "WFAndroidTabletDiagram");
        addConversion("WFAndroidListView", "WFAndroidTabletDiagram");
        addToAllTargets("WFAndroidPhoneDrawer");
        addToAllTargets("WFAndroidScreenCapture");
        addConversion("WFAndroidTabHost", "WFAndroidTabletDiagram");
        addToAllTargets("WFAndroidTabletDrawer");
        addToAllTargets("WFAndroidToasts");
        addConversion("WFIOSActionSheet", "WFIPadDiagram");
        addToAllTargets("WFIOSAlertView");
        addConversion("WFIOSCollectionView", "WFIPadDiagram");
        addConversion("WFIOSDatePicker", "WFIPadDiagram");
        addConversion("WFIOSGroupedTableView", "WFIPadDiagram");
        addConversion("WFIOSPickerView", "WFIPadDiagram");
        addConversion("WFIOSPlainTableView", "WFIPadDiagram");
        addToAllTargets("WFIOSScreenCapture");
        addConversion("WFIOSSearchBar", "WFIPadDiagram");
        addToAllTargets("WFWebAnnotation"); // web
        addToAllTargets("WFWebScreenCapture");
        addToAllTargets("WFDLine"); // drawing
        addToAllTargets("WFDPolygon");
    }

    /**
     * Registers the shape type under every name in ProfileResolver.profileNames.
     */
    private static void addToAllTargets(String type) {

        for (String target : ProfileResolver.profileNames) {
            addConversion(type, target);
        }

    }

    /**
     * Adds from to the set keyed by to, creating the set on first use; the HashSet makes repeated
     * registrations harmless.
     */
    private static void addConversion(String from, String to) {

        HashSet<String> list = conversionTargets.get(to);
        if (null == list) {
            list = new HashSet<String>();
            conversionTargets.put(to, list);
        }
        list.add(from);

    }

    /**
     * Looks up the set keyed by from (callers pass the model name) and reports whether the shape
     * type to is in it. A true result means the type is excluded, which is why both callers negate
     * it. Example: canConvert("WFIPadDiagram", "WFIOSSearchBar") returns true.
     */
    private static boolean canConvert(String from, String to) {

        HashSet<String> list = conversionTargets.get(from);
        return (null != list && list.contains(to));

    }

    public ConvertAction(DiagramEditor owner) {
        super(owner, 7, SvgIconUtils.resizeDefault(new ConvertImage()), Translator.getInstance().translate("Convert to"), null, null);
    }

    @Override
    public boolean canApply(DiagramElement element) {
        // An image region is eligible whenever the base class allows it. Class shapes and shape
        // labels also need a work item with a non-empty name.
        if (super.canApply(element)) {
            if (element instanceof ImageShape) {
                return true;
            }

            if (element instanceof ClassShape || element instanceof ShapeLabel) {
                LabelMouseListener clicked = (LabelMouseListener)element;
                ModelElement iclicked = clicked.getData();
                WorkItem clickedItem = ModelNode.findWorkItem(iclicked, false, null);
                if (clickedItem != null) {
                    String otherName = clickedItem.getName();
                    if (otherName != null && otherName.length() > 0) {
                        if (element instanceof ClassShape) {
                            ClassShape crClicked = (ClassShape)element;
                            ClassElement clasClicked = crClicked.getData();
                            if (1 == clasClicked.getKindCode()) {
                                // For kind code 1 the rule is the reverse of CompareAction:
                                // conversion is offered only while the work item's file and the
                                // counterpart file have the same contents.
                                return CompareAction.haveSameContents(crClicked, otherName, clasClicked.getCounterpartName());
                            }
                        }
                        else if (element instanceof ComponentShape) {
                            ComponentShape compClicked = (ComponentShape)element;
                            ComponentElement compdClicked = (ComponentElement)compClicked.getData();
                            if (1 == compdClicked.getKindCode()) {
                                return CompareAction.haveSameContents(compClicked, otherName, compdClicked.getCounterpartName());
                            }
                        }
                        else if (element instanceof PositionShape) {
                            PositionShape posClicked = (PositionShape)element;
                            PositionElement ipclicked = (PositionElement)posClicked.getData();
                            if (1 == ipclicked.getKindCode()) {
                                return CompareAction.haveSameContents(posClicked, otherName, ipclicked.getCounterpartName());
                            }
                        }
                        // Any kind code other than 1, and shape labels that are neither component
                        // nor position shapes, end here enabled.
                        return true;
                    }
                }
            }
        }
        // Reached when the base class refuses, the element is of another type, or no named work
        // item is found.
        return false;
    }

    @Override
    public void setTarget(Bounds target) {
        super.setTarget(target);
        setBounds(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {

        int newX = x;
        int newY = y;
        Bounds target = getTarget();
        // Same horizontal placement as CompareAction, GAP plus 2 pixels right of the target, but
        // top-aligned with the target instead of bottom-aligned.
        if (target instanceof ImageShape || target instanceof ClassShape || target instanceof ShapeLabel) {
            Rectangle targetRect = target.getBounds();
            newX = targetRect.x + targetRect.width + LayoutConstants.GAP  + 2;
            newY = targetRect.y;
        }

        super.setBounds(newX, newY, width, height);
    }

    @Override
    protected void onMousePressed(MouseEvent event) {

        // Only a single left press opens the menu; release and click do nothing.
        if (SwingUtilities.isLeftMouseButton(event) && event.getClickCount() == 1) {

            Bounds baseTarget = getTarget();

            LabelMouseListener<?> target;
            ConvertItemListener clickListener;
            // For an image region, the conversion applies to its parent shape, which must be a
            // LabelMouseListener. The listener captures the image pixels first.
            if (baseTarget instanceof ImageShape) {
                ImageShape image = (ImageShape)baseTarget;
                Bounds parent = image.getParentShape();
                if (parent instanceof LabelMouseListener) {
                    target = (LabelMouseListener<?>)parent;
                    clickListener = new ConvertWithCaptureListener(this, target, image);
                }
                else {
                    target = null;
                    clickListener = null;
                }
            }
            else if (baseTarget instanceof ClassShape ||
                baseTarget instanceof ShapeLabel) {

                // For a class shape or label, the clicked shape itself is converted. Its parent
                // supplies the binder and the supportsShape check used to build the menu entries.
                LabelMouseListener<?> shape = (LabelMouseListener<?>)baseTarget;
                Bounds parent = baseTarget.getParentShape();
                if (parent instanceof LabelMouseListener) {
                    target = (LabelMouseListener<?>)parent;
                    clickListener = new ConvertListener(this, shape);
                }
                else {
                    target = null;
                    clickListener = null;
                }
            }
            else {
                target = null;
                clickListener = null;
            }

            // An image's parent must report itself convertible; class shapes and labels skip that
            // check.
            if (null != target && (target.isConvertible() || (baseTarget instanceof ClassShape) || (baseTarget instanceof ShapeLabel))) {

                String currentType = baseTarget.getTypeName();
                Translator tr = Translator.getInstance();

                JPopupMenu menu = new JPopupMenu();

                menu.add(new MenuTitle(tr.translate("Convert to")));

                // The binder must be an ItemBinder, and its model handle's name is the key into
                // the exclusion table.
                ItemBinder binder = (ItemBinder)target.getBinder();
                String modelName = binder.getModelHandle().getName();

                ArrayList<ConvertMenuItem> groupOptions = new ArrayList<ConvertMenuItem> ();
                // The first pass collects every eligible palette shape into groupOptions,
                // recursing into item groups.
                for (Iterator elements = binder.getShapes();elements.hasNext();) {
                    collectMenuItems(binder, modelName, target, currentType, clickListener, elements.next(), groupOptions, tr);
                }

                // at most five group options go directly into the menu
                int options = 5;
                ConversionGroup[] groups = binder.getConversionGroups();
                if (groups != null) {
                    for (ConversionGroup group : groups) {
                        // A group contributes only when its aspect ratio test accepts the region's
                        // width divided by its height. Because the division is done in doubles, a
                        // zero height yields an infinite or NaN ratio rather than an exception.
                        if (group.matchesAspectRatio((double)baseTarget.getWidth() / (double)baseTarget.getHeight())) {
                            Conversion[] conversions = group.getConversions();
                            if (conversions != null) {
                                for (Conversion conversion : conversions) {
                                    String groupItem = conversion.getTypeName();
                                    if (!groupItem.equals(currentType) && !canConvert(modelName, groupItem)) {
                                        ConvertMenuItem item = null;
                                        // Reuses a palette item of the same type that no group has
                                        // claimed yet, so a type listed in both places appears
                                        // once. Items already moved into the menu are no longer in
                                        // groupOptions and cannot be found here.
                                        for (ConvertMenuItem gn : groupOptions) {
                                            if (gn.getKey().equals(groupItem) && !gn.isApplied()) {
                                                item = gn;
                                                break;
                                            }
                                        }
                                        if (null == item) {
                                            String shapeName = tr.translate(ShapeRegistry.getInstance().getDisplayName(groupItem));
                                            ImageIcon shapeIcon = ShapeRegistry.getInstance().getIcon(groupItem);
                                            item = new ConvertMenuItem(this, shapeName, shapeIcon, groupItem);
                                            item.addActionListener(clickListener);
                                            groupOptions.add(item);
                                        }
                                        ConversionDefinition newDef = conversion.getDefinition();
                                        // The first definition attached to an item wins, and its
                                        // icon and text replace the palette name and icon.
                                        if (null != newDef && null == item.getConversion()) {
                                            item.setIcon(newDef.getIcon());
                                            item.setText(newDef.getText());
                                            item.setConversion(newDef);
                                        }
                                        item.setApplied(true);
                                        // Claimed items go straight into the menu while the budget
                                        // lasts. With three matching conversions, options drops
                                        // from 5 to 2 and the menu holds the title plus those
                                        // three entries.
                                        if (options > 0) {
                                            groupOptions.remove(item);
                                            menu.add(item);
                                            --options;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // If no group item went directly into the menu, the palette entries are listed
                // flat. Otherwise the rest go under a More submenu, for instance the remaining ten
                // palette shapes after two group matches.
                if (5 == options) {
                    for (ConvertMenuItem mi : groupOptions) {
                        menu.add(mi);
                    }
                }
                else if (!groupOptions.isEmpty()) {
                    JMenu more = new JMenu(tr.translate("More"));
                    more.setIcon(CommonIcons.MORE_ICON);
                    for (ConvertMenuItem mi : groupOptions) {
                        more.add(mi);
                    }
                    menu.add(more);
                }
                
                // The title alone counts as one component, so the menu is shown only when at least
                // one option was added.
                if (menu.getComponentCount() > 1) {
                    menu.addSeparator();
                    menu.add(new JMenuItem(tr.translate("Cancel")));
                    // Positioned at the origin of the component that received the press.
                    showMenuLater(menu, event.getComponent(), 0, 0);
                }

            }

        }

    }

    @Override
    protected void onMouseReleased(MouseEvent event) {
    }

    @Override
    protected void handleClick(MouseEvent event) {
    }

    /**
     * Walks one palette element. A ShapeReference becomes an item if its type differs from the
     * current one, the target supports it and the model does not exclude it. Other ShapeEntry
     * objects are skipped, and ItemGroup contents are visited recursively in order. The editor
     * argument is only passed along.
     */
    private void collectMenuItems(DiagramEditor editor, String modelName, LabelMouseListener<?> target, String currentType,
                                  ConvertItemListener clickListener, Object element, ArrayList<ConvertMenuItem> items, Translator tr) {

        if (element instanceof ShapeEntry) {
            ShapeEntry entry = (ShapeEntry)element;
            if (entry instanceof ShapeReference) {
                String shapeType = entry.getName();
                if (!shapeType.equals(currentType) && target.supportsShape(shapeType) && !canConvert(modelName, shapeType)) {
                    String shapeName = tr.translate(ShapeRegistry.getInstance().getDisplayName(shapeType));
                    ConvertMenuItem item = new ConvertMenuItem(this, shapeName, entry.getIcon(), shapeType);
                    item.addActionListener(clickListener);
                    items.add(item);
                }
            }
        }
        else if (element instanceof ItemGroup) {
            for (Iterator subType = ((ItemGroup)element).getItems();subType.hasNext();) {
                collectMenuItems(editor, modelName, target, currentType, clickListener, subType.next(), items, tr);
            }
        }

    }

    /**
     * Replaces target with a new element of type option, and the order of steps matters. The child
     * list is captured before the new element is added, and preparation runs against that captured
     * state. Placement, conversion and layout all happen before the work item name is copied and
     * change notifications go out.
     */
    void convertShape(LabelMouseListener<?> target, String option, ConversionDefinition definition) {

        ModelElement itarget = target.getData();
        String id = itarget.getId();
        ModelNode root = itarget.getRoot();

        // capture
        Iterator children = root.getChildren();
        List<ModelNode> roots = new ArrayList<ModelNode> ();
        // Keeps every root child that has no entry for the target's id, or whose entry for it is
        // relevant; children holding an irrelevant entry are left out.
        while (children.hasNext()) {
            ModelNode child = (ModelNode)children.next();
            ModelElement itemTarget = child.getEntry(id);
            if (itemTarget == null) {
                roots.add(child);
            }
            else {
                if (itemTarget.isRelevant()) {
                    roots.add(child);
                }
            }
        }

        // create element
        Rectangle oldBounds = target.getBounds();
        ItemBinder binder = (ItemBinder)target.getBinder();
        // The factory registered for option must produce a LabelMouseListener.
        LabelMouseListener<?> etarget = (LabelMouseListener<?>)(binder.getFactory(option).create(binder));
        binder.addElement(etarget);

        // snapshot
        List snapshot = root.snapshot();
        try {

            // prepare runs while the root is restored to only the captured children.
            root.restore(roots);
            etarget.prepare();

        } finally {

            root.restore(snapshot);

        }
        
        ModelElement itargetNew;
        WorkItem item1;
        WorkItem item2;

        // propagate
        binder.placeElement(etarget, oldBounds);
        etarget.applyConversion(definition);

        etarget.updateLayout();

        itargetNew = etarget.getData();

        // the new element keeps the work item name of the original one
        item1 = ModelNode.findWorkItem(itarget, true, null);
        item2 = ModelNode.findWorkItem(itargetNew, true, null);
        item2.setName(item1.getName());

        etarget.notifyChanged();

        EventBus context = EventBus.getInstance();
        if (null != context) {
            // The old element is announced with a false flag, only when an event bus instance
            // exists, and is then deselected.
            context.post(new ElementNotification(target, false));
        }
        target.select((Selection) null);

        // mark the captured nodes and all their descendants as modified
        List<ModelNode> markItems = new ArrayList<ModelNode> (roots);
        while (!markItems.isEmpty()) {
            // Breadth-first: nodes are taken from the front of the list and their children
            // appended to the back.
            ModelNode node = markItems.remove(0);
            node.getItem().modified();
            Iterator subs = node.getChildren();
            while (subs.hasNext()) {
                markItems.add((ModelNode)subs.next());
            }
        }

        // select
        EditSession session = binder.getEditSession();
        // The new element is added, selected and locked within one committed session step.
        // Refreshing is switched on afterwards, and finishCreation runs last.
        session.begin();
        session.addElement((DiagramElement) etarget);
        session.selectElement((DiagramElement) etarget);
        session.setLocked(true);
        session.commit();
        session.setRefreshing(true);

        etarget.finishCreation();

    }

    private void showMenuLater(JPopupMenu menu, Component target, int x, int y) {

        PopupShowTask task = new PopupShowTask(this, menu, target, x, y);
        // Queues the show on the event dispatch thread so it runs after the current press event
        // has been handled.
        SwingUtilities.invokeLater(task);

    }

}
