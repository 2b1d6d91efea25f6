/*
 * Post-processes history entries. In filterHistory, type 'b' entries with mode 'A' or 'U' go
 * through markPending, which can flag them discarded, while mode 'M' and all other types pass
 * through untouched. The survivors are then collected with consecutive repeats of a name spec
 * dropped. process and processEntry apply the same marking to one entry, and processCopy applies
 * none. The constructor's resolver is only stored for getResolver.
 */
package app.history;

import java.util.Vector;

import app.diagram.DiagramElement2;

public class HistoryCopier
{
	private HistoryResolver resolver;

	public HistoryCopier(HistoryResolver r)
	{
		initialize(r);
	}

	private void initialize(HistoryResolver r)
	{
		setResolver(r);	
	}

	private void setResolver(HistoryResolver r)
	{
		resolver = r;
	}

	public HistoryResolver getResolver()
	{
		return (resolver);
	}

	public Vector filterHistory(HistoryEntry[] hist)
	{
		int size2 = hist.length;
		Vector newEntries = new Vector(size2);

		for (int i = 0; i < hist.length; i++)
		{
			char type = hist[i].getType();
			char mode = hist[i].getMode();

			if ('b' == type)
			{
				if ('A' == mode || 'U' == mode)
				{
					// markPending flags the entry in place and it is written back into the
					// caller's array, so the caller's entries carry the discarded flag afterwards.
					hist[i] = markPending(hist[i]);
				}
				else if ('M' == mode)
				{
					hist[i] = unchanged(hist[i]);
				}
			}

			appendUnique(newEntries, hist[i]);

		}

		return newEntries;
	}

	public HistoryEntry process(HistoryEntry entry)
	{
		return processEntry(entry);
	}

	public HistoryEntry processEntry(HistoryEntry entry)
	{
		return markPending(entry);
	}

	public HistoryEntry processCopy(HistoryEntry entry)
	{
		return unchanged(entry);
	}

	/**
	 * Discards only when the name is non-blank and the diagram element is pending (not placed on a
	 * diagram yet); always returns the same entry.
	 */
	private HistoryEntry markPending(HistoryEntry entry)
	{
		boolean pending = false;
		String name = entry.getName();
		
		if (!HistoryResolver.isBlank(name))
		{
			DiagramElement2 element = entry.getDiagramElement();
			if (element != null && element.getDiagram() == null)
				pending = true;
		}
		if (pending)	
			entry.setDiscarded(true);				
		return entry;
	}


	private HistoryEntry unchanged(HistoryEntry entry)
	{
		return entry;		
	}


	// adds the entry unless it is discarded or repeats the last one
	private void appendUnique(Vector a, HistoryEntry c)
	{
		if (c != null && !c.isDiscarded())
		{
			// Only the last kept entry is compared, so specs X, X, Y, X come out as X, Y, X.
			if (a.isEmpty() || !HistoryResolver.sameNameSpec(((HistoryEntry)a.get(a.size() - 1)).getNameSpec(), c.getNameSpec()))
			{
				a.add(c);
			}
		}
	}
}
