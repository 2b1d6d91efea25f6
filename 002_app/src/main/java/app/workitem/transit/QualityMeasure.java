/*
 * Keeps an abstract measured element's quality score and reason plus two reference properties.
 * Column is typed as DBColumn; value holds either a referenced element or free text, and its
 * setters keep at most one of the two set. Each property is saved only when set, loaded with the
 * current field as fallback, and exposed through the by-name accessors. A reference field may hold
 * either the element or its proxy: the typed getters turn it back into the element, and the proxy
 * getters turn it into the proxy and register a PropertyValueReplacer. Setters act only on a real
 * change and keep the referenced element's back-reference list in step.
 */
package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import app.reference.RevisionReferenceFactory;
import app.reference.ValueReferenceFactory;
import java.io.IOException;
import app.loading.LoadException;
import app.properties.PropertySet;
import app.persistence.LoadContext;
import app.persistence.SaveContext;

public abstract class QualityMeasure extends MeasuredElement {
	public static final String QUALITY_SCORE_KEY = "qualityScore";
	public static final String QUALITY_REASON_KEY = "qualityReason";
	public static final String COLUMN_KEY = "column";
	public static final String VALUE_KEY = "value";

	/** The Quality Score attribute of the QualityMeasure element. */
	private int qualityScore = -1; // default is -1
	/** The Quality Reason attribute of the QualityMeasure element. */
	private String qualityReason = null;
	/** The Column reference property of the QualityMeasure element. */
	private MetaModelReference column = null;
	/** The Value reference property of the QualityMeasure element. */
	private MetaModelReference value;
	/** The stored string representation of a referenced property of the QualityMeasure element. */
	private String valueString = null;
	
	
	public QualityMeasure(ModelContext context) {
		super(context);
	}
	
	/**
	 * The quality score is written only when it differs from its default of -1. The text form of
	 * value goes under a separate "value_string" key next to the value reference, so either form
	 * can be saved.
	 */
	@Override
	protected PropertySet r_save(SaveContext saveContext) throws IOException {
		PropertySet p = super.r_save(saveContext);
		if(qualityScore != -1) r_saveSetProperty(p, QUALITY_SCORE_KEY, qualityScore);
		if(qualityReason != null) r_saveSetProperty(p, QUALITY_REASON_KEY, qualityReason);
		if(!ObjectUtil.equal(column, null)) r_saveSetProperty(p, saveContext, COLUMN_KEY, column, false);
		if(valueString != null) r_saveSetProperty(p, "value_string", valueString);
		if(!ObjectUtil.equal(value, null)) r_saveSetProperty(p, saveContext, VALUE_KEY,  value, false);
		return p;
	}
	
	/**
	 * References are assigned only when the loaded result is non-null, so an absent key keeps the
	 * current field. Fields are set directly, so no change events fire during loading.
	 */
	@Override
	protected void r_load(PropertySet p, LoadContext loadContext) throws IOException, LoadException {
		super.r_load(p, loadContext);
		qualityScore = r_loadGetPropertyAsInt(p, QUALITY_SCORE_KEY, qualityScore);
		qualityReason = r_loadGetPropertyAsString(p, QUALITY_REASON_KEY, qualityReason);
		{
			MetaModelReference i = r_loadGetPropertyAsMetaModelElement(p, loadContext, COLUMN_KEY, column, false);
			if(!ObjectUtil.equal(i, null)) column = i;
		}
		valueString = r_loadGetPropertyAsString(p, "value_string", valueString);
		{
			MetaModelReference i = r_loadGetPropertyAsMetaModelElement(p, loadContext, VALUE_KEY,  value, false);
			if(!ObjectUtil.equal(i, null)) value = i;
		}
	}
	
	/**
	 * Back-references are registered here rather than in r_load, once loading has finished. Column
	 * uses the revision property factory's list and value uses the values factory's list.
	 */
	@Override
	protected void r_postLoad(LoadContext loadContext) {
		super.r_postLoad(loadContext);
		if(column != null) {
			column.addReferencedBy(getOrCreatePropertyReferencedBy(COLUMN_KEY));
		}
		if(value != null) {
			value.addReferencedBy(getOrCreatePropertyReferencedBy(VALUE_KEY));
		}
	}
	
	/**
	 * Column accepts DBColumn elements. Value is described by a ValueReferenceProperty with an
	 * empty type list and false flags.
	 */
	@Override
	public ModelProperty getModelPropertyByName(java.lang.String name) {
		if(QUALITY_SCORE_KEY.equals(name)) return new IntProperty(this, QUALITY_SCORE_KEY, "Quality Score", true, -1);
		else
		if(QUALITY_REASON_KEY.equals(name)) return new StringProperty(this, QUALITY_REASON_KEY, "Quality Reason", true, null);
		else
		if(COLUMN_KEY.equals(name)) return new ElementProperty(this, COLUMN_KEY, "Column", true, new String[] { "DBColumn" });
		else
		if(VALUE_KEY.equals(name)) return new ValueReferenceProperty(this, VALUE_KEY, "Value", false, new String[] {  }, false);
		else
		return super.getModelPropertyByName(name);
	}
	
	private ReferencedByList columnReference;
	private ReferencedByList valueReference;
	
	/**
	 * Each list is created once on first request and reused until a setter resets the field.
	 */
	@Override
	public ReferencedByList getOrCreatePropertyReferencedBy(java.lang.String name) {
		if(COLUMN_KEY.equals(name)) {
			if(columnReference == null) columnReference = RevisionReferenceFactory.PropertyReferenceFactory.create(this, COLUMN_KEY);
			return columnReference;
		} else
		if(VALUE_KEY.equals(name)) {
			if(valueReference == null) valueReference = ValueReferenceFactory.ValuesReferenceFactory.create(this, VALUE_KEY);
			return valueReference;
		} else
		return super.getOrCreatePropertyReferencedBy(name);
	}
	
	@Override
	public boolean setModelPropertyAsInt(String name, int value) {
		if(QUALITY_SCORE_KEY.equals(name)) {
			setQualityScore(value);
			return true;
		} else
		return super.setModelPropertyAsInt(name, value);
	}
	
	@Override
	public int getModelPropertyAsInt(java.lang.String name) {
		if(QUALITY_SCORE_KEY.equals(name)) return getQualityScore();
		else
		return super.getModelPropertyAsInt(name);
	}
	
	/**
	 * For VALUE_KEY this returns getValueString, which prefers the referenced element's nickname
	 * over stored text.
	 */
	@Override
	public java.lang.String getModelPropertyAsString(java.lang.String name) {
		if(QUALITY_SCORE_KEY.equals(name)) return String.valueOf(getQualityScore());
		else
		if(QUALITY_REASON_KEY.equals(name)) return getQualityReason();
		else
		if(VALUE_KEY.equals(name)) return getValueString();
		else
		return super.getModelPropertyAsString(name);
	}
	
	/**
	 * Writing value as a string replaces any element reference with text.
	 */
	@Override
	public boolean setModelPropertyAsString(java.lang.String name, java.lang.String value) {
		if(QUALITY_REASON_KEY.equals(name)) {
			setQualityReason(value);
			return true;
		} else
		if(VALUE_KEY.equals(name)) {
			setValueString(value);
			return true;
		} else
		return super.setModelPropertyAsString(name, value);
	}
	
	/**
	 * Column is cast to DBColumn, so passing any other element type throws ClassCastException.
	 */
	@Override
	public boolean setModelPropertyAsMetaModelElement(java.lang.String name, ModelElement2 o) {
		if(COLUMN_KEY.equals(name)) {
			setColumn((DBColumn)o);
			return true;
		} else
		if(VALUE_KEY.equals(name)) {
			setValue(o);
			return true;
		} else
		return super.setModelPropertyAsMetaModelElement(name, o);
	}
	
	@Override
	public ModelElement2 getModelPropertyAsMetaModelElement(java.lang.String name) {
		if(COLUMN_KEY.equals(name)) return getColumn();
		else
		if(VALUE_KEY.equals(name)) return getValue();
		else
		return super.getModelPropertyAsMetaModelElement(name);
	}
	
	/**
	 * Column is replaced only when ObjectUtil.equal treats it as the same as the proxy, so an
	 * unrelated proxy leaves it untouched.
	 */
	@Override
	protected void r_replaceModelPropertyValueInstance(java.lang.String name, ModelElement2 proxy) {
		if(COLUMN_KEY.equals(name)) {
			if(ObjectUtil.equal(column, proxy)) {
				column = proxy;
			}
		} else
		if(VALUE_KEY.equals(name)) {
			value = proxy;
		} else
		super.r_replaceModelPropertyValueInstance(name, proxy);
	}
	
	/**
	 * The element form behaves exactly like setValue.
	 */
	@Override
	public boolean setModelPropertyAsTextMetaModelElement(java.lang.String name, ModelElement2 o) {
		if(VALUE_KEY.equals(name)) {
			setValue(o);
			return true;
		} else
		return super.setModelPropertyAsTextMetaModelElement(name, o);
	}
	
	/**
	 * The text form behaves exactly like setValueString.
	 */
	@Override
	public boolean setModelPropertyAsTextMetaModelElement(java.lang.String name, java.lang.String s) {
		if(VALUE_KEY.equals(name)) {
			setValueString(s);
			return true;
		} else
		return super.setModelPropertyAsTextMetaModelElement(name, s);
	}
	
	/**
	 * Plain int comparison; a change fires the old and new score.
	 */
	public void setQualityScore(int qualityScore) { 
		if(this.qualityScore != qualityScore) {
			int oldQualityScore = this.qualityScore;
			this.qualityScore = qualityScore;
			modified();
			r_firePropertyChange(QUALITY_SCORE_KEY, oldQualityScore, qualityScore);
			r_updateTicketFromProject();
		}
	}
	
	public int getQualityScore() { 
		return qualityScore;
	}
	
	/**
	 * Unchanged when the string is identical or equal; otherwise the event and ticket update run.
	 */
	public void setQualityReason(String qualityReason) { 
		if(this.qualityReason != qualityReason && (this.qualityReason == null || !this.qualityReason.equals(qualityReason))) {
			String oldQualityReason = this.qualityReason;
			this.qualityReason = qualityReason;
			modified();
			r_firePropertyChange(QUALITY_REASON_KEY, oldQualityReason, qualityReason);
			r_updateTicketFromProject();
		}
	}
	
	public String getQualityReason() { 
		return qualityReason;
	}
	
	/**
	 * The event carries the old column resolved to its element, so listeners get the element even
	 * if a proxy was stored. After the event, the old reference leaves columnReference and the new
	 * one joins a list created on demand; clearing the column drops the list.
	 */
	public void setColumn(DBColumn column) {
		if(!ObjectUtil.equal(this.column, column)) {
			MetaModelReference oldColumn = this.column==null?null:this.column.getMetaModelElement();
			this.column = column;
			modified();
			r_firePropertyChange(COLUMN_KEY, oldColumn, column);
			r_updateTicketFromProject();
			
			if(oldColumn != null) oldColumn.removeReferencedBy(columnReference);
			if(column != null) {
				if(columnReference == null) columnReference = RevisionReferenceFactory.PropertyReferenceFactory.create(this, COLUMN_KEY);
				column.addReferencedBy(columnReference);
			} else {
				columnReference = null;
			}
		}
	}
	
	/**
	 * A stored proxy is replaced in the field by its element, so later calls skip this conversion.
	 */
	public DBColumn getColumn() {
		if(column == null || column instanceof DBColumn) {
			// column is of correct type or null
		} else {
			// restore column proxy to its element
			column = column.getMetaModelElement();
		}
		
		return (DBColumn)column;
	}
	
	/**
	 * The proxy is stored in place of the element, and a PropertyValueReplacer for COLUMN_KEY is
	 * registered on it. If no proxy exists, the field becomes null.
	 */
	public MetaModelProxy getColumnProxy() {
		if(column == null || column instanceof MetaModelProxy) {
			// column is already a proxy or null
		} else {
			// resolve column to its proxy
			MetaModelProxy m = column.getMetaModelProxy();
			column = m;
			if(m != null) m.addPropertyValueReplacer(new PropertyValueReplacer(this, COLUMN_KEY));
		}
		
		return (MetaModelProxy)column;
	}
	
	/**
	 * Null counts as a change only if a reference or text is stored. For example, with value null
	 * and valueString "x", setValue(null) clears the text and fires with old value "x".
	 */
	public void setValue(ModelElement2 value) {
		boolean notEqual;
		if(value == null) {
			notEqual = ! (this.value == null && this.valueString == null);
		} else {
			if(this.value == null) {
				notEqual = true;
			} else {
				notEqual = !value.equals(this.value);
			}
		}
		if(notEqual) {
			MetaModelReference oldValue = this.value;
			
			// the object that the ref is replacing
			Object oldValueObject;
			// The event's old value is the previous element or, if there was none, the previous
			// text.
			if(this.value != null) {
				oldValueObject = this.value.getMetaModelElement();
			} else {
				oldValueObject = this.valueString;
			}
			
			this.value = value;
			// Any change clears the text, so after this setter only the reference can be set.
			this.valueString = null;
			modified();
			r_firePropertyChange(VALUE_KEY, oldValueObject, value);
			r_updateTicketFromProject();
			
			// The old reference leaves the list before the new one joins, and clearing value drops
			// the list.
			if(oldValue != null) oldValue.removeReferencedBy(valueReference);
			if(value != null) {
				if(valueReference == null) valueReference = ValueReferenceFactory.ValuesReferenceFactory.create(this, VALUE_KEY);
				value.addReferencedBy(valueReference);
			} else {
				valueReference = null;
			}
		}
	}
	
	/**
	 * Same resolution as getColumn: a stored proxy becomes its element.
	 */
	public ModelElement2 getValue() {
		if(value == null || value instanceof ModelElement2) {
			// value is of correct type or null
		} else {
			// restore value proxy to its element
			value = value.getMetaModelElement();
		}
		
		return (ModelElement2)value;
	}
	
	/**
	 * Same conversion as getColumnProxy, with the replacer registered for VALUE_KEY.
	 */
	public MetaModelProxy getValueProxy() {
		if(value == null || value instanceof MetaModelProxy) {
			// value is already a proxy or null
		} else {
			// resolve value to its proxy
			MetaModelProxy m = value.getMetaModelProxy();
			value = m;
			if(m != null) m.addPropertyValueReplacer(new PropertyValueReplacer(this, VALUE_KEY));
		}
		
		return (MetaModelProxy)value;
	}
	
	/**
	 * Mirror of setValue: a null string is a change only if something is stored, any change clears
	 * the element reference, and the event carries the old text, the old element, or null.
	 */
	public void setValueString(java.lang.String valueString) {
		boolean notEqual;
		if(valueString == null) {
			notEqual = ! (this.valueString == null && this.value == null);
		} else {
			if(this.valueString == null) {
				notEqual = true;
			} else {
				notEqual = !valueString.equals(this.valueString);
			}
		}
		if(notEqual) {
			MetaModelReference oldValue = this.value;
			
			// the object that the ref is replacing
			Object oldValueObject;
			if(this.valueString != null) {
				oldValueObject = this.valueString;
			} else {
				if(this.value != null) {
					oldValueObject = oldValue.getMetaModelElement();
				} else {
					oldValueObject = null;
				}
			}
			
			this.value = null;
			this.valueString = valueString;
			modified();
			r_firePropertyChange(VALUE_KEY, oldValueObject, valueString);
			r_updateTicketFromProject();
			
			// The cleared reference is removed from valueReference after the event fires.
			if(oldValue != null) oldValue.removeReferencedBy(valueReference);
		}
	}
	
	/**
	 * getValueProxy turns a stored element into its proxy as a side effect; when there is a
	 * reference its nickname is returned, otherwise the stored text.
	 */
	public java.lang.String getValueString() {
		MetaModelProxy p = getValueProxy();
		if(p != null) return p.getNickname(); else return valueString;
	}
	
}
