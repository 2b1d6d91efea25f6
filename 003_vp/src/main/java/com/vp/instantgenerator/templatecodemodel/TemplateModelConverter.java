/*
 * Passes template model values through unchanged by default and reshapes the package tree of
 * constructed template objects. convertModelsStructureSkip splits the factory's constructed
 * packages into kept ones and ones whose meta-model element is a Model. It relinks each kept
 * package or class to its nearest kept ancestor, detaches and unregisters the Model packages, and
 * then hands over to convertModelsStructureTreatAsRoot. That method takes the factory's
 * postConstruct output, dissolves any remaining Model packages into top-level entries and returns
 * the roots. Ids, which may carry a "modelId#" prefix, are resolved by climbing to the outermost
 * project and searching depth-first through loaded imports. getMultiplicity sorts multiplicity
 * strings into "1", "m" or "-1", and convertTypeModifierForMultiplicity uses that to choose the
 * "[]" modifier.
 */
package com.vp.instantgenerator.templatecodemodel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import v.apw.TemplateObjectHelper;
import v.cdl.ProjectModel;
import v.cew.ProjectImports;
import v.cew.ProjectImport;
import v.cez.MetaModelElement;
import v.cez.Model;
import v.cez.MetaModel;

/**
 * Provide implementations for converter methods.
 *
 */
public class TemplateModelConverter implements ITemplateModelConverter
{
    /**
     * Each one-line convert method here ignores the object and the options map and returns its
     * value argument as given; a subclass changes a value by overriding the matching method.
     */
    public boolean convertAbstract( ITemplateObject aObject, boolean aAbstract, 
        Map aOptions ) { return aAbstract; }

    public boolean convertActive( ITemplateObject aObject, boolean aActive, 
        Map aOptions ) { return aActive; }
    
    public String convertAggregation( ITemplateObject aObject, 
        String aAggregation, Map aOptions ) { return aAggregation; }

    public String convertAggregationKind( ITemplateObject aObject, 
        String aAggregationKind, Map aOptions ) { return aAggregationKind; }
    
    public String convertAuthor( ITemplateObject aObject, String aAuthor, 
        Map aOptions ) { return aAuthor; }

    public String convertDateTime( ITemplateObject aObject, String aDateTime, 
        Map aOptions ) { return aDateTime; }

    /**
     * Two convertDefaultValue overloads exist, and Java picks one by the static type of the second
     * argument: ITemplateObject here, String below.
     */
    public ITemplateObject convertDefaultValue( ITemplateObject aObject, 
        ITemplateObject aDefaultValue, Map aOptions ) { return aDefaultValue; }

    public String convertDefaultValue( ITemplateObject aObject, 
        String aDefaultValue, Map aOptions ) { return aDefaultValue; }

    public boolean convertDerived( ITemplateObject aObject, boolean aDerived, 
        Map aOptions ) { return aDerived; }

    public String convertDirection( ITemplateObject aObject, String aDirection, 
        Map aOptions ) { return aDirection; }

    public String convertDocumentation( ITemplateObject aObject, 
        String aDocumentation, Map aOptions ) { return aDocumentation; }

    public ITemplateObject convertFeature( ITemplateObject aObject, 
        ITemplateObject aFeature, Map aOptions ) { return aFeature; }

    /**
     * This converter and convertHasSetter take a TemplateAttribute instead of an ITemplateObject,
     * so only attribute callers can reach them.
     */
    public boolean convertHasGetter( TemplateAttribute aNewAttribute, 
        boolean aHasGetter, Map aOptions ) { return aHasGetter; }

    public boolean convertHasSetter( TemplateAttribute aNewAttribute, 
        boolean aHasSetter, Map aOptions ) { return aHasSetter; }
    
    public ITemplateObject convertInitialValue( ITemplateObject aObject, 
        ITemplateObject aInitialValue, Map aOptions ) { return aInitialValue; }

    public boolean convertLeaf( ITemplateObject aObject, boolean aLeaf, 
        Map aOptions ) { return aLeaf; }

    public String convertMapping( ITemplateObject aObject, String aMapping, 
        Map aOptions ) { return aMapping; }

    /**
     * Convert models structure, removing packages with the given stereotype.
     * @param aModels
     * @param aStereotype
     */
    protected ITemplateObject[] convertModelsStructure( 
        ITemplateObject[] aModels, String aStereotype ) 
    {
        // A TreeMap is used, so keys are visited in sorted string order rather than tree depth.
        // The keys are object ids, later passed to removeId. Each top model is added at level 0,
        // and an entry read back with getLevel() == 0 counts as a root.
        TreeMap theMap = new TreeMap();
        for ( int theIndex = 0; theIndex < aModels.length; theIndex++ )
        {
            TemplateUtilities.addToMap( 
                    aModels[ theIndex ], 0, theMap );
        }

        ArrayList theModelList = new ArrayList();
        Set theKeySet = theMap.keySet();
        Iterator theKeyIterator = theKeySet.iterator();
        // The loop changes package links and the factory but never theMap, so this key iterator
        // stays valid throughout.
        while ( theKeyIterator.hasNext() )
        {
            String theKey = (String) theKeyIterator.next();
            TemplateUtilities.MapInfo theInfo = 
                (TemplateUtilities.MapInfo) theMap.get( theKey );
            ITemplateObject theElement = theInfo.getObject();
            if ( theElement instanceof TemplatePackage )
            {
                TemplatePackage theOldPackage = (TemplatePackage) theElement;
                TemplatePackage theNewPackage = null;
                // A package with the stereotype is dissolved, and its classes and unstereotyped
                // child packages move to the nearest ancestor without the stereotype.
                if ( theOldPackage.hasStereotype( aStereotype ) )
                {
                    // Precondition: a package's parent must be a TemplatePackage or null, or this
                    // cast throws ClassCastException. A null parent means a root package, whose
                    // contents become result entries.
                    theNewPackage = (TemplatePackage) theElement.getParent();
                    if ( theNewPackage != null )
                    {
                        // The stereotyped package is detached from its direct parent before the
                        // climb, even when a higher ancestor receives its contents.
                        theNewPackage.removePackage( theOldPackage );
                        // Find parent without stereotype.
                        while ( theNewPackage != null && 
                            theNewPackage.hasStereotype( aStereotype ) )
                        {
                            // Example: in A > B > C where B and C carry the stereotype, processing
                            // C climbs from B to A, so C's classes land in A.
                            theNewPackage = (TemplatePackage) theNewPackage.
                                getParent();
                        }
                    }
                    Object[] theClasses = theOldPackage.classArray();
                    for ( int mIndex = 0; mIndex < theClasses.length; mIndex++ )
                    {
                        TemplateClass theClass = 
                            (TemplateClass) theClasses[ mIndex ];
                        theOldPackage.removeClass( theClass );
                        // With no unstereotyped ancestor (theNewPackage null), each class becomes
                        // a top-level result entry instead.
                        if ( theNewPackage != null )
                        {
                            theNewPackage.addClass( theClass );
                        }
                        else
                        {
                            theModelList.add( theClass );
                        }
                    }
                    Object[] thePackages = theOldPackage.packageArray();
                    for ( int mIndex = 0; mIndex < thePackages.length; mIndex++ )
                    {
                        TemplatePackage thePackage = 
                            (TemplatePackage) thePackages[ mIndex ];
                        theOldPackage.removePackage( thePackage );
                        // Child packages that carry the stereotype are detached here and are
                        // neither reattached nor listed.
                        if ( !thePackage.hasStereotype( aStereotype ) )
                        {
                            if ( theNewPackage != null )
                            {
                                theNewPackage.addPackage( thePackage );
                            }
                            else
                            {
                                theModelList.add( thePackage );
                            }
                        }
                    }
                    
                    // The dissolved package is recorded as performed and generated, and its id is
                    // dropped from its own factory.
                    TemplateModelFactory theFactory = 
                        theOldPackage.getFactory();
                    theFactory.setPerformed( theOldPackage );
                    theFactory.setGenerated( theOldPackage );
                    theFactory.removeId( theKey );
                }
                else
                {
                    // Packages without the stereotype, and all other objects, are listed only at
                    // level 0; nested ones stay inside their parents.
                    if ( theInfo.getLevel() == 0 )  // root 
                    {
                        theModelList.add( theElement );
                    }
                }
            }
            else
            {
                if ( theInfo.getLevel() == 0 )  // root
                {
                    theModelList.add( theElement );
                }
            }
        }

        // An empty input or a tree with nothing kept gives an empty array, never null.
        ITemplateObject[] theResult = 
            new ITemplateObject[ theModelList.size() ];
        theModelList.toArray( theResult );
        return theResult;
    }

    /**
     * Convert models structure, but treat the contents of skipped packages
     * as root.
     * @param aFactory
     * @param aMetaModel Meta-model.
     * @return array of models.
     */
    public ITemplateObject[] convertModelsStructureTreatAsRoot( 
        TemplateModelFactory aFactory, MetaModel aMetaModel )
    {
        // The models come from aFactory.postConstruct(). Each is added at level 0, as in
        // convertModelsStructure.
        ITemplateObject[] theModels = aFactory.postConstruct();
        TreeMap theMap = new TreeMap();
        for ( int theIndex = 0; theIndex < theModels.length; theIndex++ )
        {
            TemplateUtilities.addToMap( theModels[ theIndex ], 0, theMap );
        }

        ArrayList theModelList = new ArrayList();
        Set theKeySet = theMap.keySet();
        Iterator theKeyIterator = theKeySet.iterator();
        while ( theKeyIterator.hasNext() )
        {
            String theKey = (String) theKeyIterator.next();
            TemplateUtilities.MapInfo theInfo = 
                (TemplateUtilities.MapInfo) theMap.get( theKey );
            ITemplateObject theElement = theInfo.getObject();
            if ( theElement instanceof TemplatePackage )
            {
                // The map key doubles as the meta-model id and may be in "modelId#elementId" form;
                // see getMetaModelElementById.
                MetaModelElement theModelElement = getMetaModelElementById( aMetaModel, theKey );
                // Only packages whose meta-model element is a Model are dissolved. A missing element
                // (null) or any other type keeps the package.
                if ( theModelElement instanceof Model )
                {
                    TemplatePackage theOldPackage = (TemplatePackage) theElement;
                    // Unlike convertModelsStructure, the contents are not moved to an ancestor.
                    // Every class, and every child package whose element is not a Model, becomes a
                    // top-level result entry.
                    TemplatePackage theNewPackage = (TemplatePackage) 
                        theElement.getParent();
                    // A null parent means the Model package is a root; there is no link to cut,
                    // and its contents are still listed.
                    if ( theNewPackage != null )
                    {
                        theNewPackage.removePackage( theOldPackage );
                    }
                    Object[] theClasses = theOldPackage.classArray();
                    for ( int mIndex = 0; mIndex < theClasses.length; mIndex++ )
                    {
                        TemplateClass theClass = 
                            (TemplateClass) theClasses[ mIndex ];
                        theOldPackage.removeClass( theClass );
                        theModelList.add( theClass );
                    }
                    Object[] thePackages = theOldPackage.packageArray();
                    for ( int mIndex = 0; mIndex < thePackages.length; mIndex++ )
                    {
                        TemplatePackage thePackage = 
                            (TemplatePackage) thePackages[ mIndex ];
                        theOldPackage.removePackage( thePackage );
                        // theModelElement is reused for the child lookup; the outer Model check
                        // has already passed, so reassigning it is harmless.
                        theModelElement = getMetaModelElementById( aMetaModel, 
                            thePackage.getId() );
                        // A child package whose element is a Model is detached and not listed here.
                        if ( !( theModelElement instanceof Model ) )
                        {
                            // Example: a root Model package M holding class C and non-Model
                            // package P yields C and P as top-level entries, and M is no longer
                            // listed.
                            theModelList.add( thePackage );
                        }
                    }
                    TemplateModelFactory theFactory = 
                        theOldPackage.getFactory();
                    theFactory.setPerformed( theOldPackage );
                    theFactory.setGenerated( theOldPackage );
                    theFactory.removeId( theKey );
                }
                else
                {
                    if ( theInfo.getLevel() == 0 )  // root
                    {
                        theModelList.add( theElement );
                    }
                }
            }
            else
            {
                // Non-package objects are listed only at level 0, as in the package branch above.
                if ( theInfo.getLevel() == 0 ) // root
                {
                    theModelList.add( theElement );
                }
            }
        }

        ITemplateObject[] theResult = 
            new ITemplateObject[ theModelList.size() ];
        theModelList.toArray( theResult );
        return theResult;
    }

    /**
     * Convert models structure, removing skipped packages.
     * @param aFactory
     * @param aMetaModel Meta-model.
     * @return array of models.
     */
    public ITemplateObject[] convertModelsStructureSkip( 
        TemplateModelFactory aFactory, MetaModel aMetaModel ) 
    {
        // thePackageList and theClassList hold the kept objects. The three skip lists run in
        // parallel, so one index refers to the same package, id and Model element. theCheckList
        // holds every kept object in factory iteration order.
        ArrayList thePackageList = new ArrayList();
        ArrayList theClassList = new ArrayList();
        ArrayList theSkipPackageList = new ArrayList();
        ArrayList theSkipIdList = new ArrayList();
        ArrayList theSkipElementList = new ArrayList();
        
        ArrayList theCheckList = new ArrayList();

        // Add elements into lists.
        Iterator theIter = aFactory.constructedKeyIterator();
        while ( theIter.hasNext() )
        {
            String theId = (String) theIter.next();
            ITemplateObject theObject = aFactory.getConstructed( theId );
            if ( theObject instanceof TemplatePackage )
            {
                TemplatePackage thePackage = (TemplatePackage) theObject;
                MetaModelElement theModelElement = getMetaModelElementById( aMetaModel, theId );
                // Packages whose element is a Model are kept apart as skip packages. Only kept
                // packages and classes go into theCheckList for relinking.
                if ( theModelElement instanceof Model )
                {
                    theSkipPackageList.add( thePackage );
                    theSkipIdList.add( theId );
                    theSkipElementList.add( (Model) theModelElement );
                }
                else
                {
                    thePackageList.add( thePackage );
                    theCheckList.add( theObject );
                }
            }
            else if ( theObject instanceof TemplateClass )
            {
                TemplateClass theClass = (TemplateClass) theObject;
                theCheckList.add( theClass );
                theClassList.add( theClass );
            }
        }
        
        // Hierachy re-organization.
        Iterator theIter2;
        // For each kept object, find the nearest ancestor that is itself kept, skipping any Model
        // packages on the way.
        for ( int theIndex = 0; theIndex < theCheckList.size(); theIndex++ )
        {
            // Get parent not to be removed. 
            ITemplateObject theParent = (ITemplateObject) theCheckList.get( theIndex );
            // A do-while starts from the first parent, so an object is never taken as its own
            // ancestor. The climb ends at a kept package, a class or null.
            do
            {
                theParent = getParentForConvertModelsStructureSkip( theParent );
            }
            while ( ( theParent != null ) &&
                !thePackageList.contains( theParent ) &&
                !theClassList.contains( theParent ) );

            // Get parent to be removed.
            // Create link.
            ITemplateObject theChild = (ITemplateObject) theCheckList.get( theIndex );
            // theParentOld is the current nearest class-or-package parent, which may be a skip
            // package.
            ITemplateObject theParentOld = getParentForConvertModelsStructureSkip( theChild );
            // Reference comparison: when the nearest parent is already kept, nothing is relinked.
            // Example: in K > S > C, with K kept and S a Model package, C has old parent S and new
            // parent K, so C moves from S to K.
            if ( theParentOld != theParent )
            {
                // Only a package parent is unlinked; a child whose old parent is a class keeps
                // that link.
                if ( theParentOld instanceof TemplatePackage )
                {
                    TemplatePackage thePackage = (TemplatePackage) theParentOld;
                    // Both the generic child link and the typed package or class link are removed,
                    // so the two collections stay in step; addChild with addPackage or addClass
                    // mirrors this below.
                    thePackage.removeChild( theChild );
                    if ( theChild instanceof TemplatePackage )
                    {
                        thePackage.removePackage( (TemplatePackage) theChild );
                    }
                    else if ( theChild instanceof TemplateClass )
                    {
                        thePackage.removeClass( (TemplateClass) theChild );
                    }
                }
                // A null or class theParent adds no link, so the child is left detached from its
                // former package.
                if ( theParent instanceof TemplatePackage )
                {
                    TemplatePackage thePackage = (TemplatePackage) theParent;
                    thePackage.addChild( theChild );
                    if ( theChild instanceof TemplatePackage )
                    {
                        thePackage.addPackage( (TemplatePackage) theChild );
                    }
                    else if ( theChild instanceof TemplateClass )
                    {
                        thePackage.addClass( (TemplateClass) theChild );
                    }
                }
            } 
        }

        // After relinking, each skip package is cut from its nearest package parent; a class
        // parent keeps its link.
        theIter2 = theSkipPackageList.iterator();
        while ( theIter2.hasNext() )
        {
            TemplatePackage thePackage = (TemplatePackage) theIter2.next();
            ITemplateObject theParent = getParentForConvertModelsStructureSkip( thePackage );
            if ( theParent instanceof TemplatePackage )
            {
                TemplatePackage theParentPackage = (TemplatePackage) theParent;
                theParentPackage.removeChild( thePackage );
                theParentPackage.removePackage( thePackage );
            }
        }

        // The ids are removed from the factory's id, model and constructed tables. The Model
        // elements are then removed separately.
        theIter2 = theSkipIdList.iterator();
        // Each skip id is removed from the id, model and constructed tables, using the ids
        // gathered in the first pass.
        while ( theIter2.hasNext() )
        {
            String theId = (String) theIter2.next();
            aFactory.removeId( theId );
            aFactory.removeModel( theId );
            aFactory.removeConstructed( theId );
        }

        theIter2 = theSkipElementList.iterator();
        while ( theIter2.hasNext() )
        {
            Model theElement = (Model) theIter2.next();
            // Model elements are removed in the same order in which they were gathered.
            aFactory.removeElement( theElement );
        }

        // Treat models in skip packages as root.
        // This method is to clean the skip package.
        return convertModelsStructureTreatAsRoot( aFactory, aMetaModel );
    }

    /**
     * Get parent for convertModelsStructureSkip().
     * @param aChild
     * @return the first parent that is a class or package, otherwise null.
     */
    private ITemplateObject getParentForConvertModelsStructureSkip( ITemplateObject aChild )
    {
        // The first parent that is a class or package wins, and parents of any other kind are
        // passed over; no such parent gives null.
        Iterator theIter = aChild.parentIterator();
        while ( theIter.hasNext() )
        {
            ITemplateObject theParent = (ITemplateObject) theIter.next();
            if ( theParent instanceof TemplateClass )
            {
                return theParent;
            }
            else if ( theParent instanceof TemplatePackage )
            {
                return theParent;
            }
        }
        return null;
    }
    
    public String convertMultiplicity( ITemplateObject aObject, 
        String aMultiplicity, Map aOptions ) 
    {
        return aMultiplicity;
    }

    public String convertName( ITemplateObject aObject, String aName,
            Map aOptions ) {
        return aName;
    }

    public int convertNavigable( ITemplateObject aObject, int aNavigable, 
        Map aOptions ) { return aNavigable; }

    public boolean convertOrdered( ITemplateObject aObject, boolean aOrdered, 
        Map aOptions ) { return aOrdered; }
    
    public String convertPmAuthor( ITemplateObject aObject, String aPmAuthor, 
        Map aOptions ) { return aPmAuthor; }

    public Date convertPmCreateDateTime( ITemplateObject aObject, 
        Date aPmCreateDateTime, Map aOptions ) { return aPmCreateDateTime; }
 
    public String convertPmDifficulty( ITemplateObject aObject, 
        String aPmDifficulty, Map aOptions ) { return aPmDifficulty; }

    public String convertPmDiscipline( ITemplateObject aObject, 
        String aPmDiscipline, Map aOptions ) { return aPmDiscipline; }
    
    public String convertPmIteration( ITemplateObject aObject, 
        String aPmIteration, Map aOptions ) { return aPmIteration; }
    
    public Date convertPmLastModified( ITemplateObject aObject, 
        Date aPmLastModified, Map aOptions ) { return aPmLastModified; }

    public String convertPmPhase( ITemplateObject aObject, String aPmPhase, 
        Map aOptions ) { return aPmPhase; }

    public String convertPmPriority( ITemplateObject aObject, 
        String aPmPriority, Map aOptions ) { return aPmPriority; }
    
    public String convertPmStatus( ITemplateObject aObject, String aPmStatus, 
        Map aOptions ) { return aPmStatus; }
    
    public String convertPmVersion( ITemplateObject aObject, String aPmVersion, 
        Map aOptions ) { return aPmVersion; }

    public boolean convertProvideGetterMethod( ITemplateObject aObject, 
        boolean aProvideGetterMethod, Map aOptions ) 
    {
        return aProvideGetterMethod; 
    }

    public boolean convertProvideSetterMethod( ITemplateObject aObject, 
        boolean aProvideSetterMethod, Map aOptions )
    {
        return aProvideSetterMethod; 
    }
    
    public boolean convertQuery( ITemplateObject aObject, 
        boolean aQuery, Map aOptions ) { return aQuery; }
    
    public boolean convertReadonly( ITemplateObject aObject, 
        boolean aReadonly, Map aOptions ) { return aReadonly; }
    
    public String convertReturnTypeDocumentation( ITemplateObject aObject, 
        String aReturnTypeDocumentation, Map aOptions )
    {
        return aReturnTypeDocumentation;
    }

    public String convertReturnTypeModifier( ITemplateObject aObject, 
        String aReturnTypeModifier, Map aOptions ) 
    {
        return aReturnTypeModifier;
    }
    
    public boolean convertRoot( ITemplateObject aObject, boolean aRoot,
        Map aOptions ) { return aRoot; }

    public String convertScope( ITemplateObject aObject, String aScope, 
        Map aOptions ) { return aScope; }

    public ITemplateObject convertSpecification( ITemplateObject aObject, 
        ITemplateObject aSpecification, Map aOptions ) 
    {
        return aSpecification;
    }
    
    public boolean convertSubstitutable( ITemplateObject aObject, 
        boolean aSubstitutable, Map aOptions ) { return aSubstitutable; }

    public int convertType( ITemplateObject aObject, int aType, 
        Map aOptions ) { return aType; }
    
    public String convertTypeModifier( ITemplateObject aObject,
            String aModifier, Map aOptions ) {
        return aModifier;
    }
    
    /**
     * Convert template modifier.
     * If attribute multiplicty is greater than 1, mofifier [] is applied.
     * @param aObject
     * @param aModifier
     */
    protected String convertTypeModifierForMultiplicity( ITemplateObject aObject,
            String aModifier, Map aOptions ) {
        // Only attributes are checked; every other object gets aModifier back unchanged.
        if ( aObject instanceof TemplateAttribute )
        {
            TemplateAttribute theAttribute = (TemplateAttribute) aObject;
            String theMultiplicity = getMultiplicity( theAttribute );
            // Only the "many" class replaces the modifier. Example: "0..*" maps to "m" and returns
            // "[]", while "1" or "-1" keeps aModifier.
            if ( "m".equals( theMultiplicity ) )
            {
                return "[]";
            }
        }
        return aModifier;
    }

    protected String getMultiplicity( TemplateAttribute aAttribute )
    {
        String theMultiplicity = aAttribute.getMultiplicity();
        // When the multiplicity is blank (null or only white space), it is treated as "1".
        if ( TemplateObjectHelper.isBlank( theMultiplicity ) )
        {
            return "1";
        }
        else
        {
            // Common literal forms are matched exactly, so "1..*" maps to "m" without being
            // parsed.
            if ( "Unspecified".equals( theMultiplicity ) )
            {
                return "1";
            }
            else if ( "1".equals( theMultiplicity ) )
            {
                return "1";
            }
            else if ( "0..1".equals( theMultiplicity ) )
            {
                return "1";
            }
            else if ( "0..*".equals( theMultiplicity ) )
            {
                return "m";
            }
            else if ( "1..*".equals( theMultiplicity ) )
            {
                return "m";
            }
            else if ( "*".equals( theMultiplicity ) )
            {
                return "m";
            }
            else
            {
                // Other forms are split on the literal "..", and the highest part that parses as
                // an integer is kept. Example: "2..5" gives parts 2 and 5, so the maximum is 5 and
                // the result is "m"; "2..*" also gives "m" from the 2.
                String[] theArray = theMultiplicity.split( "\\.\\." );
                // Starting at 0 means negative parts such as "-3" never raise the maximum.
                int theHighestValue = 0;
                for ( int theIndex = 0; theIndex < theArray.length; theIndex++ )
                {
                    try
                    {
                        int theNumber = Integer.parseInt( theArray[ theIndex ] );
                        theHighestValue = Math.max( theHighestValue, theNumber );
                    }
                    catch ( NumberFormatException aFormat )
                    {
                        // Omit.
                    }
                }
                // Example: "1..1" gives 1 and returns "1"; "0" or "0..n" gives 0 and returns "-1",
                // which means no bound above zero could be read.
                if ( theHighestValue == 1 )
                {
                    return "1";
                }
                else if ( theHighestValue > 1 )
                {
                    return "m";
                }
                else
                {
                    return "-1";
                }
            }
        }
    }

    public boolean convertUnique( ITemplateObject aObject, boolean aUnique, 
            Map aOptions ) {
        return aUnique;
    }

    public ITemplateObject convertValue( ITemplateObject aObject, 
        ITemplateObject aValue, Map aOptions ) { return aValue; }
    
    public TemplateTaggedValueDefinition convertTagDefinition( 
        ITemplateObject aObject, 
        TemplateTaggedValueDefinition aTagDefinition, Map aOptions )
    {
        return aTagDefinition;
    }
    
    public String convertVisibility( ITemplateObject aObject,
        String aVisibility, Map aOptions ) { return aVisibility; }

    public boolean convertVisible( ITemplateObject aObject, boolean aVisible, 
        Map aOptions ) { return aVisible; }

    public int convertWildcard( ITemplateObject aObject, int aWildcard, 
        Map aOptions ) { return aWildcard; }
    
    /**
     * Get meta-model element by ID.  Also searches imported models.
     * @param aMetaModel
     * @param aId
     * @return meta-model element if any.  Otherwise null.
     */
    private MetaModelElement getMetaModelElementById( MetaModel aMetaModel, String aId )
    {
        String theId = null;
        String theIModelId = null;
        
        // Only the first '#' splits the id, and only when it is neither the first nor the last
        // character. Example: "P1#E7" searches model "P1" for "E7"; "#E7" or "P1#" is used whole,
        // with no model id; "A#B#C" searches model "A" for "B#C".
        int theIndex = aId.indexOf( "#" );
        if ( theIndex > 0 && theIndex < aId.length() - 1 )
        {
            theIModelId = aId.substring( 0, theIndex );
            theId = aId.substring( theIndex + 1 );
        }
        else
        {
            theId = aId;
        }
        
        // aMetaModel must not be null; a meta-model with no project returns null without any
        // search.
        ProjectModel theModel = aMetaModel.getProject();
        if ( theModel != null )
        {
            // Climbs to the outermost enclosing project, and searches from the model reached that
            // way.
            while ( theModel.hasEnclosingProject() )
            {
                theModel = theModel.getEnclosingProject();
            }
            return getMetaModelElementByIdImpl( theModel, theIModelId, theId );
        }
        else
        {
            return null;
        }
    }

    private MetaModelElement getMetaModelElementByIdImpl( ProjectModel aModel, String aIModelId, String aId )
    {
        // With no model id, any model may answer. With a model id, only a model whose getId() matches
        // is queried directly, but its imports are still searched.
        if ( aIModelId == null || aIModelId.equals( aModel.getId() ) )
        {
            // A model with no meta-model is not queried itself, but its imports are still searched
            // below.
            MetaModel theMetaModel = aModel.getMetaModel();
            if ( theMetaModel != null )
            {
                MetaModelElement theElement = theMetaModel.getElementById( aId );
                if ( theElement != null )
                {
                    return theElement;
                }
            }
        }
        
        // Search imported models.
        ProjectImports theImportsHandler = aModel.getImports( false );
        if ( theImportsHandler != null )
        {
            ProjectImport[] theImports = theImportsHandler.toArray();
            if ( theImports != null )
            {
                for ( int i = 0; i < theImports.length; i++ )
                {
                    ProjectImport theImport = theImports[ i ];
                    // Unloaded imports are skipped. The search is depth-first through
                    // imports, and the first match wins.
                    if ( theImport.isUnloaded() )
                    {
                        continue;
                    }
                    // The importing model is passed to getImportedProject, and a null result skips
                    // that import.
                    ProjectModel theImportModel = theImport.getImportedProject( aModel );
                    if ( theImportModel != null )
                    {
                        // The same model id and element id are passed down, so a "modelId#" prefix
                        // can match a model at any import depth.
                        MetaModelElement theElement = getMetaModelElementByIdImpl( theImportModel, aIModelId, aId );
                        if ( theElement != null )
                        {
                            return theElement;
                        }
                    }
                }
            }
        }
        
        return null;
    }
}
