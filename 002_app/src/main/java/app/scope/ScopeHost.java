/*
 * Supplies a feature scope dialog with its parent component, project, read-only flag, scope names
 * and an element selection sink.
 */
package app.scope;

import java.awt.Component;

import app.project.Project;
import app.workitem.transit.MetaModelProxy;

public interface ScopeHost {
    Component getComponent();
    Project getRepository();
    boolean isReadOnly();
    String[] getScopeNames();
    void selectElements(MetaModelProxy[] result);
}
