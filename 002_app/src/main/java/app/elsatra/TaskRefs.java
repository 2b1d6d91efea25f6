package app.elsatra;

import app.workitem.transit.Questionnaire;
import app.workitem.transit.TransitionTarget;
import app.workitem.transit.Viewpoint;

/**
 * Holds references to a form, artifact questionnaire, and viewpoint
 * connector.
 */
class TaskRefs {
    /**
     * All three references start as null and are assigned by callers.
     */
    TransitionTarget form;
    Questionnaire artifact;
    Viewpoint connector;
}
