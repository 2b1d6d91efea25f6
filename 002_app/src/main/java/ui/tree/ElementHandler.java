/*
 * Callback contract that receives a questionnaire, its transition target element and the element
 * event that triggered it.
 */
package ui.tree;

import app.artifact.ElementEvent;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.TransitionTarget;

public interface ElementHandler {

    void handle(Questionnaire questionnaire, TransitionTarget targetElement, ElementEvent e);
}
