/*
 * A ReferenceResolver that leaves entries alone: each single-entry method returns its argument,
 * and resolveHistory returns null, so HistoryResolver keeps its own result.
 */
package app.history;

import java.util.Vector;

class PassThroughResolver extends ReferenceResolver
{
	final HistoryResolver owner;
	PassThroughResolver(HistoryResolver owner, HistoryResolver repository)
	{
		super(repository);
		this.owner = owner;
	}
	@Override
	public Vector resolveHistory(HistoryEntry[] hist)
	{
		return (null);
	}

	@Override
	public HistoryEntry resolve(HistoryEntry entry)
	{
		return (entry);
	}

	@Override
	public HistoryEntry resolveSource(HistoryEntry entry)
	{
		return (entry);
	}

	@Override
	public HistoryEntry resolveReference(HistoryEntry entry)
	{
		return (entry);
	}
}
