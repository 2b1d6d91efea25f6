/*
 * A Runnable that pushes a header array and a scope into the owner panel, setting its items before
 * giving the instance list the scope.
 */
package app.chart;

import app.crm.TypeSpec;
import app.checktree.ScopeModel;

class ApplyChartHeadersTask implements Runnable
{
	final app.crm.TypeSpec[] headers;
	final ScopeModel scope;
	final DiagramConfigPanel owner;



	ApplyChartHeadersTask(DiagramConfigPanel owner, TypeSpec[] headers, ScopeModel scope)
	{
		this.owner = owner;
		this.headers = headers;
		this.scope = scope;
	}



	public void run()
	{
		this.owner.setItems(this.headers);
		this.owner.instanceList.setScope(this.scope);
	}
}
