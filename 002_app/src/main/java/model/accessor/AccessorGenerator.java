/*
 * Generates getter and setter operations for a model attribute, decides whether they already
 * exist, and lists a classifier's members for a diagram element in sort order. hasGetter and
 * hasSetter scan the attribute's parent for operations whose derived name, parameter count and
 * type information match. createGetterAndSetter calls them inside an undo transaction before
 * adding each missing operation. Type information is compared through typeInfoMatches, which tries
 * template type bindings first, falls back to the type element or type name, and then requires
 * equal documentation. getMembers joins the attributes and operations, each sorted by the diagram
 * element's own sort mode through MemberComparator.
 */
package model.accessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.workitem.transit.Attribute;
import app.workitem.transit.Classifier;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Operation;
import app.workitem.transit.Parameter;
import app.workitem.transit.ParentElement;
import app.workitem.transit.TemplateArgument;
import app.workitem.transit.TemplateArguments;
import app.workitem.transit.TemplateType;
import app.undo.ElementAddedEvent;
import app.undo.UndoTransaction;
import app.history.UndoDescriptor;
import app.diagram.element.DiagramElement;
import app.context.ApplicationContext;

public class AccessorGenerator
{
	/** Neither side carries template type info, so element and type name decide */
	private static final byte NOT_COMPARED = 0;
	/** All fields are matched  */
	private static final byte MATCH = 1;
	/** Attribute type info cannot match setter/getter type info */
	private static final byte MISMATCH = 2;
	/**
	 ** Method which determines whether the parent of an Attribute still lacks
	 ** a matching getter
	 ** @return true if no matching getter exists
	 */
	public static boolean hasGetter(ModelElement2 element) {
		// Non-attributes and attributes without a parent return false, so callers read false as
		// nothing to generate.
		if ( element instanceof Attribute ) {
			Attribute attr = (Attribute) element;
			ParentElement p = attr.getParent();
			if ( p != null ) {
				// check the parent for a getter
				String attrName = attr.getName();
				TemplateType tt = attr.getTemplateType();
				ModelElement2 type = attr.getTypeElement();
				String typeName = attr.getTypeName();
				String doc = attr.getDocumentation();
				
				ModelElement2[] ops = p.toChildrenArray("Operation");
				String key = "get";
				if ( attrName.length() >= 1 ) {
					// Only the first character is capitalised: attribute "count" gives "getCount",
					// "x" gives "getX", and an empty name leaves just "get".
					key += Character.toString(Character.toUpperCase(attrName.charAt(0)));
					if ( attrName.length() > 1 ) key += attrName.substring(1);
				}
				
				boolean found = false;
				if ( ops != null ) {
					// The loop stops at the first operation that matches the name, has zero
					// parameters and matches the attribute's type and documentation.
					for ( int i = 0; !found && i < ops.length; i++ ) {
						Operation oper = (Operation) ops[i];
						if ( key.equals(oper.getName())
							// no formal parameters
							&& oper.childrenCount("Parameter") == 0
							// return type (or lack thereof) matches
							&& typeInfoMatches(tt, type, typeName, doc,
								oper.getTemplateType(), oper.getType(), oper.getTypeName(), oper.getDocumentation()) ) {
							found = true;
						}
					}
				}
				// The result is inverted: true means no matching getter was found and one should
				// be created.
				return found == false;
			}
		}
		
		return false;
	}
	
	
	/**
	 ** Method which determines whether the parent of an Attribute still lacks
	 ** a matching setter
	 ** @return true if no matching setter exists
	 */
	public static boolean hasSetter(ModelElement2 element) {
		if ( element instanceof Attribute ) {
			Attribute attr = (Attribute)element;
			ParentElement p = attr.getParent();
			if ( p != null ) {
				// check the parent for a setter
				ModelRepository modelRepo = p.getModelRepository();
				String attrName = attr.getName();
				TemplateType tt = attr.getTemplateType();
				ModelElement2 type = attr.getTypeElement();
				String typeName = attr.getTypeName();
				String doc = attr.getDocumentation();
				
				ModelElement2[] ops = p.toChildrenArray("Operation");
				String key = "set";
				if ( attrName.length() >= 1 ) {
					key += Character.toString(Character.toUpperCase(attrName.charAt(0)));
					if ( attrName.length() > 1 ) key += attrName.substring(1);
				}
				// The expected return type is the repository's "void" element, so typeInfoMatches
				// requires the operation's type to be that same element and the operation to carry
				// no template type.
				ModelElement2 voidType = modelRepo.findType("void");
				
				boolean found = false;
				if ( ops != null ) {
					for ( int i = 0; !found && i < ops.length; i++ ) {
						Operation oper = (Operation) ops[i];
						if ( key.equals(oper.getName())
							// just one formal parameter
							&& oper.childrenCount("Parameter") == 1
							// return type is void and documentation is empty
							&& typeInfoMatches(null, voidType, null, "",
								oper.getTemplateType(), oper.getType(), oper.getTypeName(), oper.getDocumentation()) ) {
							// formal parameter matches the Attribute type
							Parameter p0 = (Parameter) oper.getChildAt("Parameter", 0);
							if ( typeInfoMatches(tt, type, typeName, doc,
								p0.getTemplateType(), p0.getType(), p0.getTypeName(), p0.getDocumentation()) ) {
								found = true;
							}
						}
					}
				}
				// As in hasGetter, true means no matching setter exists.
				return found == false;
			}
		}
		
		return false;
	}
	
	
	/**
	 ** Method which actually generates the setter and getter
	 ** the element represents an Attribute
	 ** @param <code>element</code> the element
	 ** @param <code>includedInAttributes</code> whether the undo command is recorded on the parent
	 ** instead of the element.
	 */
	public static void createGetterAndSetter(ModelElement2 element, boolean includedInAttributes, boolean selectServices) {
		// Nothing happens unless at least one flag is set; selectServices only widens this gate
		// and is not read again.
		boolean anywhere = includedInAttributes || selectServices;
		if ( anywhere && element instanceof Attribute ) {
			Attribute attr = (Attribute)element;
			ParentElement p = attr.getParent();
			boolean eventLog = false;
			ApplicationContext abc = ApplicationContext.getInstance();
			// Added-element events are posted only when the application context exists and its
			// event log is enabled and not suspended.
			if ( abc != null && abc.isEventLogEnabled() && !abc.isEventLogSuspended() ) {
				eventLog = true;
			}
			UndoTransaction u = new UndoTransaction();
			// The undo descriptor is attached to the parent when the attribute is being created
			// together with its accessors, otherwise to the attribute itself.
			if ( includedInAttributes ) {
				u.setDescriptor(new UndoDescriptor(p, "Create Attribute with Getter and Setter", 0));
				u.setMode(0);
			} else {
				u.setDescriptor(new UndoDescriptor(element, "Create Getter and Setter", 0));
				u.setMode(0);
			}
			if ( p != null ) {
        ModelRepository modelRepo = p.getModelRepository();
				String attrName = attr.getName();
				TemplateType tt = attr.getTemplateType();
				ModelElement2 type = attr.getTypeElement();
				String typeName = attr.getTypeName();
				String doc = attr.getDocumentation();
				String key;
        Operation meth;
				
				// generate the getter
				key = "get";
				if ( attrName.length() >= 1 ) {
					key += Character.toString(Character.toUpperCase(attrName.charAt(0)));
					if ( attrName.length() > 1 ) key += attrName.substring(1);
				}
				// hasGetter returns true when the getter is missing, so the operation is created
				// only then and a second call adds no second getter.
				if ( hasGetter(element) ) {
					meth = (Operation)p.createChild("Operation", key);
					if ( eventLog ) {
						abc.postEvent(new ElementAddedEvent(meth, true));
					}
					// Return type priority is template type, then type element, then type name; a
					// template type is copied through bindTemplateType rather than shared with the
					// attribute.
					if ( tt != null ) meth.setTemplateType(bindTemplateType(modelRepo, tt));
					else if ( type != null ) meth.setType(type);
					else meth.setTypeName(typeName);
					meth.setDocumentation(doc);
				}
				
				// generate the setter
				key = "set";
				if ( attrName.length() >= 1 ) {
					key += Character.toString(Character.toUpperCase(attrName.charAt(0)));
					if ( attrName.length() > 1 ) key += attrName.substring(1);
				}
				ModelElement2 voidType = modelRepo.findType("void");
				// The setter check runs after the getter is created; the new getter has no
				// parameters, so it cannot satisfy the one-parameter setter test.
				if ( hasSetter(element) ) {
					meth = (Operation)p.createChild("Operation", key);
					if ( eventLog ) {
						abc.postEvent(new ElementAddedEvent(meth, true));
					}
					meth.setType(voidType);
					// The parameter takes the attribute's name and type details in the same
					// priority as the getter, mirroring the parameter test in hasSetter.
					Parameter p0 = (Parameter)meth.createChild("Parameter", attrName);
					if ( tt != null ) p0.setTemplateType(bindTemplateType(modelRepo, tt));
					else if ( type != null ) p0.setType(type);
					else p0.setTypeName(typeName);
					p0.setDocumentation(doc);
				}
			}
			// The transaction is committed even when the attribute has no parent and nothing was
			// created.
			u.commit();
		}
	}
	
	
	/**
	 ** compare types
	 **
	 **
	 ** @param <code>tt1</code> A TemplateBindInfo describing the type.
	 **
	 ** @param <code>typeName1</code> The name of the type.
	 **
	 ** @param <code>doc1</code> The documentation.
	 **
	 **
	 ** @param <code>tt2</code> A TemplateBindInfo describing the type.
	 **
	 ** @param <code>typeName2</code> The name of the type.
	 **
	 ** @param <code>doc2</code> The documentation.
	 **
	 ** @return true or false
	 **
	 */
	private static boolean typeInfoMatches(TemplateType tt1, ModelElement2 type1, String typeName1, String doc1,
		TemplateType tt2, ModelElement2 type2, String typeName2, String doc2) {
		// When both template types agree (MATCH) the element and type name are not compared; when
		// neither has one (NOT_COMPARED) those decide. For example, no template types, null
		// elements, type names "int" and "int", and null documentation on both sides gives true.
		byte tc = compareTypes(tt1, tt2);
		if ( MISMATCH == tc ) {
			return false;
		} else if ( NOT_COMPARED == tc
			&& !elementMatches(type1, typeName1, type2, typeName2) ) {
			return false;
		}
		return stringEquals(doc1, doc2);
	}
	
	
	private static byte compareTypes(TemplateType ta, TemplateType tb)
	{
		// Exactly one template type present is a mismatch; both null falls through to
		// NOT_COMPARED.
		if ( ta != null && tb == null || ta == null && tb != null ) return MISMATCH;
		if ( ta != null ) {
			ModelElement2 tae = ta.getElement();
			String tan = ta.getTypeName();
			String tad = ta.getDocumentation();
			ModelElement2 tbe = tb.getElement();
			String tbn = tb.getTypeName();
			String tbd = tb.getDocumentation();
			
			// A present template type must agree on element or name, documentation, presence of
			// arguments, argument count and each argument in order.
			if ( !elementMatches(tae, tan, tbe, tbn) ) return MISMATCH;
			if ( !stringEquals(tad, tbd) ) return MISMATCH;
			
			TemplateArguments tas = ta.getArguments();
			TemplateArguments tbs = tb.getArguments();
			
			if ( tas != null && tbs == null || tas == null && tbs != null ) return MISMATCH;
			if ( tas != null ) {
				TemplateArgument[] aa = tas.getArgs();
				TemplateArgument[] ab = tbs.getArgs();
				
				if ( aa != null && ab == null || aa == null && ab != null ) return MISMATCH;
				if ( aa != null ) {
					int ii = aa.length;
					if ( ii != ab.length ) return MISMATCH;
					for ( int ai = 0; ai < ii; ai++ ) {
						// Arguments are compared position by position, recursing through
						// templateArgMatches into compareTypes for nested template types.
						if ( !templateArgMatches(aa[ai], ab[ai]) ) {
							return MISMATCH;
						}
					}
				}
			}
			
			return MATCH;
		}
		
		return NOT_COMPARED;
	}
	
	
	private static boolean templateArgMatches(TemplateArgument aa1, TemplateArgument aa2)
	{
		// Two null arguments match; exactly one null does not.
		if ( aa1 != null && aa2 == null || aa1 == null && aa2 != null ) return false;
		if ( aa1 != null ) {
			TemplateType ab1 = aa1.getType();
			String ac1 = aa1.getTypeName();
			int ad1 = aa1.getIndex();
			TemplateType ab2 = aa2.getType();
			String ac2 = aa2.getTypeName();
			int ad2 = aa2.getIndex();
			
			byte tc = compareTypes(ab1, ab2);
			if ( MISMATCH == tc ) {
				return false;
			} else if ( NOT_COMPARED == tc && !elementMatches(null, ac1, null, ac2) ) {
				return false;
			}
			
			// Arguments with matching types must also share the same index.
			return ad1 == ad2;
		}
		
		return true;
	}
	
	
	private static boolean elementMatches(ModelElement2 me1, String me1n, ModelElement2 me2, String me2n)
	{
		if ( me1 != null && me2 == null || me1 == null && me2 != null ) return false;
		// When either element is set, both must be the identical object; names are compared only
		// when both elements are null, and two null names count as a match.
		if ( me1 != null ) return me1 == me2;
		
		if ( me1n != null && me2n == null || me1n == null && me2n != null ) return false;
		if ( me1n != null ) return me1n.equals(me2n);
		
		return true;
	}
	
	
	private static boolean stringEquals(String s1, String s2)
	{
		// Two nulls are equal, while null and any string are not.
		if ( s1 != null && s2 == null || s1 == null && s2 != null ) return false;
		if ( s1 != null && !s1.equals(s2) ) return false;
		
		return true;
	}
	
	
	private static TemplateType bindTemplateType(ModelRepository modelRepo, TemplateType aa)
	{
		// Builds a new bind-info element in the repository with the same name, referenced element
		// or type name, documentation and a recursively copied argument list, so each generated
		// operation or parameter gets its own template structure.
		TemplateType bb = (TemplateType)modelRepo.createElement("TemplateTypeBindInfo", aa.getName());
		ModelElement2 cc = aa.getElement(); String cn = aa.getTypeName();
		if ( cc != null ) bb.setElement(cc); else bb.setTypeName(cn);
		TemplateArguments da = aa.getArguments();
		TemplateArguments db = bb.getArguments();
		TemplateArgument[] ee = da.getArgs();
		if ( ee != null ) {
			int ii = ee.length;
			// Each argument goes through bindTemplateArg, which calls back into bindTemplateType
			// for nested template types.
			for ( int ai = 0; ai < ii; ai++ ) db.addArgument(bindTemplateArg(modelRepo, ee[ai]));
		}
		bb.setDocumentation(aa.getDocumentation());
		return bb;
	}
	
	
	private static TemplateArgument bindTemplateArg(ModelRepository modelRepo, TemplateArgument aa)
	{
		TemplateArgument ab = (TemplateArgument)
			modelRepo.createElement("TemplateTypeBindDetails", aa.getName());
		TemplateType ac = aa.getType();
		String ad = aa.getTypeName();
		// A nested template type is copied deeply, otherwise only the type name is carried over;
		// the index is kept so templateArgMatches can compare it later.
		if ( ac != null ) ab.setType(bindTemplateType(modelRepo, ac));
		else ab.setTypeName(ad);
		ab.setIndex(aa.getIndex());
		return ab;
	}
	
	
	/**
	 ** Returns the attributes followed by the operations of the classifier
	 ** shown by the diagram element
	 */
	public static ModelElement2[] getMembers(DiagramElement de) {
		// Attributes and operations are sorted separately by their own sort modes, so every
		// attribute precedes every operation.
		Attribute[] attrs = getAttributes(de);
		Operation[] ops = getOperations(de);
		ArrayList al = new ArrayList();
		for ( int i = 0; i < attrs.length; i++ ) {
			al.add(attrs[i]);
		}
		for ( int j = 0; j < ops.length; j++ ) {
			al.add(ops[j]);
		}
		ModelElement2[] result = new ModelElement2[al.size()];
		al.toArray(result);
		return result;
	}
	
	
	/**
	 ** Method which return all Attributes of the classifier as an
	 ** array, sorted by the diagram element's attribute sort mode
	 ** @return
	 ** <code>Attribute[]</code>
	 */
	private static Attribute[] getAttributes(DiagramElement de) {
		Classifier clfr = (Classifier)de.getModel();
		ArrayList attrs = new ArrayList();
    Iterator iter = clfr.childIterator("Attribute");
		while ( iter.hasNext() ) {
			attrs.add((Attribute)iter.next());
		}
		if ( !attrs.isEmpty() ) {
			int sm = de.getAttributeSortMode();
			// Sort mode 0 keeps the classifier's child order; Collections.sort is stable, so
			// elements the comparator ranks equal also keep that order.
			if ( sm != 0 ) {
				Collections.sort(attrs, new MemberComparator(sm));
			}
		}
		Attribute[] attrArray = new Attribute[attrs.size()];
		attrs.toArray(attrArray);
		return attrArray;
	}
	
	
	/**
	 ** Method which return all Operations of the classifier as an
	 ** array, sorted by the diagram element's operation sort mode
	 ** @return
	 ** <code>Operation[]</code>
	 */
	private static Operation[] getOperations(DiagramElement de) {
		Classifier clfr = (Classifier)de.getModel();
		ArrayList attrs = new ArrayList();
    Iterator iter = clfr.childIterator("Operation");
		while (iter.hasNext()) {
			attrs.add((Operation)iter.next());
		}
		if ( !attrs.isEmpty() ) {
			int sm = de.getOperationSortMode();
			if ( sm != 0 ) {
				// Uses the operation sort mode, which is independent of the attribute sort mode.
				Collections.sort(attrs, new MemberComparator(sm));
			}
		}
		Operation[] attrArray = new Operation[attrs.size()];
		attrs.toArray(attrArray);
		return attrArray;
	}
	
	
}
