package app.revision;

import java.awt.Component;

import app.raci.FrameContext;

/**
 * Makes the team platform's components for a diagram window (its tool bar), given the window's
 * context; null where it has none for that window. The team platform's client hands it in
 * (RevisionServiceLocator.setFactory).
 */
public interface ComponentFactory {

    Component createComponent(FrameContext context);
}
