/*
 * Groups a root tag with the child tags linked to it, and decides whether a given root/child pair
 * may be linked. add keeps the relation two-way by also registering the link on each child.
 * checkLinkage dispatches on the DIAGRAM or ELEMENT keyword of each side to a rule that compares
 * their loop counts. For some combinations that rule also requires type containment between root
 * and child. Any other keyword pair gives NotSupportLinkage.
 */
package app.dataview;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class TagLink {
	
	/**
	 * The root is exposed directly, while children can only be reached through get and size.
	 */
	public final Element root;
	
	private final ArrayList<Element> children;
	
	/**
	 * The constructor is private, so this is the only way to build a link, and every TagLink
	 * starts with one child.
	 */
	public static TagLink create(Element root, Element child) {
		TagLink tagLink = new TagLink(root);
		tagLink.add(child);
		return tagLink;
	}
	
	private TagLink(Element root) {
		this.root = root;
		this.children = new ArrayList<Element>();
	}
	
	public void add(Element child) {
		this.children.add(child);
		// children is a plain list, so adding the same child twice keeps two entries.
		child.addLink(this);  
	}
	
	public Element get(int index) {
		return this.children.get(index);
	}
	
	public int size() {
		return this.children.size();
	}
	
	public static LinkageResult checkLinkage(Element root, Element child) {
		// The casts assume that a DIAGRAM keyword means a DiagramTag and an ELEMENT keyword means
		// an ElementTag.
		switch (root.getKeyword()) {
		case DIAGRAM:
			switch (child.getKeyword()) {
			case DIAGRAM:
				return linkDiagramDiagram((DiagramTag)root, (DiagramTag)child);
			case ELEMENT:
				return linkDiagramElement((DiagramTag)root, (ElementTag)child);
			}
			
			return LinkageResult.NotSupportLinkage;
			
		case ELEMENT:
			switch (child.getKeyword()) {
			case DIAGRAM:
				return linkElementDiagram((ElementTag)root, (DiagramTag)child);
				
			case ELEMENT:
				return linkElementElement((ElementTag)root, (ElementTag)child);

			}
			
			return LinkageResult.NotSupportLinkage;
		}
		
		return LinkageResult.NotSupportLinkage;
	}
	
	private static LinkageResult linkDiagramDiagram(DiagramTag root, DiagramTag child) {
		return checkDiagramDiagram(root, child);
	}
	
	private static LinkageResult linkElementElement(ElementTag root, ElementTag child) {
		return checkElementElement(root, child);
	}
	
	private static LinkageResult linkDiagramElement(DiagramTag root, ElementTag child) {
		return checkDiagramElement(root, child); 
	}
	
	private static LinkageResult linkElementDiagram(ElementTag root, DiagramTag child) {
		return checkElementDiagram(root, child); 
	}
	
	private static LinkageResult checkDiagramDiagram(DiagramTag root, DiagramTag child) {

		// For a diagram inside a diagram, an Any child needs a root of Any or One, and a One child
		// needs a One root; both cases then require type containment. The two loop kinds only need
		// the same loop kind on the root, with no type check. For example, a One child under an
		// Any root gives FailedOnNumber.
		DiagramLoopCount loopChild = child.getLoopCount();
		DiagramLoopCount loopRoot = root.getLoopCount();
		switch (loopChild) {
		case Any:
			if (loopRoot == DiagramLoopCount.Any || loopRoot == DiagramLoopCount.One) {
				if (!TagLink.containsAll(root.getTypes(), child.getTypes()))
					return LinkageResult.FailedOnType;
				
				return LinkageResult.Success;
			}
			
			return LinkageResult.FailedOnNumber;
			
		case LoopInElement:
			if (loopRoot == DiagramLoopCount.LoopInElement)
				return LinkageResult.Success;
			
			return LinkageResult.FailedOnNumber;
			
		case LoopInProject:
			if (loopRoot == DiagramLoopCount.LoopInProject)
				return LinkageResult.Success;
			
			return LinkageResult.FailedOnNumber;
			
		case One:
			if (loopRoot == DiagramLoopCount.One) {
				if (!TagLink.containsAll(root.getTypes(), child.getTypes()))
					return LinkageResult.FailedOnType;
				
				return LinkageResult.Success;
			}
			
			return LinkageResult.FailedOnNumber;
		}
		
		// A loop value not listed in the switch falls through to FailedOnNumber.
		return LinkageResult.FailedOnNumber;
	}
	
	private static LinkageResult checkElementElement(ElementTag root, ElementTag child) {
		
		// For an element inside an element, a LoopInElement root accepts Any and One children with
		// no type check. Otherwise Any and One children need an Any or One root (only One for a
		// One child) plus type containment. A LoopInElement child fits LoopInElement, Any or One
		// roots, and the other loop kinds need the identical root loop.
		ElementLoopCount loopChild = child.getLoopCount();
		ElementLoopCount loopRoot = root.getLoopCount();
		switch (loopChild) {
		case Any:
			if (loopRoot == ElementLoopCount.LoopInElement)
				return LinkageResult.Success; // Allow append any child elements.
			
			if (loopRoot == ElementLoopCount.Any || loopRoot == ElementLoopCount.One) {
				if (!TagLink.containsAll(root.getTypes(), child.getTypes()))
					return LinkageResult.FailedOnType;
				
				return LinkageResult.Success;
			}
			
			return LinkageResult.FailedOnNumber;
			
		case LoopInDiagram:
			if (loopRoot == ElementLoopCount.LoopInDiagram)
				return LinkageResult.Success;
			
			return LinkageResult.FailedOnNumber;
			
		case LoopInElement:
			if (loopRoot == ElementLoopCount.LoopInElement 
					|| loopRoot == ElementLoopCount.Any
					|| loopRoot == ElementLoopCount.One)
				return LinkageResult.Success;
			
			return LinkageResult.FailedOnNumber;
			
		case LoopInProject:
			if (loopRoot == ElementLoopCount.LoopInProject)
				return LinkageResult.Success;
			
			return LinkageResult.FailedOnNumber;
			
		case One:
			if (loopRoot == ElementLoopCount.LoopInElement)
				return LinkageResult.Success; // Allow append any child elements.

			if (loopRoot == ElementLoopCount.One) {
				if (!TagLink.containsAll(root.getTypes(), child.getTypes()))
					return LinkageResult.FailedOnType;
				
				return LinkageResult.Success;
			}
			
			return LinkageResult.FailedOnNumber;
		}
		
		return LinkageResult.FailedOnNumber;
	}
	
	private static LinkageResult checkDiagramElement(DiagramTag root, ElementTag child) {
		
		// For an element inside a diagram, a project-wide element loop is always refused. A
		// per-diagram loop needs a diagram root of Any or One. Per-element, Any and One children
		// need a LoopInElement diagram root.
		ElementLoopCount loopChild = child.getLoopCount();	
		DiagramLoopCount loopRoot = root.getLoopCount();
		switch (loopChild) {
		case LoopInProject:
			return LinkageResult.FailedOnNumber;
			
		case LoopInDiagram:
			if (loopRoot == DiagramLoopCount.Any || loopRoot == DiagramLoopCount.One)
				return LinkageResult.Success;
			
			return LinkageResult.FailedOnNumber;
			
		case LoopInElement:
		case Any:
		case One:
			if (loopRoot == DiagramLoopCount.LoopInElement)
				return LinkageResult.Success;
			
			return LinkageResult.FailedOnNumber;
		}
		
		return LinkageResult.FailedOnNumber;
	}
	
	private static LinkageResult checkElementDiagram(ElementTag root, DiagramTag child) {
		
		// For a diagram inside an element, only a LoopInElement diagram child is accepted, and
		// only under a LoopInElement, Any or One element root.
		DiagramLoopCount loopChild = child.getLoopCount();	
		ElementLoopCount loopRoot = root.getLoopCount();
		switch (loopChild) {
		case LoopInProject:
		case Any:
		case One:
			return LinkageResult.FailedOnNumber;
			
		case LoopInElement:
			if (loopRoot == ElementLoopCount.LoopInElement 
					|| loopRoot == ElementLoopCount.Any 
					|| loopRoot == ElementLoopCount.One)
				return LinkageResult.Success;
				
			return LinkageResult.FailedOnNumber;
		}
		
		return LinkageResult.FailedOnNumber;
	}
	
	
	/**
	 * Returns true when every entry of source (the root's types) appears in target (the child's
	 * types). For example, root {A} with child {A,B} gives true, and root {A,B} with child {A}
	 * gives false. A null or empty target accepts anything, while a null or empty source paired
	 * with a non-empty target fails.
	 */
	private static boolean containsAll(String[] source, String[] target) {
		
		if (target == null || target.length == 0)
			return true;
		
		if (source == null || source.length == 0)
			return false;

		
		Collection<String> c = new HashSet<String>();
		for (String s : target)
			c.add(s);
		
		for (String s : source) {
			if (c.contains(s) == false)
				return false;
		}
		
		return true;
	}

}
