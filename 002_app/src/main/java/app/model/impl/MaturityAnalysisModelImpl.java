/*
 * Adapts a MaturityModelElement to the plugin IMaturityAnalysisModel interface by forwarding each
 * call to the wrapped element held in modelElement. Incoming plugin objects are unwrapped by
 * casting to ModelElementWrapper and calling getModelElement, and raw results go back out through
 * the inherited wrap. Three kinds of typed children are addressed by type string, while generic
 * values, maturity factors, stages and process areas also live in separate collections fetched
 * with a boolean create flag. Stereotype additions either change the stereotype container at once
 * or, when the element appears on a diagram, are handed as listener objects to CommandManager;
 * those listeners read modelElement directly, which is why it is not private.
 */
package app.model.impl;

import com.vp.plugin.model.IMaturityAnalysisModel;

import app.diagram.DiagramElement2;
import app.project.CommandManager;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.GenericValueContainer;
import app.workitem.transit.MaturityFactorContainer;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.MaturityStageContainer;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty2;
import app.workitem.transit.ModelView;
import app.workitem.transit.MaturityGroupList;
import app.workitem.transit.StereotypeContainer;
import app.workitem.transit.TaggedValueContainerModel;

/**
 * Relies on ModelElementWrapper for wrap, checkWritable and addChild, which the sections below
 * call.
 */
public class MaturityAnalysisModelImpl extends ModelElementWrapper implements IMaturityAnalysisModel
{    
    /**
     * Set once in the constructor and never replaced; ModelStereotypeAction and the two name
     * actions in this package reach the stereotype container through their owner's copy of this
     * field.
     */
    protected final MaturityModelElement modelElement;   
    
    @Override
    public ModelElement2 getModelElement()
    {
        // Returns the wrapped element itself, so code that casts this object to
        // ModelElementWrapper and calls getModelElement, as the methods here do with their
        // arguments, gets this same MaturityModelElement back.
        return modelElement;
    }    
    
    /**
     * Accepts any ModelElement2 but casts at once, so an element of another type fails with
     * ClassCastException here rather than on a later call; a null argument passes the cast and is
     * stored as null.
     */
    public MaturityAnalysisModelImpl(app.workitem.transit.ModelElement2 modelElement)
    {
        this.modelElement = (MaturityModelElement) modelElement;
    }   
    
    public void addMaturityAnalysisMaturityFactor(com.vp.plugin.model.IMaturityAnalysisMaturityFactor child)
    { 
        // Passes the plugin object unchanged to the inherited addChild; no unwrapping or
        // checkWritable call happens in this method itself.
        super.addChild(child);
    }    
    
    public void removeMaturityAnalysisMaturityFactor(com.vp.plugin.model.IMaturityAnalysisMaturityFactor aMaturityAnalysisMaturityFactor)
    {         
        checkWritable();
        // The argument must be a ModelElementWrapper or the cast throws ClassCastException, and a
        // null argument throws NullPointerException at getModelElement; removal works on the
        // unwrapped element, not on the type string.
        modelElement.removeChild(((ModelElementWrapper) aMaturityAnalysisMaturityFactor).getModelElement());
    }    
    
    public com.vp.plugin.model.IMaturityAnalysisMaturityFactor getMaturityAnalysisMaturityFactorByIndex(int index)
    {        
        // The type string selects which kind of child the index refers to; wrap turns the raw
        // element into its plugin object, which is then cast to the factor interface.
        return (com.vp.plugin.model.IMaturityAnalysisMaturityFactor) wrap(modelElement.getChildAt("MaturityAnalysisMaturityFactor", index));                
    }   
    
    public void removeMaturityAnalysisMaturityFactorByIndex(int index)
    {         
        checkWritable();
        // Resolves the index to a plugin object first and then reuses the by-reference removal,
        // which unwraps it again and repeats the checkWritable call.
        removeMaturityAnalysisMaturityFactor(getMaturityAnalysisMaturityFactorByIndex(index));
    }   
    
    public void reorderMaturityAnalysisMaturityFactor(com.vp.plugin.model.IMaturityAnalysisMaturityFactor[] aMaturityAnalysisMaturityFactor)
    {        
        checkWritable();
        // The new order is built as a ModelElementList in array order: passing factors [b, a]
        // yields a list b, a, which reorderChildren then applies.
        app.workitem.transit.ModelElementList elementList = new app.workitem.transit.ModelElementList();
        
        // A null array is treated as length 0, so reorderChildren receives an empty list instead
        // of the loop failing on null.
        int length = aMaturityAnalysisMaturityFactor == null ? 0 : aMaturityAnalysisMaturityFactor.length;
        for (int index = 0 ; index < length ; index++)        
        {
            // Each entry is unwrapped with the same cast used by removal; a null entry throws
            // NullPointerException partway through, before reorderChildren is reached.
            elementList.addMetaModelElement(((ModelElementWrapper) aMaturityAnalysisMaturityFactor[index]).getModelElement());
        }        
        
        modelElement.reorderChildren(elementList);
    }   
    
    public int maturityAnalysisMaturityFactorCount()
    {        
        // Reads the typed children stored under this type string, whereas maturityFactorCount
        // reads the collection from getFactorContainer.
        return modelElement.childrenCount("MaturityAnalysisMaturityFactor");
    }   
    
    public java.util.Iterator maturityAnalysisMaturityFactorIterator()
    {        
        // The raw child iterator is wrapped in IteratorWrapper, the same adapter the collection
        // iterators further down use.
        return new app.model.impl.IteratorWrapper(modelElement.childIterator("MaturityAnalysisMaturityFactor"));        
    }   
    
    public com.vp.plugin.model.IMaturityAnalysisMaturityFactor[] toMaturityAnalysisMaturityFactorArray()
    {        
        app.workitem.transit.ModelElement2[] childArray = modelElement.toChildrenArray("MaturityAnalysisMaturityFactor");
        
        // A null array from the element is passed on as null rather than turned into an empty
        // array, so callers must allow for both.
        if (childArray == null)
        {
            return null;
        }        
        
        // The result keeps the raw array's length and order; with three factor children, slots 0
        // to 2 each hold the wrap of the matching raw element.
        com.vp.plugin.model.IMaturityAnalysisMaturityFactor[] result = new com.vp.plugin.model.IMaturityAnalysisMaturityFactor[childArray.length];
        
        for (int index = 0, length = childArray.length ; index < length ; index++)       
        {
            result[index] = (com.vp.plugin.model.IMaturityAnalysisMaturityFactor) wrap(childArray[index]);
        }        
        
        return result;
    }    
    
    public com.vp.plugin.model.IMaturityAnalysisMaturityFactor createMaturityAnalysisMaturityFactor()
    { 
        // checkWritable runs before createChild, so the child is only created once that check has
        // returned normally.
        checkWritable();
        return (com.vp.plugin.model.IMaturityAnalysisMaturityFactor) wrap(modelElement.createChild("MaturityAnalysisMaturityFactor"));        
    } 
    
    public com.vp.plugin.model.IMaturityAnalysisMaturityFactor getMaturityAnalysisMaturityFactorByName(java.lang.String name)
    { 
        // Lookup is scoped by type string as well as by name, and the hit goes through wrap just
        // like the index lookup.
        return (com.vp.plugin.model.IMaturityAnalysisMaturityFactor) wrap(modelElement.getChildByName("MaturityAnalysisMaturityFactor", name));        
    }    
    
    public void addMaturityAnalysisStage(com.vp.plugin.model.IMaturityAnalysisStage child)
    { 
        // Same delegation to addChild as the factor variant; only the parameter type marks this as
        // a stage.
        super.addChild(child);
    }    
    
    public void removeMaturityAnalysisStage(com.vp.plugin.model.IMaturityAnalysisStage aMaturityAnalysisStage)
    {         
        checkWritable();
        // Removal uses the unwrapped element, so the stage type string plays no part; any
        // ModelElementWrapper gets past the cast.
        modelElement.removeChild(((ModelElementWrapper) aMaturityAnalysisStage).getModelElement());
    }    
    
    public com.vp.plugin.model.IMaturityAnalysisStage getMaturityAnalysisStageByIndex(int index)
    {        
        return (com.vp.plugin.model.IMaturityAnalysisStage) wrap(modelElement.getChildAt("MaturityAnalysisStage", index));                
    }   
    
    public void removeMaturityAnalysisStageByIndex(int index)
    {         
        checkWritable();
        // Index resolution and removal are split the same way as for factors, with checkWritable
        // reached twice.
        removeMaturityAnalysisStage(getMaturityAnalysisStageByIndex(index));
    }   
    
    public void reorderMaturityAnalysisStage(com.vp.plugin.model.IMaturityAnalysisStage[] aMaturityAnalysisStage)
    {        
        checkWritable();
        app.workitem.transit.ModelElementList elementList = new app.workitem.transit.ModelElementList();
        
        // As for factors, a null array becomes an empty list for reorderChildren, and array order
        // becomes child order.
        int length = aMaturityAnalysisStage == null ? 0 : aMaturityAnalysisStage.length;
        for (int index = 0 ; index < length ; index++)        
        {
            elementList.addMetaModelElement(((ModelElementWrapper) aMaturityAnalysisStage[index]).getModelElement());
        }        
        
        modelElement.reorderChildren(elementList);
    }   
    
    public int maturityAnalysisStageCount()
    {        
        // Reads the typed stage children; stageCount reads the separate getStageContainer
        // collection instead.
        return modelElement.childrenCount("MaturityAnalysisStage");
    }   
    
    public java.util.Iterator maturityAnalysisStageIterator()
    {        
        return new app.model.impl.IteratorWrapper(modelElement.childIterator("MaturityAnalysisStage"));        
    }   
    
    public com.vp.plugin.model.IMaturityAnalysisStage[] toMaturityAnalysisStageArray()
    {        
        app.workitem.transit.ModelElement2[] childArray = modelElement.toChildrenArray("MaturityAnalysisStage");
        
        // null passes through as null here too, while an empty raw array gives an empty result
        // array.
        if (childArray == null)
        {
            return null;
        }        
        
        com.vp.plugin.model.IMaturityAnalysisStage[] result = new com.vp.plugin.model.IMaturityAnalysisStage[childArray.length];
        
        for (int index = 0, length = childArray.length ; index < length ; index++)       
        {
            result[index] = (com.vp.plugin.model.IMaturityAnalysisStage) wrap(childArray[index]);
        }        
        
        return result;
    }    
    
    public com.vp.plugin.model.IMaturityAnalysisStage createMaturityAnalysisStage()
    { 
        checkWritable();
        // The new raw child is created under the stage type string and wrapped before it is
        // returned.
        return (com.vp.plugin.model.IMaturityAnalysisStage) wrap(modelElement.createChild("MaturityAnalysisStage"));        
    } 
    
    public com.vp.plugin.model.IMaturityAnalysisStage getMaturityAnalysisStageByName(java.lang.String name)
    { 
        return (com.vp.plugin.model.IMaturityAnalysisStage) wrap(modelElement.getChildByName("MaturityAnalysisStage", name));        
    }    
    
    public void addMaturityAnalysisProcessArea(com.vp.plugin.model.IMaturityAnalysisProcessArea child)
    { 
        // Same addChild delegation as the other two child kinds.
        super.addChild(child);
    }    
    
    public void removeMaturityAnalysisProcessArea(com.vp.plugin.model.IMaturityAnalysisProcessArea aMaturityAnalysisProcessArea)
    {         
        checkWritable();
        // Unwraps with the ModelElementWrapper cast and removes by element, as for factors and
        // stages.
        modelElement.removeChild(((ModelElementWrapper) aMaturityAnalysisProcessArea).getModelElement());
    }    
    
    public com.vp.plugin.model.IMaturityAnalysisProcessArea getMaturityAnalysisProcessAreaByIndex(int index)
    {        
        return (com.vp.plugin.model.IMaturityAnalysisProcessArea) wrap(modelElement.getChildAt("MaturityAnalysisProcessArea", index));                
    }   
    
    public void removeMaturityAnalysisProcessAreaByIndex(int index)
    {         
        checkWritable();
        removeMaturityAnalysisProcessArea(getMaturityAnalysisProcessAreaByIndex(index));
    }   
    
    public void reorderMaturityAnalysisProcessArea(com.vp.plugin.model.IMaturityAnalysisProcessArea[] aMaturityAnalysisProcessArea)
    {        
        checkWritable();
        app.workitem.transit.ModelElementList elementList = new app.workitem.transit.ModelElementList();
        
        // A null array again becomes an empty ModelElementList rather than an exception.
        int length = aMaturityAnalysisProcessArea == null ? 0 : aMaturityAnalysisProcessArea.length;
        for (int index = 0 ; index < length ; index++)        
        {
            elementList.addMetaModelElement(((ModelElementWrapper) aMaturityAnalysisProcessArea[index]).getModelElement());
        }        
        
        modelElement.reorderChildren(elementList);
    }   
    
    public int maturityAnalysisProcessAreaCount()
    {        
        // Counts typed process area children; processAreaCount reads the getGroups list described
        // at addProcessArea.
        return modelElement.childrenCount("MaturityAnalysisProcessArea");
    }   
    
    public java.util.Iterator maturityAnalysisProcessAreaIterator()
    {        
        return new app.model.impl.IteratorWrapper(modelElement.childIterator("MaturityAnalysisProcessArea"));        
    }   
    
    public com.vp.plugin.model.IMaturityAnalysisProcessArea[] toMaturityAnalysisProcessAreaArray()
    {        
        app.workitem.transit.ModelElement2[] childArray = modelElement.toChildrenArray("MaturityAnalysisProcessArea");
        
        // null is returned unchanged, matching the other two toArray methods for typed children.
        if (childArray == null)
        {
            return null;
        }        
        
        com.vp.plugin.model.IMaturityAnalysisProcessArea[] result = new com.vp.plugin.model.IMaturityAnalysisProcessArea[childArray.length];
        
        for (int index = 0, length = childArray.length ; index < length ; index++)       
        {
            result[index] = (com.vp.plugin.model.IMaturityAnalysisProcessArea) wrap(childArray[index]);
        }        
        
        return result;
    }    
    
    public com.vp.plugin.model.IMaturityAnalysisProcessArea createMaturityAnalysisProcessArea()
    { 
        checkWritable();
        // checkWritable first, then a new child under the process area type string, wrapped for
        // the caller.
        return (com.vp.plugin.model.IMaturityAnalysisProcessArea) wrap(modelElement.createChild("MaturityAnalysisProcessArea"));        
    } 
    
    public com.vp.plugin.model.IMaturityAnalysisProcessArea getMaturityAnalysisProcessAreaByName(java.lang.String name)
    { 
        return (com.vp.plugin.model.IMaturityAnalysisProcessArea) wrap(modelElement.getChildByName("MaturityAnalysisProcessArea", name));        
    }    
    
    @Override
    public void addStereotype(String stereotypeName)
    {
        // Both a null and an empty view array count as no views and select the direct path below.
        ModelView[] modelViewArray = modelElement.toModelViewArray();
        
        if (modelViewArray == null || modelViewArray.length == 0)
        {
            // Direct path: ensureHasStereotype is called on the container at once, with the
            // element's own repository.
            modelElement.getStereotypeContainer().ensureHasStereotype(stereotypeName, modelElement.getModelRepository());
            return;
        }                    
        
        // The element has views, so the change runs as a command on its first diagram element
        ModelStereotypeNameAction action = new ModelStereotypeNameAction(this, stereotypeName);
        
        // Only the first view's diagram element is used, even when the element appears in several
        // views.
        DiagramElement2 diagramElement = modelViewArray[0].getDiagramElement();
        
        // On this path the repository comes from the diagram's project rather than from
        // modelElement.getModelRepository; the action itself still passes the element's repository
        // when it runs.
        app.workitem.transit.ModelRepository modelRepository = diagramElement.getDiagram().getProject().getModelRepository();
        
        // The property is looked up by the fixed name stereotypes and cast to ModelProperty2, then
        // passed to CommandManager with the action.
        ModelProperty2 modelProperty = (ModelProperty2) modelElement.getModelPropertyByName("stereotypes");
        
        // When run, the action's actionPerformed makes the same ensureHasStereotype call as the
        // direct path, so both routes end in the same container change.
        CommandManager.getInstance().execute(action, diagramElement, modelProperty, modelRepository);        
    }
    
    @Override
    public void removeStereotype(String stereotypeName)
    {         
        // Removal never goes through CommandManager; with no container there is nothing to remove
        // and the call simply returns.
        StereotypeContainer container = modelElement.getStereotypeContainer();
        
        if (container != null)
        {
            container.removeStereotype(stereotypeName);
        }        
    }
    
    @Override
    public void addStereotype(com.vp.plugin.model.IStereotype aStereotype)
    {
        // Both checks come before the view test, so a null or mismatched stereotype is rejected on
        // either path and nothing is changed.
        if (aStereotype == null)
        {
            throw new IllegalArgumentException("Stereotype cannot be null.");
        }        
        
        // The element's model type must equal the stereotype's base type by equals; any other base
        // type throws here.
        if (!modelElement.getModelType().equals(aStereotype.getBaseType()))
        {
            throw new IllegalArgumentException("This model type does not match with the base type of the stereotype.");
        }                        
        
        ModelView[] modelViewArray = modelElement.toModelViewArray();
        
        if (modelViewArray == null || modelViewArray.length == 0)
        {
            // The object variant adds the unwrapped stereotype element with addMetaModelElement
            // and needs no repository, unlike the name variant.
            modelElement.getStereotypeContainer().addMetaModelElement(((ModelElementWrapper) aStereotype).getModelElement());
            return;
        }                    
        
        // The element has views, so the change runs as a command on its first diagram element
        ModelStereotypeAction action = new ModelStereotypeAction(this, aStereotype);
        
        // As in the name variant, the first view's diagram element, its project's repository and
        // the stereotypes property go to CommandManager with the action.
        DiagramElement2 diagramElement = modelViewArray[0].getDiagramElement();
        
        app.workitem.transit.ModelRepository modelRepository = diagramElement.getDiagram().getProject().getModelRepository();
        
        ModelProperty2 modelProperty = (ModelProperty2) modelElement.getModelPropertyByName("stereotypes");
        
        CommandManager.getInstance().execute(action, diagramElement, modelProperty, modelRepository);
    }
    
    @Override
    public void removeStereotype(com.vp.plugin.model.IStereotype aStereotype)
    {         
        StereotypeContainer container = modelElement.getStereotypeContainer();
        
        if (container != null)
        {
            // The stereotype is unwrapped before removal, so a null argument throws
            // NullPointerException whenever a container exists.
            container.removeMetaModelElement(((ModelElementWrapper) aStereotype).getModelElement());
        }        
    }
    
    @Override
    public boolean hasStereotype(String name)
    {
        // An element without a stereotype container reports false for every name.
        StereotypeContainer container = modelElement.getStereotypeContainer();
        
        if (container != null)
        {
            return container.hasStereotype(name);
        }        
        
        return false;
    }    
    
    @Override
    public int stereotypeCount()
    {
        // 0 when there is no container; otherwise the container's own element count.
        StereotypeContainer container = modelElement.getStereotypeContainer();
        
        if (container != null)
        {
            return container.metaModelElementCount();
        }        
        
        return 0;
    }
    
    public String[] toStereotypeArray()
    {
        // Returns null when no container exists but an empty array when the container yields a
        // null array, so the two empty cases differ.
        StereotypeContainer container = modelElement.getStereotypeContainer();
        
        if (container != null)
        {
            app.workitem.transit.ModelElement2[] elements = container.toMetaModelElementArray();
            
            int length = elements == null ? 0 : elements.length;
            
            String[] stereotypeArray = new String[length];
            
            for (int index = 0 ; index < length ; index++)            
            {
                // Each slot holds the stereotype element's name in container order; two
                // stereotypes give a two-name array.
                stereotypeArray[index] = elements[index].getName();
            }            
            
            return stereotypeArray;
        }        
        
        return null;
    }   
    
    public java.util.Iterator stereotypeIterator()
    {        
        StereotypeContainer container = modelElement.getStereotypeContainer();
        
        if (container != null)
        {
            // Uses ElementIteratorAdapter rather than IteratorWrapper, so its items come from a
            // different adapter than stereotypeModelIterator's.
            return new ElementIteratorAdapter(container.metaModelElementIterator());
        }        
        
        // The shared EmptyIterator instance covers the no-container case, so this method never
        // returns null.
        return app.project.EmptyIterator.INSTANCE;        
    }
    
    @Override
    public java.util.Iterator stereotypeModelIterator()
    {
        // Reads through getStereotypeCollection with false instead of getStereotypeContainer; a
        // null result counts as no stereotypes.
        ElementCollection container = modelElement.getStereotypeCollection(false);
        
        if (container == null)
        {
            return app.project.EmptyIterator.INSTANCE;
        }        
        
        return new app.model.impl.IteratorWrapper(container.metaModelElementIterator()); 
    }
    
    @Override
    public com.vp.plugin.model.IStereotype[] toStereotypeModelArray()
    {
        // Two separate cases, no collection and a null raw array, both give null instead of an
        // empty array.
        ElementCollection container = modelElement.getStereotypeCollection(false);
        
        if (container == null)
        {
            return null;
        }        
        
        app.workitem.transit.ModelElement2[] elements = container.toMetaModelElementArray();
        
        if (elements == null)
        {
            return null;
        }        
        
        com.vp.plugin.model.IStereotype[] result = new com.vp.plugin.model.IStereotype[elements.length];
        
        for (int index = 0, length = elements.length ; index < length ; index++)        
        {
            // Each stereotype element is wrapped and cast to IStereotype, keeping container order.
            result[index] = (com.vp.plugin.model.IStereotype) wrap(elements[index]);
        }        
        
        return result;
    }
    
    /**
     * Same two-path logic as addStereotype(String), differing only in the action class handed to
     * CommandManager when views exist.
     */
    public void addStereotypes(String stereotypeName)
    {
        ModelView[] modelViewArray = modelElement.toModelViewArray();
        
        if (modelViewArray == null || modelViewArray.length == 0)
        {
            modelElement.getStereotypeContainer().ensureHasStereotype(stereotypeName, modelElement.getModelRepository());
            return;
        }                    
        
        // The element has views, so the change runs as a command on its first diagram element
        ModelStereotypesNameAction action = new ModelStereotypesNameAction(this, stereotypeName);
        
        DiagramElement2 diagramElement = modelViewArray[0].getDiagramElement();
        
        app.workitem.transit.ModelRepository modelRepository = diagramElement.getDiagram().getProject().getModelRepository();
        
        ModelProperty2 modelProperty = (ModelProperty2) modelElement.getModelPropertyByName("stereotypes");
        
        CommandManager.getInstance().execute(action, diagramElement, modelProperty, modelRepository);        
    }
    
    /**
     * Same body as removeStereotype(String): no CommandManager and no change when the container is
     * absent.
     */
    public void removeStereotypes(String stereotypeName)
    {         
        StereotypeContainer container = modelElement.getStereotypeContainer();
        
        if (container != null)
        {
            container.removeStereotype(stereotypeName);
        }        
    }
    
    /**
     * Mirrors hasStereotype, answering false when there is no container.
     */
    public boolean hasStereotypes(String name)
    {
        StereotypeContainer container = modelElement.getStereotypeContainer();
        
        if (container != null)
        {
            return container.hasStereotype(name);
        }        
        
        return false;
    }    
    
    /**
     * Mirrors stereotypeCount, returning 0 without a container.
     */
    public int stereotypesCount()
    {
        StereotypeContainer container = modelElement.getStereotypeContainer();
        
        if (container != null)
        {
            return container.metaModelElementCount();
        }        
        
        return 0;
    }
    
    /**
     * Same null-versus-empty-array split as toStereotypeArray.
     */
    public String[] toStereotypesArray()
    {
        StereotypeContainer container = modelElement.getStereotypeContainer();
        
        if (container != null)
        {
            app.workitem.transit.ModelElement2[] elements = container.toMetaModelElementArray();
            
            int length = elements == null ? 0 : elements.length;
            
            String[] stereotypeArray = new String[length];
            
            for (int index = 0 ; index < length ; index++)            
            {
                stereotypeArray[index] = elements[index].getName();
            }            
            
            return stereotypeArray;
        }        
        
        return null;
    }   
    
    /**
     * Same adapter choice and empty-iterator fallback as stereotypeIterator.
     */
    public java.util.Iterator stereotypesIterator()
    {        
        StereotypeContainer container = modelElement.getStereotypeContainer();
        
        if (container != null)
        {
            return new ElementIteratorAdapter(container.metaModelElementIterator());
        }        
        
        return app.project.EmptyIterator.INSTANCE;        
    }
    
    /**
     * Mirrors stereotypeModelIterator, reading the collection with the false flag.
     */
    public java.util.Iterator stereotypesModelIterator()
    {
        ElementCollection container = modelElement.getStereotypeCollection(false);
        
        if (container == null)
        {
            return app.project.EmptyIterator.INSTANCE;
        }        
        
        return new app.model.impl.IteratorWrapper(container.metaModelElementIterator()); 
    }
    
    /**
     * Mirrors toStereotypeModelArray, including both null returns.
     */
    public com.vp.plugin.model.IStereotype[] toStereotypesModelArray()
    {
        ElementCollection container = modelElement.getStereotypeCollection(false);
        
        if (container == null)
        {
            return null;
        }        
        
        app.workitem.transit.ModelElement2[] elements = container.toMetaModelElementArray();
        
        if (elements == null)
        {
            return null;
        }        
        
        com.vp.plugin.model.IStereotype[] result = new com.vp.plugin.model.IStereotype[elements.length];
        
        for (int index = 0, length = elements.length ; index < length ; index++)        
        {
            result[index] = (com.vp.plugin.model.IStereotype) wrap(elements[index]);
        }        
        
        return result;
    }
    
    @Override
    public void setTaggedValues(com.vp.plugin.model.ITaggedValueContainer aTaggedValueContainer)
    {        
        // checkWritable applies to clearing as well as to setting.
        checkWritable();
        
        if (aTaggedValueContainer != null)
        {
            // A non-null argument must be a TaggedValueContainerImpl; its model field, not the
            // plugin object, is stored on the element.
            modelElement.setTaggedValueContainer(((TaggedValueContainerImpl) aTaggedValueContainer).model);
        }                    
        else         
        {
            // Clearing passes null typed as TaggedValueContainerModel, the same type the other
            // branch passes.
            modelElement.setTaggedValueContainer((TaggedValueContainerModel) null);
        }        
    }     
    
    @Override
    public com.vp.plugin.model.ITaggedValueContainer getTaggedValues()
    {        
        // Returns whatever wrap makes of the element's current container; no create flag is
        // involved here.
        return (com.vp.plugin.model.ITaggedValueContainer) wrap(modelElement.getTaggedValueContainer());
    }    
    
    public void addGenericValue(com.vp.plugin.model.IGenericValue aGenericValue)
    {        
        checkWritable();        
        // The true flag is the one every add method passes, and its result is used without a null
        // check; removal and the read methods pass false and treat null as no values.
        ElementCollection container = modelElement.getGenericValueContainer(true);
        container.addMetaModelElement(((ModelElementWrapper) aGenericValue).getModelElement());
    }   
    
    public void removeGenericValue(com.vp.plugin.model.IGenericValue aGenericValue)
    {        
        checkWritable();        
        ElementCollection container = modelElement.getGenericValueContainer(false);
        
        if (container == null)
        {
            // No collection means nothing to remove; the call returns after checkWritable has run.
            return;
        }        
        
        container.removeMetaModelElement(((ModelElementWrapper) aGenericValue).getModelElement());
    }   
    
    public com.vp.plugin.model.IGenericValue getGenericValueByIndex(int i)
    {        
        // Passes true like add, so this read also skips the null check; getMetaModelElementAt then
        // resolves the index.
        return (com.vp.plugin.model.IGenericValue) wrap(modelElement.getGenericValueContainer(true).getMetaModelElementAt(i));
    }    
    
    public void removeGenericValueByIndex(int i)
    {        
        // Resolves the index, then removes through removeGenericValue, which carries the
        // checkWritable call.
        removeGenericValue(getGenericValueByIndex(i));
    }    
    
    public int genericValueCount()
    {        
        ElementCollection container = modelElement.getGenericValueContainer(false);
        
        if (container == null)
        {
            // 0 when the collection is absent.
            return 0;
        }        
        
        return container.metaModelElementCount();
    }    
    
    public java.util.Iterator genericValueIterator()
    {        
        ElementCollection container = modelElement.getGenericValueContainer(false);
        
        if (container == null)
        {
            // The shared empty iterator rather than null when the collection is absent.
            return app.project.EmptyIterator.INSTANCE;
        }        
        
        return new app.model.impl.IteratorWrapper(container.metaModelElementIterator());
    }    
    
    public com.vp.plugin.model.IGenericValue[] toGenericValueArray()
    {        
        ElementCollection container = modelElement.getGenericValueContainer(false);
        
        if (container == null)
        {
            // null both when the collection is absent and when it yields a null array.
            return null;
        }        
        
        app.workitem.transit.ModelElement2[] elements = container.toMetaModelElementArray();
        
        if (elements == null)
        {
            return null;
        }        
        
        com.vp.plugin.model.IGenericValue[] result = new com.vp.plugin.model.IGenericValue[elements.length];
        
        for (int index = 0, length = elements.length ; index < length ; index++)        
        {
            // Elements are wrapped one by one in collection order.
            result[index] = (com.vp.plugin.model.IGenericValue) wrap(elements[index]);
        }        
        
        return result;
    }    
    
    public void addMaturityFactor(com.vp.plugin.model.IMaturityAnalysisMaturityFactor aMaturityFactor)
    {        
        checkWritable();        
        // Factors added here go to the getFactorContainer collection, kept apart from the typed
        // factor children that createMaturityAnalysisMaturityFactor and its siblings manage.
        ElementCollection container = modelElement.getFactorContainer(true);
        container.addMetaModelElement(((ModelElementWrapper) aMaturityFactor).getModelElement());
    }   
    
    public void removeMaturityFactor(com.vp.plugin.model.IMaturityAnalysisMaturityFactor aMaturityFactor)
    {        
        checkWritable();        
        ElementCollection container = modelElement.getFactorContainer(false);
        
        if (container == null)
        {
            // Without a factor collection there is nothing to remove.
            return;
        }        
        
        container.removeMetaModelElement(((ModelElementWrapper) aMaturityFactor).getModelElement());
    }   
    
    public com.vp.plugin.model.IMaturityAnalysisMaturityFactor getMaturityFactorByIndex(int i)
    {        
        // Read with the true flag, so no null check follows; index resolution is left to
        // getMetaModelElementAt.
        return (com.vp.plugin.model.IMaturityAnalysisMaturityFactor) wrap(modelElement.getFactorContainer(true).getMetaModelElementAt(i));
    }    
    
    public void removeMaturityFactorByIndex(int i)
    {        
        // Removal by index reuses removeMaturityFactor, which performs the checkWritable call.
        removeMaturityFactor(getMaturityFactorByIndex(i));
    }    
    
    public int maturityFactorCount()
    {        
        // 0 when no factor collection exists; this count is independent of
        // maturityAnalysisMaturityFactorCount.
        ElementCollection container = modelElement.getFactorContainer(false);
        
        if (container == null)
        {
            return 0;
        }        
        
        return container.metaModelElementCount();
    }    
    
    public java.util.Iterator maturityFactorIterator()
    {        
        ElementCollection container = modelElement.getFactorContainer(false);
        
        if (container == null)
        {
            return app.project.EmptyIterator.INSTANCE;
        }        
        
        return new app.model.impl.IteratorWrapper(container.metaModelElementIterator());
    }    
    
    public com.vp.plugin.model.IMaturityAnalysisMaturityFactor[] toMaturityFactorArray()
    {        
        // Returns null when the collection is absent, the same as when it yields a null array.
        ElementCollection container = modelElement.getFactorContainer(false);
        
        if (container == null)
        {
            return null;
        }        
        
        app.workitem.transit.ModelElement2[] elements = container.toMetaModelElementArray();
        
        if (elements == null)
        {
            return null;
        }        
        
        com.vp.plugin.model.IMaturityAnalysisMaturityFactor[] result = new com.vp.plugin.model.IMaturityAnalysisMaturityFactor[elements.length];
        
        for (int index = 0, length = elements.length ; index < length ; index++)        
        {
            result[index] = (com.vp.plugin.model.IMaturityAnalysisMaturityFactor) wrap(elements[index]);
        }        
        
        return result;
    }    
    
    public void addStage(com.vp.plugin.model.IMaturityAnalysisStage aStage)
    {        
        checkWritable();        
        // Same collection pattern as factors, backed by getStageContainer and requested with true.
        ElementCollection container = modelElement.getStageContainer(true);
        container.addMetaModelElement(((ModelElementWrapper) aStage).getModelElement());
    }   
    
    public void removeStage(com.vp.plugin.model.IMaturityAnalysisStage aStage)
    {        
        checkWritable();        
        ElementCollection container = modelElement.getStageContainer(false);
        
        if (container == null)
        {
            // No stage collection means the removal returns without change.
            return;
        }        
        
        container.removeMetaModelElement(((ModelElementWrapper) aStage).getModelElement());
    }   
    
    public com.vp.plugin.model.IMaturityAnalysisStage getStageByIndex(int i)
    {        
        // Uses the true flag for the read, as getMaturityFactorByIndex does.
        return (com.vp.plugin.model.IMaturityAnalysisStage) wrap(modelElement.getStageContainer(true).getMetaModelElementAt(i));
    }    
    
    public void removeStageByIndex(int i)
    {        
        removeStage(getStageByIndex(i));
    }    
    
    public int stageCount()
    {        
        // 0 when no stage collection exists, independent of maturityAnalysisStageCount.
        ElementCollection container = modelElement.getStageContainer(false);
        
        if (container == null)
        {
            return 0;
        }        
        
        return container.metaModelElementCount();
    }    
    
    public java.util.Iterator stageIterator()
    {        
        ElementCollection container = modelElement.getStageContainer(false);
        
        if (container == null)
        {
            return app.project.EmptyIterator.INSTANCE;
        }        
        
        return new app.model.impl.IteratorWrapper(container.metaModelElementIterator());
    }    
    
    public com.vp.plugin.model.IMaturityAnalysisStage[] toStageArray()
    {        
        // Both absent collection and null raw array give null.
        ElementCollection container = modelElement.getStageContainer(false);
        
        if (container == null)
        {
            return null;
        }        
        
        app.workitem.transit.ModelElement2[] elements = container.toMetaModelElementArray();
        
        if (elements == null)
        {
            return null;
        }        
        
        com.vp.plugin.model.IMaturityAnalysisStage[] result = new com.vp.plugin.model.IMaturityAnalysisStage[elements.length];
        
        for (int index = 0, length = elements.length ; index < length ; index++)        
        {
            result[index] = (com.vp.plugin.model.IMaturityAnalysisStage) wrap(elements[index]);
        }        
        
        return result;
    }    
    
    /**
     * Process areas here are held in a MaturityGroupList, separate from the process area
     * children.
     */
    public void addProcessArea(com.vp.plugin.model.IMaturityAnalysisProcessArea aProcessArea)
    {        
        checkWritable();        
        // getGroups with true, used without a null check, as the other add methods do.
        ElementCollection container = modelElement.getGroups(true);
        container.addMetaModelElement(((ModelElementWrapper) aProcessArea).getModelElement());
    }   
    
    public void removeProcessArea(com.vp.plugin.model.IMaturityAnalysisProcessArea aProcessArea)
    {        
        checkWritable();        
        // With no group list the removal returns after checkWritable.
        ElementCollection container = modelElement.getGroups(false);
        
        if (container == null)
        {
            return;
        }        
        
        container.removeMetaModelElement(((ModelElementWrapper) aProcessArea).getModelElement());
    }   
    
    public com.vp.plugin.model.IMaturityAnalysisProcessArea getProcessAreaByIndex(int i)
    {        
        // Reads the group list with true and resolves the index there.
        return (com.vp.plugin.model.IMaturityAnalysisProcessArea) wrap(modelElement.getGroups(true).getMetaModelElementAt(i));
    }    
    
    public void removeProcessAreaByIndex(int i)
    {        
        removeProcessArea(getProcessAreaByIndex(i));
    }    
    
    public int processAreaCount()
    {        
        // 0 when no group list exists, independent of maturityAnalysisProcessAreaCount.
        ElementCollection container = modelElement.getGroups(false);
        
        if (container == null)
        {
            return 0;
        }        
        
        return container.metaModelElementCount();
    }    
    
    public java.util.Iterator processAreaIterator()
    {        
        ElementCollection container = modelElement.getGroups(false);
        
        if (container == null)
        {
            return app.project.EmptyIterator.INSTANCE;
        }        
        
        return new app.model.impl.IteratorWrapper(container.metaModelElementIterator());
    }    
    
    public com.vp.plugin.model.IMaturityAnalysisProcessArea[] toProcessAreaArray()
    {        
        // Both an absent group list and a null raw array give null.
        ElementCollection container = modelElement.getGroups(false);
        
        if (container == null)
        {
            return null;
        }        
        
        app.workitem.transit.ModelElement2[] elements = container.toMetaModelElementArray();
        
        if (elements == null)
        {
            return null;
        }        
        
        com.vp.plugin.model.IMaturityAnalysisProcessArea[] result = new com.vp.plugin.model.IMaturityAnalysisProcessArea[elements.length];
        
        for (int index = 0, length = elements.length ; index < length ; index++)        
        {
            result[index] = (com.vp.plugin.model.IMaturityAnalysisProcessArea) wrap(elements[index]);
        }        
        
        return result;
    }          
}
