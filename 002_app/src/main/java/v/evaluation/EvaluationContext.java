package v.evaluation;

/**
 * What a query or a template's conditions are evaluated in: a form's layout session
 * (app.diagramview.DiagramSession) or a document's layout. It is handed on, from the one who runs
 * the query to the conditions that test each element.
 */
public interface EvaluationContext {
}
