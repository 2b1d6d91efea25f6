/*
 * Builds a view of a sample template inside a transparent grid-bag panel; text can be read-only or
 * editable. buildView first rewrites a template whose first item is a sample reference into plain
 * text and image items, taken from the referenced process step's work item. It then hands the
 * result to populate, which clears the panel and adds one row per item through addItem. addItem
 * handles text, popup text, image and row items, recursing into row columns, and reports the first
 * text pane with one specific header style; populate returns that pane.
 */
package app.activity;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JEditorPane;

import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.RevisionNodeLink;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitNodeLink;
import app.diagram.Diagram;
import v.bwb.ComponentWrapper;
import app.i18n.Messages;
import app.layout.GridBagBuilder;
import app.pager.OverlayPanel;
import app.elsatra.ArchitectureDiagramBuilder;
import app.texteditor.ProjectContext;
import app.texteditor.TextEditorPane;
import app.form.HtmlStyle;
import app.template.ColumnItem;
import app.template.ImageItem;
import app.template.PopupTextItem;
import app.template.RowItem;
import app.template.SampleRef;
import app.template.SampleTemplate;
import app.template.TemplateFlag;
import app.template.TemplateItem;
import app.template.TextItem;
import app.layout.BorderFactory2;
import app.util.Logger2;

public class SamplePanel
  extends JPanel
{
  public SamplePanel()
  {
    super( new GridBagLayout() );
    setOpaque( false );
  }

  /**
   * Returns the component to highlight, or null. Only templates whose first item is a SampleRef
   * are rewritten; in that case every item other than a SampleRef is dropped, and the rebuilt
   * template keeps the original name.
   */
  public JComponent buildView( SampleTemplate group, ModelRepository modelRepository, ArchitectureElement architectureElement, JLayeredPane layeredPane )
  {
    if( group != null )
    {
      TemplateItem[] units = group.getItems();
      if( units.length > 0 &&
          units[ 0 ] instanceof SampleRef )
      {
        SampleTemplate newGroup = new SampleTemplate( group.name, TemplateFlag.No );
        for( TemplateItem unit : units )
          if( unit instanceof SampleRef )
          {
            // reference is wrapped in delimiters: [maneuver.step.]element.item
            String refId = ( (SampleRef) unit ).ref;
            // The first and last characters are dropped before splitting on dots. For "[m.s.E.i]"
            // the parts are m, s, E and i; for "[E.i]" they are only E and i, with no maneuver or
            // step. A reference with three parts ignores its first part, and one with a single
            // part throws because the element index becomes negative.
            String[] refParts = refId.substring( 1, refId.length() - 1 ).split( "\\." );
            String maneuver = null;
            String step = null;

            if( refParts.length >= 4 )
            {
              maneuver = refParts[ 0 ];
              step = refParts[ 1 ];
            }

            String processStepElementName = refParts[ refParts.length - 2 ];
            String sampleItemId = refParts[ refParts.length - 1 ];

            // Maneuver and step stay null unless the reference had four or more parts.
            EAProcessStepModel processStep = ArchitectureDiagramBuilder.findProcessStep( architectureElement, maneuver, step, processStepElementName );

            if( processStep != null )
            {
              ChildList items = processStep.getDetailStepsCreating(false);
              if( items != null )
                for( ChildItem item : items.getItems() )
                {
                  // Only the first child item whose id matches is used; the break below ends the
                  // search after it, even when it has no work item.
                  if( item.getId().equals( sampleItemId ) )
                  {
                    TimerEventRef timerRef = item.getWorkItem();
                    if( timerRef != null )
                    {
                      ElementCollection elements = timerRef.getWorkingRevision().getValues( false );
                      if( elements != null )
                      {
                        // Each element of the work item's working revision becomes one item, in
                        // collection order. Non-empty plain or rich text becomes Normal text, and
                        // a linked diagram becomes a rendered image; other kinds add nothing.
                        for( ModelElement2 element : elements.toMetaModelElementArray() )
                          if( element instanceof RevisionNodeLink )
                          {
                            String text = ( (RevisionNodeLink) element ).getText();
                            if( text != null &&
                                text.length() > 0 )
                              newGroup.addText( text, "Normal" );
                          }
                          else if( element instanceof HtmlTextArtifact )
                          {
                            String text = ( (HtmlTextArtifact) element ).loadText();
                            if( text != null &&
                                text.length() > 0 )
                              newGroup.addText( text, "Normal" );
                          }
                          else if( element instanceof TransitNodeLink ||
                                   element instanceof DiagramNodeLink )
                          {
                            String diagramId;
                            if( element instanceof DiagramNodeLink )
                              diagramId = ( (DiagramNodeLink) element ).getDiagramId();
                            else
                              diagramId = ( (TransitNodeLink) element ).getDiagramId();

                            Diagram diagram = modelRepository.getDiagramHolder().findDiagram( diagramId );
                            if( diagram != null )
                            {
                              app.diagram.RenderSettings settings = new app.diagram.RenderSettings();
                              settings.mode = 3;
                              settings.diagram = diagram;
                              Image image = diagram.getHandler().renderImage( settings );
                              try
                              {
                                // The image is written to a fresh temporary PNG that is deleted
                                // when the program exits, and is added with -1 for both width and
                                // height. A write failure is logged and that image is left out.
                                File imageFile = File.createTempFile( "elsatra_sample", ".png" );
                                imageFile.delete();
                                ImageIO.write( (RenderedImage) image, "png", imageFile );
                                imageFile.deleteOnExit();
                                newGroup.addImage( imageFile, -1, -1 );
                              }
                              catch( IOException e )
                              {
                                Logger2.error( e );
                              }

                            }
                          }
                      }
                    }
                    break;
                  }
                }
            }
          }

        group = newGroup;
      }
    }

    return populate( group, modelRepository, architectureElement, layeredPane );
  }

  /**
   * Removes everything first, so each call replaces the previous content. All items share the same
   * constraints object, which addItem advances one row per item, so items stack vertically at full
   * width.
   */
  public JComponent populate( SampleTemplate sampleTesmplate, ModelRepository modelRepository, ArchitectureElement archModel, JLayeredPane layeredPane )
  {
    removeAll();

    JComponent firstHighlight = null;

    if( sampleTesmplate != null )
    {
      TemplateItem[] units = sampleTesmplate.getItems();
      if( units != null &&
          units.length > 0 )
      {
        GridBagBuilder constraints = GridBagBuilder.create().weightX( 1.0D ).fillHorizontal();

        for( TemplateItem unit : units )
        {
          JComponent highlight = addItem( unit, this, constraints, modelRepository, archModel, layeredPane );
          if( firstHighlight == null &&
              highlight != null )
            firstHighlight = highlight;
        }
      }
    }

    // Needed after removing and adding children, so the layout is recomputed and the new rows are
    // drawn.
    revalidate();
    repaint();

    return firstHighlight;
  }

  /**
   * Package-visible because TextItemComponent builds its popup content with it; the pane is
   * non-editable, non-scrolling HTML.
   */
  final JEditorPane createTextPane( String text, Project project )
  {
    ComponentWrapper editor = new ComponentWrapper( new ProjectContext( project, false ), new HtmlStyle() );
    editor.setEditable( false );
    editor.setHtml( text );
    editor.setScrollable( false );

    return editor.getTextPane();
  }

  /**
   * Adds one template item to parentPanel and returns its highlight component or null. parentPanel
   * is this panel at the top level and a column panel when called from a row, which changes how
   * images are sized. It always advances constraints one row at the end, even for an item type it
   * does not handle.
   */
  private JComponent addItem( TemplateItem item, JPanel parentPanel, GridBagBuilder constraints, ModelRepository modelRepository, ArchitectureElement architectureElement, JLayeredPane layeredPane )
  {
    JComponent highlight = null;

    if( item instanceof TextItem )
    {
      TextItem textItem = (TextItem) item;
      String text = textItem.getText();
      // An input item gets an editable editor with a formatting toolbar above it. The editor is
      // stored on the item, and it takes spare height because its weighty is 1 and it fills both
      // ways.
      if( textItem.isInput() )
      {

        ProjectContext context
          = new ProjectContext( modelRepository.getProject(), true );

        ComponentWrapper editor
          = new ComponentWrapper( context, new HtmlStyle() );

        TextEditorPane toolbar = new TextEditorPane( editor, modelRepository.getProject(), 0, false );

        editor.getContentPane().add( toolbar, "North" );
        editor.setMode( 0 );
        editor.setEditorBorder( BorderFactory2.createDefault() );

        editor.setText( text );
        editor.setPlaceholder( Messages.get( "Input here" ) );

        textItem.setEditor( editor );

        GridBagBuilder inputConstraints;
        {
          inputConstraints = constraints.copy().insets( 10, 35, 10, 35 );
          inputConstraints.weighty = 1;

          inputConstraints.fillBoth();
        }

        parentPanel.add( editor, inputConstraints );

        editor.setBorder( BorderFactory2.createLine( Color.decode( "#F0F0F0" ), 1 ) );
      }
      else
      {
        boolean hasLink = false;
        // Only in this branch is a hyperlink listener attached: the phrase becomes a link with an
        // empty target, and SampleLinkListener handles clicks on it.
        if( text.indexOf( "ArchiSurance case study" ) >= 0 )
        {
          text = text.replaceAll( "ArchiSurance case study", "<a href=\"\">ArchiSurance case study</a>" );
          hasLink = true;
        }

        JEditorPane textPane = createTextPane( "<html>" + text + "</html>", modelRepository.getProject() );

        parentPanel.add( textPane, constraints.copy().insets( 10, 35, 10, 35 ) );

        if( hasLink )
          textPane.addHyperlinkListener( new SampleLinkListener( this, architectureElement, modelRepository ) );

        // Only non-input text with this exact style name becomes the highlight.
        if( highlight == null &&
            "Dv-2004-InstructionHeader".equals( textItem.style ) )
          highlight = textPane;
      }
    }
    else if( item instanceof PopupTextItem )
    {
      // Popup text is wrapped in a TextItemComponent, whose content is built through
      // createTextPane.
      OverlayPanel textPage = new TextItemComponent( this, layeredPane, false, item, modelRepository );
      textPage.addContent();

      parentPanel.add( textPage, constraints.copy().insets( 10, 35, 10, 10 ) );
    }
    else if( item instanceof ImageItem )
    {
      ImageItem imageItem = (ImageItem) item;
      File imageFile = imageItem.file;
      // images nested in a row keep their own size
      Dimension imageSize = this != parentPanel ? new Dimension( imageItem.width, imageItem.height ) : null;

      app.pager.ImagePage imagePage = new app.pager.ImagePage( imageFile, imageSize, layeredPane );
      parentPanel.add( imagePage, constraints.copy().insets( 10, 35, 10, 10 ) );
    }
    else if( item instanceof RowItem )
    {
      JPanel rowPanel = new JPanel( new GridBagLayout() );
      rowPanel.setOpaque( false );
      parentPanel.add( rowPanel, constraints );

      // Columns sit left to right in one grid row and are anchored to the top, so columns of
      // different heights align at their tops.
      GridBagBuilder columnConstraints = GridBagBuilder.create().fillHorizontal().anchor( GridBagBuilder.NORTH );

      RowItem row = (RowItem) item;
      boolean anyFlexible = false;
      for( ColumnItem column : row.getColumns() )
      {
        JPanel columnPanel = new JPanel( new GridBagLayout() );
        columnPanel.setOpaque( false );

        GridBagBuilder itemConstraints = GridBagBuilder.create().weightX( 1.0D ).fillHorizontal();

        // columns holding an image do not stretch
        boolean flexible = true;
        for( TemplateItem unit : column.getItems() )
        {
          if( unit instanceof ImageItem )
            flexible = false;

          // Recursing with columnPanel makes nested images keep their width and height; the first
          // highlight found in any column wins.
          JComponent itemHighlight = addItem( unit, columnPanel, itemConstraints, modelRepository, architectureElement, layeredPane );
          if( itemHighlight != null &&
              highlight == null )
            highlight = itemHighlight;
        }

        anyFlexible |= flexible;

        // A column holding an image gets weight 0 and keeps its preferred width, while other
        // columns share the extra width. With two image columns both weights are 0, so the glue
        // below takes all spare width and the columns stay packed at the left.
        rowPanel.add( columnPanel, columnConstraints.weightX( flexible ? 1.0D : 0.0D ) );
        columnConstraints.nextColumn();
      }

      if( !anyFlexible )
      {
        rowPanel.add( Box.createGlue(), columnConstraints.weightX( 1.0D ) );
      }
    }

    constraints.nextRow();

    return highlight;
  }
}
