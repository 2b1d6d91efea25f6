package report.revdiff;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.MetaModel;
import app.compare.CompareModel;
import app.compare.DiagramComparison;
import app.compare.ElementComparison;
import app.compare.PropertyComparison;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ModelElement2;
import app.project.Project;
import app.settings.RevisionDiffSettings;

/**
 * Builds the report tree of a revision compare result.
 *
 */

public class RevDiffTreeBuilder
{
  //====================================================================
  //-- Member Data

  private RevDiffCompareResult compareResult;


  /**
   * Mapping from compared model elements to already created RevDiffModelElement-s
   */

  private Map<ElementComparison, RevDiffModelElement>   elementCache = new HashMap<ElementComparison, RevDiffModelElement>();


  /**
   * Lookup of already created RevDiffDiagram-s
   */

  private Map<DiagramComparison, RevDiffDiagram>        diagramCache = new HashMap<DiagramComparison, RevDiffDiagram>();


  /**
   * Constructor.
   */

  public RevDiffTreeBuilder( RevisionDiffSettings revSettings, CompareModel compareModel,
                              Project repository )
  {
    // All building happens here, so the result is complete once the constructor returns.
    RevDiffCompareResult compareResult = new RevDiffCompareResult(revSettings, compareModel, repository);
    this.compareResult = compareResult;

    //-- Remember to set our created built objects & structure into the compareResult

    //-- First handle model elements.
    //-- Skip elements of hidden types, except relationships
    ElementComparison[] changedItems = compareModel.getElements();
    // When the compare model returns no array, setModelElements is never called and the result
    // keeps a null array.
    if ( changedItems != null )
    {
      Collection<RevDiffModelElement> items = new ArrayList<RevDiffModelElement>();
      for ( ElementComparison item : changedItems )
      {
        // Hidden types are dropped, but relationships are kept even if their type is hidden. The
        // same rule applies to elements inside diagrams.
        if ( ( !ArrayUtil.isHiddenType( item.getModelType() ) ) || ( MetaModel.instance.isRelationshipModelType( item.getModelType() ) ) )
        {
          //-- Add this element to the model report
          items.add( buildModelElement( item, repository ) );
        }
      }

      //-- Set model elements into compareResult
      compareResult.setModelElements( items.toArray( new RevDiffModelElement[ items.size() ] ) );
    }

    //-- Then handle layout on diagrams. Skip black-listed diagram types
    DiagramComparison[] changedDiagrams = compareModel.getDiagrams();
    if ( changedDiagrams != null )
    {
      // Diagrams are skipped by exact diagram type name; other types are kept.
      Set<String> blackListedDiagrams = new HashSet<String>();
      blackListedDiagrams.add("ReportDiagram");
      blackListedDiagrams.add("DTBDecisionTableEditorDiagram");
      blackListedDiagrams.add("EAFormDiagram");
      blackListedDiagrams.add("EAProcessStepDiagram");
      blackListedDiagrams.add("FactTypeEditorDiagram");
      blackListedDiagrams.add("TermEditorDiagram");
      blackListedDiagrams.add("ViewEditorDiagram");

      Collection<RevDiffDiagram> items = new ArrayList<RevDiffDiagram>();
      for ( DiagramComparison changedDiagram : changedDiagrams )
      {
        //-- Hide black-listed diagrams
        if ( !blackListedDiagrams.contains( changedDiagram.getDiagramType() ) )
        {
          // Elements inside the diagram are built through the same element cache, so they share
          // instances with the top-level list.
          items.add( buildDiagram( changedDiagram, repository ) );
        }
      }

      //-- Set diagrams into compareResult
      compareResult.setDiagrams( items.toArray( new RevDiffDiagram[ items.size() ] ) );
    }
  }


  public RevDiffCompareResult getCompareResult() {
    return compareResult;
  }


  /**
   * Helper method to build a model element that can be fitted into the compare result
   */

  private RevDiffModelElement  buildModelElement( ElementComparison item, Project repository )
  {
    //-- Reuse already created model elements
    RevDiffModelElement obj = elementCache.get( item );
    if ( obj != null )
      return( obj );
    obj = new RevDiffModelElement( item, repository );
    // Cached before its properties are built. A property value may refer back to this element,
    // directly or through other elements, and the lookup then returns this instance instead of
    // recursing without end.
    elementCache.put( item, obj );


    //-- Create new RevDiffProperty:s from the PropertyComparison instances
    Collection<RevDiffProperty> propertyChanges = new ArrayList<RevDiffProperty>();
    String  elementType = item.getModelType();
    for ( PropertyComparison  propertyComp : item.getProperties() )
    {
      //-- Handle specialities
      if ( "userIDLastNumericValue".equals( propertyComp.getAttributeName() ) )
        continue;

      //-- Create the property instance
      RevDiffProperty propInstance = new RevDiffProperty( elementType, propertyComp, repository );
      // Old and new values are converted so that references to compared elements or diagrams point
      // at report nodes. Such targets are built here even if the top-level filter would have
      // dropped them.
      propInstance.setValues( buildValue( propertyComp.getOldValue(), repository ), 
                              buildValue( propertyComp.getNewValue(), repository ) );

      //-- Add to collection of properties to represent in report for the model element
      propertyChanges.add( propInstance );
    }

    //-- Set the property instances into the model element
    obj.setProperties( propertyChanges.toArray( new RevDiffProperty[ propertyChanges.size() ] ) );

    return( obj );
  }


  /**
   * Helper method to build a diagram that can be fitted into the compare result.
   */

  private RevDiffDiagram  buildDiagram( DiagramComparison diag, Project repository )
  {
    //-- First look for an already created diagram
    RevDiffDiagram obj = diagramCache.get( diag );
    if ( obj != null )
      return( obj );

    //-- Create an represent this diagram
    obj = new RevDiffDiagram( diag, repository );
    diagramCache.put( diag, obj );


    //-- Create new RevDiffModelElement:s from the ElementComparison instances
    Collection<RevDiffModelElement> elements = new ArrayList<RevDiffModelElement>();
    for ( ElementComparison elm : diag.getElements() )
    {
      //-- Add all elements except elements of hidden types, relationships are always added
      if ( ( !ArrayUtil.isHiddenType( elm.getModelType() ) ) || ( MetaModel.instance.isRelationshipModelType( elm.getModelType() ) ) )
      {
        //-- Create or reuse the model element instance
        elements.add( buildModelElement( elm, repository ) );
      }
    }

    //-- Set the model elements into the diagram
    obj.setModelElements( elements.toArray( new RevDiffModelElement[ elements.size() ] ) );

    return( obj );
  }


  /**
   * Helper method to build objects in the compareResult.
   */

  private Object  buildValue( Object value, Project repository )
  {
    //-- If value represents links to modeling elements (from the compare model), then use the cached instance
    Object  result = value;
   // Values of any other type, null included, are passed through unchanged.
   if ( value instanceof ElementComparison )
    {
      result = buildModelElement( (ElementComparison) value, repository );
    }
    else if ( value instanceof DiagramComparison )
    {
      result = buildDiagram( (DiagramComparison) value, repository );
    }
    else if (( value instanceof Object[] )&&( ((Object[])value).length > 0 ))
    {
     //-- First element is modelcomponent?
      Object[] objs = (Object[]) value;
      // Arrays are typed by their first entry, so every later entry must be of the same kind or
      // the cast throws ClassCastException. Empty arrays and arrays of other values are passed
      // through.
      if ( objs[ 0 ] instanceof ElementComparison )
      {
        ModelElement2[] mcs = new ModelElement2[ objs.length ];
        // Starts at -1 because the index is incremented before each write, so the first entry
        // lands at 0.
        int idx = -1;
        for ( Object obj : objs )
          mcs[ ++idx ] = buildModelElement( (ElementComparison) obj, repository );
        result = mcs;
      }
      else if ( objs[ 0 ] instanceof DiagramComparison )
      {
        ModelElement2[] mcs = new ModelElement2[ objs.length ];
        int idx = -1;
        for ( Object obj : objs )
          mcs[ ++idx ] = buildDiagram( (DiagramComparison) obj, repository );
        result = mcs;
      }
    }
    return( result );
  }
}
