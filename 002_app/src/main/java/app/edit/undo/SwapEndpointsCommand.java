package app.edit.undo;

import app.diagram.ChildElement;
import app.diagram.Connector;
import app.priromex.SelectedShape;
import app.reference.ReferenceRegistry;

/**
 * Swaps the locations of two elements, then a connector's sub-tracks, node order and first and
 * second nodes. Each execute exchanges the stored state with the current one, so a second run
 * undoes the first.
 */
public class SwapEndpointsCommand extends MultiBoundsCommand
{
  // References to the elements being swapped
  private Object firstRef;
  private Object secondRef;
  // The parent connector
  private Object parentRef;
  // The indices of the nodes being swapped
  private int indexA;
  private int indexB;
  // Their locations
  private float firstX;
  private float firstY;
  private float secondX;
  private float secondY;
  // Connecting nodes
  private Object firstNodeRef;
  private Object secondNodeRef;
  // The original nodes
  private Object[] nodeRefs;
  // Track and its sub-tracks
  private ChildElement track;
  private ChildElement[] tracks;
  
  
  // Constructor
  public SwapEndpointsCommand(SelectedShape first, SelectedShape second)
  {
    setFirst(first);
    setSecond(second);

    captureBounds();
  }

  private void setFirst(SelectedShape source)
  {
    firstRef = ReferenceRegistry.get().wrap(source);
  }

  private SelectedShape getFirst()
  {
    return (SelectedShape) ReferenceRegistry.get().unwrap(firstRef);
  }

  private void setSecond(SelectedShape source)
  {
    secondRef = ReferenceRegistry.get().wrap(source);
  }

  private SelectedShape getSecond()
  {
    return (SelectedShape) ReferenceRegistry.get().unwrap(secondRef);
  }

  private void setParent(Connector source)
  {
    parentRef = ReferenceRegistry.get().wrap(source);
  }

  private Connector getParent()
  {
    return (Connector) ReferenceRegistry.get().unwrap(parentRef);
  }

  private void setFirstNode(SelectedShape source)
  {
    firstNodeRef = ReferenceRegistry.get().wrap(source);
  }

  private SelectedShape getFirstNode()
  {
    return (SelectedShape) ReferenceRegistry.get().unwrap(firstNodeRef);
  }

  private void setSecondNode(SelectedShape source)
  {
    secondNodeRef = ReferenceRegistry.get().wrap(source);
  }

  private SelectedShape getSecondNode()
  {
    return (SelectedShape) ReferenceRegistry.get().unwrap(secondNodeRef);
  }
  
  /**
   * A null array stays null; otherwise each element is wrapped on its own.
   */
  private void setNodes(SelectedShape[] source)
  {
    Object[] objects = null;
    ReferenceRegistry registry = null;
    if (source != null)
    {
      objects = new Object[source.length];
      for (int i = 0; i < objects.length; i++)
      {
        registry = ReferenceRegistry.get();
        objects[i] = registry.wrap(source[i]);
      }
    }
    nodeRefs = objects;
  }

  /**
   * Returns a new array on every call, so changing it leaves the stored references unchanged.
   */
  private SelectedShape[] getNodes()
  {
    SelectedShape[] result = null;
    ReferenceRegistry registry = null;
    if (nodeRefs != null)
    {
      result = new SelectedShape[nodeRefs.length];
      for (int i = 0; i < result.length; i++)
      {
        registry = ReferenceRegistry.get();
        result[i] = (SelectedShape) registry.unwrap(nodeRefs[i]); 
      }
    }
    return result;
  }

  
  
  
  /**
   * Stores the current locations of both elements
   */
  private void captureBounds()
  {
    // Records model coordinates, which do not depend on zoom; execute multiplies them by the
    // current scale.
    SelectedShape first = getFirst();
    firstX = first.getModelX();
    firstY = first.getModelY();

    SelectedShape second = getSecond();
    secondX = second.getModelX();
    secondY = second.getModelY();
  }


  @Override
  public void release()
  {
    // Drops every held reference, including the tracks, before the base release.
    firstRef = null;
    secondRef = null;
    nodeRefs = null;
    firstNodeRef = null;
    secondNodeRef = null;
    parentRef = null;
    track = null;
    tracks = null;
    super.release();
  }
  
  
  /**
   * Adjusts the command to include a
   * reference to the parent element and
   * references to its first and second nodes.
   * @param parent  the connector to whose set
   * of segments this command should be applied.
   */
  public void attach(Connector parent)
  {
    // Before execute, attach, configure and setTargets must all have been called, since execute
    // reads the track, the node array and these nodes.
    setParent(parent);
    setFirstNode(parent.getFirstNode());
    setSecondNode(parent.getSecondNode());
  }
  

  /**
   * Swaps the segments' temporary bounds
   * resulting by this command and returns
   * one resulting by the last execution.
   */
  @Override
  public void execute()
  {
    // The stored values are copied before captureBounds overwrites them. After that, the command
    // holds the locations it is about to replace.
    float x1 = firstX;
    float y1 = firstY;

    float x2 = secondX;
    float y2 = secondY;
    
    captureBounds();

    // Store the entities
    SelectedShape first = getFirst();
    SelectedShape second = getSecond();
    
    // Adjust the bounds
    double scale = first.getScale();
    // The first element's scale is used for both elements. A model x of 7 at scale 1.5 becomes
    // 10.5, which is truncated to 10.
    first.beginUpdate();
    second.beginUpdate();

    // endUpdate runs in finally, so neither element stays in batch mode if setLocation throws.
    try
    {
      first.setLocation((int) (x1 * scale), (int) (y1 * scale));
      second.setLocation((int) (x2 * scale), (int) (y2 * scale));
    }
    finally
    {
      first.endUpdate();
      second.endUpdate();
    }
      
    // Restore the bounds of the registered items
    super.execute();
    
    // Swap the tracks too (where the elements stand on one)
    if (track != null)
    {
      ChildElement[] tracksCopy = track.getTracks();
      // The track's current sub-tracks are kept so the next execute can put them back.
      track.setTracks(tracks);
      tracks = tracksCopy;
    }
   
    // Get the nodes collection
    SelectedShape[] nodesCopy = getNodes();
    
    // Swap nodes in the parent
    Connector parent = getParent();
    parent.setNodes(getNodes());
    // Exchanges two entries in the stored copy. Both indices must lie within the node array.
    SelectedShape nodeCopy = nodesCopy[indexA];
    nodesCopy[indexA] = nodesCopy[indexB];
    nodesCopy[indexB] = nodeCopy;

    // Store the new nodes
    setNodes(nodesCopy);
    
    // Swap the connecting nodes too
    SelectedShape firstNode = getFirstNode();
    SelectedShape secondNode = getSecondNode();
    parent = getParent();

    SelectedShape oldFirst = firstNode;
    SelectedShape oldSecond = secondNode;

    // Read after the parent's nodes were replaced, so these reflect the new order.
    SelectedShape newFirst = parent.getFirstNode();
    SelectedShape newSecond = parent.getSecondNode();

    setFirstNode(newFirst);
    setSecondNode(newSecond);

    // Refresh the handles
    if (oldFirst != newFirst)
    {
      // Highlight moves from the old first node to the new one, only when they differ.
      newFirst.setHighlighted(true);
      oldFirst.setHighlighted(false);
    }

    if (oldSecond != newSecond)
    {
      // Focus moves to the new second node in the same way.
      newSecond.setFocused(true);
      oldSecond.setFocused(false);
    }    
  }


  /**
   * In addition to inhherited configuration,
   * specifies indices of elements being swapped.
   * @param indexA  first index.
   * @param indexB  second index.
   */
  public void configure(int indexA, int indexB, SelectedShape[] nodes)
  {
    // These indices point into the nodes array, which is stored as registry references.
    this.indexA = indexA;
    this.indexB = indexB;
    setNodes(nodes);
  }


  public void setTargets(ChildElement track, ChildElement[] subtracks)
  {
    // Stored directly. The sub-track array is exchanged with the track's own array on each
    // execute.
    this.track = track;
    tracks = subtracks;
  }
  
}
