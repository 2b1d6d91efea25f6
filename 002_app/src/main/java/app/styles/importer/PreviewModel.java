package app.styles.importer;

import java.awt.Color;

/** What a paragraph preview shows: font name and size, indent and colours; null or 0 where unset. */
interface PreviewModel {
    String getName();

    int getFontSize();

    int getIndent();

    Color getBackgroundColor();

    Color getForegroundColor();
}
