/*
 * Turns the elements of a revision, or the questionnaires of an archive element, into ComboItem
 * entries for a list, each pairing a label, an icon and the element itself. Each createListItem
 * overload picks a fixed label suffix and icon for its element kind. Node and link kinds are the
 * exception: their label and icon come from the type of their diagram, through labelFor and
 * buildLabel. getItems is the entry point: it reads the collection from folder or else from view,
 * filters it, dispatches each element by runtime type to the matching overload, and returns the
 * items in collection order.
 */
package app.activity;

import java.util.ArrayList;

import app.archive.ArchiveSupport;
import app.archive.EnvironmentFlags;
import app.archive.IconLabel;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.list.ComboItem;
import app.project.Project;
import app.svg.FileIcon;
import app.svg.FormIcon;
import app.svg.RichTextIcon;
import app.svg.TextIcon;
import app.workitem.transit.ArchiveElement;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.DefinitionTypeR;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.RevisionNode;
import app.workitem.transit.RevisionNodeLink;
import app.workitem.transit.TimerElement;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.TransitionTarget;

public class ElementItemFactory
{
  /**
   * Kept only for getSource; no method here reads it when building items.
   */
  private final EAProcessStepModel source;

  /**
   * Read directly by ReorderableListModel to reorder values; null when the factory was built from
   * an archive element.
   */
  final Revision folder;

  private final ArchiveElement view;

  /**
   * Consulted only when a node link has no definition, to find its diagram by id.
   */
  private final Project model;

  /**
   * Leaves view null, so getItems lists the revision's values.
   */
  public ElementItemFactory( EAProcessStepModel source, Revision revision, Project modelRepository )
  {
    this.source = source;
    this.folder = revision;
    this.view = null;
    this.model = modelRepository;
  }

  /**
   * Leaves folder null, so getItems lists the element's questionnaires instead.
   */
  public ElementItemFactory( EAProcessStepModel source, ArchiveElement view, Project modelRepository )
  {
    this.source = source;
    this.folder = null;
    this.view = view;
    this.model = modelRepository;
  }

  public EAProcessStepModel getSource()
  {
    return this.source;
  }

  public Revision getFolder()
  {
    return folder;
  }

  public ArchiveElement getView()
  {
    return view;
  }

  public Project getModel()
  {
    return model;
  }

  /**
   * The label is the nickname, a separator and the localized word for text: a nickname of Intro
   * gives "Intro : " followed by Messages.get("Text"). The RevisionNodeLink overload below builds
   * the same label and icon.
   */
  public ComboItem createListItem( RevisionNode item )
  {
    ComboItem entry
      = new ComboItem( item.getNickname() + " : " + Messages.get( "Text" ),
          SvgIconUtils.resizeDefault( new TextIcon() ), item );

    return entry;
  }

  public ComboItem createListItem( RevisionNodeLink item )
  {
    ComboItem entry
      = new ComboItem( item.getNickname() + " : " + Messages.get( "Text" ),
          SvgIconUtils.resizeDefault( new TextIcon() ), item );

    return entry;
  }

  /**
   * Label and icon depend on the node's diagram type and come from labelFor; the three overloads
   * below follow the same pattern for their own kinds.
   */
  public ComboItem createListItem( TransitNode item )
  {
    IconLabel label = labelFor( item );
    ComboItem entry
      = new ComboItem( label.getText(), label.getIcon(), item );

    return entry;
  }

  public ComboItem createListItem( TransitNodeLink item )
  {
    IconLabel label = labelFor( item );
    ComboItem entry
      = new ComboItem( label.getText(), label.getIcon(), item );

    return entry;
  }

  public ComboItem createListItem( DiagramNode item )
  {
    IconLabel label = labelFor( item );
    ComboItem entry
      = new ComboItem( label.getText(), label.getIcon(), item );

    return entry;
  }

  public ComboItem createListItem( DiagramNodeLink item )
  {
    IconLabel label = labelFor( item );
    ComboItem entry
      = new ComboItem( label.getText(), label.getIcon(), item );

    return entry;
  }

  /**
   * File kinds share the file icon and a localized File suffix; ArtifactElementR below is labelled
   * the same way.
   */
  public ComboItem createListItem( DefinitionTypeR item )
  {
    ComboItem se
      = new ComboItem( item.getNickname() + " : " + Messages.get( "File" ),
          SvgIconUtils.resizeDefault( new FileIcon() ), item );

    return se;
  }

  public ComboItem createListItem( ArtifactElementR item )
  {
    ComboItem se
      = new ComboItem( item.getNickname() + " : " + Messages.get( "File" ),
          SvgIconUtils.resizeDefault( new FileIcon() ), item );

    return se;
  }

  /**
   * TimerElement and HtmlTextArtifact both get the rich-text icon and suffix.
   */
  public ComboItem createListItem( TimerElement item )
  {
    ComboItem se
      = new ComboItem( item.getNickname() + " : " + Messages.get( "Rich Text" ),
          SvgIconUtils.resizeDefault( new RichTextIcon() ), item );

    return se;
  }

  public ComboItem createListItem( HtmlTextArtifact item )
  {
    ComboItem se
      = new ComboItem( item.getNickname() + " : " + Messages.get( "Rich Text" ),
          SvgIconUtils.resizeDefault( new RichTextIcon() ), item );

    return se;
  }

  /**
   * TransitionTarget and Questionnaire both get the form icon and suffix; of the two, getItems
   * uses only the Questionnaire overload.
   */
  public ComboItem createListItem( TransitionTarget item )
  {
    ComboItem se
      = new ComboItem( item.getNickname() + " : " + Messages.get( "Form" ),
          SvgIconUtils.resizeDefault( new FormIcon() ), item );

    return se;
  }

  public ComboItem createListItem( Questionnaire item )
  {
    ComboItem entry
      = new ComboItem( item.getNickname() + " : " + Messages.get( "Form" ),
        SvgIconUtils.resizeDefault( new FormIcon() ), item );

    return entry;
  }

  /**
   * A node carries its own diagram type, so no repository lookup is needed here.
   */
  private IconLabel labelFor( TransitNode item )
  {
    String modelType = item.getDiagramType();
    String elementName = item.getNickname();

    return this.buildLabel( modelType, elementName );
  }

  /**
   * When the link has no node, the type comes from the diagram with the linked id. A null, empty
   * or unknown id falls back to "AlvoTorDiagram".
   */
  private IconLabel labelFor( TransitNodeLink item )
  {
    String modelType;

    TransitNode modelDiagram = item.getDefinition();
    if( modelDiagram != null )
      modelType = modelDiagram.getDiagramType();
    else
    {
      DiagramHolder modelDiagrams = model.getDiagramSet();
      Diagram diagramRef = null;
      String itemRef = item.getDiagramId();
      if( ( itemRef != null ) &&
          ( itemRef.length() > 0 ) )
        diagramRef = modelDiagrams.findDiagram( itemRef );

      if( diagramRef != null )
        modelType = diagramRef.getDiagramType();
      else
        modelType = "AlvoTorDiagram";
    }

    String elementName = item.getNickname();

    return this.buildLabel( modelType, elementName );
  }

  private IconLabel labelFor( DiagramNode item )
  {
    String modelType = item.getDiagramType();
    String elementName = item.getNickname();

    return this.buildLabel( modelType, elementName );
  }

  /**
   * Same three-step choice as the TransitNodeLink version: the definition's type, else the type of
   * the diagram found by id in the project's diagram set, else AlvoTorDiagram. The project is read
   * only in the second step, so a link that has a definition is labelled even when the factory
   * holds no project.
   */
  private IconLabel labelFor( DiagramNodeLink item )
  {
    String modelType;

    DiagramNode modelDiagram = item.getDefinition();
    if( modelDiagram != null )
      modelType = modelDiagram.getDiagramType();
    else
    {
      DiagramHolder modelDiagrams = model.getDiagramSet();
      Diagram diagramRef = null;
      String itemRef = item.getDiagramId();
      if( ( itemRef != null ) &&
          ( itemRef.length() > 0 ) )
        diagramRef = modelDiagrams.findDiagram( itemRef );

      if( diagramRef != null )
        modelType = diagramRef.getDiagramType();
      else
        modelType = "AlvoTorDiagram";
    }

    String elementName = item.getNickname();

    return this.buildLabel( modelType, elementName );
  }

  /**
   * Keeps the icon from ArchiveSupport.createTypeIcon and prefixes its text with the element name:
   * if the type label is Process and the name is Order, the result reads "Order : Process".
   */
  private IconLabel buildLabel( String modelType, String elementName )
  {
    IconLabel iconLabel
      = ArchiveSupport.createTypeIcon( modelType );

    iconLabel = new IconLabel( iconLabel.getIcon(), elementName + " : " + iconLabel.getText() );

    return iconLabel;
  }

  /**
   * Builds the list in one pass over the collection. A missing or empty collection gives an empty
   * array, never null.
   */
  public ComboItem[] getItems( boolean restricted )
  {
    ArrayList<ComboItem> items = new ArrayList<ComboItem>();

    ElementCollection elements = null;
    // A revision takes precedence: the view is read only when folder is null, and with both null
    // nothing is listed.
    if( folder != null )
      elements = folder.getValues( false );
    else if( view != null )
      elements = view.getQuestionnaires( false );

    if( ( elements != null ) &&
        ( !elements.isMetaModelElementEmpty() ) )
    {
      // when restricted, only the first form is listed unless the flags allow all
      boolean firstQuestionnaire = true;
      for( ModelElement2 element : elements.toMetaModelElementArray() )
      {
        // An element whose definition is flagged noUi is hidden unless the environment flags are
        // enabled; an element without a definition is never hidden. The skip happens before the
        // questionnaire check, so a hidden questionnaire does not use up the first-questionnaire
        // slot.
        ModelElement2 definition = element.getModelPropertyAsMetaModelElement( "definition" );

        if( definition != null &&
            EnvironmentFlags.getInstance().isEnabled() == false &&
            definition.getModelPropertyAsBoolean( "noUi" ) )
          continue;

        // Only six kinds are dispatched; any other element type leaves listItem null and is left
        // out of the list.
        ComboItem listItem = null;
        if( element instanceof RevisionNodeLink )
          listItem = createListItem( (RevisionNodeLink) element );
        else if( element instanceof TransitNodeLink )
          listItem = createListItem( (TransitNodeLink) element );
        else if( element instanceof DiagramNodeLink )
          listItem = createListItem( (DiagramNodeLink) element );
        else if( element instanceof ArtifactElementR )
          listItem = createListItem( (ArtifactElementR) element );
        else if( element instanceof HtmlTextArtifact )
          listItem = createListItem( (HtmlTextArtifact) element );
        else if( element instanceof Questionnaire )
        {
          Questionnaire cItem = (Questionnaire) element;
          // With restricted true and the flags off, questionnaires A, B and C list only A; with
          // restricted false or the flags on, all three are listed.
          if( ( !restricted ) || firstQuestionnaire || EnvironmentFlags.getInstance().isEnabled() )
          {
            listItem = createListItem( cItem );
          }

          // Cleared after the first questionnaire whether or not it was listed, so every later one
          // depends only on restricted and the flags.
          firstQuestionnaire = false;
        }

        if( listItem != null )
          items.add( listItem );
      }

    }

    return items.toArray( new ComboItem[ items.size() ] );
  }
}
