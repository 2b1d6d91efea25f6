/*
 * Represents a note in the template model. The constructor registers the note in the factory's
 * constructed table under its meta-model element. perform and generate first check for
 * cancellation, then run the superclass step only if the factory has no record of this note, and
 * they return the same cache map they were given. Equality is left entirely to the superclass.
 * Cloning builds a fresh note through the factory, then copies the properties, copies the dates
 * into new Date objects and clones each related object.
 */
package com.vp.instantgenerator.templatecodemodel;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import v.apw.TemplateObjectHelper;
import v.cez.MetaModelElement;

/**
 * Provide template note implementation.
 *
 */
public class TemplateNote extends TemplateObject {

	public TemplateNote( TemplateModelFactory aFactory, MetaModelElement aMetaModelElement )
    {
        super( aFactory, aMetaModelElement );
        // Registration happens straight after the superclass constructor, so the factory can map
        // aMetaModelElement to this note from then on.
        aFactory.setConstructed( aMetaModelElement, this );
    }

	@Override
	public Map perform( Map aCache )
    {
        // Cancellation is checked before the performed flag, so a cancel is noticed even for a
        // note that has already been performed.
        getFactory().checkCanceled();
        if ( getFactory().hasPerformed( this ) == false )
        {
            super.perform( aCache );
        }
        return aCache;
    }

    @Override
    public Map generate( Map aCache )
    {
        getFactory().checkCanceled();
        if ( getFactory().hasGenerated( this ) == false )
        {
            super.generate( aCache );
        }
        return aCache;
    }
    
    /* Comparison. */

	@Override
	protected boolean equalsObjectInternal( ITemplateObject aObject )
    {
        // The cast throws ClassCastException when aObject is not a TemplateNote; the comparison
        // itself is the superclass's.
        TemplateNote theObject = (TemplateNote) aObject;
        return super.equalsObjectInternal( aObject );
    }

	@Override
	protected boolean equalsObjectNameOnlyInternal( ITemplateObject aObject )
    {
        TemplateNote theObject = (TemplateNote) aObject;
        return super.equalsObjectNameOnlyInternal( aObject );
    }

    /* Clone. */

    @Override
    protected ITemplateObject prepareCloneObject( boolean aDeep, Map aMap )
    {
        TemplateModelFactory theFactory = getFactory();
        // The clone comes from an empty "NOTE" element, not this note's element, and
        // cloneObjectInternal casts it to TemplateNote.
        return theFactory.construct( new EmptyMetaModelElement( "NOTE" ) );
    }

    @Override
    protected void cloneObjectInternal( ITemplateObject aClone, boolean aDeep,
        Map aMap )
    {
        TemplateNote theClone = (TemplateNote) aClone;
        theClone.setClone( true );

        // Properties.
        theClone.setId( getId() );
        theClone.setName( getName() );
        theClone.setFromLinkedProject( isFromLinkedProject() );
        theClone.setDocumentation( getDocumentation() );
        theClone.setPmIteration( getPmIteration() );
        theClone.setPmPhase( getPmPhase() );
        theClone.setPmDiscipline( getPmDiscipline() );
        theClone.setPmVersion( getPmVersion() );
        theClone.setPmPriority( getPmPriority() );
        theClone.setPmStatus( getPmStatus() );
        theClone.setPmDifficulty( getPmDifficulty() );
        theClone.setPmAuthor( getPmAuthor() );
        // The dates are copied into new Date objects, so later changes to the clone's dates do not
        // reach the source; a null date leaves the clone's value unset.
        Date theDate = getPmCreateDateTime();
        if ( theDate != null )
        {
            theClone.setPmCreateDateTime( new Date( theDate.getTime() ) );
        }
        theDate = getPmLastModified();
        if ( theDate != null )
        {
            theClone.setPmLastModified( new Date( theDate.getTime() ) );
        }
        
        // Relationships.

        Iterator theIterator = taggedValueIterator();
        while ( theIterator.hasNext() )
        {
            TemplateTaggedValue theTaggedValue = 
                (TemplateTaggedValue) theIterator.next();
            // Each related object is cloned through the helper, with aDeep and aMap passed through
            // unchanged to every nested clone.
            theClone.addTaggedValue( (TemplateTaggedValue)
                TemplateObjectHelper.cloneObject( theTaggedValue, aDeep, aMap ) );

        }
        theIterator = stereotypeIterator();
        while ( theIterator.hasNext() )
        {
            TemplateStereotype theStereotype = 
                (TemplateStereotype) theIterator.next();
            theClone.addStereotype( (TemplateStereotype)
                TemplateObjectHelper.cloneObject( theStereotype, aDeep, aMap ) );
        }
        theIterator = commentIterator();
        while ( theIterator.hasNext() )
        {
            TemplateComment theComment = (TemplateComment) theIterator.next();
            theClone.addComment( (TemplateComment)
                TemplateObjectHelper.cloneObject( theComment, aDeep, aMap ) );
        }
        theIterator = constraintIterator();
        while ( theIterator.hasNext() )
        {
            TemplateConstraint theConstraint = 
                (TemplateConstraint) theIterator.next();
            theClone.addConstraint( (TemplateConstraint)
                TemplateObjectHelper.cloneObject( theConstraint, aDeep, aMap ) );
        }
        theIterator = constraintElementIterator();
        while ( theIterator.hasNext() )
        {
            TemplateConstraintElement theConstraintElement =
                (TemplateConstraintElement) theIterator.next();
            theClone.addConstraintElement( (TemplateConstraintElement)
                TemplateObjectHelper.cloneObject( 
                theConstraintElement, aDeep, aMap ) );
        }
    }
}
