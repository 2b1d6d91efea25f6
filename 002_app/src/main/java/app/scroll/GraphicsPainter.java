/*
 * One-method callback that paintWithPainter runs inside its export state.
 */
package app.scroll;

import java.awt.Graphics;

interface GraphicsPainter {
	void paint(Graphics g);
}
