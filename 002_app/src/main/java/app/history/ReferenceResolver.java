/*
 * Resolves type 'a' history entries against the project's model repository. It rewrites an entry
 * to the address of a replacement element found through parents, relationship ends or referencing
 * elements, and it discards entries whose replacement lies in another repository. resolveHistory
 * rewrites each entry in the array and keeps the non-discarded ones, minus consecutive repeated
 * name specs. An id-to-element index is built by getIndex only while the initialized flag is
 * false; resolveHistory clears that flag for its own duration and drops the index when it ends.
 */
package app.history;

import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Vector;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.ElementProperty;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelLink;
import app.model.ModelLinkProperty;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.RelationshipEndModel2;
import app.workitem.transit.ValueReferenceProperty;
import app.workitem.transit.ReferencedByList;

public class ReferenceResolver
{
	private HistoryResolver owner;
	/**
	 * While false, the next getIndex call builds the index from the current repository; the
	 * constructor sets it true.
	 */
	private boolean initialized;
	private Hashtable index;

	public ReferenceResolver(HistoryResolver r)                         
	{
		initialize(r);
	}

	private void initialize(HistoryResolver r)
	{
		setOwner(r);	
		setInitialized(true);
	}

	private void setOwner(HistoryResolver r)
	{
		owner = r;
	}

	public HistoryResolver getOwner()
	{
		return (owner);
	}

	private void setInitialized(boolean i)
	{
		initialized = i;
	}

	private boolean isInitialized()
	{
		return (initialized);
	}

	private void buildIndex()
	{		
		if (!isInitialized())
		{
			ModelRepository mr = getOwner().getRepository().getProjectModel();
			Hashtable ht = new Hashtable();
			for (MetaModelProxy proxy : mr.getElements())
			{
				ModelElement2 mm = proxy.getMetaModelElement();
				if (mm != null)
				{
					indexElement(ht, mm);
				}
			}

			setIndex(ht);
			setInitialized(true);
		}
	}

	// indexes the element by id together with everything reachable through its properties and children
	private void indexElement(Hashtable ht, ModelElement2 mm)
	{
		String id = mm.getId();		
		// The id check stops cycles and shared elements from being indexed twice: if A's property
		// refers to B and B's child is A, the walk stops at A. Ids must be non-null, since
		// Hashtable rejects null keys.
		if (!ht.containsKey(id))
		{
			ht.put(id, mm);
			// Only element collections, single elements, links and value references that hold an
			// element are followed; other property kinds are skipped.
			Iterator iter2 = java.util.Arrays.asList(mm.toModelPropertyArray()).iterator();
			while (iter2.hasNext())
			{
				ModelProperty mp = (ModelProperty)iter2.next();
				if (mp instanceof ElementCollectionProperty)
				{
				 	ElementCollection coll = ((ElementCollectionProperty)mp).getValue();
					if (coll != null)
					{
						Iterator iter3 = coll.metaModelElementIterator();
						while (iter3.hasNext())
						{
							ModelElement2 mm2 = (ModelElement2)iter3.next();
							indexElement(ht, mm2);
						}
					}
				}
				else if (mp instanceof ElementProperty)
				{
					ModelElement2 child = ((ElementProperty)mp).getValue();
					if (child != null)
					{
						indexElement(ht, child);
					}
				}
				else if (mp instanceof ModelLinkProperty)
				{
					ModelLink child = ((ModelLinkProperty)mp).getLink();
					if (child != null)
					{
						indexElement(ht, child);
					}
				}
				else if (mp instanceof ValueReferenceProperty)
				{
					Object child = ((ValueReferenceProperty)mp).getValue();
					if (child instanceof ModelElement2)
					{
						indexElement(ht, (ModelElement2)child);
					}
				}
			}

			Iterator iter4 = mm.childIterator();
			if (iter4 != null)
			{
				while (iter4.hasNext())
				{
					ModelElement2 child = (ModelElement2)iter4.next();
					if (child != null)
					{
						indexElement(ht, child);
					}
				}
			}

		}		
	}

	private void setIndex(Hashtable i)
	{
		index = i;
	}

	public Hashtable getIndex()
	{
		buildIndex();
		return (index);		
	}

	public Vector resolveHistory(HistoryEntry[] hist)
	{
		try
		{
			// Dropping the index and clearing the flag means a getIndex call during this run
			// rebuilds the index from the current model.
			setIndex(null);
			setInitialized(false);
			ModelRepository mr = getOwner().getRepository().getProjectModel();

			int size2 = hist.length;
			Vector newEntries = new Vector(size2);

			for (int i = 0; i < hist.length; i++)
			{				
				char type = hist[i].getType();
				char mode  = hist[i].getMode();

				// Only type 'a' entries are rewritten: 'A' and 'U' go to resolveEntry and 'M' goes
				// to resolveSourceEntry. Every other entry is still offered to appendUnique as it
				// is.
				if ('a' == type)
				{
					if ('A' == mode || 'U' == mode)
					{
						hist[i] = resolveEntry(mr, hist[i]);
					}
					else if ('M' == mode)
					{
						hist[i] = resolveSourceEntry(mr, hist[i]);
					}
				}
				appendUnique(newEntries, hist[i]);				
			}

			return newEntries;
		}
		finally
		{
			// Runs even when resolution throws, so the resolver never stays uninitialized and no
			// stale index survives the run.
			setInitialized(true);
			setIndex(null);
		}
	}

	public HistoryEntry resolve(HistoryEntry entry)
	{		
		// Delegates to resolveReference, so both give the same result here.
		return resolveReference(entry);
	}

	public HistoryEntry resolveReference(HistoryEntry entry)
	{		
		ModelRepository mr = getOwner().getRepository().getProjectModel();
		return resolveEntry(mr, entry);
	}

	private boolean isSameRepository(ModelRepository rep, ModelElement2 elem)
	{
		// repository or element unknown, so treat as the same repository
		if (rep == null || elem == null)
			return true;

		ModelRepository elrep = elem.getModelRepository();
		if (rep == elrep)
			return true;
			
		// element repository not set, so treat as the same repository
		if (elrep == null)
			return true;

		// Only two different non-null repositories count as different.
		return false;
	}

	private HistoryEntry resolveEntry(ModelRepository mr, HistoryEntry entry)
	{		
		// Holds the entry's mode ('A' or 'U' on the resolveHistory path), not its type.
		char type = entry.getMode();
		ModelElement2 de = entry.getElement();
		if (de != null)
		{
			if (isReferenced(de))
			{
				// With child=true, an element that sits in the repository is accepted only if it
				// has a parent and getAddToRepository() is 0; otherwise the search goes on through
				// parents, relationship ends and referrers.
				ModelElement2 mm = findReplacement(mr, de, true);
				if (mm != null)
				{
					// The entry is dropped when the replacement lies in another repository or is
					// itself still referenced.
					if (!isSameRepository(mr, mm) || isReferenced(mm))
					{
						entry.setDiscarded(true);
						return (entry);
					}

					// Example: mode 'A' for element E whose replacement is its parent P becomes a
					// 'U' entry with P's address. If the replacement is E itself, the mode stays
					// 'A', and 'U' always stays 'U'.
					if ('A' == type && mm != de)
					{
						type = 'U';
					}
					
					entry.reset();
					entry.setType('a');
					entry.setMode(type);
					entry.setAddress(mm.getAddress());
					entry.setResolved(true);
					entry.setChanged(true);					
				}
				else
				{
					// With no replacement, the entry keeps E's own address unless E belongs to
					// another repository.
					if (!isSameRepository(mr, de))
					{
						entry.setDiscarded(true);
						return (entry);
					}
					entry.reset();
					entry.setType('a');
					entry.setMode(type);
					entry.setAddress(de.getAddress());
					entry.setResolved(true);
					entry.setChanged(true);								
				}
			}
			else 
			{
				// With child=false, an element contained in the repository is its own replacement.
				// In that case the entry changes only when the element is deleted, and a null
				// replacement leaves it untouched.
				ModelElement2 mm = findReplacement(mr, de, false);
				if (mm != null)
				{
					if (mm != de)
					{
						if (!isSameRepository(mr, mm))
						{
							entry.setDiscarded(true);
							return (entry);
						}

						entry.reset();
						entry.setType('a');
						// Mode is forced to 'U' here, even for an entry that was 'A'.
						entry.setMode('U');
						entry.setAddress(mm.getAddress());
						entry.setResolved(true);
						entry.setChanged(true);
					}
					else 
					{
						if (de.isDeleted())
						{
							if (!isSameRepository(mr, de))
							{
								entry.setDiscarded(true);
								return (entry);
							}

							entry.reset();
							entry.setType('a');
							entry.setMode('U');
							entry.setAddress(de.getAddress());
							entry.setResolved(true);
							entry.setChanged(true);					
						}
					}
				}
			}
		}

		return (entry);
	}
	

	public HistoryEntry resolveSource(HistoryEntry entry)
	{
		ModelRepository mr = getOwner().getRepository().getProjectModel();
		return resolveSourceEntry(mr, entry);
	}


	private HistoryEntry resolveSourceEntry(ModelRepository mr, HistoryEntry entry)
	{		
		ModelElement2 de = entry.getElement();
		ModelElement2 src = entry.getSourceElement();

		// Both the element and its source are needed; the entry is rewritten only when they are
		// the same object.
		if (de == null || src == null)
			return entry;

		if (de == src)
		{
			// Unlike resolveEntry, this path makes no repository check and never discards; a
			// rewritten entry always gets mode 'U'.
			if (isReferenced(de))
			{
				ModelElement2 mm = findReplacement(mr, de, true);
				if (mm != null)
				{
					entry.reset();
					entry.setType('a');
					entry.setMode('U');
					entry.setAddress(mm.getAddress());
					entry.setResolved(true);
					entry.setChanged(true);					
				}
				else
				{					
					entry.reset();
					entry.setType('a');
					entry.setMode('U');
					entry.setAddress(de.getAddress());
					entry.setResolved(true);
					entry.setChanged(true);								
				}
			}
			else 
			{
				ModelElement2 mm = findReplacement(mr, de, false);
				if (mm != null)
				{
					if (mm != de)
					{
						entry.reset();
						entry.setType('a');
						entry.setMode('U');
						entry.setAddress(mm.getAddress());
						entry.setResolved(true);
						entry.setChanged(true);
					}
					else 
					{
						if (de.isDeleted())
						{
						}
					}
				}
			}								
		}
		
		return (entry);
	}



	// finds the element in the repository that stands for the given one: itself, a parent, a relationship target or a referencing element
	private ModelElement2 findReplacement(ModelRepository mr, ModelElement2 mm2, boolean child)
	{
		// Each top-level lookup gets a fresh identity map, so elements are tracked by reference
		// rather than by equals, and no state carries over between lookups.
		return findReplacement(mr, mm2, child, new IdentityHashMap());
	}

	private ModelElement2 findReplacement(ModelRepository mr, ModelElement2 mm2, boolean child, IdentityHashMap visited)
	{
		if (mm2 == null)
			return null;

		// Without a repository the containment tests are skipped and the search below decides.
		if (mr != null)
		{
			if (!mr.containsElement(mm2))
				;
			else if (child)
			{
				// Recursive calls pass child=false, so any contained ancestor, relationship target
				// or referrer is accepted as it is; only the starting element faces this stricter
				// test.
				if (mm2.getParent() == null || mm2.getAddToRepository() != 0)
					;
				else
					return mm2;

			}
			else
				return (mm2);
		}

		// an element already searched from in this lookup yields nothing more
		if (visited.put(mm2, mm2) != null)
			return null;

		// An element with a nonzero getAddToRepository() is replaced by the nearest ancestor for
		// which a search succeeds.
		if (mm2.getAddToRepository() != 0)
		{
			ModelElement2 me = mm2.getParent();
			while (me != null)
			{
				ModelElement2 mm = findReplacement(mr, me, false, visited);
				if (mm != null)
				{
					return mm;
				}
				me = me.getParent();				
			}
		}		

		if (mm2 instanceof RelationshipEndModel2)
		{
			ModelElement2 target = ((RelationshipEndModel2)mm2).getReferencedOwner();
			// A relationship end is replaced by whatever its referenced owner resolves to.
			ModelElement2 mm = findReplacement(mr, target, false, visited);			
			if (mm != null)
			{
				return mm;
			}
		}

		// Then the referrers of the element and of each of its ancestors are tried, nearest first.
		ModelElement2 test = mm2;
		while (test != null)
		{
			Iterator iter = test.referencedByIterator();
			if (iter != null)
			{
				while (iter.hasNext())
				{
					// a back link of a property (of one element or a collection) that refers to it
					ReferencedByList ref = (ReferencedByList)iter.next();
					ModelElement2 mm = findReplacement(mr, ref.getOwner(), false, visited);

					if (mm != null)
					{
						return mm;
					}
				}
			}

			test = test.getParent();
		}

		// Fallback: the element itself is returned when getAddToRepository() is 0. For example,
		// with a null repository, no referrers and a 0 flag, the lookup returns the element
		// unchanged.
		if (mm2.getAddToRepository() == 0)
			return mm2;

		return null;		
	}

	private void appendUnique(Vector a, HistoryEntry c)
	{
		if (c != null && !c.isDiscarded())
		{
			// Only the last kept entry is compared, so specs X, X, Y, X give X, Y, X.
			if (a.isEmpty() || !HistoryResolver.sameNameSpec(((HistoryEntry)a.get(a.size() - 1)).getNameSpec(), c.getNameSpec()))
			{
				a.add(c);
			}
		}
	}

	/**
	 * True when the element or any ancestor is referenced by a property of another element.
	 */
	private boolean isReferenced(ModelElement2 el)
	{
		// The walk climbs the parent chain, so a child of a referenced element also counts as
		// referenced.
		ModelElement2 test = el;
		while (test != null)
		{
			Iterator iter = test.referencedByIterator();
			if (iter != null)
			{
				while (iter.hasNext())
				{
					// every back link here is one of a property holding the element or a
					// collection of elements (a data table's value included)
					if (iter.next() instanceof ReferencedByList)
					{
						return true;
					}
				}
			}

			test = test.getParent();
		}

		return false;
	}


}
