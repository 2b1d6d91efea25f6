/*
 * Decides whether a model element belongs to an architecture element of kind 2, 4 or 5 by walking
 * up its owners. A child item goes to its process step, a step to its own architecture or its
 * lane, a lane or classifier to its connector's phases, and a phase to its architecture element.
 * Link, event, artifact and questionnaire types instead ask ModelDeleter.getProcess for their
 * process. A null at any step gives false.
 */
package app.archive;

import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.Classifier;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.RevisionNodeLink;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitNodeLink;

public class ElementKinds {

	// Element types 2, 4 and 5 count as target kinds.
	public static boolean isTargetKind(ArchitectureElement architecture) {
		// The switch has no default, so every other kind reaches the false below.
		if (architecture != null) {
			switch (architecture.getKind()) {
			case 2:
			case 4:
			case 5:
				return true;
			}
		}
		return false;
	}

	public static boolean isTargetKind(ArtifactDocument artifact) {
		if (artifact != null) {
			// The overload used here is the one matching the type ModelDeleter.getProcess returns.
			return isTargetKind(ModelDeleter.getProcess(artifact));
		}
		return false;
	}

	public static boolean isTargetKind(Classifier classfier) {
		if (classfier != null) {
			// A classifier is judged only by its connector.
			return isTargetKind(classfier.getConnectorRef());
		}
		return false;
	}

	public static boolean isTargetKind(EAPhaseModel phase) {
		if (phase != null) {
			return isTargetKind(phase.getArchitectureElement());
		}
		return false;
	}

	public static boolean isTargetKind(ConnectorRef connector) {
		if (connector != null) {
			// The secondary phase is checked only when the primary phase does not qualify; either
			// one is enough.
			return isTargetKind(connector.getPhase()) || isTargetKind(connector.getSecondaryPhase());
		}
		return false;
	}

	public static boolean isTargetKind(EAProcessStepModel method) {
		if (method != null) {
			// A process step qualifies through its own process or through its lane, whichever
			// matches first.
			return isTargetKind(method.getEnterpriseArchitecture()) || isTargetKind(method.getLane());
		}
		return false;
	}

	public static boolean isTargetKind(ChildItem parameter) {
		if (parameter != null) {
			// A child item qualifies exactly when its process step does.
			return isTargetKind(parameter.getProcessStep());
		}
		return false;
	}

	/**
	 * Timer events and each link, artifact and questionnaire type below take the same route
	 * through ModelDeleter.getProcess.
	 */
	public static boolean isTargetKind(TimerEventRef event) {
		if (event != null) {
			return isTargetKind(ModelDeleter.getProcess(event));
		}
		return false;
	}

	public static boolean isTargetKind(Revision revision) {
		if (revision != null) {
			// Resolved through whichever overload matches the type of the revision's work item.
			return isTargetKind(revision.getWorkItem());
		}
		return false;
	}

	public static boolean isTargetKind(RevisionNodeLink revisionLink) {
		if (revisionLink != null) {
			return isTargetKind(ModelDeleter.getProcess(revisionLink));
		}
		return false;
	}

	public static boolean isTargetKind(TransitNodeLink attributeLink) {
		if (attributeLink != null) {
			return isTargetKind(ModelDeleter.getProcess(attributeLink));
		}
		return false;
	}

	public static boolean isTargetKind(DiagramNodeLink operationLink) {
		if (operationLink != null) {
			return isTargetKind(ModelDeleter.getProcess(operationLink));
		}
		return false;
	}

	public static boolean isTargetKind(ArtifactElementR artfactRef) {
		if (artfactRef != null) {
			return isTargetKind(ModelDeleter.getProcess(artfactRef));
		}
		return false;
	}

	public static boolean isTargetKind(HtmlTextArtifact artifactOut) {
		if (artifactOut != null) {
			return isTargetKind(ModelDeleter.getProcess(artifactOut));
		}
		return false;
	}

	public static boolean isTargetKind(Questionnaire artifactIn) {
		if (artifactIn != null) {
			return isTargetKind(ModelDeleter.getProcess(artifactIn));
		}
		return false;
	}

}
