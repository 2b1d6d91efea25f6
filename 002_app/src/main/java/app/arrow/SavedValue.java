package app.arrow;

import java.awt.Color;

/**
 * The saved settings of an arrow head at an end of a connector: its type (name), its width and
 * height (along the line), their ratio, its drawn size and scale, and the line it is outlined with.
 */
public interface SavedValue {

    String getType();

    int getWidth();

    int getHeight();

    /** The width over the height (0 for a head of no height). */
    double getWidthHeightRatio();

    /** The head's drawn length: its height scaled. */
    int getSize();

    /** The scale the head is drawn at. */
    double getSizeRatio();

    float getLineWeight();

    Color getLineColor();
}
