/*
 * Converts name specs to HistoryEntry objects and runs them through two collaborators created on
 * first use: a base ReferenceResolver and a HistoryCopier. Each single-spec method returns the
 * resulting entry's spec, or null when that entry is discarded. It returns the original spec when
 * the spec cannot be wrapped or the collaborator returns null. resolveAll handles a whole history
 * and returns its input unchanged when the project lacks file support or any one spec fails to
 * wrap.
 */
package app.history;

import java.util.Vector;

import app.util.Logger2;
import app.project.NameSpec;
import app.project.Project;

public class HistoryResolver
{
	private static final boolean DEBUG = false; 

	private Project repository;
	private ReferenceResolver baseResolver;
	private HistoryCopier historyCopier;

	public HistoryResolver(Project repository)
	{
		initialize(repository);
	}

	private void initialize(Project repository)
	{
		setRepository(repository);	
	}

	private void setRepository(Project r)
	{
		repository = r;
	}

	public Project getRepository()
	{
		return (repository);
	}

	private void setBaseResolver(ReferenceResolver r)
	{
		baseResolver = r;
	}

	public ReferenceResolver getBaseResolver()
	{
		if (baseResolver == null)
		{
			// As set up here, the base resolver is a PassThroughResolver that is given this object
			// as both of its arguments.
			setBaseResolver(new PassThroughResolver(this, this));
		}

		return baseResolver;
	}

	private void setHistoryCopier(HistoryCopier r)
	{
		historyCopier = r;
	}

	public HistoryCopier getHistoryCopier()
	{
		if (historyCopier == null)
		{
			setHistoryCopier(new HistoryCopier(this));
		}

		return (historyCopier);
	}

	public NameSpec[] resolveAll(NameSpec[] hist)
	{
		// With no file support or a null array, nothing is converted and the input itself is
		// returned.
		if (!getRepository().hasFileSupport() || hist == null)
			return hist;

		int size = hist.length;

		HistoryEntry[] entries = new HistoryEntry[size];

		for (int i = 0; i < size; i++)
		{
			entries[i] =  toEntry(hist[i]);
			// A single spec that HistoryEntry cannot reproduce aborts the whole run and returns
			// the input array unchanged.
			if (entries[i] == null)
				return hist;
		}

		NameSpec[] result = null;

		result = hist;

		// Both collaborators get the same entries array and may replace or flag entries in it, so
		// the copier below sees the base resolver's changes.
		Vector result2 = getBaseResolver().resolveHistory(entries);
		if (result2 != null)
		{
			NameSpec[] temp = new NameSpec[result2.size()];
			for (int i = 0; i < temp.length; i++)
			{
				temp[i] = ((HistoryEntry)result2.get(i)).getNameSpec();
			}

			result = temp;
		}
		
		// filterHistory as shown always returns a Vector, so this list overrides the base
		// resolver's list and becomes the result; an empty Vector gives an empty array.
		Vector result3 = getHistoryCopier().filterHistory(entries);

		if (result3 != null)
		{
			NameSpec[] temp = new NameSpec[result3.size()];
			for (int i = 0; i < temp.length; i++)
			{
				temp[i] = ((HistoryEntry)result3.get(i)).getNameSpec();
			}

			result = temp;
		}

		return result;		
	
	}

	public NameSpec resolve(NameSpec original)
	{
		HistoryEntry entry =  toEntry(original);
		if (entry == null)
			return original;

		// A discarded result maps to null, so callers must handle null; a null result keeps the
		// original spec.
		HistoryEntry result = getBaseResolver().resolve(entry);
		
		if (result != null)
		{
			if (result.isDiscarded())
				return null;
			else
				return result.getNameSpec();
		}

		return original;		

	}

	public NameSpec resolveAlternate(NameSpec original)
	{
		HistoryEntry entry =  toEntry(original);
		if (entry == null)
			return original;

		// Same mapping as resolve, but the entry goes through resolveReference.
		HistoryEntry result = getBaseResolver().resolveReference(entry);
		
		if (result != null)
		{
			if (result.isDiscarded())
				return null;
			else
				return result.getNameSpec();
		}

		return original;		

	}


	public NameSpec resolveRelated(NameSpec original)
	{
		HistoryEntry entry =  toEntry(original);
		if (entry == null)
			return original;

		// Same mapping as resolve, but through resolveSource, which compares the entry's element
		// with its source element.
		HistoryEntry result = getBaseResolver().resolveSource(entry);
		
		if (result != null)
		{
			if (result.isDiscarded())
				return null;
			else
				return result.getNameSpec();
		}

		return original;		

	}


	/**
		Resolve Copy
	  */
	public NameSpec resolveCopied(NameSpec original)
	{
		HistoryEntry entry =  toEntry(original);
		if (entry == null)
			return original;

		// process flags the entry discarded when it names a diagram element that has no diagram
		// yet, and that gives null here.
		HistoryEntry result = getHistoryCopier().process(entry);
		
		if (result != null)
		{
			if (result.isDiscarded())
				return null;
			else
				return result.getNameSpec();
		}

		return original;		

	}

	public NameSpec resolveMerged(NameSpec original)
	{
		HistoryEntry entry =  toEntry(original);
		if (entry == null)
			return original;

		// processEntry applies the same check as process, so this returns what resolveCopied
		// would.
		HistoryEntry result = getHistoryCopier().processEntry(entry);
		
		if (result != null)
		{
			if (result.isDiscarded())
				return null;
			else
				return result.getNameSpec();
		}

		return original;		

	}

	public NameSpec resolveFiltered(NameSpec original)
	{
		HistoryEntry entry =  toEntry(original);
		if (entry == null)
			return original;

		// processCopy leaves the entry as it is, so this yields the entry's spec, which toEntry
		// already found equal to original, unless the entry reports itself discarded.
		HistoryEntry result = getHistoryCopier().processCopy(entry);
		
		if (result != null)
		{
			if (result.isDiscarded())
				return null;
			else
				return result.getNameSpec();
		}

		return original;		

	}

	// wraps the spec in an entry; returns null when the entry cannot represent it
	private HistoryEntry toEntry(NameSpec spec)
	{
		HistoryEntry entry =  new HistoryEntry(this, spec);
		// If the spec the new entry reports does not equal the input, the spec is logged as
		// unsupported and rejected with null.
		if (!sameNameSpec(entry.getNameSpec(), spec))
		{
			Logger2.warn("non-support history found \"" + spec + "\"");
			return (null);
		}
		else
		{
			return (entry);
		}

	}


	static boolean isBlank(String text)
	{
		return text == null || text.trim().length() == 0; 
	}


	/**
	 * Null-safe equality: the same object or two nulls match; when only i is null, j.equals(null)
	 * decides.
	 */
	static boolean sameNameSpec(NameSpec i, NameSpec j)
	{		
		if (i == j)
			return true;

		if (i != null)
			return i.equals(j);

		if (j != null)
			return j.equals(i);

		return false;
	}
	
	static boolean sameString(String s, String t)
	{
		if (s == t)
			return true;

		if (s != null)
			return s.equals(t);

		if (t != null)
			return t.equals(s);

		return false;
	}


}
