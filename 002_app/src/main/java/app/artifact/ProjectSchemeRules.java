package app.artifact;

import java.util.ArrayList;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.EndpointPair;
import app.archive.FieldRenderer;
import app.archive.FullyQualifiedName;
import app.archive.ModelLookup;
import app.archive.PackageName;
import app.archive.ParamRef;
import app.archive.QualifiedClassName;
import app.i18n.Messages;
import app.box.Dialogs;
import app.workitem.transit.ChildItem;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;

/**
 * Declares the rules that apply to the project management process.
 */
public class ProjectSchemeRules extends ArchiveSupport implements ProcessConstants {

	/**
	 * Get the project scheme references.
	 * 
	 * @return the project scheme references
	 */
	private static ParamRef[] isFeatureEnabled() {
		// This is the single reference shared by every check below.
		return new ParamRef[] { new ParamRef(processId + "-P02", "L2", "A1", "S3") };
	}

	/**
	 * Check if a phase belongs to the project scheme.
	 * 
	 * @param phase the phase to check
	 * @return Boolean.FALSE if the phase belongs to the project scheme, otherwise null
	 */
	public static Boolean checkLockedProcess(EAPhaseModel phase) {
		// The result is FALSE on a match and null otherwise, never TRUE.
		for (ParamRef param : isFeatureEnabled()) {
			// Only the package part of the reference is compared for phases.
			if (param.getPackage().equals(new PackageName(phase))) {
				return Boolean.FALSE;
			}
		}
		return null;
	}

	/**
	 * Check if a phase belongs to the project scheme.
	 * 
	 * @param phase the phase to check
	 * @return Boolean.FALSE if the phase belongs to the project scheme, otherwise null
	 */
	public static Boolean checkLockedProcessAlt(EAPhaseModel phase) {
		for (ParamRef param : isFeatureEnabled()) {
			if (param.getPackage().equals(new PackageName(phase))) {
				return Boolean.FALSE;
			}
		}
		return null;
	}

	/**
	 * Check if a step belongs to the project scheme.
	 * 
	 * @param step the step to check
	 * @return Boolean.FALSE if the step belongs to the project scheme, otherwise null
	 */
	public static Boolean checkLockedWorkPackage(EAProcessStepModel step) {
		for (ParamRef param : isFeatureEnabled()) {
			// Only the member path of the reference is compared for steps.
			if (param.getMemberPath().equals(new FullyQualifiedName(step))) {
				return Boolean.FALSE;
			}
		}
		return null;
	}

	/**
	 * Check if a step belongs to the project scheme.
	 * 
	 * @param step the step to check
	 * @return Boolean.FALSE if the step belongs to the project scheme, otherwise null
	 */
	public static Boolean checkLockedWorkPackageAlt(EAProcessStepModel step) {
		for (ParamRef param : isFeatureEnabled()) {
			if (param.getMemberPath().equals(new FullyQualifiedName(step))) {
				return Boolean.FALSE;
			}
		}
		return null;
	}

	/**
	 * Check if a work item is the project scheme.
	 * 
	 * @param discard the work item to check
	 * @return Boolean.FALSE if the work item is the project scheme, otherwise null
	 */
	public static Boolean isSpecial(ChildItem discard) {
		for (ParamRef param : isFeatureEnabled()) {
			// Work items are compared against the whole reference.
			if (param.equals(new ParamRef(discard))) {
				return Boolean.FALSE;
			}
		}
		return null;
	}

	/**
	 * Check if a work item is the project scheme.
	 * 
	 * @param scheme the work item to check
	 * @return Boolean.FALSE if the work item is the project scheme, otherwise null
	 */
	public static Boolean checkLockedSchemeAlt(ChildItem scheme) {
		for (ParamRef param : isFeatureEnabled()) {
			if (param.equals(new ParamRef(scheme))) {
				return Boolean.FALSE;
			}
		}
		return null;
	}

	/**
	 * Confirm that the work item is allowed to be changed.
	 * 
	 * @param parent the parent component
	 * @param item the work item to check
	 * @return false if the project scheme was already chosen
	 */
	public static boolean confirmSchemeChange(JComponent parent, ChildItem item) {
		// This is the same reference as isFeatureEnabled, built inline. The change is blocked only
		// once the item has at least one child, so an item with zero children may still change.
		if (new ParamRef(processId + "-P02", "L2", "A1", "S3").equals(new ParamRef(item)) && item.childrenCount() >= 1) {
			Dialogs.showWarning(parent, Messages.getMessage("Project scheme cannot be changed once chosen."));
			return false;
		}
		return true;
	}

	/**
	 * Get the field renderers of this process.
	 * 
	 * @return the field renderers of this process
	 */
	public static ArrayList<FieldRenderer> getProcessProvider() {
		ArrayList<FieldRenderer> ret = new ArrayList<>();
		ret.add(new QualifiedNameRenderer(new QualifiedClassName(processId + "-P04", "L7")));
		return ret;
	}

	/**
	 * Get the model lookups of this process.
	 * 
	 * @return the model lookups of this process
	 */
	public static ArrayList<ModelLookup> isArchiveMode() {
		ArrayList<ModelLookup> ret = new ArrayList<>();
		// The lookups are returned in this order.
		ret.add(new ScheduleLinkLookup(new EndpointPair(
				new ParamRef(processId + "-P02", "L2", "A1", "S2"), "A1.S2.W1", 
				new ParamRef(processId + "-P02", "L2", "A1", "S3"), "A1.S3.W1")));
		// This lookup has only a source endpoint, and its target side is null.
		ret.add(new ScheduleRootLookup(new EndpointPair(
				new ParamRef(processId + "-P02", "L2", "A1", "S3"), "A1.S3.W1", 
				null, null)));
		ret.add(new ChangeRequestFormGenerator());
		// The element and diagram names are what DiagramArtifactAction searches for by name.
		ret.add(new DiagramArtifactAction(new EndpointPair(
				new ParamRef(processId + "-P03", "L1", "A2", "S3"), "A2.S3.W1", 
				new ParamRef(processId + "-P03", "L2", "A1", "S1"), "A1.S1.W1"), 
				"Work Package Portfolio", "Project Schedule"));
		ret.add(new PortfolioLinkLookup(new EndpointPair(
				new ParamRef(processId + "-P03", "L1", "A2", "S3"), "A2.S3.W1", 
				new ParamRef(processId + "-P03", "L4", "A1", "S3"), "A1.S3.W1")));
		ret.add(new StakeholderDiagramGenerator(new EndpointPair(
				new ParamRef(processId + "-P03", "L4", "A1", "S2"), "A1.S2.W1", 
				new ParamRef(processId + "-P03", "L4", "A1", "S3"), "A1.S3.W1")));
		return ret;
	}

}
