package app.model.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import com.vp.plugin.model.IModelElement;

import app.workitem.transit.Environment;
import app.workitem.transit.ModelElement2;

/**
 * The base of the wrappers that hand the project's model elements to a plug-in through the
 * plug-in model API. A wrapper reads and writes the element it wraps; before any change it calls
 * {@link #checkWritable()}, which refuses the change while the element is read-only: the session
 * is read-only, or the element is locked (by an archive or a team member) or deleted.
 * {@link #wrap(ModelElement2)} finds the wrapper kind of an element by its model type.
 */
public abstract class ModelElementWrapper implements IModelElement {

	/** The wrapper kinds by the model type of the element they wrap. */
	private static final Map<String, Function<ModelElement2, ModelElementWrapper>> KINDS = new HashMap<>();

	static {
		KINDS.put("ArchitectureRoadmap", ArchitectureRoadmapModelImpl::new);
		KINDS.put("ArchitectureRoadmapLane", ArchitectureRoadmapLaneImpl::new);
		KINDS.put("ArchitectureRoadmapTimeFrame", ArchitectureRoadmapTimeFrameImpl::new);
		KINDS.put("MigrationRoadmap", MigrationRoadmapModelImpl::new);
		KINDS.put("MigrationRoadmapProgramme", MigrationRoadmapProgrammeImpl::new);
		KINDS.put("MigrationRoadmapProject", MigrationRoadmapProjectImpl::new);
		KINDS.put("MigrationRoadmapProjectBar", RoadmapProjectBar::new);
		KINDS.put("MigrationRoadmapDeliverable", MigrationRoadmapDeliverableImpl::new);
		KINDS.put("MigrationRoadmapDeliverableDependency", MigrationRoadmapDeliverableDependencyImpl::new);
		KINDS.put("MigrationRoadmapTransitionTarget", RoadmapTransitionTarget::new);
		KINDS.put("MigrationRoadmapCheckPoint", MigrationRoadmapCheckPointImpl::new);
		KINDS.put("MigrationRoadmapInvestmentPoint", MigrationRoadmapInvestmentPointImpl::new);
		KINDS.put("MigrationRoadmapTimeline", RoadmapTimeline::new);
		KINDS.put("FishboneCategory", FishboneCategoryImpl::new);
		KINDS.put("FishboneCause", FishboneCauseImpl::new);
		KINDS.put("TaggedValueContainer", TaggedValueContainerImpl::new);
		KINDS.put("BaggageInstance", BaggageInstanceImpl::new);
		KINDS.put("BaggageElementSchema", BaggageElementSchemaImpl::new);
		KINDS.put("BaggageElementSchemaMapping", BaggageElementSchemaMappingImpl::new);
		KINDS.put("BaggageSchemaTransform", BaggageSchemaTransformImpl::new);
		KINDS.put("BaggageOwnerContainer", BaggageOwnerContainerImpl::new);
		KINDS.put("BaggageOwner", BaggageOwnerImpl::new);
		KINDS.put("DataTable", DataTableWrapper::new);
		KINDS.put("DataTableQuery", DataTableQueryWrapper::new);
		KINDS.put("DataTableCol", DataTableColumnWrapper::new);
		KINDS.put("DataTableProperty", DataTablePropertyWrapper::new);
		KINDS.put("DataTableCal", DataTableCalWrapper::new);
		KINDS.put("MaturityAnalysisModel", MaturityAnalysisModelImpl::new);
		KINDS.put("Stereotype", StereotypeImpl::new);
		KINDS.put("BPMessageTrigger", StereotypableModelElement::new);
		KINDS.put("FinalState2", FinalStateImpl::new);
		KINDS.put("Activity", ActivityWrapper::new);
		KINDS.put("MindConnector", MindConnector::new);
		KINDS.put("GenericValue", GenericValueImpl::new);
		KINDS.put("GenericRefValue", GenericRefValueImpl::new);
		KINDS.put("GenericModel", GenericModelImpl::new);
		KINDS.put("Reference", ReferenceImpl::new);
		KINDS.put("Baggage", BaggageImpl::new);
		KINDS.put("MaturityAnalysisMaturityFactor", MaturityAnalysisMaturityFactorImpl::new);
		KINDS.put("MaturityAnalysisStage", MaturityAnalysisStageImpl::new);
		KINDS.put("MaturityAnalysisProcessArea", MaturityAnalysisProcessAreaImpl::new);
		KINDS.put("SortColumnInfo", SortColumnInfoImpl::new);
		KINDS.put("BaggagePropertySchemaMapping", BaggagePropertySchemaMappingImpl::new);
		for (String relationship : new String[] {"BPSequenceFlow", "BPAssociation", "DocumentationCabinetLink", "GenericConnector",
				"Dependency", "PERTDependency", "BaggageOwnerRelationship"}) {
			KINDS.put(relationship, SimpleRelationshipImpl::new);
		}
		KINDS.put("PMStatus", PMStatusImpl::new);
		KINDS.put("PMDifficulty", PMDifficultyImpl::new);
		KINDS.put("PMPriority", PMPriorityImpl::new);
		KINDS.put("PMVersion", PMVersionImpl::new);
		KINDS.put("PMIteration", PMIterationImpl::new);
		KINDS.put("PMPhase", PMPhaseImpl::new);
		KINDS.put("PMDiscipline", PMDisciplineImpl::new);
	}

	/** The model element this wrapper stands for. */
	public abstract ModelElement2 getModelElement();

	/** Whether the wrapped element may be changed now (see {@link #checkWritable()}). */
	private boolean isWritable() {
		ModelElement2 element = getModelElement();
		return !Environment.isReadOnly() && !element.isLocked() && element.canModify();
	}

	/**
	 * Refuses a change of a read-only element: throws IllegalStateException while the session is
	 * read-only or the element is locked or deleted.
	 */
	protected void checkWritable() {
		if (!isWritable()) {
			ModelElement2 element = getModelElement();
			throw new IllegalStateException("The " + element.getModelType() + " \"" + element.getName()
					+ "\" is read-only and cannot be changed.");
		}
	}

	/** Adds the element of the given wrapper as the last child of this element. */
	protected void addChild(IModelElement child) {
		checkWritable();
		getModelElement().addChild(((ModelElementWrapper) child).getModelElement());
	}

	/**
	 * The wrapper of a model element, of the kind its model type has; null for null. An element
	 * whose type has no wrapper kind throws IllegalArgumentException.
	 */
	public static IModelElement wrap(ModelElement2 element) {
		if (element == null) {
			return null;
		}
		Function<ModelElement2, ModelElementWrapper> kind = KINDS.get(element.getModelType());
		if (kind == null) {
			throw new IllegalArgumentException("No plug-in model type wraps " + element.getModelType());
		}
		return kind.apply(element);
	}
}
