/*
 * Represents an artifact definition inside a work item revision. It has the same revision-based
 * link lookup, visibility test and counterpart pairing as the diagram node, plus its own targetId
 * string. That string is saved, loaded and exposed through the reflective string accessors. A
 * working-revision node finds the new revision's node whose parent it is, while any other node
 * points back through its working definition.
 */
package app.workitem.transit;

import app.loading.LoadException;
import java.io.IOException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import alvotor.metamodel.ModelContext;
import app.workitem.ArtifactElement;

public class TransitNode extends ArtifactDefinition implements ArtifactElement
{
	@Override
	protected void deleteImpl( DeleteContext deleteContext )
	{
		app.archive.ProcessAuthorChecks.clearCopies( this , deleteContext );
		super.deleteImpl( deleteContext );
	}

	public TransitNode( ModelContext modelContext )
	{
		super( modelContext );
	}

	/**
	 * Returns null when the node has no revision or the values list is absent. Otherwise it
	 * returns the first ArtifactDefinition whose artifact is this exact node, compared by
	 * identity.
	 */
	public app.workitem.ArtifactDefinition getDefinition()
	{
		Revision rev = getRevision();

		if( rev != null )
		{
			ElementCollection values = rev.getValues( false );

			if( values != null )
			{
				ModelElement2[] elements = values.toMetaModelElementArray();

				for( ModelElement2 element : elements )
				{
					if( element instanceof app.workitem.ArtifactDefinition )
					{
						app.workitem.ArtifactDefinition link = (app.workitem.ArtifactDefinition)element;

						if( link.getArtifact() == this )
						{
							return link;
						}
					}
				}
			}
		}

		return null;
	}

	public boolean isRequired()
	{
		// Required only when the process step kind is 1 or 2; every link in the chain must be
		// non-null.
		int outcome = getRevision().getWorkItem().getDetailStep().getProcessStep().getProcessStepKind();

		if( outcome == 1 || outcome == 2 )
		{
			return true;
		}

		return false;
	}

	public String getTitle()
	{
		return TransitionTarget.buildNicknamePath( this );
	}

	public String getDescription()
	{
		return TransitionTarget.buildCodePath( this );
	}

	public TimerEventRef getType()
	{
		return getRevision().getWorkItem();
	}

	/**
	 * Identity check of this node's revision against the work item's working revision; a revision
	 * must be set.
	 */
	public boolean isVisible()
	{
		return getRevision().getWorkItem().getWorkingRevision() == getRevision();
	}

	public ArtifactElement getParentElement()
	{
		if( isVisible() )
		{
			return null;
		}

		return getWorkingDefinition();
	}

	/**
	 * Only a working-revision node searches the new revision's definitions for the one whose
	 * parent element is this node; any other node gets null.
	 */
	public ArtifactElement getCounterpart()
	{
		if( !isVisible() )
		{
			return null;
		}

		ElementCollection workingNodes = getRevision().getWorkItem().getNewRevision().getDefinitions( false );

		if( workingNodes != null && workingNodes.metaModelElementCount() > 0 )
		{
			for( ModelElement2 element : workingNodes.toMetaModelElementArray() )
			{
				ArtifactElement node = (ArtifactElement)element;

				if( this == node.getParentElement() )
				{
					return node;
				}
			}
		}

		return null;
	}

	public void setWorkItemRevision( Revision value )
	{
		setRevision( value );
	}

	/**
	 * Only a non-working node stores a counterpart, and it must be a TransitNode for the cast.
	 */
	public void setCounterpart( ArtifactElement cn )
	{
		if( !isVisible() )
		{
			setWorkingDefinition( (TransitNode)cn );
		}
	}

	public EditingRestrictionCollection getRestrictions( boolean create )
	{
		return getEditingRestrictions( create );
	}

	/** The revision that holds the definition's links. */
	public Revision getLinks()
	{
		return getRevision();
	}

    /** The id of the element the diagram artifact is drawn for ("targetId"), saved with the element. */
    private String targetId;

    public String getTargetId() {
        return targetId;
    }

    /**
     * Equal values are skipped. On a change the element is marked modified, targetId is fired and
     * the ticket is refreshed.
     */
    public void setTargetId(String value) {
        if (!ObjectUtil.equal(targetId, value)) {
            String old = targetId;
            targetId = value;
            modified();
            r_firePropertyChange("targetId", old, value);
            r_updateTicketFromProject();
        }
    }

    /**
     * String access to targetId goes through setTargetId, so it gets the same change check and
     * ticket refresh.
     */
    @Override
    public boolean setModelPropertyAsString(String name, String value) {
        if ("targetId".equals(name)) {
            setTargetId(value);
            return true;
        }
        return super.setModelPropertyAsString(name, value);
    }

    @Override
    public String getModelPropertyAsString(String name) {
        return "targetId".equals(name) ? targetId : super.getModelPropertyAsString(name);
    }

    /**
     * targetId is saved only when non-null. On load the current value is kept when the property is
     * absent.
     */
    @Override
    protected PropertySet r_save(SaveContext context) throws IOException {
        PropertySet set = super.r_save(context);
        if (targetId != null) {
            r_saveSetProperty(set, "targetId", targetId);
        }
        return set;
    }

    @Override
    protected void r_load(PropertySet set, LoadContext context)
            throws IOException, LoadException {
        super.r_load(set, context);
        targetId = r_loadGetPropertyAsString(set, "targetId", targetId);
    }
}
