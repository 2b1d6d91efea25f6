/*
 * Supplies the editor's loadFromModel with values read directly from the edited element. The
 * generator name and key come from its idGenerator and idGeneratorKey properties. The integer
 * settings come from the IdentitySettings getters. When the name is null, the editor falls back to
 * native.
 */
package app.editor;

import app.generation.IdentitySettings;
import app.workitem.transit.ModelElement2;

/**
 * Delegates methods to the ModelElement and object we're editing.
 */
class ModelGeneratorAccessor implements GeneratorAccessor {
	
	final IdGeneratorEditor owner;

	ModelGeneratorAccessor(final IdGeneratorEditor owner) {
		this.owner = owner;
	}
	
	public String getGeneratorName(final ModelElement2 elem) {
		return elem.getModelPropertyAsStringSelection("idGenerator");
	}
	
	/**
	 * The key may be a String or another object, matching what saveGenerator stores through the
	 * same property.
	 */
	public Object getGeneratorKey(final ModelElement2 elem) {
		return elem.getModelPropertyAsTextMetaModelElementAsObject("idGeneratorKey");
	}
	public int getIdentityIncrement(final IdentitySettings elem) {
		return elem.getIdentityIncrement();
	}
	
	public int getIdentitySeed(final IdentitySettings elem) {
		return elem.getIdentitySeed();
	}
	
	public int getAllocationSize(final IdentitySettings elem) {
		return elem.getAllocationSize();
	}
}
