/*
 * Mouse listener that passes each click on a component up to that component's parent, converting
 * the event's coordinates into the parent's space; other mouse events are not forwarded.
 */
package app.activity;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

class ForwardMouseAdapter
  extends MouseAdapter
{
  final TextItemComponent component;

  ForwardMouseAdapter( TextItemComponent owner )
  {
    component = owner;
  }

  @Override
  public void mouseClicked( MouseEvent event )
  {
    JComponent source = (JComponent) event.getSource();
    Container parent = source.getParent();

    parent.dispatchEvent( SwingUtilities.convertMouseEvent( source, event, parent ) );
  }
}
