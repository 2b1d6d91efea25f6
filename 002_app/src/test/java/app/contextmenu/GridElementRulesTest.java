/*
 * Builds elements in a fresh project's model and checks three rules with no window open: what
 * DuplicateTask.run leaves in its elements array, what ModelNameFormatter.checkDuplicate answers
 * for a typed user ID, and how QualityParser.parse splits text into reasons. Each test makes its
 * own Project or parses its own text, so the tests share no state.
 */
package app.contextmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.quality.QualityParser;
import app.quality.QualityReason;
import app.workitem.DuplicateTask;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The rules the grid's element actions rest on: a duplicate is made beside its original (with its
 * children only when recursive), a user ID typed into a grid must not be another element's, and
 * an element's quality reasons are read a line each.
 */
class GridElementRulesTest {

    /**
     * Both hooks are left empty. The tests set the public fields, call run() and read the copies
     * back from the same elements array.
     */
    private static final class Duplicate extends DuplicateTask {
        public void begin() {
        }

        public void finish() {
        }
    }

    @Test
    void duplicatesAreMadeBesideTheOriginalsWithChildrenOnlyWhenRecursive() {
        ModelRepository model = new Project().getProjectModel();
        ModelElement2 pkg = model.createElement("Model", "Sales");
        ModelElement2 order = model.createElement("UseCase", "Order");
        pkg.addChild(order);
        order.addChild(model.createElement("UseCase", "Pay"));

        // Without deferAttributes, the array afterwards holds the copy. It sits under the same
        // package with the same name, while Pay stays with the original only.
        Duplicate flat = new Duplicate();
        flat.elements = new ModelElement2[] {order};
        flat.run();
        assertEquals(pkg, flat.elements[0].getParent());
        assertEquals("Order", flat.elements[0].getName());
        assertEquals(0, flat.elements[0].toChildrenArray().length);

        Duplicate deep = new Duplicate();
        deep.elements = new ModelElement2[] {order};
        // With deferAttributes set, the copy takes Order's child as well. The package ends with
        // three children: Order, the flat copy and this copy.
        deep.deferAttributes = true;
        deep.run();
        assertEquals(1, deep.elements[0].toChildrenArray().length);
        assertEquals(3, pkg.toChildrenArray().length);
    }

    @Test
    void aUserIdIsRefusedWhereAnotherElementHasIt() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ModelElement2 order = model.createElement("UseCase", "Order");
        ModelElement2 pay = model.createElement("UseCase", "Pay");
        order.setModelPropertyAsString("userID", "UC01");
        // An ID typed again for the element that holds it, even with spaces around it, is
        // unchanged. The same ID on another element is duplicated, and a new one is accepted.
        assertEquals(app.ids.ModelNameFormatter.UNCHANGED, app.ids.ModelNameFormatter.checkDuplicate(null, project, order.getId(), " UC01 "));
        assertEquals(app.ids.ModelNameFormatter.DUPLICATED, app.ids.ModelNameFormatter.checkDuplicate(null, project, pay.getId(), "UC01"));
        assertEquals(app.ids.ModelNameFormatter.ACCEPTED, app.ids.ModelNameFormatter.checkDuplicate(null, project, pay.getId(), "UC02"));
    }

    @Test
    void qualityReasonsAreReadALineEach() {
        // The blank line gives no reason, and "R2" with no colon gives code R2 with an empty
        // description. Null text gives an empty array.
        QualityReason[] reasons = QualityParser.parse("R1: No documentation\n\nR2\n");
        assertEquals(2, reasons.length);
        assertEquals("R1", reasons[0].getCode());
        assertEquals("No documentation", reasons[0].getDescription());
        assertEquals("", reasons[1].getDescription());
        assertEquals(0, QualityParser.parse(null).length);
    }
}
