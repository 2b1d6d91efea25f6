/*
 * Holds one mapping element's settings: two transit names, several template and artifact value
 * name strings, two string-array type filters, two integer kinds and three references to other
 * model elements. r_save writes only values that differ from null or the default kind, and r_load
 * reads each key back with the current field as its fallback. r_postLoad must run after r_load to
 * register this element in the referenced-by lists of the three loaded references. The by-name
 * accessors route generic property edits to the typed setters, which skip no-op changes, call
 * modified, fire a property change and then call r_updateTicketFromProject.
 */
package app.workitem.transit;

import java.io.IOException;
import alvotor.metamodel.ModelContext;
import app.loading.LoadException;
import app.properties.PropertySet;
import app.persistence.LoadContext;
import app.persistence.SaveContext;

/**
 * Each override below checks its own keys first and hands any other name to the ModelElement
 * superclass, so inherited properties keep working through the same entry points.
 */
public class TransitMapping extends ModelElement {
	/**
	 * These names serve both as keys in the saved PropertySet and as the names accepted by the
	 * by-name accessors; renaming one changes the saved format, so a set saved under the old key
	 * would load with the field left at its fallback.
	 */
	public static final String TRANSIT_FROM_KEY = "transitFrom";	// Transit From
	public static final String TRANSIT_TO_KEY = "transitTo";	// Transit To
	public static final String FROM_DEFINITION_KEY = "fromDefinition";	// From Definition
	public static final String TO_DEFINITION_KEY = "toDefinition";	// To Definition
	public static final String FORM_TO_FORM_TEMPLATE_KEY = "formToFormTemplate";	// Form To Form Template
	public static final String FORM_TO_FORM_GENERIC_MODEL_TYPES_KEY = "formToFormGenericModelTypes";	// Form To Form Generic Model Types
	public static final String FORM_TO_FORM_MODEL_TYPES_KEY = "formToFormModelTypes";	// Form To Form Model Types
	public static final String HTML_TEXT_TO_FORM_ARTIFACT_VALUE_NAME_KEY = "htmlTextToFormArtifactValueName";	// Html Text To Form Artifact Value Name
	public static final String DIAGRAM_TO_FORM_ARTIFACT_VALUE_NAME_KEY = "diagramToFormArtifactValueName";	// Diagram To Form Artifact Value Name
	public static final String DIAGRAM_TO_FORM_TEMPLATE_KEY = "diagramToFormTemplate";	// Diagram To Form Template
	public static final String FORM_TO_DIAGRAM_WITH_DETAIL_KIND_KEY = "formToDiagramWithDetailKind";	// Form To Diagram With Detail Kind
	/**
	 * Values for formToDiagramWithDetailKind. KIND_DEFAULT is the initial value and is the one
	 * value r_save leaves out, so an absent key is read back as whatever the field already holds.
	 */
	public static final int KIND_DEFAULT = 0;
	public static final int KIND_ALTERNATE = 1;
	public static final String FORM_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY = "formToDiagramWithDetailTemplate";	// Form To Diagram With Detail Template
	public static final String DIAGRAM_WITH_DETAIL_TO_FORM_KIND_KEY = "diagramWithDetailToFormKind";	// Diagram With Detail To Form Kind
	/**
	 * Values for diagramWithDetailToFormKind, with the same save rule as the first kind:
	 * SECONDARY_KIND_DEFAULT is omitted on save and never written.
	 */
	public static final int SECONDARY_KIND_DEFAULT = 0;
	public static final int SECONDARY_KIND_ALTERNATE = 1;
	public static final String DIAGRAM_WITH_DETAIL_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY = "diagramWithDetailToDiagramWithDetailTemplate";	// Diagram With Detail To Diagram With Detail Template
	public static final String DIAGRAM_WITH_DETAIL_TO_DIAGRAM_TEMPLATE_KEY = "diagramWithDetailToDiagramTemplate";	// Diagram With Detail To Diagram Template
	public static final String DIAGRAM_TO_DIAGRAM_TEMPLATE_KEY = "diagramToDiagramTemplate";	// Diagram To Diagram Template
	public static final String BAGGAGE_OWNER_RELATIONSHIP_KEY = "baggageOwnerRelationship";	// Baggage Owner Relationship


	/**
	 * Unset string fields stay null, and a null here is what makes r_save omit the key.
	 */
	private String transitFrom = null;
	private String transitTo = null;
	/**
	 * Declared as MetaModelReference so it can hold either a resolved element or its proxy;
	 * getFromDefinition and getFromDefinitionProxy convert the field in place to whichever form
	 * they return.
	 */
	private MetaModelReference fromDefinition = null;
	/**
	 * Created lazily by getOrCreatePropertyReferencedBy or by setFromDefinition, and set back to
	 * null when the reference is cleared, so both paths share one instance per reference.
	 */
	private ReferencedByList fromDefinitionReferencedBy;
	private MetaModelReference toDefinition = null;
	private ReferencedByList toDefinitionReferencedBy;
	private String formToFormTemplate = null;
	/**
	 * The setter stores the caller's array itself and the getter returns the same array, so
	 * editing its elements afterwards changes this field without a change event.
	 */
	private String[] formToFormGenericModelTypes = null;
	private String[] formToFormModelTypes = null;
	private String htmlTextToFormArtifactValueName = null;
	private String diagramToFormArtifactValueName = null;
	private String diagramToFormTemplate = null;
	/**
	 * Only 0 and 1 have named constants, but the setter, setModelPropertyAsInt and r_load all
	 * accept and store any int.
	 */
	private int formToDiagramWithDetailKind = KIND_DEFAULT;	// Default = 0, Alternate = 1
	private String formToDiagramWithDetailTemplate = null;
	private int diagramWithDetailToFormKind = SECONDARY_KIND_DEFAULT;	// Default = 0, Alternate = 1
	private String diagramWithDetailToDiagramWithDetailTemplate = null;
	private String diagramWithDetailToDiagramTemplate = null;
	private String diagramToDiagramTemplate = null;
	/**
	 * Typed as ModelRule by its setter and getter, and limited to the BaggageOwnerRelationship
	 * type by the descriptor that getModelPropertyByName builds.
	 */
	private MetaModelReference baggageOwnerRelationship = null;
	private ReferencedByList baggageOwnerRelationshipReferencedBy;



	/**
	 * All fields start at their initializers, so on a fresh instance r_load falls back to null for
	 * absent strings and arrays and to the default kinds.
	 */
	public TransitMapping(final ModelContext cx) {
		super(cx);
	}

	@Override
	protected PropertySet r_save(final SaveContext cx) throws IOException {
		// Starting from the superclass set puts the inherited properties and these keys into one
		// PropertySet.
		final PropertySet ps = super.r_save(cx);

		// Writing a key only for a non-null value keeps the saved set small; on load a missing key
		// leaves the field at its current value.
		if (transitFrom!=null)
			r_saveSetProperty(ps,TRANSIT_FROM_KEY,transitFrom);

		if (transitTo!=null)
			r_saveSetProperty(ps,TRANSIT_TO_KEY,transitTo);

		// References go through the overload that also takes the SaveContext; the final false is
		// passed the same way for all three references.
		if (ObjectUtil.equal(fromDefinition, null)==false)
			r_saveSetProperty(ps,cx,FROM_DEFINITION_KEY, fromDefinition, false);

		if (ObjectUtil.equal(toDefinition, null)==false)
			r_saveSetProperty(ps,cx,TO_DEFINITION_KEY, toDefinition, false);

		if (formToFormTemplate!=null)
			r_saveSetProperty(ps,FORM_TO_FORM_TEMPLATE_KEY,formToFormTemplate);

		// The two string arrays are tested with stringsEquals against null, not with a plain null
		// check.
		if (stringsEquals(formToFormGenericModelTypes,null)==false)
			r_saveSetProperty(ps,FORM_TO_FORM_GENERIC_MODEL_TYPES_KEY,formToFormGenericModelTypes);

		if (stringsEquals(formToFormModelTypes,null)==false)
			r_saveSetProperty(ps,FORM_TO_FORM_MODEL_TYPES_KEY,formToFormModelTypes);

		if (htmlTextToFormArtifactValueName!=null)
			r_saveSetProperty(ps,HTML_TEXT_TO_FORM_ARTIFACT_VALUE_NAME_KEY,htmlTextToFormArtifactValueName);

		if (diagramToFormArtifactValueName!=null)
			r_saveSetProperty(ps,DIAGRAM_TO_FORM_ARTIFACT_VALUE_NAME_KEY,diagramToFormArtifactValueName);

		if (diagramToFormTemplate!=null)
			r_saveSetProperty(ps,DIAGRAM_TO_FORM_TEMPLATE_KEY,diagramToFormTemplate);

		// Example: a kind of 1 is written under its key, while 0 is skipped and comes back on load
		// only because a fresh field already holds 0.
		if ( formToDiagramWithDetailKind != KIND_DEFAULT )
			r_saveSetProperty(ps,FORM_TO_DIAGRAM_WITH_DETAIL_KIND_KEY,formToDiagramWithDetailKind);

		if (formToDiagramWithDetailTemplate!=null)
			r_saveSetProperty(ps,FORM_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY,formToDiagramWithDetailTemplate);

		if ( diagramWithDetailToFormKind != SECONDARY_KIND_DEFAULT )
			r_saveSetProperty(ps,DIAGRAM_WITH_DETAIL_TO_FORM_KIND_KEY,diagramWithDetailToFormKind);

		if (diagramWithDetailToDiagramWithDetailTemplate!=null)
			r_saveSetProperty(ps,DIAGRAM_WITH_DETAIL_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY,diagramWithDetailToDiagramWithDetailTemplate);

		if (diagramWithDetailToDiagramTemplate!=null)
			r_saveSetProperty(ps,DIAGRAM_WITH_DETAIL_TO_DIAGRAM_TEMPLATE_KEY,diagramWithDetailToDiagramTemplate);

		if (diagramToDiagramTemplate!=null)
			r_saveSetProperty(ps,DIAGRAM_TO_DIAGRAM_TEMPLATE_KEY,diagramToDiagramTemplate);

		if (ObjectUtil.equal(baggageOwnerRelationship, null)==false)
			r_saveSetProperty(ps,cx,BAGGAGE_OWNER_RELATIONSHIP_KEY, baggageOwnerRelationship, false);

		return ps;
	}

	@Override
	protected void r_load(final PropertySet ps, final LoadContext cx) throws IOException, LoadException {
		// Superclass properties load first; each key below is then read with the field's current
		// value as the fallback for a missing key.
		super.r_load(ps, cx);

		transitFrom = r_loadGetPropertyAsString(ps,TRANSIT_FROM_KEY, transitFrom);
		transitTo = r_loadGetPropertyAsString(ps,TRANSIT_TO_KEY, transitTo);
		// A reference is read into a local and assigned only when non-null, so a missing reference
		// keeps what the field held. Unlike the setter, this path fires no event and touches no
		// referenced-by list; r_postLoad does the linking.
		MetaModelReference fd = r_loadGetPropertyAsMetaModelElement(ps,cx,FROM_DEFINITION_KEY, fromDefinition, false);
		if (ObjectUtil.equal(fd, null)==false)
			fromDefinition=fd;

		MetaModelReference td = r_loadGetPropertyAsMetaModelElement(ps,cx,TO_DEFINITION_KEY, toDefinition, false);
		if (ObjectUtil.equal(td, null)==false)
			toDefinition=td;

		formToFormTemplate = r_loadGetPropertyAsString(ps,FORM_TO_FORM_TEMPLATE_KEY, formToFormTemplate);
		formToFormGenericModelTypes = r_loadGetPropertyAsStringArray(ps,FORM_TO_FORM_GENERIC_MODEL_TYPES_KEY, formToFormGenericModelTypes);
		formToFormModelTypes = r_loadGetPropertyAsStringArray(ps,FORM_TO_FORM_MODEL_TYPES_KEY, formToFormModelTypes);
		htmlTextToFormArtifactValueName = r_loadGetPropertyAsString(ps,HTML_TEXT_TO_FORM_ARTIFACT_VALUE_NAME_KEY, htmlTextToFormArtifactValueName);
		diagramToFormArtifactValueName = r_loadGetPropertyAsString(ps,DIAGRAM_TO_FORM_ARTIFACT_VALUE_NAME_KEY, diagramToFormArtifactValueName);
		diagramToFormTemplate = r_loadGetPropertyAsString(ps,DIAGRAM_TO_FORM_TEMPLATE_KEY, diagramToFormTemplate);
		// The fallback is the current kind, KIND_DEFAULT on a fresh instance, which matches r_save
		// leaving that value out.
		formToDiagramWithDetailKind = r_loadGetPropertyAsInt(ps,FORM_TO_DIAGRAM_WITH_DETAIL_KIND_KEY, formToDiagramWithDetailKind);
		formToDiagramWithDetailTemplate = r_loadGetPropertyAsString(ps,FORM_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY, formToDiagramWithDetailTemplate);
		diagramWithDetailToFormKind = r_loadGetPropertyAsInt(ps,DIAGRAM_WITH_DETAIL_TO_FORM_KIND_KEY, diagramWithDetailToFormKind);
		diagramWithDetailToDiagramWithDetailTemplate = r_loadGetPropertyAsString(ps,DIAGRAM_WITH_DETAIL_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY, diagramWithDetailToDiagramWithDetailTemplate);
		diagramWithDetailToDiagramTemplate = r_loadGetPropertyAsString(ps,DIAGRAM_WITH_DETAIL_TO_DIAGRAM_TEMPLATE_KEY, diagramWithDetailToDiagramTemplate);
		diagramToDiagramTemplate = r_loadGetPropertyAsString(ps,DIAGRAM_TO_DIAGRAM_TEMPLATE_KEY, diagramToDiagramTemplate);
		MetaModelReference bor = r_loadGetPropertyAsMetaModelElement(ps,cx,BAGGAGE_OWNER_RELATIONSHIP_KEY, baggageOwnerRelationship, false);
		if (ObjectUtil.equal(bor, null)==false)
			baggageOwnerRelationship=bor;

	}

	@Override
	protected void r_postLoad(final LoadContext cx) {
		super.r_postLoad(cx);

		// Links each loaded reference back to this element through its per-property list, because
		// r_load only stores the reference. Without this step the targets would not have this
		// element added to their referenced-by lists. It must run after r_load has set the fields.
		if (fromDefinition!=null)
			fromDefinition.addReferencedBy(getOrCreatePropertyReferencedBy(FROM_DEFINITION_KEY));

		if (toDefinition!=null)
			toDefinition.addReferencedBy(getOrCreatePropertyReferencedBy(TO_DEFINITION_KEY));

		if (baggageOwnerRelationship!=null)
			baggageOwnerRelationship.addReferencedBy(getOrCreatePropertyReferencedBy(BAGGAGE_OWNER_RELATIONSHIP_KEY));

	}

	@Override
	public ModelProperty getModelPropertyByName(final String name) {
		// A new descriptor is built on every call. The fourth argument is false for the two kind
		// properties and the baggage reference and true for every other property here.
		if (TRANSIT_FROM_KEY.equals(name))
			return new StringProperty(this, TRANSIT_FROM_KEY, "Transit From", true, null);

		if (TRANSIT_TO_KEY.equals(name))
			return new StringProperty(this, TRANSIT_TO_KEY, "Transit To", true, null);

		// The two definition references pass an empty type array, while the baggage reference
		// further down names BaggageOwnerRelationship.
		if (FROM_DEFINITION_KEY.equals(name))
			return new ElementProperty(this, FROM_DEFINITION_KEY, "From Definition", true, new String[0]);

		if (TO_DEFINITION_KEY.equals(name))
			return new ElementProperty(this, TO_DEFINITION_KEY, "To Definition", true, new String[0]);

		if (FORM_TO_FORM_TEMPLATE_KEY.equals(name))
			return new StringProperty(this, FORM_TO_FORM_TEMPLATE_KEY, "Form To Form Template", true, null);

		if (FORM_TO_FORM_GENERIC_MODEL_TYPES_KEY.equals(name))
			return new StringArrayProperty(this, FORM_TO_FORM_GENERIC_MODEL_TYPES_KEY, "Form To Form Generic Model Types", true, null);

		if (FORM_TO_FORM_MODEL_TYPES_KEY.equals(name))
			return new StringArrayProperty(this, FORM_TO_FORM_MODEL_TYPES_KEY, "Form To Form Model Types", true, null);

		if (HTML_TEXT_TO_FORM_ARTIFACT_VALUE_NAME_KEY.equals(name))
			return new StringProperty(this, HTML_TEXT_TO_FORM_ARTIFACT_VALUE_NAME_KEY, "Html Text To Form Artifact Value Name", true, null);

		if (DIAGRAM_TO_FORM_ARTIFACT_VALUE_NAME_KEY.equals(name))
			return new StringProperty(this, DIAGRAM_TO_FORM_ARTIFACT_VALUE_NAME_KEY, "Diagram To Form Artifact Value Name", true, null);

		if (DIAGRAM_TO_FORM_TEMPLATE_KEY.equals(name))
			return new StringProperty(this, DIAGRAM_TO_FORM_TEMPLATE_KEY, "Diagram To Form Template", true, null);

		// Integer descriptors carry the default kind as their last argument, matching the field
		// initializer and the value r_save omits.
		if (FORM_TO_DIAGRAM_WITH_DETAIL_KIND_KEY.equals(name))
			return new IntProperty(this, FORM_TO_DIAGRAM_WITH_DETAIL_KIND_KEY, "Form To Diagram With Detail Kind", false, KIND_DEFAULT);

		if (FORM_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY.equals(name))
			return new StringProperty(this, FORM_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY, "Form To Diagram With Detail Template", true, null);

		if (DIAGRAM_WITH_DETAIL_TO_FORM_KIND_KEY.equals(name))
			return new IntProperty(this, DIAGRAM_WITH_DETAIL_TO_FORM_KIND_KEY, "Diagram With Detail To Form Kind", false, SECONDARY_KIND_DEFAULT);

		if (DIAGRAM_WITH_DETAIL_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY.equals(name))
			return new StringProperty(this, DIAGRAM_WITH_DETAIL_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY, "Diagram With Detail To Diagram With Detail Template", true, null);

		if (DIAGRAM_WITH_DETAIL_TO_DIAGRAM_TEMPLATE_KEY.equals(name))
			return new StringProperty(this, DIAGRAM_WITH_DETAIL_TO_DIAGRAM_TEMPLATE_KEY, "Diagram With Detail To Diagram Template", true, null);

		if (DIAGRAM_TO_DIAGRAM_TEMPLATE_KEY.equals(name))
			return new StringProperty(this, DIAGRAM_TO_DIAGRAM_TEMPLATE_KEY, "Diagram To Diagram Template", true, null);

		if (BAGGAGE_OWNER_RELATIONSHIP_KEY.equals(name))
			return new ElementProperty(this, BAGGAGE_OWNER_RELATIONSHIP_KEY, "Baggage Owner Relationship", false, new String[]{"BaggageOwnerRelationship"});

		// Any name not matched above is resolved by the superclass.
		return super.getModelPropertyByName(name);
	}

	@Override
	public ReferencedByList getOrCreatePropertyReferencedBy(final String name) {
		// Each of the three reference properties owns one list, created on first request through
		// PropertyReferenceFactory and returned unchanged on later calls. The setters fill and
		// clear the same field, so a list handed out here stays the live one until the reference
		// is set to null.
		if (FROM_DEFINITION_KEY.equals(name)) {
			if (fromDefinitionReferencedBy==null)
				fromDefinitionReferencedBy = app.reference.PropertyReferenceFactory.INSTANCE.create(this, FROM_DEFINITION_KEY);
			return fromDefinitionReferencedBy;
		}

		if (TO_DEFINITION_KEY.equals(name)) {
			if (toDefinitionReferencedBy==null)
				toDefinitionReferencedBy = app.reference.PropertyReferenceFactory.INSTANCE.create(this, TO_DEFINITION_KEY);
			return toDefinitionReferencedBy;
		}

		if (BAGGAGE_OWNER_RELATIONSHIP_KEY.equals(name)) {
			if (baggageOwnerRelationshipReferencedBy==null)
				baggageOwnerRelationshipReferencedBy = app.reference.PropertyReferenceFactory.INSTANCE.create(this, BAGGAGE_OWNER_RELATIONSHIP_KEY);
			return baggageOwnerRelationshipReferencedBy;
		}

		// Names without a reference list of their own are passed to the superclass.
		return super.getOrCreatePropertyReferencedBy(name);
	}

	@Override
	public boolean setModelPropertyAsString(final String name, final String value) {
		// Covers only the plain string properties. The two kind keys are not handled here and fall
		// through to the superclass, although getModelPropertyAsString below renders them.
		if (TRANSIT_FROM_KEY.equals(name)) {
			setTransitFrom(value);
			// True means the name was handled, whether or not the setter found a real change.
			return true;
		}

		if (TRANSIT_TO_KEY.equals(name)) {
			setTransitTo(value);
			return true;
		}

		if (FORM_TO_FORM_TEMPLATE_KEY.equals(name)) {
			setFormToFormTemplate(value);
			return true;
		}

		if (HTML_TEXT_TO_FORM_ARTIFACT_VALUE_NAME_KEY.equals(name)) {
			setHtmlTextToFormArtifactValueName(value);
			return true;
		}

		if (DIAGRAM_TO_FORM_ARTIFACT_VALUE_NAME_KEY.equals(name)) {
			setDiagramToFormArtifactValueName(value);
			return true;
		}

		if (DIAGRAM_TO_FORM_TEMPLATE_KEY.equals(name)) {
			setDiagramToFormTemplate(value);
			return true;
		}

		if (FORM_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY.equals(name)) {
			setFormToDiagramWithDetailTemplate(value);
			return true;
		}

		if (DIAGRAM_WITH_DETAIL_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY.equals(name)) {
			setDiagramWithDetailToDiagramWithDetailTemplate(value);
			return true;
		}

		if (DIAGRAM_WITH_DETAIL_TO_DIAGRAM_TEMPLATE_KEY.equals(name)) {
			setDiagramWithDetailToDiagramTemplate(value);
			return true;
		}

		if (DIAGRAM_TO_DIAGRAM_TEMPLATE_KEY.equals(name)) {
			setDiagramToDiagramTemplate(value);
			return true;
		}

		// Reference, array and int keys are not string properties here, so they reach the
		// superclass as well.
		return super.setModelPropertyAsString(name, value);
	}

	@Override
	public String getModelPropertyAsString(final String name) {
		// Each branch returns the typed getter's value unchanged, so an unset string comes back as
		// null.
		if (TRANSIT_FROM_KEY.equals(name))
			return getTransitFrom();

		if (TRANSIT_TO_KEY.equals(name))
			return getTransitTo();

		if (FORM_TO_FORM_TEMPLATE_KEY.equals(name))
			return getFormToFormTemplate();

		if (HTML_TEXT_TO_FORM_ARTIFACT_VALUE_NAME_KEY.equals(name))
			return getHtmlTextToFormArtifactValueName();

		if (DIAGRAM_TO_FORM_ARTIFACT_VALUE_NAME_KEY.equals(name))
			return getDiagramToFormArtifactValueName();

		if (DIAGRAM_TO_FORM_TEMPLATE_KEY.equals(name))
			return getDiagramToFormTemplate();

		// Kinds are rendered with String.valueOf; for example KIND_ALTERNATE comes back as "1".
		if (FORM_TO_DIAGRAM_WITH_DETAIL_KIND_KEY.equals(name))
			return String.valueOf(getFormToDiagramWithDetailKind());

		if (FORM_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY.equals(name))
			return getFormToDiagramWithDetailTemplate();

		if (DIAGRAM_WITH_DETAIL_TO_FORM_KIND_KEY.equals(name))
			return String.valueOf(getDiagramWithDetailToFormKind());

		if (DIAGRAM_WITH_DETAIL_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY.equals(name))
			return getDiagramWithDetailToDiagramWithDetailTemplate();

		if (DIAGRAM_WITH_DETAIL_TO_DIAGRAM_TEMPLATE_KEY.equals(name))
			return getDiagramWithDetailToDiagramTemplate();

		if (DIAGRAM_TO_DIAGRAM_TEMPLATE_KEY.equals(name))
			return getDiagramToDiagramTemplate();

		return super.getModelPropertyAsString(name);
	}

	@Override
	public boolean setModelPropertyAsMetaModelElement(final String name, final ModelElement2 value) {
		// Both definition references accept any element, while the baggage reference needs a cast
		// below.
		if (FROM_DEFINITION_KEY.equals(name)) {
			setFromDefinition(value);
			return true;
		}

		if (TO_DEFINITION_KEY.equals(name)) {
			setToDefinition(value);
			return true;
		}

		if (BAGGAGE_OWNER_RELATIONSHIP_KEY.equals(name)) {
			// The cast runs before the setter, so a value that is not a ModelRule throws
			// ClassCastException and the field stays as it was.
			setBaggageOwnerRelationship((ModelRule)value);
			return true;
		}

		return super.setModelPropertyAsMetaModelElement(name, value);
	}

	@Override
	public ModelElement2 getModelPropertyAsMetaModelElement(final String name) {
		// These getters resolve a stored proxy and keep the resolved element in the field as a
		// side effect.
		if (FROM_DEFINITION_KEY.equals(name))
			return getFromDefinition();

		if (TO_DEFINITION_KEY.equals(name))
			return getToDefinition();

		if (BAGGAGE_OWNER_RELATIONSHIP_KEY.equals(name))
			return getBaggageOwnerRelationship();

		return super.getModelPropertyAsMetaModelElement(name);
	}

	@Override
	protected void r_replaceModelPropertyValueInstance(final String name, final ModelElement2 replace) {
		// Each branch returns once its key matches. The field takes the given instance only when
		// ObjectUtil.equal reports it equal to the current value, so an unrelated value leaves the
		// field untouched.
		if (FROM_DEFINITION_KEY.equals(name)) {
			if (ObjectUtil.equal(fromDefinition, replace))
				fromDefinition=replace;
			return ;
		}

		if (TO_DEFINITION_KEY.equals(name)) {
			if (ObjectUtil.equal(toDefinition, replace))
				toDefinition=replace;
			return ;
		}

		if (BAGGAGE_OWNER_RELATIONSHIP_KEY.equals(name)) {
			if (ObjectUtil.equal(baggageOwnerRelationship, replace))
				baggageOwnerRelationship=replace;
			return ;
		}

		// Names other than the three references are handled by the superclass.
		super.r_replaceModelPropertyValueInstance(name, replace);
	}

	@Override
	public boolean setModelPropertyAsStringArray(final String name, final String[] value) {
		// The setters receive the array as given, so null and empty arrays reach the
		// stringsEqualsEmptyNotNull check in the setter.
		if (FORM_TO_FORM_GENERIC_MODEL_TYPES_KEY.equals(name)) {
			setFormToFormGenericModelTypes(value);
			return true;
		}

		if (FORM_TO_FORM_MODEL_TYPES_KEY.equals(name)) {
			setFormToFormModelTypes(value);
			return true;
		}

		return super.setModelPropertyAsStringArray(name, value);
	}

	@Override
	public String[] getModelPropertyAsStringArray(final String name) {
		// The stored arrays are returned directly; see the note on the field.
		if (FORM_TO_FORM_GENERIC_MODEL_TYPES_KEY.equals(name))
			return getFormToFormGenericModelTypes();

		if (FORM_TO_FORM_MODEL_TYPES_KEY.equals(name))
			return getFormToFormModelTypes();

		return super.getModelPropertyAsStringArray(name);
	}

	@Override
	public boolean setModelPropertyAsInt(final String name, final int value) {
		// Values pass straight to the typed setters with no range check, so any int is stored.
		if (FORM_TO_DIAGRAM_WITH_DETAIL_KIND_KEY.equals(name)) {
			setFormToDiagramWithDetailKind(value);
			return true;
		}

		if (DIAGRAM_WITH_DETAIL_TO_FORM_KIND_KEY.equals(name)) {
			setDiagramWithDetailToFormKind(value);
			return true;
		}

		return super.setModelPropertyAsInt(name, value);
	}

	@Override
	public int getModelPropertyAsInt(final String name) {
		// Only the two kind keys are ints here; other names go to the superclass.
		if (FORM_TO_DIAGRAM_WITH_DETAIL_KIND_KEY.equals(name))
			return getFormToDiagramWithDetailKind();

		if (DIAGRAM_WITH_DETAIL_TO_FORM_KIND_KEY.equals(name))
			return getDiagramWithDetailToFormKind();

		return super.getModelPropertyAsInt(name);
	}

	public void setTransitFrom(final String value) {
		// Identity covers two nulls or the same object, and equals covers equal text; either way
		// no event fires. Example: changing "a" to a separately built "a" returns here.
		if (transitFrom==value || (transitFrom!=null && transitFrom.equals(value)))
			return ;	// no real change

		// The old value is captured before the assignment so the change event carries both the old
		// and the new value.
		final String oldValue = transitFrom;
		transitFrom = value;
		// modified is called before the event is fired, and r_updateTicketFromProject follows the
		// event; every setter in this class uses this same order.
		modified();
		r_firePropertyChange(TRANSIT_FROM_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
	}

	public String getTransitFrom() {
		return transitFrom;
	}

	public void setTransitTo(final String value) {
		// Same no-change test and event order as setTransitFrom.
		if (transitTo==value || (transitTo!=null && transitTo.equals(value)))
			return ;	// no real change

		final String oldValue = transitTo;
		transitTo = value;
		modified();
		r_firePropertyChange(TRANSIT_TO_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
	}

	public String getTransitTo() {
		return transitTo;
	}

	public void setFromDefinition(final ModelElement2 value) {
		// A value that ObjectUtil.equal reports equal returns before any event fires and before
		// any referenced-by list changes.
		if (ObjectUtil.equal(fromDefinition, value))
			return ;	// no real change

		final MetaModelReference oldMmr=fromDefinition;
		// The old reference is first resolved from a proxy to its element, so the event and the
		// removal below use the element rather than the proxy.
		MetaModelReference oldValue = oldMmr==null?null:oldMmr.getMetaModelElement();
		// The new value is stored as given, so the field now holds a resolved element until
		// getFromDefinitionProxy swaps it.
		fromDefinition = value;
		modified();
		r_firePropertyChange(FROM_DEFINITION_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
		// After the event, this element's list is removed from the old target and then added to
		// the new one, reusing the existing list or creating it first.
		if (oldValue!=null)
			oldValue.removeReferencedBy(fromDefinitionReferencedBy);

		// Clearing the reference drops the list as well, so the next
		// getOrCreatePropertyReferencedBy call creates a fresh one.
		if (value!=null) {
			if (fromDefinitionReferencedBy==null)
				fromDefinitionReferencedBy = app.reference.PropertyReferenceFactory.INSTANCE.create(this, FROM_DEFINITION_KEY);
			value.addReferencedBy(fromDefinitionReferencedBy);
		}
		else
			fromDefinitionReferencedBy = null;

	}

	public ModelElement2 getFromDefinition() {
		// A stored proxy is resolved once and the result kept in the field, so later calls skip
		// the lookup; if the lookup yields null, the field becomes null.
		if (fromDefinition!=null && (fromDefinition instanceof ModelElement2)==false)
			fromDefinition=fromDefinition.getMetaModelElement();
		return (ModelElement2)fromDefinition;
	}

	public MetaModelProxy getFromDefinitionProxy() {
		// The reverse of the getter: a resolved element is replaced by its proxy, and a
		// PropertyValueReplacer for this element and key is registered on that proxy. Alternating
		// calls with getFromDefinition flip the field between the two forms and register a
		// replacer each time the proxy form is taken.
		if (fromDefinition!=null && (fromDefinition instanceof MetaModelProxy)==false) {
			MetaModelProxy mmp = fromDefinition.getMetaModelProxy();
			fromDefinition=mmp;
			if (mmp!=null)
				mmp.addPropertyValueReplacer(new PropertyValueReplacer(this, FROM_DEFINITION_KEY));
		}
		return (MetaModelProxy)fromDefinition;
	}

	public void setToDefinition(final ModelElement2 value) {
		// Same steps as setFromDefinition, using toDefinitionReferencedBy and TO_DEFINITION_KEY.
		if (ObjectUtil.equal(toDefinition, value))
			return ;	// no real change

		final MetaModelReference oldMmr=toDefinition;
		// Resolved before the swap for the same reason as in setFromDefinition.
		MetaModelReference oldValue = oldMmr==null?null:oldMmr.getMetaModelElement();
		toDefinition = value;
		modified();
		r_firePropertyChange(TO_DEFINITION_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
		// The event fires first, then this element is removed from the old target's referencedBy
		// list and added to the new target's.
		if (oldValue!=null)
			oldValue.removeReferencedBy(toDefinitionReferencedBy);

		if (value!=null) {
			if (toDefinitionReferencedBy==null)
				toDefinitionReferencedBy = app.reference.PropertyReferenceFactory.INSTANCE.create(this, TO_DEFINITION_KEY);
			value.addReferencedBy(toDefinitionReferencedBy);
		}
		else
			toDefinitionReferencedBy = null;

	}

	public ModelElement2 getToDefinition() {
		// Resolves a proxy and caches the element in the field, as getFromDefinition does.
		if (toDefinition!=null && (toDefinition instanceof ModelElement2)==false)
			toDefinition=toDefinition.getMetaModelElement();
		return (ModelElement2)toDefinition;
	}

	public MetaModelProxy getToDefinitionProxy() {
		// Swaps to the proxy and registers a replacer for TO_DEFINITION_KEY, as
		// getFromDefinitionProxy does.
		if (toDefinition!=null && (toDefinition instanceof MetaModelProxy)==false) {
			MetaModelProxy mmp = toDefinition.getMetaModelProxy();
			toDefinition=mmp;
			if (mmp!=null)
				mmp.addPropertyValueReplacer(new PropertyValueReplacer(this, TO_DEFINITION_KEY));
		}
		return (MetaModelProxy)toDefinition;
	}

	public void setFormToFormTemplate(final String value) {
		// Same no-change test and event order as setTransitFrom.
		if (formToFormTemplate==value || (formToFormTemplate!=null && formToFormTemplate.equals(value)))
			return ;	// no real change

		final String oldValue = formToFormTemplate;
		formToFormTemplate = value;
		modified();
		r_firePropertyChange(FORM_TO_FORM_TEMPLATE_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
	}

	public String getFormToFormTemplate() {
		return formToFormTemplate;
	}

	public void setFormToFormGenericModelTypes(final String[] value) {
		// Arrays are compared with stringsEqualsEmptyNotNull rather than by reference or equals;
		// when it reports them equal, nothing is stored and no event fires.
		if (stringsEqualsEmptyNotNull(formToFormGenericModelTypes,value))
			return ;	// no real change

		final String[] oldValue = formToFormGenericModelTypes;
		// The caller's array is stored without a copy.
		formToFormGenericModelTypes = value;
		modified();
		r_firePropertyChange(FORM_TO_FORM_GENERIC_MODEL_TYPES_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
	}

	public String[] getFormToFormGenericModelTypes() {
		return formToFormGenericModelTypes;
	}

	public void setFormToFormModelTypes(final String[] value) {
		// Same comparison and storage as setFormToFormGenericModelTypes; the alias methods at the
		// end of the class also come through here.
		if (stringsEqualsEmptyNotNull(formToFormModelTypes,value))
			return ;	// no real change

		final String[] oldValue = formToFormModelTypes;
		formToFormModelTypes = value;
		modified();
		r_firePropertyChange(FORM_TO_FORM_MODEL_TYPES_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
	}

	public String[] getFormToFormModelTypes() {
		return formToFormModelTypes;
	}

	public void setHtmlTextToFormArtifactValueName(final String value) {
		// Same no-change test and event order as setTransitFrom.
		if (htmlTextToFormArtifactValueName==value || (htmlTextToFormArtifactValueName!=null && htmlTextToFormArtifactValueName.equals(value)))
			return ;	// no real change

		final String oldValue = htmlTextToFormArtifactValueName;
		htmlTextToFormArtifactValueName = value;
		modified();
		r_firePropertyChange(HTML_TEXT_TO_FORM_ARTIFACT_VALUE_NAME_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
	}

	public String getHtmlTextToFormArtifactValueName() {
		return htmlTextToFormArtifactValueName;
	}

	public void setDiagramToFormArtifactValueName(final String value) {
		// Same no-change test and event order as setTransitFrom.
		if (diagramToFormArtifactValueName==value || (diagramToFormArtifactValueName!=null && diagramToFormArtifactValueName.equals(value)))
			return ;	// no real change

		final String oldValue = diagramToFormArtifactValueName;
		diagramToFormArtifactValueName = value;
		modified();
		r_firePropertyChange(DIAGRAM_TO_FORM_ARTIFACT_VALUE_NAME_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
	}

	public String getDiagramToFormArtifactValueName() {
		return diagramToFormArtifactValueName;
	}

	public void setDiagramToFormTemplate(final String value) {
		// Same no-change test and event order as setTransitFrom.
		if (diagramToFormTemplate==value || (diagramToFormTemplate!=null && diagramToFormTemplate.equals(value)))
			return ;	// no real change

		final String oldValue = diagramToFormTemplate;
		diagramToFormTemplate = value;
		modified();
		r_firePropertyChange(DIAGRAM_TO_FORM_TEMPLATE_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
	}

	public String getDiagramToFormTemplate() {
		return diagramToFormTemplate;
	}

	public void setFormToDiagramWithDetailKind(final int value) {
		// A plain int comparison; any value, not only the two named kinds, is stored and
		// announced.
		if (formToDiagramWithDetailKind==value)
			return ;	// no real change

		final int oldValue = formToDiagramWithDetailKind;
		formToDiagramWithDetailKind = value;
		modified();
		r_firePropertyChange(FORM_TO_DIAGRAM_WITH_DETAIL_KIND_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
	}

	public int getFormToDiagramWithDetailKind() {
		return formToDiagramWithDetailKind;
	}

	public void setFormToDiagramWithDetailTemplate(final String value) {
		// Same no-change test and event order as setTransitFrom.
		if (formToDiagramWithDetailTemplate==value || (formToDiagramWithDetailTemplate!=null && formToDiagramWithDetailTemplate.equals(value)))
			return ;	// no real change

		final String oldValue = formToDiagramWithDetailTemplate;
		formToDiagramWithDetailTemplate = value;
		modified();
		r_firePropertyChange(FORM_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
	}

	public String getFormToDiagramWithDetailTemplate() {
		return formToDiagramWithDetailTemplate;
	}

	public void setDiagramWithDetailToFormKind(final int value) {
		// A plain int comparison like the first kind; any int is accepted.
		if (diagramWithDetailToFormKind==value)
			return ;	// no real change

		final int oldValue = diagramWithDetailToFormKind;
		diagramWithDetailToFormKind = value;
		modified();
		r_firePropertyChange(DIAGRAM_WITH_DETAIL_TO_FORM_KIND_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
	}

	public int getDiagramWithDetailToFormKind() {
		return diagramWithDetailToFormKind;
	}

	public void setDiagramWithDetailToDiagramWithDetailTemplate(final String value) {
		// Same no-change test and event order as setTransitFrom.
		if (diagramWithDetailToDiagramWithDetailTemplate==value || (diagramWithDetailToDiagramWithDetailTemplate!=null && diagramWithDetailToDiagramWithDetailTemplate.equals(value)))
			return ;	// no real change

		final String oldValue = diagramWithDetailToDiagramWithDetailTemplate;
		diagramWithDetailToDiagramWithDetailTemplate = value;
		modified();
		r_firePropertyChange(DIAGRAM_WITH_DETAIL_TO_DIAGRAM_WITH_DETAIL_TEMPLATE_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
	}

	public String getDiagramWithDetailToDiagramWithDetailTemplate() {
		return diagramWithDetailToDiagramWithDetailTemplate;
	}

	public void setDiagramWithDetailToDiagramTemplate(final String value) {
		// Same no-change test and event order as setTransitFrom.
		if (diagramWithDetailToDiagramTemplate==value || (diagramWithDetailToDiagramTemplate!=null && diagramWithDetailToDiagramTemplate.equals(value)))
			return ;	// no real change

		final String oldValue = diagramWithDetailToDiagramTemplate;
		diagramWithDetailToDiagramTemplate = value;
		modified();
		r_firePropertyChange(DIAGRAM_WITH_DETAIL_TO_DIAGRAM_TEMPLATE_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
	}

	public String getDiagramWithDetailToDiagramTemplate() {
		return diagramWithDetailToDiagramTemplate;
	}

	public void setDiagramToDiagramTemplate(final String value) {
		// Same no-change test and event order as setTransitFrom.
		if (diagramToDiagramTemplate==value || (diagramToDiagramTemplate!=null && diagramToDiagramTemplate.equals(value)))
			return ;	// no real change

		final String oldValue = diagramToDiagramTemplate;
		diagramToDiagramTemplate = value;
		modified();
		r_firePropertyChange(DIAGRAM_TO_DIAGRAM_TEMPLATE_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
	}

	public String getDiagramToDiagramTemplate() {
		return diagramToDiagramTemplate;
	}

	public void setBaggageOwnerRelationship(final ModelRule value) {
		// Same steps as setFromDefinition, using baggageOwnerRelationshipReferencedBy and
		// BAGGAGE_OWNER_RELATIONSHIP_KEY.
		if (ObjectUtil.equal(baggageOwnerRelationship, value))
			return ;	// no real change

		final MetaModelReference oldMmr=baggageOwnerRelationship;
		// Resolved from a proxy first, so the event and the removal below deal with the element.
		MetaModelReference oldValue = oldMmr==null?null:oldMmr.getMetaModelElement();
		baggageOwnerRelationship = value;
		modified();
		r_firePropertyChange(BAGGAGE_OWNER_RELATIONSHIP_KEY, oldValue, value);
		r_updateTicketFromProject();	// Update Ticket
		// Removing from the old target and adding to the new one follow the event, as in the
		// definition setters.
		if (oldValue!=null)
			oldValue.removeReferencedBy(baggageOwnerRelationshipReferencedBy);

		if (value!=null) {
			if (baggageOwnerRelationshipReferencedBy==null)
				baggageOwnerRelationshipReferencedBy = app.reference.PropertyReferenceFactory.INSTANCE.create(this, BAGGAGE_OWNER_RELATIONSHIP_KEY);
			value.addReferencedBy(baggageOwnerRelationshipReferencedBy);
		}
		else
			baggageOwnerRelationshipReferencedBy = null;

	}

	public ModelRule getBaggageOwnerRelationship() {
		// A stored proxy is resolved and cached; the cast to ModelRule then assumes the resolved
		// element has that type.
		if (baggageOwnerRelationship!=null && (baggageOwnerRelationship instanceof ModelRule)==false)
			baggageOwnerRelationship=baggageOwnerRelationship.getMetaModelElement();
		return (ModelRule)baggageOwnerRelationship;
	}

	public MetaModelProxy getBaggageOwnerRelationshipProxy() {
		// Swaps to the proxy form and registers a replacer for BAGGAGE_OWNER_RELATIONSHIP_KEY on
		// it.
		if (baggageOwnerRelationship!=null && (baggageOwnerRelationship instanceof MetaModelProxy)==false) {
			MetaModelProxy mmp = baggageOwnerRelationship.getMetaModelProxy();
			baggageOwnerRelationship=mmp;
			if (mmp!=null)
				mmp.addPropertyValueReplacer(new PropertyValueReplacer(this, BAGGAGE_OWNER_RELATIONSHIP_KEY));
		}
		return (MetaModelProxy)baggageOwnerRelationship;
	}

	/**
	 * The copy filters as the process builder names them: the model types a form copy takes
	 * (primary, included) and the generic element types it is given apart (secondary, excluded).
	 */
	public void setPrimaryTypes(final String[] value) {
		// Delegates to setFormToFormModelTypes, so the same comparison, event and
		// r_updateTicketFromProject call apply.
		setFormToFormModelTypes(value);
	}

	/**
	 * Writes the same field as setPrimaryTypes, so whichever of the two runs last wins.
	 */
	public void setIncludedTypes(final String[] value) {
		setFormToFormModelTypes(value);
	}

	/**
	 * Delegates to setFormToFormGenericModelTypes with its comparison and change event.
	 */
	public void setSecondaryTypes(final String[] value) {
		setFormToFormGenericModelTypes(value);
	}

	/**
	 * Writes the same field as setSecondaryTypes, so whichever runs last wins.
	 */
	public void setExcludedTypes(final String[] value) {
		setFormToFormGenericModelTypes(value);
	}

	/** The template a form copied into a diagram with detail is drawn with. */
	public void setDiagramWithDetailTemplate(final String value) {
		// Works exactly like setFormToDiagramWithDetailTemplate, including its no-change test and
		// change event.
		setFormToDiagramWithDetailTemplate(value);
	}
}
