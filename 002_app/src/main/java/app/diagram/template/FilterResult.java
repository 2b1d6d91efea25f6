/*
 * Carries one result of ElementFilter.evaluate: the selected targets, which may be null, with
 * their enable state and scope.
 */
package app.diagram.template;

class FilterResult
{
	public final ModelTarget[] elements;
	public final MappingUtil enableState;
	public final ModelScope scope;

	public FilterResult(ModelTarget[] elements, MappingUtil enableState, ModelScope scope)
	{
		this.elements = elements;
		this.enableState = enableState;
		this.scope = scope;
	}
}
