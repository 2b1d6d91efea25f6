package app.priromex;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.archive.ArchiveSupport;
import app.deliverable.ProcessActions;
import app.diagram.ChildElement;
import app.i18n.Messages;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.Classifier;
import app.workitem.transit.ClassifierList;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ProcessElement;
import app.workitem.transit.Task;

/**
 * The popup menu of a shape on a process diagram. For the task that a phase or a process step
 * stands for, it opens the phase's diagram or the step's window (Open Phase, Open Activity), and
 * offers to skip the phase or activity while it is not yet satisfied, and to re-open
 * it once it is; an activity whose results are themselves satisfied tells first what to re-open.
 * A data object's deliverable, and a lane's process lane, is selected in the workbench's trees; a
 * lane's process lane is run again (Repeat Lane: its activities' detail steps archived), its
 * process opened (Open Process), and on a process diagram's surface it is made repeatable or not;
 * a task of the process diagram without a diagram of its own becomes a phase (Add Phase), and an
 * activity's task there has its deliverables' detail steps skipped (Review Deliverable).
 * A group or drawer shape shows where its element is drawn first (its master view). A shape on the
 * diagram of a work item's diagram-with-detail artifact opens its element's detail rows, from this
 * menu where it has items, else from the shape's own menu (ShapeMover). The caption of these shapes
 * can be hidden as well.
 */
class ProcessShapeMenu extends MouseAdapter {

    private final SelectedShape shape;

    ProcessShapeMenu(SelectedShape shape) {
        this.shape = shape;
    }

    void install() {
        shape.addMouseListener(this);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        showMenu(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showMenu(e);
    }

    private void showMenu(MouseEvent e) {
        if (e.isPopupTrigger()) {
            JPopupMenu menu = createMenu();
            if (menu != null) {
                menu.show(shape, e.getX(), e.getY());
            }
        }
    }

    /**
     * The menu for the shape's element; null when it stands for no phase, no process step and is
     * no group or drawer (whose master view it shows).
     */
    JPopupMenu createMenu() {
        ModelElement2 element = shape.getModelElement();
        JPopupMenu menu = new JPopupMenu();
        if (element instanceof DiagramElement) {
            add(menu, "Show Master View", new ShowMasterViewAction(shape, (DiagramElement) element));
            add(menu, "Attached Files...", e -> app.explorer.AttachedFiles.open(shape, (DiagramElement) element));
        }
        if (element instanceof Task) {
            addProcessItems(menu, (Task) element);
        }
        if (element instanceof ActivityElement
                && ((ActivityElement) element).getArtifactRef() instanceof ArtifactDocument) {
            addDeliverableItems(menu, (ArtifactDocument) ((ActivityElement) element).getArtifactRef());
            add(menu, "Select in Tree", new ProcessPropertyAction(shape));
            add(menu, "Generate Document...", new OpenDeliverableAction(shape, (ArtifactDocument) ((ActivityElement) element).getArtifactRef()));
        }
        if (element instanceof ProcessElement && ((ProcessElement) element).getLinkedModelElement() != null) {
            add(menu, "Select in Tree", new ActivityAction(shape));
            add(menu, "Repeat Lane", new RepeatLaneAction(shape, ((ProcessElement) element).getConnectorRef()));
            add(menu, "Open Process", new ActivityPropertyAction(shape));
            if (ProcessActions.isProcessLaneShape(shape)) {
                JCheckBoxMenuItem repeatable = new JCheckBoxMenuItem(Messages.get("Repeatable Lane"),
                        ((ProcessElement) element).getConnectorRef().getModelPropertyAsBoolean("repeatable"));
                repeatable.addActionListener(new ToggleAction(shape, repeatable));
                menu.add(repeatable);
            }
        }
        if (ProcessActions.isProcessDiagram(shape.getDiagramEditor()) && ProcessActions.hasNoSubDiagram(shape)) {
            add(menu, "Add Phase", new EditAction(shape));
        }
        if (ProcessActions.isProcessDiagram(shape.getDiagramEditor()) && element instanceof Task && ((Task) element).getChildList() != null) {
            add(menu, "Review Deliverable", new ReviewAction(shape));
        }
        if (menu.getComponentCount() == 0) {
            return null; // the shape's own menu stays (ShapeMover), with Details... where it applies
        }
        addDetails(menu, shape);
        ChildElement figure = shape.getChildElement();
        if (figure != null && element != null) {
            // the shape's own Rename... (its element's name: a phase, and its deliverables' files, are named after the task)
            menu.add(item(new app.diagram.actions.ModelElementMenuHost(shape, figure), app.i18n.Translator.getInstance().translate("Rename...")));
        }
        if (figure != null) {
            menu.addSeparator();
            JCheckBoxMenuItem hide = new JCheckBoxMenuItem(Messages.get("Hide Caption"), figure.isHideCaption());
            hide.addActionListener(new HideCaptionAction(shape, figure, hide));
            menu.add(hide);
        }
        return menu;
    }

    /** A shape on the diagram of a work item's diagram-with-detail artifact: Details..., its element's detail rows. */
    static void addDetails(JPopupMenu menu, SelectedShape shape) {
        ModelElement2 element = shape.getModelElement();
        if (element != null && shape.getDiagram() != null && shape.getDiagram().getModelElement(true) instanceof DiagramNodeLink) {
            add(menu, "Details...", e -> app.form.FormPanel.showForm((DiagramNodeLink) shape.getDiagram().getModelElement(true), element, shape));
        }
    }

    private void addProcessItems(JPopupMenu menu, Task task) {
        EAPhaseModel phase = task.getPhaseModel();
        if (phase != null) {
            if (ArchiveSupport.isSatisfied(phase)) {
                add(menu, "Re-open Phase", new ReopenPhaseAction(shape, phase));
            } else {
                add(menu, "Skip Phase", new SkipPhaseAction(shape, phase));
            }
        }
        EAProcessStepModel step = task.getChildList();
        if (step != null) {
            if (!ArchiveSupport.isSatisfied(step)) {
                add(menu, "Skip Activity", new SkipActivityAction(shape, step));
            } else if (ArchiveSupport.getSatisfiedElements(step).isEmpty()) {
                add(menu, "Re-open Activity", new ReopenActivityAction(shape, step));
            } else {
                add(menu, "Re-open Activity", new ReopenActivityHintAction(shape, step));
            }
        }
        if (phase != null || step != null) {
            // the phase's diagram, or the activity's window (its form diagram)
            add(menu, phase != null ? "Open Phase" : "Open Activity", new AddElementAction(shape));
        }
    }

    /** A data object's deliverable, and each of its sections, is omitted or re-opened by a check item; the deliverable has its Request Approval When chosen. */
    private void addDeliverableItems(JPopupMenu menu, ArtifactDocument deliverable) {
        JCheckBoxMenuItem omit = new JCheckBoxMenuItem(Messages.get("Omit Deliverable"), deliverable.isSatisfied());
        omit.addActionListener(new OmitDeliverableAction(shape, omit, deliverable));
        menu.add(omit);
        ClassifierList sections = deliverable.getSectionList(false);
        if (sections != null && !sections.isMetaModelElementEmpty()) {
            JMenu sectionMenu = new JMenu(Messages.get("Omit Section"));
            for (Classifier section : sections.getItems()) {
                JCheckBoxMenuItem item = new JCheckBoxMenuItem(section.getNickname(), section.isSatisfied());
                item.addActionListener(new OmitSectionAction(shape, item, section));
                sectionMenu.add(item);
            }
            menu.add(sectionMenu);
        }
        menu.add(new app.diagram.view.ApprovalWhenMenu(deliverable));
    }

    /** The entry of the text in the menu. */
    private static JMenuItem item(JPopupMenu menu, String text) {
        for (java.awt.Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        return null;
    }

    private static void add(JPopupMenu menu, String text, ActionListener action) {
        JMenuItem item = new JMenuItem(Messages.get(text));
        item.addActionListener(action);
        menu.add(item);
    }
}
