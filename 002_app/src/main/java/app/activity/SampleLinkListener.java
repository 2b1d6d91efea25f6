/*
 * Reacts to a clicked link in a sample text by opening the form diagram of the process step named
 * A1 under the architecture element and selecting its sample section. Nothing opens when that step
 * is missing, when it has no detail steps, or when no form diagram is created.
 */
package app.activity;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import app.diagram.DiagramHolder;
import app.diagram.FormDiagram;
import app.elsatra.ArchitectureDiagramBuilder;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ChildList;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelRepository;

class SampleLinkListener
  implements HyperlinkListener
{
  final ArchitectureElement model;
  final ModelRepository context;
  final SamplePanel panel;

  SampleLinkListener( SamplePanel samplePanel, ArchitectureElement architectureElement, ModelRepository modelRepository )
  {
    panel = samplePanel;
    model = architectureElement;
    context = modelRepository;
  }

  public void hyperlinkUpdate( HyperlinkEvent event )
  {
    // Enter and exit hover events also arrive here and are ignored; only activation opens the
    // diagram.
    if( event.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
    {
      EAProcessStepModel processStep = ArchitectureDiagramBuilder.findProcessStep( model, null, null, "A1" );
      if( processStep != null )
      {
        ChildList list = processStep.getDetailStepsCreating(false);
        if( list != null &&
            list.metaModelElementCount() > 0 )
        {
          DiagramHolder diagramHolder = context.getDiagramHolder();
          FormDiagram diagram = FormDiagram.create( diagramHolder, processStep, true );
          if( diagram != null )
          {
            // The diagram is shown before the section within it is selected.
            diagramHolder.showDiagram( diagram );

            diagram.performAction( "selectSection", null, "sample" );
          }
        }
      }
    }
  }
}
