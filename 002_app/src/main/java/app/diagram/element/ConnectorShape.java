package app.diagram.element;

import v.cje.DurationElement;

/**
 * A connector's shape on a diagram; it carries the duration constraints drawn along it.
 */
public interface ConnectorShape extends DurationElement {
}
