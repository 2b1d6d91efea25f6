/*
 * Groups commands and holds an array of diagram elements, stored and returned as the same array
 * reference.
 */
package app.edit.undo;

import app.diagram.DiagramElement;
import app.command.CommandGroup;

public class ElementListCommand extends CommandGroup
{
  private DiagramElement[] elements;


  public void setElements(DiagramElement[] source)
  {
    elements = source;
  }


  public DiagramElement[] getElements()
  {
    return elements;
  }

}
