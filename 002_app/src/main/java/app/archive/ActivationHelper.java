/*
 * Forwards activation changes and activation queries for many model element kinds to the
 * ArchitectureElement that owns them. Each overload either resolves its argument to a process
 * through ModelDeleter.getProcess or, for EAPhaseModel, takes its architecture element directly,
 * and then calls the ArchitectureElement overload. Only the ArchitectureElement overloads touch
 * state, and activate and deactivate change nothing while EnvironmentFlags reports enabled. Every
 * overload accepts null and then does nothing or returns false, so a chain of lookups that yields
 * null ends quietly instead of throwing.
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

public class ActivationHelper {

    /**
     * Base case for every activate overload. It acts only when the element is non-null and the
     * environment flag is off, so with the flag on, every activate call in this class is a no-op.
     */
    public static void activate(ArchitectureElement element) {
        if (element != null && !EnvironmentFlags.getInstance().isEnabled()) {
            element.activate();
        }
    }

    /**
     * Uses the same pattern as the other resolving overloads: map the element to its process, then
     * let the ArchitectureElement overload deal with a null process and the flag.
     */
    public static void activate(ArtifactDocument element) {
        if (element != null) {
            activate(ModelDeleter.getProcess(element));
        }
    }

    public static void activate(Classifier element) {
        if (element != null) {
            activate(ModelDeleter.getProcess(element));
        }
    }

    /**
     * A phase model already knows its architecture element, so no process lookup is needed.
     */
    public static void activate(EAPhaseModel element) {
        if (element != null) {
            activate(element.getArchitectureElement());
        }
    }

    public static void activate(ConnectorRef element) {
        if (element != null) {
            activate(ModelDeleter.getProcess(element));
        }
    }

    /**
     * A process step changes two owners, its own process and the process of its lane. When both
     * resolve to the same element, that element gets activate twice.
     */
    public static void activate(EAProcessStepModel element) {
        if (element != null) {
            activate(ModelDeleter.getProcess(element));
            activate(ModelDeleter.getProcess(element.getLane()));
        }
    }

    public static void activate(ChildItem element) {
        if (element != null) {
            activate(ModelDeleter.getProcess(element));
        }
    }

    public static void activate(TimerEventRef element) {
        if (element != null) {
            activate(ModelDeleter.getProcess(element));
        }
    }

    public static void activate(Revision element) {
        if (element != null) {
            activate(ModelDeleter.getProcess(element));
        }
    }

    public static void activate(RevisionNodeLink element) {
        if (element != null) {
            activate(ModelDeleter.getProcess(element));
        }
    }

    public static void activate(TransitNodeLink element) {
        if (element != null) {
            activate(ModelDeleter.getProcess(element));
        }
    }

    public static void activate(DiagramNodeLink element) {
        if (element != null) {
            activate(ModelDeleter.getProcess(element));
        }
    }

    public static void activate(ArtifactElementR element) {
        if (element != null) {
            activate(ModelDeleter.getProcess(element));
        }
    }

    public static void activate(HtmlTextArtifact element) {
        if (element != null) {
            activate(ModelDeleter.getProcess(element));
        }
    }

    public static void activate(Questionnaire element) {
        if (element != null) {
            activate(ModelDeleter.getProcess(element));
        }
    }

    /**
     * Base case for every deactivate overload, with the same null and flag guard as activate. With
     * the flag on, deactivation is skipped as well.
     */
    public static void deactivate(ArchitectureElement element) {
        if (element != null && !EnvironmentFlags.getInstance().isEnabled()) {
            element.deactivate();
        }
    }

    public static void deactivate(ArtifactDocument element) {
        if (element != null) {
            deactivate(ModelDeleter.getProcess(element));
        }
    }

    public static void deactivate(Classifier element) {
        if (element != null) {
            deactivate(ModelDeleter.getProcess(element));
        }
    }

    public static void deactivate(EAPhaseModel element) {
        if (element != null) {
            deactivate(element.getArchitectureElement());
        }
    }

    public static void deactivate(ConnectorRef element) {
        if (element != null) {
            deactivate(ModelDeleter.getProcess(element));
        }
    }

    /**
     * Deactivates both the step's process and its lane's process, in the same order that activate
     * uses.
     */
    public static void deactivate(EAProcessStepModel element) {
        if (element != null) {
            deactivate(ModelDeleter.getProcess(element));
            deactivate(ModelDeleter.getProcess(element.getLane()));
        }
    }

    public static void deactivate(ChildItem element) {
        if (element != null) {
            deactivate(ModelDeleter.getProcess(element));
        }
    }

    public static void deactivate(TimerEventRef element) {
        if (element != null) {
            deactivate(ModelDeleter.getProcess(element));
        }
    }

    public static void deactivate(Revision element) {
        if (element != null) {
            deactivate(ModelDeleter.getProcess(element));
        }
    }

    public static void deactivate(RevisionNodeLink element) {
        if (element != null) {
            deactivate(ModelDeleter.getProcess(element));
        }
    }

    public static void deactivate(TransitNodeLink element) {
        if (element != null) {
            deactivate(ModelDeleter.getProcess(element));
        }
    }

    public static void deactivate(DiagramNodeLink element) {
        if (element != null) {
            deactivate(ModelDeleter.getProcess(element));
        }
    }

    public static void deactivate(ArtifactElementR element) {
        if (element != null) {
            deactivate(ModelDeleter.getProcess(element));
        }
    }

    public static void deactivate(HtmlTextArtifact element) {
        if (element != null) {
            deactivate(ModelDeleter.getProcess(element));
        }
    }

    public static void deactivate(Questionnaire element) {
        if (element != null) {
            deactivate(ModelDeleter.getProcess(element));
        }
    }

    /**
     * Base case for the isActive queries. Null gives false, and the environment flag is not
     * consulted, so the query reports stored state even when activate and deactivate are
     * suppressed.
     */
    public static boolean isActive(ArchitectureElement element) {
        if (element != null) {
            return element.isActive();
        }
        return false;
    }

    public static boolean isActive(ArtifactDocument element) {
        if (element != null) {
            return isActive(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isActive(Classifier element) {
        if (element != null) {
            return isActive(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isActive(EAPhaseModel element) {
        if (element != null) {
            return isActive(element.getArchitectureElement());
        }
        return false;
    }

    /**
     * A connector counts as active if either its process or its second architecture element is
     * active. The second lookup runs only when the first is false, because || short-circuits.
     */
    public static boolean isActive(ConnectorRef element) {
        if (element != null) {
            return isActive(ModelDeleter.getProcess(element)) || isActive(element.getSecondArchitectureElement());
        }
        return false;
    }

    /**
     * A step counts as active when either its own process or its lane's process is active, which
     * matches the two owners that activate and deactivate change.
     */
    public static boolean isActive(EAProcessStepModel element) {
        if (element != null) {
            return isActive(ModelDeleter.getProcess(element)) || isActive(ModelDeleter.getProcess(element.getLane()));
        }
        return false;
    }

    public static boolean isActive(ChildItem element) {
        if (element != null) {
            return isActive(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isActive(TimerEventRef element) {
        if (element != null) {
            return isActive(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isActive(Revision element) {
        if (element != null) {
            return isActive(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isActive(RevisionNodeLink element) {
        if (element != null) {
            return isActive(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isActive(TransitNodeLink element) {
        if (element != null) {
            return isActive(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isActive(DiagramNodeLink element) {
        if (element != null) {
            return isActive(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isActive(ArtifactElementR element) {
        if (element != null) {
            return isActive(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isActive(HtmlTextArtifact element) {
        if (element != null) {
            return isActive(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isActive(Questionnaire element) {
        if (element != null) {
            return isActive(ModelDeleter.getProcess(element));
        }
        return false;
    }
}
