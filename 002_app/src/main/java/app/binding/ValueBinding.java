package app.binding;

import java.util.Objects;

import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ModelRepository;
import app.model.MessageList;
import app.model.ElementKey;
import app.model.ModelScope;
import app.parser.ElementPathResolver;

public class ValueBinding implements Bindable
{
	private String title       = null;
	private String description = null;
	private int    mode        = 0;
	private ModelElement3 primary;
	private ModelElement2 owner   = null;
	private Object value          = null;
	private final Object source;

	
	private ModelElement2 target;
	private ModelElement3 secondary;
	private ModelElement3 extra;
	private Boolean         flagged    = null ;
	private boolean         enabled ;
	private String        alias ;
	
	private ModelScope scope;
	private ModelElement3 root;
	public void setTarget(ModelElement2 modelelement)
	{
		target = modelelement;
	}

    public ModelElement3 getRoot() {
		return root;
	}

	public void setRoot(ModelElement3 root) {
		this.root = root;
	}

	public ModelScope getScope() {
		return scope;
	}

	public void setScope(ModelScope scope) {
		this.scope = scope;
	}

	private    ElementKey      key = null;
    public void setKey(ElementKey id)
    {
        key      = id;
    }
    public ElementKey getKey()
    {
        return key;
    }

    public ValueBinding(Object source,ModelElement2 element)
    {
		this.source = source;
		target      = element;
    }

	public void setAlias(String aliasName)
	{
		alias = aliasName;
	}

	public ModelElement3 getSecondary()
	{
		return (secondary);
	}

	public void setSecondary(ModelElement3 secondary)
	{
		this.secondary = secondary;
	}

	public void markFlagged()
	{
		flagged = true;
	}

	public boolean isFlagged()
	{
		return flagged != null && flagged == true;
	}

	public String getAlias()
	{
		return (alias);
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

    public String getTitle()
    {
	return (title);
    }
	public Object getSource()
	{
		return source;
	}

    public void setTitle(String title)
    {
	this.title = title;
    }

    public int getMode()
    {
	return (mode);
    }

    public void setMode(int mode)
    {
	if (this.mode != mode)
	{
		int oldMode = this.mode;
		this.mode = mode;

		BindingBase change = new BindingSetter(this);
		change.value = getValue();
		change.alias = getAlias();

		ChangeNotifier.notifyModeChanged(oldMode, mode, change);
	}
    }


	public Object getValue()
	{
		return (value);
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	public boolean accepts(Project proj)
	{
		return isUseCaseValue(getValue(), getMode(), getPrimary(), proj);
	}

	// true for a non-empty string value in mode 4 that contains the \u0002 separator and belongs to the use case element
	static public boolean isUseCaseValue(Object value, int mode, ModelElement3 primary, Project proj)
	{
		if (value instanceof String && 
			4 == mode && 
			primary != null && proj != null)
		{			
			String text = (String)value;
			if (text != null && text.length() > 0 && text.indexOf('\u0002') >= 0)
			{
				if ("UseCase".equals(primary.getModelType()) && "UseCase".equals(primary.getName()))
				{
					return true;
				}
			}
		}

		return false;
	}

	public Object resolve(Project proj)
	{	
		return resolveValue(getValue(), getMode(), getPrimary(), getOwner(), proj);
	}

	static public Object resolveValue(Object value, int mode, ModelElement3 primary, ModelElement2 owner, Project proj)
	{	
		if (isUseCaseValue(value, mode, primary, proj))
		{		
			String text = (String)value;
			ModelRepository mr = proj.getProjectModel();
			MessageList messages = new MessageList();
			return ElementPathResolver.resolve(text, owner, mr, null, messages, null);
		}			

		return value;
	}

	public ModelElement2 getTarget()
	{
    	return target;
	}

	public void setPrimary(ModelElement3 primary)
	{
		this.primary = primary;
	}

	public ModelElement3 getPrimary()
	{    
		return primary;
	}

	public ModelElement2 getOwner()
	{
		return owner;
	}

	public void setOwner(ModelElement2 owner)
	{
		this.owner = owner;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public ModelElement3 getExtra()
	{
		return extra;
	}

	public void setExtra(ModelElement3 extra)
	{
		this.extra = extra;	
	}


	public String getDescription()
	{
		return (description);
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public boolean equals(Object obj)
	{
		if (obj instanceof ValueBinding)
		{
			ValueBinding that = (ValueBinding)obj;
			ValueBinding of = this; 

			if (!sameObject(of.getTitle(), that.getTitle()))
			{
				return false;
			}

			if (!sameObject(of.getDescription(), that.getDescription()))
			{
				return false;
			}

			if (!sameInt(of.getMode(), that.getMode()))
			{
				return false;
			}

			if (!sameObject(of.getOwner(), that.getOwner()))
			{
				return false;
			}

			if (!sameObject(of.getValue(), that.getValue()))
			{
				return false;
			}


			if (!sameObject(of.getSource(), that.getSource()))
			{
				return false;
			}

			if (!sameObject(of.getTarget(), that.getTarget()))
			{
				return false;
			}

			if (!sameObject(of.getSecondary(), that.getSecondary()))
			{
				return false;
			}

			if (!sameObject(of.getExtra(), that.getExtra()))
			{
				return false;
			}

			if (!sameBool(of.isEnabled(), that.isEnabled()))
			{
				return false;
			}

			if (!sameObject(of.getAlias(), that.getAlias()))
			{
				return false;
			}

			return true;
		}
		else
		{
			return super.equals(obj);
		}
	}

	public int hashCode()
	{
		return Objects.hash(getTitle(), getDescription(), getMode(), getOwner(), getValue(),
			getSource(), getTarget(), getSecondary(), getExtra(), isEnabled(), getAlias());
	}

	private boolean sameInt(int i, int j)
	{
		return i == j;
	}


	private boolean sameBool(boolean i, boolean j)
	{
		return i == j;
	}


	private boolean sameObject(Object i, Object j)
	{		
		if (i == j)
			return true;

		if (i != null)
			return i.equals(j);
	
		return false;
	}

	

}
