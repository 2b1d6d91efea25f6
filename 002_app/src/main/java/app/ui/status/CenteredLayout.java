/*
 * Lays out three components that are fixed at construction and ignores the container's own add and
 * remove callbacks. The center one keeps the preferred size it had when the layout was built and
 * shrinks only to fit the inner area. The two side components split the leftover width equally.
 */
package app.ui.status;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class CenteredLayout
	implements LayoutManager
{
	private final Component leftComponent;

	private final Component rightComponent;

	private final Component centerComponent;

	private final Dimension centerPreferredSize;

	public CenteredLayout(
		final Component leftComponent,
		final Component rightComponent,
		final Component centerComponent)
	{
		this.leftComponent = leftComponent;
		this.rightComponent = rightComponent;
		this.centerComponent = centerComponent;
		this.centerPreferredSize = new Dimension(
			centerComponent.getPreferredSize());
	}

	public void addLayoutComponent(
		final String name,
		final Component component)
	{
		// Do nothing.
	}

	public void removeLayoutComponent(
		final Component component)
	{
		// Do nothing.
	}

	public void layoutContainer(
		final Container container)
	{
		final Dimension actualContainerSize = container.getSize();
		// Insets and clamping are applied to these copies, so the stored preferred size is never
		// altered by a layout pass.
		final Dimension containerSize = new Dimension(actualContainerSize);
		final Dimension centerComponentSize = new Dimension(this.centerPreferredSize);
		// Compute actual inset values.
		Insets containerInsets = container.getInsets();
		if (containerInsets != null)
		{
			containerSize.width -= containerInsets.left + containerInsets.right;
			containerSize.height -= containerInsets.top + containerInsets.bottom;
		}
		else
		{
			containerInsets = new Insets(0, 0, 0, 0);
		}

		// A container 300 wide with left and right insets of 5 has 290 inner width. A center
		// preferred width of 100 fits, so each spacer gets (290 - 100) / 2 = 95. The left spacer
		// sits at x 5, the center at x 100 and the right spacer at x 200. A center wider than 290
		// is cut to 290, which leaves zero-width spacers.
		if (centerComponentSize.width > containerSize.width)
		{
			centerComponentSize.width = containerSize.width;
		}

		if (centerComponentSize.height > containerSize.height)
		{
			centerComponentSize.height = containerSize.height;
		}

		// Compute the remaining size.
		final int remaining = (containerSize.width - centerComponentSize.width) / 2;

		// Compute the size of the left and right hand spacers.
		this.leftComponent.setSize(remaining,
			containerSize.height);
		this.rightComponent.setSize(remaining,
			containerSize.height);

		// Position the left and right hand spacers.
		this.leftComponent.setLocation(containerInsets.left + 0,
			containerInsets.top + 0);
		this.rightComponent.setLocation(
			containerInsets.left + remaining + centerComponentSize.width, containerInsets.top + 0);

		// Position the center component.
		this.centerComponent.setSize(centerComponentSize);
		this.centerComponent.setLocation(containerInsets.left + remaining,
			containerInsets.top + (containerSize.height - centerComponentSize.height) / 2);
	}

	public Dimension minimumLayoutSize(
		final Container parent)
	{
		return this.centerComponent.getMinimumSize();
	}

	public Dimension preferredLayoutSize(
		final Container parent)
	{
		return this.centerPreferredSize;
	}
}
