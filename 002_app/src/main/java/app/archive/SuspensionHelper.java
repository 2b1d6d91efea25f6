/*
 * Applies suspension and answers suspension queries for many model element kinds by forwarding to
 * the ArchitectureElement that owns each one. Most overloads resolve their element with
 * ModelDeleter.getProcess, and EAPhaseModel uses its own architecture element. Only the
 * ArchitectureElement overloads call the element, suspend does nothing while EnvironmentFlags
 * reports enabled, and null anywhere in the chain leads to a no-op or false.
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

public class SuspensionHelper {

    /**
     * Base case for suspend. It changes nothing for null or when the environment flag is on. No
     * resume operation is defined alongside it.
     */
    public static void suspend(ArchitectureElement element) {
        if (element != null && !EnvironmentFlags.getInstance().isEnabled()) {
            element.suspend();
        }
    }

    public static void suspend(ArtifactDocument element) {
        if (element != null) {
            suspend(ModelDeleter.getProcess(element));
        }
    }

    public static void suspend(Classifier element) {
        if (element != null) {
            suspend(ModelDeleter.getProcess(element));
        }
    }

    /**
     * Goes straight to the phase model's architecture element instead of doing a process lookup.
     */
    public static void suspend(EAPhaseModel element) {
        if (element != null) {
            suspend(element.getArchitectureElement());
        }
    }

    public static void suspend(ConnectorRef element) {
        if (element != null) {
            suspend(ModelDeleter.getProcess(element));
        }
    }

    /**
     * Suspends the step's own process and then its lane's process. The same element may be
     * suspended twice if both resolve to it.
     */
    public static void suspend(EAProcessStepModel element) {
        if (element != null) {
            suspend(ModelDeleter.getProcess(element));
            suspend(ModelDeleter.getProcess(element.getLane()));
        }
    }

    public static void suspend(ChildItem element) {
        if (element != null) {
            suspend(ModelDeleter.getProcess(element));
        }
    }

    public static void suspend(TimerEventRef element) {
        if (element != null) {
            suspend(ModelDeleter.getProcess(element));
        }
    }

    public static void suspend(Revision element) {
        if (element != null) {
            suspend(ModelDeleter.getProcess(element));
        }
    }

    public static void suspend(RevisionNodeLink element) {
        if (element != null) {
            suspend(ModelDeleter.getProcess(element));
        }
    }

    public static void suspend(TransitNodeLink element) {
        if (element != null) {
            suspend(ModelDeleter.getProcess(element));
        }
    }

    public static void suspend(DiagramNodeLink element) {
        if (element != null) {
            suspend(ModelDeleter.getProcess(element));
        }
    }

    public static void suspend(ArtifactElementR element) {
        if (element != null) {
            suspend(ModelDeleter.getProcess(element));
        }
    }

    public static void suspend(HtmlTextArtifact element) {
        if (element != null) {
            suspend(ModelDeleter.getProcess(element));
        }
    }

    public static void suspend(Questionnaire element) {
        if (element != null) {
            suspend(ModelDeleter.getProcess(element));
        }
    }

    /**
     * Base query. Null gives false, and the environment flag is not checked, so stored state is
     * reported even while suspend is disabled.
     */
    public static boolean isSuspended(ArchitectureElement element) {
        if (element != null) {
            return element.isSuspended();
        }
        return false;
    }

    public static boolean isSuspended(ArtifactDocument element) {
        if (element != null) {
            return isSuspended(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isSuspended(Classifier element) {
        if (element != null) {
            return isSuspended(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isSuspended(EAPhaseModel element) {
        if (element != null) {
            return isSuspended(element.getArchitectureElement());
        }
        return false;
    }

    /**
     * A connector counts as suspended if its process or its second architecture element is
     * suspended, and the second is checked only when the first is not.
     */
    public static boolean isSuspended(ConnectorRef element) {
        if (element != null) {
            return isSuspended(ModelDeleter.getProcess(element)) || isSuspended(element.getSecondArchitectureElement());
        }
        return false;
    }

    /**
     * Checks the step's own process and its lane's process, the same two owners that suspend
     * changes.
     */
    public static boolean isSuspended(EAProcessStepModel element) {
        if (element != null) {
            return isSuspended(ModelDeleter.getProcess(element)) || isSuspended(ModelDeleter.getProcess(element.getLane()));
        }
        return false;
    }

    public static boolean isSuspended(ChildItem element) {
        if (element != null) {
            return isSuspended(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isSuspended(TimerEventRef element) {
        if (element != null) {
            return isSuspended(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isSuspended(Revision element) {
        if (element != null) {
            return isSuspended(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isSuspended(RevisionNodeLink element) {
        if (element != null) {
            return isSuspended(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isSuspended(TransitNodeLink element) {
        if (element != null) {
            return isSuspended(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isSuspended(DiagramNodeLink element) {
        if (element != null) {
            return isSuspended(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isSuspended(ArtifactElementR element) {
        if (element != null) {
            return isSuspended(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isSuspended(HtmlTextArtifact element) {
        if (element != null) {
            return isSuspended(ModelDeleter.getProcess(element));
        }
        return false;
    }

    public static boolean isSuspended(Questionnaire element) {
        if (element != null) {
            return isSuspended(ModelDeleter.getProcess(element));
        }
        return false;
    }
}
