/*
 * Binds a panel's labels to an archive's questionnaire collection through an AbstractElementList
 * subclass, FormLabels. FormLabels supplies how to make, attach, detach, dispose and map back each
 * label. The test appends, inserts at the front, moves and removes forms. After each step it
 * checks the labels' order and the panel's component count.
 */
package app.modelmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.ArchiveElement;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A list of items bound to a collection of an element follows it: an element added gets an item in
 * the collection's order, a removed one loses it, and a reordered collection reorders the items.
 */
class ElementListTest {

    /** The archive's forms as labels of a panel. */
    private static final class FormLabels extends AbstractElementList<JLabel, ArchiveElement, ElementCollection, ModelElement2> {
        /**
         * Set in show before setModel runs, and read by getContext.
         */
        private ArchiveElement archive;

        FormLabels(JComponent panel) {
            super(panel);
        }

        void show(ArchiveElement archive) {
            this.archive = archive;
            setModel(archive);
        }

        protected ElementCollection createCollection(ArchiveElement element, boolean create) { return element.getQuestionnaires(create); }
        protected String getTypeName() { return "EAWorkItemFormArtifact"; }
        protected List<JLabel> createItems() { return new ArrayList<>(); }
        /**
         * Each label keeps its element in a client property. toModelElement reads it back, and
         * disposeItem clears it when the label is dropped.
         */
        protected JLabel toItem(ModelElement2 e) { JLabel label = new JLabel(e.getName()); label.putClientProperty("element", e); return label; }
        protected void attachToComponent(JLabel label, JComponent panel) { panel.add(label); }
        protected ElementCollection getContext() { return archive.getQuestionnaires(false); }
        protected void detachFromComponent(JLabel label, JComponent panel) { panel.remove(label); }
        protected void disposeItem(JLabel label) { label.putClientProperty("element", null); }
        protected ModelElement2 toModelElement(JLabel label) { return (ModelElement2) label.getClientProperty("element"); }
        /**
         * Accepts every element, so only the collection's own contents decide which labels exist.
         */
        protected boolean containsItem(Object element) { return true; }

        List<String> names() {
            List<String> names = new ArrayList<>();
            // Names are listed in the list's iteration order, which is what the order checks rely
            // on.
            iterator().forEachRemaining(label -> names.add(label.getText()));
            return names;
        }
    }

    @Test
    void itemsFollowTheCollection() {
        ModelRepository model = new Project().getProjectModel();
        ArchiveElement archive = (ArchiveElement) model.createElement("EAArchive");
        // Passing true to getQuestionnaires gets the collection before any label exists, so the
        // forms added later go through the bound list.
        ElementCollection forms = archive.getQuestionnaires(true);
        ModelElement2 plan = model.createElement("EAWorkItemFormArtifact");
        plan.setName("plan");
        ModelElement2 risks = model.createElement("EAWorkItemFormArtifact");
        risks.setName("risks");
        JPanel panel = new JPanel();
        FormLabels labels = new FormLabels(panel);
        labels.show(archive);

        // plan is appended and risks inserted at index 0, which gives "risks, plan" and two labels
        // in the panel.
        forms.addMetaModelElement(plan);
        forms.addMetaModelElement(risks, 0);
        assertEquals(List.of("risks", "plan"), labels.names());
        assertEquals(2, panel.getComponentCount());

        // Moving plan to index 0 reorders the labels to match.
        forms.moveMetaModelElementToIndex(plan, 0);
        assertEquals(List.of("plan", "risks"), labels.names());

        // The removed form's label leaves both the list and the panel, so the count drops from 2
        // to 1.
        forms.removeMetaModelElement(plan);
        assertEquals(List.of("risks"), labels.names());
        assertEquals(1, panel.getComponentCount());
    }
}
