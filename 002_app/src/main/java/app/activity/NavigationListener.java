/*
 * Handles the navigation buttons of an ActivityPanel by their action command. Back leaves the
 * current process step for its parent diagram, next skips the step, and any other command is read
 * as a step number to show. What back does depends on the step's kind and, for kinds 1 and 2, on
 * the kind of the parent architecture element.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import app.archive.SuspensionHelper;
import app.frame.DiagramFrame;
import app.preferences.DiagramPreferences;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.diagram.ProcessMapDiagram;
import app.archive.ArchiveSupport;
import app.revision.RevisionServiceLocator;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelRepository;

class NavigationListener
  implements ActionListener
{
  final ActivityPanel owner;

  NavigationListener( ActivityPanel activityPanel )
  {
    owner = activityPanel;
  }

  public void actionPerformed( ActionEvent event )
  {
    String s = event.getActionCommand();
    if( "back".equals( s ) )
    {
      EAProcessStepModel current = owner.getElement();

      // Kinds 1 and 2 navigate through the parent architecture element; every other kind goes
      // through the step's lane or its parent's diagramId property.
      switch( current.getProcessStepKind() )
      {
        case 1:
        case 2:
          ArchitectureElement parentModel = ArchiveSupport.getArchitectureElement( current );
          // Elements of type 4 are shown through the revision service instead of a diagram: its
          // "Composer" turns composing the work item's steps (editing them) on or off, off being
          // performing them (Complete, Skip, Re-open), and the step's window shows it anew.
          if( parentModel.getKind() == 4 )
          {
            // The flag is static, so the toggle holds for every step shown afterwards, not just
            // this one.
            DiagramPreferences.editStepsEnabled = !DiagramPreferences.editStepsEnabled;
            RevisionServiceLocator.getInstance().getService().show( current );
            DiagramFrame window = (DiagramFrame) SwingUtilities.getAncestorOfClass( DiagramFrame.class, owner );
            window.deactivate();
            window.activate();
          }
          else
          {
            ModelRepository parent = parentModel.getModelRepository();
            DiagramHolder diagramHolder = parent.getDiagramHolder();

            String parentId = parentModel.getDiagramId();
            Diagram parentDiagram = null;
            if( parentId != null )
              parentDiagram = diagramHolder.findDiagram( parentId );

            // Only a process map is shown; otherwise nothing happens.
            if( parentDiagram instanceof ProcessMapDiagram )
              diagramHolder.showDiagram( parentDiagram );
          }
          break;
        default:
          // A step without a lane takes the diagram id from its parent element's property; a step
          // with a lane uses the diagram of the lane's phase.
          String elementId;
          ConnectorRef diagramRef = current.getLane();
          if( diagramRef == null )
            elementId = owner.getElement().getParent().getModelPropertyAsString( "diagramId" );
          else
            elementId = diagramRef.getPhase().getDiagramId();

          DiagramHolder holder = owner.getElement().getModelRepository().getDiagramHolder();
          Diagram d
            = holder.findDiagram( elementId );

          // When the diagram is found it is shown and the switch ends; the element is suspended
          // only when no diagram matches.
          if( d != null )
          {
            holder.showDiagram( d );
            break;
          }

          SuspensionHelper.suspend( owner.getElement() );
      }
    }
    else if( "next".equals( s ) )
    {
      owner.skipStep();
    }
    else
    {
      // Any command other than back and next must be a decimal step number; anything else throws
      // NumberFormatException.
      int i = Integer.parseInt( s );
      owner.showStep( i );
    }
  }
}
