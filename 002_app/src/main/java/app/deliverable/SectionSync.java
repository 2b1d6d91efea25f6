package app.deliverable;

import java.util.HashMap;

import app.context.ApplicationContext;
import app.definition.SectionModel;
import app.project.Project;
import app.progress.BaseTransformer;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.Classifier;
import app.undo.ElementAddedEvent;
import app.undo.ProcessNode;
import app.undo.WorkPackage;

/**
 * The Class SectionSync.
 */
final class SectionSync extends SectionTreeAdapter {

    final ApplicationContext commandSink;

    final BaseTransformer context;

    final HashMap shapeBySection;

    final ArtifactDocument deliverable;

    final Project repository;

    /**
     * Instantiates a new section sync.
     * 
     * @param commandSink
     *            the command sink
     * @param context
     *            the context
     * @param shapeBySection
     *            the shape by section
     * @param deliverable
     *            the deliverable
     * @param repository
     *            the repository
     */
    SectionSync(ApplicationContext commandSink,
            BaseTransformer context,
            HashMap shapeBySection,
            ArtifactDocument deliverable,
            Project repository) {

        super();
        this.commandSink = commandSink;
        this.context = context;
        this.shapeBySection = shapeBySection;
        this.deliverable = deliverable;
        this.repository = repository;
    }

    /**
     * Removes the.
     * 
     * @param s
     *            the s
     */
    protected void remove(Classifier s) {

        // ElementAddedEvent {s false}
        if (this.commandSink != null) {

            // The removal event is posted before the delete, so the sink sees the section while it
            // still exists.
            this.commandSink.post(new ElementAddedEvent(s, false));
        }

        s.delete(null);
    }

    /**
     * Update.
     * 
     * @param s
     *            the s
     * @param section
     *            the section
     * @param index
     *            the index
     */
    @Override
    protected void update(Classifier s, SectionModel section, int index) {

        ProcessActions.logProgress("Update section", this.context);

        // update shapeBySection map
        this.shapeBySection.put(section, s);

        if (this.commandSink != null) {

            this.commandSink.post(s.getModelPropertyByName("name"));
        }
        // Only the name is synced for sections, and it is posted before the setter.
        s.setName(section.getName());

        reorderSection(s, index);
    }

    /**
     * Creates the.
     * 
     * @param section
     *            the section
     * @param index
     *            the index
     */
    @Override
    protected void create(SectionModel section, int index) {

        ProcessActions.logProgress("Create section", this.context);

        // The section is created under the deliverable document and named after the definition
        // section.
        Classifier s = (Classifier) this.deliverable.createChild(
                "EADeliverableSection", section.getName());

        // update shapeBySection map
        this.shapeBySection.put(section, s);

        // ElementAddedEvent {s true}
        if (this.commandSink != null) {

            this.commandSink.post(new ElementAddedEvent(s, true));
        }

        // The document back-link is set before the section joins the child list.
        s.setDeliverable(this.deliverable);

        // The section is appended first, then moved to the requested index.
        this.deliverable.getSectionList(true).add(s);

        reorderSection(s, index);
    }

    /**
     * Reorder section.
     * 
     * @param s
     *            the s
     * @param index
     *            the index
     */
    private void reorderSection(Classifier s, int index) {

        if (this.commandSink != null) {

            // Each structural change follows its own event: WorkPackage before the list move, and
            // ProcessNode before moveChildToIndex.
            this.commandSink.post(new WorkPackage(this.deliverable
                    .getSectionList(true)));
        }
        this.deliverable.getSectionList(true).moveMetaModelElementToIndex(s, index);

        // Reorder the children to put our new one in a specified location
        if (this.commandSink != null) {

            this.commandSink.post(new ProcessNode(this.deliverable));
        }
        this.deliverable.moveChildToIndex(s, index);
        this.deliverable.modified();

        // The ticket is refreshed and the repository marked modified on every reorder, even when
        // the index is unchanged.
        this.deliverable.r_updateTicketFromProject();
        this.repository.markModified();
    }

    /**
     * Delete.
     * 
     * @param object
     *            the object
     */
    @Override
    protected void delete(Object object) {

        // Every object handed to delete must be a Classifier.
        remove((Classifier) object);
    }
}
