package app.ui.workitem;

import java.awt.geom.AffineTransform;

import javax.swing.Icon;

/**
 * An icon that applies the scale and offset of its item itself (ScaledIcon hands it the
 * transform, or null where the graphics already carry it), with its own unscaled size. It takes the
 * view's scale itself, so ScaledIcon does not wrap it.
 */
public interface TransformHandler extends Icon, Scalable {
    int getWidth();

    int getHeight();

    void setTransform(AffineTransform transform);
}
