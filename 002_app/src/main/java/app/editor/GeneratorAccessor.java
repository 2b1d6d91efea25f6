package app.editor;

import app.generation.IdentitySettings;
import app.workitem.transit.ModelElement2;

/**
 * Provides a method of retrieving information from the ModelELement and object we are editing.
 */
public interface GeneratorAccessor {
	/**
	 * Lets loadFromModel fill the editor from any source. An int equal to a field's default is
	 * shown as empty text.
	 */
	public String getGeneratorName(final ModelElement2 elem);
	public Object getGeneratorKey(final ModelElement2 elem);
	public int getIdentityIncrement(final IdentitySettings elem);
	public int getIdentitySeed(final IdentitySettings elem);
	public int getAllocationSize(final IdentitySettings elem);
}
