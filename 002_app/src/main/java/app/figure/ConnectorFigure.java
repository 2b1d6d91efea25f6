package app.figure;

import app.diagram.LineFormat;

/** A connector as it is drawn: its line, with the line's style and end arrow. */
public interface ConnectorFigure {

    LineFormat getLine();
}
