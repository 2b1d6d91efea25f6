package app.ui.workitem;

import java.awt.geom.AffineTransform;

import javax.swing.Icon;

/**
 * An icon that applies the scale and offset of its item itself (ScaledIcon hands it the
 * transform, or null where the graphics already carry it), with its own unscaled size.
 */
public interface TransformHandler extends Icon {
    int getWidth();

    int getHeight();

    void setTransform(AffineTransform transform);
}
