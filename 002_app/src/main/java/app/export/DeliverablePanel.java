/*
 * Shows the deliverables of one ArchitectureElement as a wrapping grid of tiles in a scroll pane,
 * under a bar with Create Deliverable and Documentation Repository buttons. refresh is where tiles
 * are built: it discards all tiles, makes one per deliverable in the collection, registers each
 * with the navigator, and restores the selection and scroll position. The selection model is
 * shared with the navigator and its listeners; selectDeliverable and setSelectedDeliverables let
 * outside code drive the selection and the dashed outer border. Creation here and deletion in the
 * tile listener both end by calling refresh.
 */
package app.export;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.icon.LayeredIcon;
import app.icon.NoteIcon;
import app.icon.PlacedIcon;
import app.icon.PlusIcon;
import app.icon.SvgIconUtils;
import v.ain.RepositoryIcon;
import app.box.Dialogs;
import v.bwi.SelectionModel;
import app.widget.HelpButton;
import app.layout.ConstraintsBuilder;
import app.i18n.Messages;
import app.util.UiScale;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.DeliverableCollection;
import app.checktree.WrapLayout;
import app.widgets.CardContainer;
import app.ui.ClientProperties;
import ui.tree.DocumentationRepositoryBuilder;

public class DeliverablePanel extends JComponent {
    /**
     * May be null, in which case refresh shows only the strut; createDeliverable and
     * updateRepository need it non-null.
     */
    final ArchitectureElement model;

    final ItemContainer itemContainer;

    final JScrollPane scrollPane;

    final SelectionModel<DeliverableItem> selection;

    private final DeliverableNavigator navigator;

    /**
     * True while selectDeliverable selects without notification; it is saved and restored around
     * the call, so nested calls keep the outer value.
     */
    boolean suppressSelection;

    public DeliverablePanel(ArchitectureElement model) {
        super.setLayout(new BorderLayout());
        this.model = model;

        HelpButton createButton = new HelpButton(new LayeredIcon(new PlacedIcon[]{
                new PlacedIcon(new NoteIcon(16).withOutlineColor(Color.gray), 0, 0),
                new PlacedIcon(new NoteIcon(16).withOutlineColor(Color.gray), 1, 1),
                new PlacedIcon(new NoteIcon(16).withOutlineColor(Color.gray), 2, 2),
                new PlacedIcon(new PlusIcon(8).setFill(PlusIcon.greenColor()).setOutline(Color.lightGray), 10, 0),
        }));
        createButton.setText(Messages.get("Create Deliverable"));
        createButton.setPreferredSize(null);
        HelpButton repositoryButton = new HelpButton(SvgIconUtils.wrapDefault(new RepositoryIcon()));
        repositoryButton.setText(Messages.get("Documentation Repository"));
        repositoryButton.setPreferredSize(null);
        JPanel buttonPanel = new JPanel();
        Component glue = Box.createGlue();
        GridBagLayout gBag = new GridBagLayout();
        buttonPanel.setLayout(gBag);
        ConstraintsBuilder gbc = new ConstraintsBuilder();
        // The same builder yields constraints for both buttons; weightx 1 is set only for the
        // glue, which takes any spare width.
        gbc.reset();
        gbc.constraints.setGap(5);
        gBag.setConstraints(createButton, gbc.build());
        gBag.setConstraints(repositoryButton, gbc.build());
        gbc.weightx(1.0d);
        gBag.setConstraints(glue, gbc.build());
        buttonPanel.add(repositoryButton);
        buttonPanel.add(createButton);
        buttonPanel.add(glue);

        itemContainer = new ItemContainer();
        itemContainer.setFlowEnabled(true);
        WrapLayout wrapLayout = new WrapLayout();
        wrapLayout.setAlignOnBaseline(true);
        itemContainer.setLayout(wrapLayout);

        selection = new SelectionModel<>();
        selection.addListener(new scopeCombo(this));
        navigator = new DeliverableNavigator(selection, this);

        itemContainer.setOpaque(true);
        itemContainer.putClientProperty("OpaqueNotChange", ClientProperties.ENABLED);
        itemContainer.setBackground(Color.white);
        scrollPane = new JScrollPane(itemContainer);
        // This first cap of 130 pixels is measured on the still-empty container; refresh then sets
        // a fixed 260.
        int containerHeight = itemContainer.getPreferredSize().height;
        int cappedHeight = Math.min(containerHeight, 130);
        scrollPane.setPreferredSize(new Dimension(10, cappedHeight));
        scrollPane.getViewport().setBackground(Color.white);

        add(buttonPanel, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
        createButton.addActionListener(new BaseTransformer(this));
        repositoryButton.addActionListener(new optionComponent(this));
        selection.addListener(new spinnerLabel(this));
        ViewportWidthSource widthSource = new ViewportWidthSource(this);
        new MappingUtil(itemContainer, widthSource);
        refresh();
    }

    public void refresh() {
        // The selected deliverable is remembered by identity because the tiles holding it are
        // about to be replaced.
        DeliverableItem selectedItem = selection.getSelected();
        ArtifactDocument selectedDeliverable = selectedItem == null ? null : selectedItem.getDeliverable();
        Point viewportPosition = scrollPane.getViewport().getViewPosition();
        // Selection is cleared before removeAll so the model never points at a removed tile.
        selection.select((DeliverableItem) null);
        itemContainer.removeAll();
        DeliverableCollection collection = model == null ? null : model.getDeliverableCollection(false);
        // A missing or empty collection leaves only the strut.
        if (collection != null && collection.metaModelElementCount() > 0) {
            for (ArtifactDocument deliverable : collection.getItems()) {
                DeliverableItem newItem = new DeliverableItem(deliverable);
                itemContainer.add(newItem);
                navigator.register(newItem);
                // Identity comparison: a rebuilt tile is reselected only if it shows the very same
                // deliverable object.
                if (selectedDeliverable == deliverable) {
                    selection.select(newItem);
                }
            }
        }
        // Trailing strut of scaled height 80; it is not a tile, so getItems and the navigator skip
        // it by type.
        itemContainer.add(Box.createVerticalStrut(UiScale.get().scale(80)));
        scrollPane.setPreferredSize(new Dimension(10, 260));
        itemContainer.revalidate();
        itemContainer.repaint();
        if (viewportPosition != null) {
            // The old view position is reapplied later, after the revalidate has laid out the new
            // tiles.
            SwingUtilities.invokeLater(new searchLabel(this, viewportPosition));
        }
    }

    final void createDeliverable() {
        // A null dialog result ends without creating anything.
        String nickname = Dialogs.showInputDialog(this, Messages.get("Input the name."));
        if (nickname == null) {
            return;
        }
        ArtifactDocument newDeliverable = (ArtifactDocument) model.createChild("EADeliverable", nickname);
        model.getDeliverableCollection(true).addMetaModelElement(newDeliverable);
        newDeliverable.setOwner(model);
        refresh();
    }

    final void updateRepository() {
        model.getModelRepository().getDiagramHolder().addElement(
                DocumentationRepositoryBuilder.buildTreeElement(model, model.getModelRepository().getProject()));
    }

    public void onDeliverableChanged(ArtifactDocument deliverable) {
    }

    /**
     * Null or empty input clears the dashed border from every tile; otherwise each tile whose
     * deliverable is in the array gets it, matched through List.contains and so by equals.
     */
    public void setSelectedDeliverables(ArtifactDocument[] deliverables) {
        List deliverableList = null;
        if (deliverables != null && deliverables.length > 0) {
            deliverableList = Arrays.asList(deliverables);
        }
        for (DeliverableItem item : getItems()) {
            boolean isSelected = deliverableList != null && deliverableList.contains(item.getDeliverable());
            item.updateBorder(isSelected);
        }
    }

    /**
     * Finds the tile by identity; a null deliverable, or one without a tile, clears the selection.
     * With notifyListeners false, suppressSelection is true for the duration of the select call.
     */
    public void selectDeliverable(ArtifactDocument deliverable, boolean notifyListeners) {
        DeliverableItem matchingItem = null;
        if (deliverable != null) {
            for (DeliverableItem item : getItems()) {
                if (deliverable == item.getDeliverable()) {
                    matchingItem = item;
                    break;
                }
            }
        }
        boolean previousSuppressSelection = this.suppressSelection;
        try {
            this.suppressSelection = !notifyListeners;
            selection.select(matchingItem);
        } finally {
            this.suppressSelection = previousSuppressSelection;
        }
    }

    public CardContainer getItemContainer() {
        return itemContainer;
    }

    /**
     * Tiles in container order, without the strut.
     */
    private DeliverableItem[] getItems() {
        ArrayList itemsList = new ArrayList();
        for (Component component : itemContainer.getComponents()) {
            if (component instanceof DeliverableItem) {
                itemsList.add((DeliverableItem) component);
            }
        }
        return (DeliverableItem[]) itemsList.toArray(new DeliverableItem[itemsList.size()]);
    }

    /**
     * Deliverables in on-screen order, one per tile.
     */
    public ArtifactDocument[] getDeliverables() {
        DeliverableItem[] items = getItems();
        ArtifactDocument[] deliverables = new ArtifactDocument[items.length];
        for (int i = 0; i < deliverables.length; i++) {
            deliverables[i] = items[i].getDeliverable();
        }
        return deliverables;
    }
}
