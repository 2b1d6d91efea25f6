/*
 * Model type list item that keeps the raw type name for storage and a display name, looked up
 * once, for showing.
 */
package app.selection;

import javax.swing.ListCellRenderer;

import app.project.IconRegistry;

public class ModelTypeEntry
{

	public final String typeName;
	public final String displayName;

	public ModelTypeEntry (final String modelType, final boolean trace)
	{
		this.typeName = modelType;
		this.displayName = IconRegistry.getInstance ().getDisplayName (modelType, trace);
	}

	@Override
	public String toString ()
	{
		return this.displayName;
	}

	@Override
	public boolean equals (final Object obj)
	{
		// Checks for the same instance first, then compares type names alone and ignores the
		// display name, so list contains and removeElement match by type.
		boolean result = super.equals (obj);
		if (!result)
		{
			if (obj instanceof ModelTypeEntry)
			{
				result = this.typeName.equals (((ModelTypeEntry) obj).typeName);
			}
		}
		return result;
	}

	public static ListCellRenderer createRenderer ()
	{
		return new ModelTypeCellRenderer ();
	}
}
