/*
 * Represents a diagram-with-detail artifact definition inside a work item revision and exposes it
 * through the artifact, definition and chart element interfaces. Most members forward to inherited
 * accessors. The rest do three jobs. They find this node's link among the revision's values. They
 * pair a node in the working revision with its counterpart in the work item's new revision through
 * the working-definition reference. They store colours as decimal strings in the group-by
 * background slot. An extra sourceId string is saved, loaded and resolved by id through the model
 * repository.
 */
package app.workitem.transit;

import app.properties.PropertySet;
import app.persistence.SaveContext;
import app.persistence.LoadContext;
import java.io.IOException;
import app.loading.LoadException;
import java.awt.Color;

import alvotor.metamodel.ModelContext;
import app.workitem.ArtifactElement;

public class DiagramNode extends DiagramWithDetailArtifactDefinition implements ArtifactElement, DefinitionElement, PertChartElement
{
	/**
	 * Copies are cleared through ProcessAuthorChecks first, and only then does the inherited
	 * deletion run.
	 */
	@Override
	protected void deleteImpl( DeleteContext deleteContext )
	{
		app.archive.ProcessAuthorChecks.clearCopies( this , deleteContext );
		super.deleteImpl( deleteContext );
	}

	public DiagramNode( ModelContext modelContext )
	{
		super( modelContext );
	}

	/**
	 * Scans the revision's values for the first ArtifactDefinition whose artifact is this exact
	 * node, compared by identity rather than equals. Returns null when the value list is absent or
	 * no link matches. A revision must be set.
	 */
	public app.workitem.ArtifactDefinition getDefinition()
	{
		Revision rev = getRevision();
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

		return null;
	}

	/**
	 * True only when the owning process step's kind is 1 or 2; any other kind gives false. Every
	 * link from revision through work item and detail step to process step must be non-null.
	 */
	public boolean isRequired()
	{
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
	 * Identity check: true only when this node's revision is the exact object the work item
	 * reports as its working revision.
	 */
	public boolean isVisible()
	{
		return getRevision().getWorkItem().getWorkingRevision() == getRevision();
	}

	/**
	 * A node in the working revision has no parent. Any other node reports the working definition
	 * it was paired with through setCounterpart.
	 */
	public ArtifactElement getParentElement()
	{
		if( isVisible() )
		{
			return null;
		}

		return getWorkingDefinition();
	}

	/**
	 * Only a working-revision node has a counterpart: the first definition in the work item's new
	 * revision whose parent element is this node. Each definition there is cast to ArtifactElement
	 * before the check.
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
	 * Ignored for a working-revision node. Otherwise cn is stored as the working definition, which
	 * makes getParentElement return it; cn must be a DiagramNode for the cast.
	 */
	public void setCounterpart( ArtifactElement cn )
	{
		if( !isVisible() )
		{
			setWorkingDefinition( (DiagramNode)cn );
		}
	}

	/**
	 * Each colour is stored as the decimal text of its packed ARGB value; e.g. Color.BLUE has
	 * getRGB() -16776961 and is stored as "-16776961". A null array clears the backgrounds, while
	 * a null entry inside the array throws NullPointerException.
	 */
	public void setColors( Color[] colors )
	{
		String[] backgrounds;

		if( colors == null )
		{
			backgrounds = null;
		}
		else
		{
			backgrounds = new String[colors.length];

			for( int i = 0 ; i < backgrounds.length ; i++ )
			{
				backgrounds[i] = String.valueOf( colors[i].getRGB() );
			}
		}

		// The colors are stored as the group-by model backgrounds
		super.setGroupByModelBackgrounds( backgrounds );
	}

	public Color[] getColors()
	{
		// The colors are stored as the group-by model backgrounds
		String[] backgrounds = super.getGroupByModelBackgrounds();

		if( backgrounds == null )
		{
			return null;
		}

		Color[] colors = new Color[backgrounds.length];

		for( int i = 0 ; i < colors.length ; i++ )
		{
			// new Color(int, true) keeps the alpha bits, so "-65536" reads
			// back as opaque red. A non-numeric entry throws NumberFormatException.
			colors[i] = new Color( Integer.parseInt( backgrounds[i] ), true );
		}

		return colors;
	}

	/** The copy mappings as the artifact interface gives them: kept as this definition's copy definitions. */
	public void setCopyFroms( TransitMappingList mappings )
	{
		// Null passes through as null rather than becoming an empty collection. Otherwise the
		// mappings are wrapped in a CopyDefinitionCollection and handed to the overload taking
		// that type; setCopyTos below works the same way.
		setCopyFroms( mappings == null ? null : new CopyDefinitionCollection( mappings ) );
	}

	public void setCopyTos( TransitMappingList mappings )
	{
		setCopyTos( mappings == null ? null : new CopyDefinitionCollection( mappings ) );
	}

	/** The kind of diagram the definition makes. */
	public String getDefinitionKind()
	{
		return getDiagramType();
	}

	public String getTypeName()
	{
		return getDiagramType();
	}

	public String getTemplateName()
	{
		return getDiagramTemplate();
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

    /** The id of the artifact definition the diagram is bound to as its source ("sourceId"), saved with the element. */
    private String sourceId;

    /** Binds the diagram to the artifact definition as its source. */
    public void setSource(app.workitem.ArtifactDefinition source) {
        // Only the id is kept, not the definition, so getSource looks it up again on each call. A
        // null source clears the binding.
        String value = source == null ? null : source.getId();
        // Equal ids, or both null, skip the update, the modified mark, the property change and the
        // ticket refresh.
        if (!ObjectUtil.equal(sourceId, value)) {
            String old = sourceId;
            sourceId = value;
            modified();
            r_firePropertyChange("sourceId", old, value);
            r_updateTicketFromProject();
        }
    }

    /** The artifact definition the diagram is bound to; null when none is. */
    public ModelElement2 getSource() {
        // Null when no id is stored or the element has no repository; otherwise whatever
        // findElement returns for the id.
        return sourceId == null || getModelRepository() == null ? null : getModelRepository().findElement(sourceId);
    }

    /**
     * String access stores the raw id as given, with no lookup, and this path does not call
     * r_updateTicketFromProject.
     */
    @Override
    public boolean setModelPropertyAsString(String name, String value) {
        if ("sourceId".equals(name)) {
            if (!ObjectUtil.equal(sourceId, value)) {
                String old = sourceId;
                sourceId = value;
                modified();
                r_firePropertyChange("sourceId", old, value);
            }
            return true;
        }
        return super.setModelPropertyAsString(name, value);
    }

    @Override
    public String getModelPropertyAsString(String name) {
        return "sourceId".equals(name) ? sourceId : super.getModelPropertyAsString(name);
    }

    /**
     * sourceId is written only when set, so an element without a binding saves no such property.
     */
    @Override
    protected PropertySet r_save(SaveContext context) throws IOException {
        PropertySet set = super.r_save(context);
        if (sourceId != null) {
            r_saveSetProperty(set, "sourceId", sourceId);
        }
        return set;
    }

    @Override
    protected void r_load(PropertySet set, LoadContext context) throws IOException, LoadException {
        super.r_load(set, context);
        // The current value serves as the default, so a set saved without sourceId leaves the
        // field as it was, which is null on a new element.
        sourceId = r_loadGetPropertyAsString(set, "sourceId", sourceId);
    }
}
