package app.workitem.transit;

import app.persistence.LoadContext;
import java.util.Iterator;

/**
 * Typed view of ModelElementList2 for WorkItemDefinition elements. The typed methods delegate to
 * the base class and the getters cast on read. An element of another type added through the
 * untyped base methods makes them throw ClassCastException.
 */
public class ArtifactDefinitionList extends ModelElementList2
{

  /**
   * Default constructor.
   */
  public ArtifactDefinitionList()
  {
    super();
  }

  /**
   * Creates a collection from the specified collection of model elements.
   *
   * @param list collection of model elements
   */
  public ArtifactDefinitionList(ElementCollection list)
  {
    super(list);
  }

  /**
   * Constructor that should be called from <code>r_load()</code> methods.
   *
   * @param context model context
   * @param values array of model element IDs
   * @param copy make a copy of the array of values
   * @param owner parent model element
   * @param propertyName name of the property in the parent model element
   *     
   */
  public ArtifactDefinitionList(LoadContext context,
    Object[] values, boolean copy, TicketedElement owner, String propertyName)
  {
    super(context, values, copy, owner, propertyName);
  }

  /**
   * Constructor that should be called from <code>r_load()</code> methods.
   *
   * @param context model context
   * @param values array of model element IDs
   * @param owner parent model element
   * @param propertyName name of the property in the parent model element
   */
  public ArtifactDefinitionList(LoadContext context, Object[] values,
    TicketedElement owner, String propertyName)
  {
    super(context, values, owner, propertyName);
  }

  /**
   * Adds a model element to this collection.
   *
   * @param element model element object
   * @return <code>true</code> if the model element was added
   */
  public boolean addArtifactDefinition(WorkItemDefinition element)
  {
    return super.addMetaModelElement(element);
  }

  /**
   * Inserts a model element into this collection at the specified index.
   *
   * @param element model element object
   * @param index collection index at which to insert the model element
   * @return <code>true</code> if the model element was inserted
   */
  public boolean insertArtifactDefinition(WorkItemDefinition element,
    int index)
  {
    return super.addMetaModelElement(element, index);
  }

  /**
   * Gets the model element at the specified index.
   *
   * @param index collection index of the model element
   * @return model element object
   */
  public WorkItemDefinition getArtifactDefinitionAt(int index)
  {
    return (WorkItemDefinition) super.getMetaModelElementAt(index);
  }

  /**
   * Gets the model element with the specified name
   * (one of the IDs or the path name).
   *
   * @param name string identifier of the model element
   * @return model element object, or <code>null</code>
   *   if no such element exists in this collection
   */
  public WorkItemDefinition getArtifactDefinitionByName(String name)
  {
    return (WorkItemDefinition) super.getMetaModelElementByName(name);
  }

  /**
   * Gets the model element with the specified ID.
   *
   * @param id ID of the model element
   * @return model element object, or <code>null</code>
   *   if no such element exists in this collection
   */
  public WorkItemDefinition getArtifactDefinitionById(String id)
  {
    return (WorkItemDefinition) super.getMetaModelElementById(id);
  }

  /**
   * Gets collection index of the specified model element.
   *
   * @param element model element object
   * @return collection index, or <code>-1</code>
   *   if the model element does not exist in this collection
   */
  public int indexOfArtifactDefinition(WorkItemDefinition element)
  {
    return super.indexOfMetaModelElement(element);
  }

  /**
   * Moves the specified model element to the specified collection index.
   *
   * @param element model element object
   * @param index new collection index for the given model element
   * @return <code>true</code> if the model element was moved
   */
  public boolean moveArtifactDefinition(WorkItemDefinition element,
    int index)
  {
    return super.moveMetaModelElementToIndex(element, index);
  }

  /**
   * Gets array of all model elements in this collection.
   *
   * @return array of model elements
   */
  public WorkItemDefinition[] getArtifactDefinitionArray()
  {
    // Returns null, not an empty array, when the base class yields no array. System.arraycopy
    // throws ArrayStoreException if any stored element is not a WorkItemDefinition.
    ModelElement2[] array = toMetaModelElementArray();
    if (array != null)
    {
      WorkItemDefinition[] result = new WorkItemDefinition[array.length];
      System.arraycopy(array, 0, result, 0, array.length);
      return result;
    }
    return null;
  }

  /**
   * Gets an iterator for this collection.
   *
   * @return iterator object that enumerates the model elements
   *   in this collection
   */
  public Iterator artifactDefinitionIterator()
  {
    // The iterator is untyped, so callers cast each element to WorkItemDefinition themselves.
    return metaModelElementIterator();
  }

}
