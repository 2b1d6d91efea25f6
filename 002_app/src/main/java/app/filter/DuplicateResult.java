/*
 * Outcome of a duplicate-name check. The one-argument form leaves blocking false and the other
 * fields null. The full form also carries the edited element, the typed text and the scope used in
 * the prompt.
 */
package app.filter;

import app.workitem.transit.ModelElement2;

class DuplicateResult {
	public final String message;
	public final boolean blocking;
	
	public final ModelElement2 conflict;
	public final String text;
	public final ModelElement2 scope;
	
	
	public DuplicateResult(String message)
	{
		this.message = message;
		this.blocking = false;
		this.conflict = null;
		this.text = null;
		this.scope = null;
	}
	
	public DuplicateResult(String message, boolean blocking, ModelElement2 conflict, String text, ModelElement2 scope)
	{
		this.message = message;
		this.blocking = blocking;
		this.conflict = conflict;
		this.text = text;
		this.scope = scope;
	}
}
