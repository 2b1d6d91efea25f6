/*
 * List model of ComboItem entries that keeps a revision's value order in step with the displayed
 * order. Each move swaps two neighbouring rows and moves the same element within the collection
 * taken from the factory's folder.
 */
package app.activity;

import javax.swing.DefaultListModel;

import app.list.ComboItem;
import app.listmodel.ActionHandler;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;

public class ReorderableListModel
  extends DefaultListModel
  implements ActionHandler
{
  final ElementItemFactory builder;

  public ReorderableListModel( ElementItemFactory papi )
  {
    this.builder = papi;
  }

  /**
   * Needs an index of at least 1. For index 2, rows 1 and 2 swap, and the element from row 2 takes
   * the collection index of the element from row 1.
   */
  public void moveUp( int index )
  {
    ComboItem upItem = (ComboItem) getElementAt( index );
    ComboItem downItem = (ComboItem) getElementAt( index - 1 );
    setElementAt( downItem, index );
    setElementAt( upItem, index - 1 );

    ModelElement2 upElement = (ModelElement2) upItem.getValue();
    ModelElement2 downElement = (ModelElement2) downItem.getValue();
    ElementCollection papi = builder.folder.getValues( true );

    papi.moveMetaModelElementToIndex( upElement, papi.indexOfMetaModelElement( downElement ) );
  }

  /**
   * Needs an index below the last row; mirrors moveUp toward the end of the list.
   */
  public void moveDown( int index )
  {
    ComboItem downItem = (ComboItem) getElementAt( index );
    ComboItem upItem = (ComboItem) getElementAt( index + 1 );

    setElementAt( upItem, index );
    setElementAt( downItem, index + 1 );

    ModelElement2 downElement = (ModelElement2) downItem.getValue();
    ModelElement2 upElement = (ModelElement2) upItem.getValue();
    ElementCollection papi = builder.folder.getValues( true );

    papi.moveMetaModelElementToIndex( downElement, papi.indexOfMetaModelElement( upElement ) );
  }
}
