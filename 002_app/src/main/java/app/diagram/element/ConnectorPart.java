package app.diagram.element;

import v.cje.DurationElement;

/**
 * One part (segment) of a connector; it carries the duration constraints drawn along it.
 */
public interface ConnectorPart extends DurationElement {
}
