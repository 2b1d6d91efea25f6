package app.workitem.transit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;

/**
 * An undelete item gives back the references it holds: deleting it lets its target drop the back
 * link, undeleting hands the back link to the target again, so a later delete of the target
 * clears the item's property as for any reference.
 */
class UndeleteReferencesTest {

    @Test
    void undeletedItemPointsAtItsTargetAgain() {
        ModelContext type = new ModelContext(UndeleteItem.class, "UndeleteReferencesTestItem");
        type.addAttribute(new ReferenceDefinition("target", 9, "Target", null));
        ModelRegistry.getInstance().register(type);
        ModelRepository model = new ModelRepository();
        ModelElement2 phase = model.createElement("EAPhase");
        UndeleteItem item = (UndeleteItem) model.createElement("UndeleteReferencesTestItem");
        item.setModelPropertyAsMetaModelElement("target", phase);
        assertTrue(pointsBack(phase, item));

        DeleteContext dc = new DeleteContext();
        item.delete(dc);
        assertFalse(pointsBack(phase, item));

        item.undeleteImpl(item.getUndeleteInfo(), dc);
        assertTrue(pointsBack(phase, item));
        assertSame(phase, item.getModelPropertyAsMetaModelElement("target"));

        phase.delete(new DeleteContext());
        assertSame(null, item.getModelPropertyAsMetaModelElement("target"));
    }

    private static boolean pointsBack(ModelElement2 target, ModelElement2 owner) {
        return Arrays.stream(target.toReferencedByArray()).anyMatch(r -> r.getOwner() == owner);
    }
}
