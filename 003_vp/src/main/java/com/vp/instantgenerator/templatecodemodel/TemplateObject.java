/*
 * Base for every template object. perform reads an element's properties through the factory's
 * converter and records the object in the cache. It then builds each stereotype and child through
 * the factory, links it both ways, files it by kind with addOwned and performs it once. generate
 * puts the object and its owned tagged values, comments and constraints into a cache, skipping
 * those the factory already marks generated. The factory's performed and generated sets, shared by
 * all objects of one factory, are what stop repeated or circular visits.
 */
package com.vp.instantgenerator.templatecodemodel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import v.apw.TemplateObjectHelper;
import v.cez.MetaModelElement;

/**
 * Base of the template objects: the properties every meta-model element has, read through the
 * factory's converter, its stereotypes, its owned objects and its links to parents and children.
 */
public abstract class TemplateObject implements ITemplateObject {

	private final TemplateModelFactory factory;

	private final MetaModelElement metaModelElement;

	/**
	 * Starts as the element's id. setId replaces it, which cloneObjectInternal does to give a
	 * clone its source's id.
	 */
	private String id;

	private String name;

	private String documentation;

	private boolean fromLinkedProject;

	/**
	 * Set to true only on objects filled by cloneObjectInternal.
	 */
	private boolean clone;

	private String pmIteration;

	private String pmPhase;

	private String pmDiscipline;

	private String pmVersion;

	private String pmPriority;

	private String pmStatus;

	private String pmDifficulty;

	private String pmAuthor;

	private Date pmCreateDateTime;

	private Date pmLastModified;

	/**
	 * Filled by addOwned during perform, one list per kind of owned child; unlike stereotypes
	 * these lists accept the same object twice.
	 */
	private final List taggedValues = new ArrayList();

	private final List stereotypes = new ArrayList();

	private final List comments = new ArrayList();

	private final List constraints = new ArrayList();

	private final List constraintElements = new ArrayList();

	/**
	 * Kept in step by addChild and removeChild. An object may have several parents, and getParent
	 * gives the first.
	 */
	private final List children = new ArrayList();

	private final List parents = new ArrayList();

	/**
	 * Takes only the element's id; every other property stays null or false until perform runs.
	 */
	protected TemplateObject(TemplateModelFactory aFactory, MetaModelElement aMetaModelElement) {
		this.factory = aFactory;
		this.metaModelElement = aMetaModelElement;
		this.id = aMetaModelElement.getId();
	}

	public TemplateModelFactory getFactory() {
		return factory;
	}

	protected MetaModelElement getMetaModelElement() {
		return metaModelElement;
	}

	/**
	 * Reads the element's properties through the converter, then builds, links and performs the
	 * objects of its stereotypes and of the elements it owns.
	 */
	@Override
	public Map perform(Map aCache) {
		// A canceled factory throws CancellationException here, before this object is marked or
		// changed.
		factory.checkCanceled();
		// Marked before stereotypes and children are visited, so a path that leads back here finds
		// it performed and performOnce does not run it again.
		factory.setPerformed(this);
		ITemplateModelConverter theConverter = factory.getConverter();
		Map theOptions = factory.getOptions();
		MetaModelElement theElement = metaModelElement;
		// The stored name and documentation are the converter's results for this object and the
		// factory's options, not the element's raw values.
		setName(theConverter.convertName(this, theElement.getName(), theOptions));
		setDocumentation(theConverter.convertDocumentation(this, theElement.getDocumentation(), theOptions));
		// Only a Boolean TRUE counts; a missing or any other value gives false.
		setFromLinkedProject(Boolean.TRUE.equals(theElement.getProperty("fromLinkedProject")));
		setPmIteration(theConverter.convertPmIteration(this, (String) theElement.getProperty("pmIteration"), theOptions));
		setPmPhase(theConverter.convertPmPhase(this, (String) theElement.getProperty("pmPhase"), theOptions));
		setPmDiscipline(theConverter.convertPmDiscipline(this, (String) theElement.getProperty("pmDiscipline"), theOptions));
		setPmVersion(theConverter.convertPmVersion(this, (String) theElement.getProperty("pmVersion"), theOptions));
		setPmPriority(theConverter.convertPmPriority(this, (String) theElement.getProperty("pmPriority"), theOptions));
		setPmStatus(theConverter.convertPmStatus(this, (String) theElement.getProperty("pmStatus"), theOptions));
		setPmDifficulty(theConverter.convertPmDifficulty(this, (String) theElement.getProperty("pmDifficulty"), theOptions));
		setPmAuthor(theConverter.convertPmAuthor(this, (String) theElement.getProperty("pmAuthor"), theOptions));
		setPmCreateDateTime(theConverter.convertPmCreateDateTime(this, (Date) theElement.getProperty("pmCreateDateTime"), theOptions));
		setPmLastModified(theConverter.convertPmLastModified(this, (Date) theElement.getProperty("pmLastModified"), theOptions));
		// The object is in the cache before its stereotypes and children are performed with that
		// same cache.
		aCache.put(getId(), this);

		MetaModelElement[] theStereotypes = theElement.getStereotypes();
		for (int theIndex = 0; theIndex < theStereotypes.length; theIndex++) {
			// construct returns the object already built for that element when there is one, so a
			// stereotype met from many elements stays one object. A result that is not a
			// TemplateStereotype, null included, is dropped.
			ITemplateObject theStereotype = factory.construct(theStereotypes[theIndex]);
			if (theStereotype instanceof TemplateStereotype) {
				addStereotype((TemplateStereotype) theStereotype);
				performOnce(theStereotype, aCache);
			}
		}
		MetaModelElement[] theChildren = theElement.getChildren();
		for (int theIndex = 0; theIndex < theChildren.length; theIndex++) {
			// Kinds construct does not know come back null and are skipped, so they get no link
			// and are never performed.
			ITemplateObject theChild = factory.construct(theChildren[theIndex]);
			if (theChild != null) {
				addChild(theChild);
				// addChild links every child; addOwned then also files it in the list for its
				// kind, with subclasses adding packages, classes or attributes.
				addOwned(theChild);
				performOnce(theChild, aCache);
			}
		}
		// Returns the same aCache it was given, now holding this object and every object performed
		// below it.
		return aCache;
	}

	/**
	 * Uses the factory's identity set, so an object reached from several owners, or already done
	 * by postConstruct, is performed only the first time.
	 */
	private void performOnce(ITemplateObject aObject, Map aCache) {
		if (!factory.hasPerformed(aObject)) {
			aObject.perform(aCache);
		}
	}

	/**
	 * Keeps an object built from an element that this object's element owns.
	 */
	protected void addOwned(ITemplateObject aChild) {
		// Kinds not matched here, such as a note, stay only in children and are not reached by
		// generate.
		if (aChild instanceof TemplateTaggedValue) {
			addTaggedValue((TemplateTaggedValue) aChild);
		} else if (aChild instanceof TemplateComment) {
			addComment((TemplateComment) aChild);
		} else if (aChild instanceof TemplateConstraint) {
			addConstraint((TemplateConstraint) aChild);
		} else if (aChild instanceof TemplateConstraintElement) {
			addConstraintElement((TemplateConstraintElement) aChild);
		}
	}

	/**
	 * Puts this object and its tagged values, comments and constraints into aCache.
	 */
	@Override
	public Map generate(Map aCache) {
		// Same order as perform: cancel check, then mark before descending, so owned objects
		// leading back here are not generated twice.
		factory.checkCanceled();
		factory.setGenerated(this);
		aCache.put(getId(), this);
		generateAll(taggedValues, aCache);
		generateAll(comments, aCache);
		generateAll(constraints, aCache);
		generateAll(constraintElements, aCache);
		return aCache;
	}

	/**
	 * Skips objects the factory already marks generated, so a comment reached from two owners goes
	 * into aCache once.
	 */
	protected void generateAll(List aObjects, Map aCache) {
		for (Iterator theIterator = aObjects.iterator(); theIterator.hasNext();) {
			ITemplateObject theObject = (ITemplateObject) theIterator.next();
			if (!factory.hasGenerated(theObject)) {
				theObject.generate(aCache);
			}
		}
	}

	/* Comparison. */

	/**
	 * @return whether aObject is of this class and has the same id, name and documentation
	 */
	public boolean equalsObject(ITemplateObject aObject) {
		// Needs an exact class match, so an instance of a subclass never equals a base object. Two
		// null ids, names or documentations compare equal through Objects.equals.
		return aObject != null && aObject.getClass() == getClass() && equalsObjectInternal(aObject);
	}

	/**
	 * @return whether aObject is of this class and has the same name
	 */
	public boolean equalsObjectNameOnly(ITemplateObject aObject) {
		return aObject != null && aObject.getClass() == getClass() && equalsObjectNameOnlyInternal(aObject);
	}

	protected boolean equalsObjectInternal(ITemplateObject aObject) {
		// Reached from equalsObject after its class check, which is what makes this cast hold.
		TemplateObject theObject = (TemplateObject) aObject;
		return Objects.equals(getId(), theObject.getId()) && Objects.equals(getName(), theObject.getName())
				&& Objects.equals(getDocumentation(), theObject.getDocumentation());
	}

	protected boolean equalsObjectNameOnlyInternal(ITemplateObject aObject) {
		return Objects.equals(getName(), aObject.getName());
	}

	/* Clone. */

	@Override
	public ITemplateObject cloneObject(boolean aDeep, Map aMap) {
		// aMap is given this-to-clone before the contents are copied, so the tagged values and
		// stereotypes are cloned with a map that already holds this object.
		ITemplateObject theClone = prepareCloneObject(aDeep, aMap);
		aMap.put(this, theClone);
		cloneObjectInternal(theClone, aDeep, aMap);
		return theClone;
	}

	/**
	 * @return a new object of this kind, with no element of a project behind it
	 */
	protected ITemplateObject prepareCloneObject(boolean aDeep, Map aMap) {
		// Passes an EmptyMetaModelElement carrying only this element's model type, so construct's
		// switch picks the same kind of object.
		return factory.construct(new EmptyMetaModelElement(metaModelElement.getModelType()));
	}

	/**
	 * Copies this object's properties and its stereotypes and tagged values into aClone.
	 */
	protected void cloneObjectInternal(ITemplateObject aClone, boolean aDeep, Map aMap) {
		// Only properties, tagged values and stereotypes are copied; comments, constraints,
		// constraint elements and parent or child links are not.
		TemplateObject theClone = (TemplateObject) aClone;
		theClone.setClone(true);
		// The clone takes this object's id, not the id of the element it was built from.
		theClone.setId(getId());
		theClone.setName(getName());
		theClone.setFromLinkedProject(isFromLinkedProject());
		theClone.setDocumentation(getDocumentation());
		theClone.setPmIteration(getPmIteration());
		theClone.setPmPhase(getPmPhase());
		theClone.setPmDiscipline(getPmDiscipline());
		theClone.setPmVersion(getPmVersion());
		theClone.setPmPriority(getPmPriority());
		theClone.setPmStatus(getPmStatus());
		theClone.setPmDifficulty(getPmDifficulty());
		theClone.setPmAuthor(getPmAuthor());
		theClone.setPmCreateDateTime(getPmCreateDateTime());
		theClone.setPmLastModified(getPmLastModified());
		for (Iterator theIterator = taggedValueIterator(); theIterator.hasNext();) {
			theClone.addTaggedValue((TemplateTaggedValue) TemplateObjectHelper.cloneObject(theIterator.next(), aDeep, aMap));
		}
		for (Iterator theIterator = stereotypeIterator(); theIterator.hasNext();) {
			theClone.addStereotype((TemplateStereotype) TemplateObjectHelper.cloneObject(theIterator.next(), aDeep, aMap));
		}
	}

	/* Stereotypes. */

	/**
	 * @return whether one of this object's stereotypes has the given name
	 */
	public boolean hasStereotype(String aName) {
		// Linear scan by name; a null aName matches a stereotype whose name is null.
		for (Iterator theIterator = stereotypes.iterator(); theIterator.hasNext();) {
			if (Objects.equals(aName, ((TemplateStereotype) theIterator.next()).getName())) {
				return true;
			}
		}
		return false;
	}

	/* Links. */

	@Override
	public ITemplateObject getParent() {
		// The first parent linked through addChild, or null when there is none.
		return parents.isEmpty() ? null : (ITemplateObject) parents.get(0);
	}

	@Override
	public Iterator parentIterator() {
		// Iterates a copy, so addChild or removeChild during the loop does not disturb it.
		return new ArrayList(parents).iterator();
	}

	/**
	 * Links aChild as a child of this object, once.
	 */
	public void addChild(ITemplateObject aChild) {
		if (!children.contains(aChild)) {
			children.add(aChild);
		}
		// Reaches the child's parents list directly, so aChild must be a TemplateObject or the
		// cast throws ClassCastException.
		List theParents = ((TemplateObject) aChild).parents;
		if (!theParents.contains(this)) {
			theParents.add(this);
		}
	}

	/**
	 * Undoes both sides of addChild, but leaves the child in any owned list that addOwned filled.
	 */
	public void removeChild(ITemplateObject aChild) {
		children.remove(aChild);
		((TemplateObject) aChild).parents.remove(this);
	}

	/* Relationships. */

	public void addTaggedValue(TemplateTaggedValue aTaggedValue) {
		// No duplicate check, unlike addStereotype: adding the same tagged value twice lists it
		// twice, and cloneObjectInternal then clones it twice.
		taggedValues.add(aTaggedValue);
	}

	public Iterator taggedValueIterator() {
		// Iterates the live list, so a remove through this iterator changes this object.
		return taggedValues.iterator();
	}

	/**
	 * Keeps each stereotype once, by equals.
	 */
	public void addStereotype(TemplateStereotype aStereotype) {
		if (!stereotypes.contains(aStereotype)) {
			stereotypes.add(aStereotype);
		}
	}

	public Iterator stereotypeIterator() {
		return stereotypes.iterator();
	}

	public void addComment(TemplateComment aComment) {
		comments.add(aComment);
	}

	public Iterator commentIterator() {
		return comments.iterator();
	}

	public void addConstraint(TemplateConstraint aConstraint) {
		constraints.add(aConstraint);
	}

	public Iterator constraintIterator() {
		return constraints.iterator();
	}

	public void addConstraintElement(TemplateConstraintElement aConstraintElement) {
		constraintElements.add(aConstraintElement);
	}

	public Iterator constraintElementIterator() {
		return constraintElements.iterator();
	}

	/* Properties. */

	@Override
	public String getId() {
		return id;
	}

	/**
	 * The factory and any cache that already hold this object keep it under the old id.
	 */
	public void setId(String aId) {
		this.id = aId;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String aName) {
		this.name = aName;
	}

	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String aDocumentation) {
		this.documentation = aDocumentation;
	}

	public boolean isFromLinkedProject() {
		return fromLinkedProject;
	}

	public void setFromLinkedProject(boolean aFromLinkedProject) {
		this.fromLinkedProject = aFromLinkedProject;
	}

	public boolean isClone() {
		return clone;
	}

	public void setClone(boolean aClone) {
		this.clone = aClone;
	}

	public String getPmIteration() {
		return pmIteration;
	}

	public void setPmIteration(String aPmIteration) {
		this.pmIteration = aPmIteration;
	}

	public String getPmPhase() {
		return pmPhase;
	}

	public void setPmPhase(String aPmPhase) {
		this.pmPhase = aPmPhase;
	}

	public String getPmDiscipline() {
		return pmDiscipline;
	}

	public void setPmDiscipline(String aPmDiscipline) {
		this.pmDiscipline = aPmDiscipline;
	}

	public String getPmVersion() {
		return pmVersion;
	}

	public void setPmVersion(String aPmVersion) {
		this.pmVersion = aPmVersion;
	}

	public String getPmPriority() {
		return pmPriority;
	}

	public void setPmPriority(String aPmPriority) {
		this.pmPriority = aPmPriority;
	}

	public String getPmStatus() {
		return pmStatus;
	}

	public void setPmStatus(String aPmStatus) {
		this.pmStatus = aPmStatus;
	}

	public String getPmDifficulty() {
		return pmDifficulty;
	}

	public void setPmDifficulty(String aPmDifficulty) {
		this.pmDifficulty = aPmDifficulty;
	}

	public String getPmAuthor() {
		return pmAuthor;
	}

	public void setPmAuthor(String aPmAuthor) {
		this.pmAuthor = aPmAuthor;
	}

	public Date getPmCreateDateTime() {
		return pmCreateDateTime;
	}

	public void setPmCreateDateTime(Date aPmCreateDateTime) {
		this.pmCreateDateTime = aPmCreateDateTime;
	}

	public Date getPmLastModified() {
		return pmLastModified;
	}

	public void setPmLastModified(Date aPmLastModified) {
		this.pmLastModified = aPmLastModified;
	}

}
