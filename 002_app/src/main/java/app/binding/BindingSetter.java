/*
 * A BindingBase whose setValue and setAlias also forward each change to the wrapped ValueBinding.
 */
package app.binding;

class BindingSetter extends BindingBase
{
	final ValueBinding binding;

	BindingSetter(ValueBinding binding)
	{
		this.binding = binding;
	}
		
	@Override
	public void setValue(Object value)
	{
		super.setValue(value);
		binding.setValue(value);
	}

	@Override
	public void setAlias(String alias)
	{
		super.setAlias(alias);
		binding.setAlias(alias);
	}
}
