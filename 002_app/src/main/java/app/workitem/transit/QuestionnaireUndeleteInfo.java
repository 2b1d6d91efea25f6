/*
 * Undo data for a deleted Questionnaire: its delete stores the diagram handle it closed here, and
 * its undelete reopens that handle.
 */
package app.workitem.transit;

import app.diagram.DiagramHandle;
import app.undo.BasicUndeleteInfo;

class QuestionnaireUndeleteInfo extends BasicUndeleteInfo
{

  final Questionnaire owner;
  
  QuestionnaireUndeleteInfo(Questionnaire target)
  {
    owner = target;
  }
  
  private DiagramHandle diagram = null;
  
  final DiagramHandle getDiagram()
  {
    return diagram;
  }
  
  void setDiagram(DiagramHandle diagram)
  {
    this.diagram = diagram;
  }
  
}
