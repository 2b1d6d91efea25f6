/*
 * Checks that factory methods on several wrappers each make a child part, and that the parent then
 * counts it. The parts are a maturity factor, a stage and a process area on a maturity analysis, a
 * baggage on an owner, and a property schema mapping on a transform. A sort column info made on
 * its own is added to a data table. Finally the analysis is locked, and a further create throws
 * without adding a stage.
 */
package app.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.vp.plugin.model.ISortColumnInfo;

import app.project.Project;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;

/** The parts a maturity analysis, a baggage owner and schema transform and a data table make and hand out are wrapped for a plug-in. */
class PartWrappersTest {

    @Test
    void partsAreMadeAndHandedOutThroughTheirWrappers() {
        ModelRepository model = new Project().getProjectModel();
        MaturityAnalysisModelImpl analysis = (MaturityAnalysisModelImpl) ModelElementWrapper.wrap(
                model.createModelElement(MaturityModelElement.MODEL_TYPE, "Readiness"));
        analysis.createMaturityAnalysisMaturityFactor();
        analysis.createMaturityAnalysisStage();
        analysis.createMaturityAnalysisProcessArea();
        assertEquals(1, analysis.maturityAnalysisMaturityFactorCount());
        // Counts are read both through count methods and through array length, and each path gives
        // one.
        assertEquals(1, analysis.toMaturityAnalysisStageArray().length);
        assertEquals(1, analysis.maturityAnalysisProcessAreaCount());

        BaggageOwnerImpl owner = (BaggageOwnerImpl) ((BaggageOwnerContainerImpl) ModelElementWrapper.wrap(
                model.createElement("BaggageOwnerContainer"))).createBaggageOwner();
        owner.createBaggage();
        assertEquals(1, owner.toBaggageArray().length);
        BaggageSchemaTransformImpl transform = (BaggageSchemaTransformImpl) ModelElementWrapper.wrap(model.createElement("BaggageSchemaTransform"));
        transform.createBaggagePropertySchemaMapping();
        assertEquals(1, transform.baggagePropertySchemaMappingCount());

        DataTableWrapper table = (DataTableWrapper) ModelElementWrapper.wrap(model.createElement("DataTable"));
        ISortColumnInfo sort = (ISortColumnInfo) ModelElementWrapper.wrap(model.createElement("SortColumnInfo"));
        table.addSortColumnInfo(sort);
        // The sort column info is compared by the element it wraps, since the index getter may
        // return a different wrapper.
        assertSame(((ModelElementWrapper) sort).getModelElement(),
                ((ModelElementWrapper) table.getSortColumnInfoByIndex(0)).getModelElement());

        // The lock is set on the analysis's element, so its next create throws and the stage count
        // stays at one.
        analysis.getModelElement().setModelPropertyAsBoolean(TicketedElement.LOCKED, true);
        assertThrows(IllegalStateException.class, analysis::createMaturityAnalysisStage);
        assertEquals(1, analysis.maturityAnalysisStageCount());
    }
}
