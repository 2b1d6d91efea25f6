package app.ui.status;

import javax.swing.JComponent;

/**
 * The <code>AnchorComponent</code> is an empty component that keeps a
 * reference to its controller.
 */
class AnchorComponent
	extends JComponent
{
  /**
   * Final and package-visible, so this reference cannot change after construction.
   */
  final StatusController controller;

  /**
   * Constructs a <code>AnchorComponent</code>.
   */
  AnchorComponent(StatusController controller) {
		this.controller = controller;
  }
}
