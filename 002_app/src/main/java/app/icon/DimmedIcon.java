/*
 * Wraps a ResizableIcon and paints it at 30% opacity, passing size queries and setDimension
 * straight to the wrapped icon.
 */
package app.icon;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * Dimmed resizable icon
 */
public class DimmedIcon implements ResizableIcon {
  private final ResizableIcon delegate;

  public DimmedIcon(ResizableIcon delegate) {
    this.delegate = delegate;
  }

  @Override
  public void paintIcon(final Component component, final Graphics graphics, final int i, final int i1) {
    if (graphics instanceof Graphics2D) {
      Graphics2D g2d = (Graphics2D) graphics;
      // The previous composite is saved and put back in finally, so the dimming does not carry
      // into later painting, even if the delegate throws.
      Composite composite = g2d.getComposite();
      try {
        g2d.setComposite(AlphaComposite.SrcOver.derive(0.3f));
        this.delegate.paintIcon(component, g2d, i, i1);
      } finally {
        g2d.setComposite(composite);
      }
    } else {
      // Plain Graphics has no composite, so here the delegate is painted at full opacity.
      this.delegate.paintIcon(component, graphics, i, i1);
    }
  }

  @Override
  public int getIconWidth() {
    return this.delegate.getIconWidth();
  }

  @Override
  public int getIconHeight() {
    return this.delegate.getIconHeight();
  }

  @Override
  public void setDimension(final Dimension dimension) {
    this.delegate.setDimension(dimension);
  }
}
