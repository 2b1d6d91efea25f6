/*
 * Adapts an internal connector model to the plugin's mind connector interface by keeping a typed
 * reference to that model and forwarding calls to it. Array methods fetch an internal array and
 * rewrap each entry through the superclass wrap, returning null when the model returns null, while
 * iterator methods hand the model's iterator to IteratorWrapper. Adding a stereotype takes one of
 * two paths. With no view, the stereotype container is changed at once. Otherwise a listener
 * holding the change is passed to the command manager, together with the first view's diagram
 * element, the "stereotypes" property and the project's repository. The tagged-value, sync-mapping
 * and quality mutators call checkWritable before changing the model.
 */
package app.model.impl;

import com.vp.plugin.model.IMindConnector;

public class MindConnector extends SimpleRelationshipImpl2 implements IMindConnector{
    /**
     * Same object as the constructor argument, held under its concrete type; the stereotype
     * listener classes read this field directly when their deferred actions run.
     */
    protected final app.workitem.transit.MindConnectorModel connector;

    /**
     * The superclass constructor runs first, so a model that is not a MindConnectorModel fails
     * with ClassCastException only after super(model) has completed.
     */
    public MindConnector(app.workitem.transit.ModelElement2 model){
        super(model);
        this.connector = (app.workitem.transit.MindConnectorModel)model;
    }

    @Override
    public app.workitem.transit.ModelElement2 getModelElement(){
        // Returns the narrowed reference, which is the same object given to the superclass.
        return this.connector;
    }

    @Override
    public int fromRelationshipCount(){
        return this.connector.fromRelationshipCount();
    }

    @Override
    public com.vp.plugin.model.ISimpleRelationship[] toFromRelationshipArray(){
        // A null internal array gives null, and an empty one gives an empty result; three internal
        // relationships give a three-slot array wrapped in the same order.
        app.workitem.transit.SimpleRelationshipModel relationship[] = this.connector.toFromRelationshipArray();
        if(relationship==null) return null;
        int count = relationship.length;
        com.vp.plugin.model.ISimpleRelationship array[] = new com.vp.plugin.model.ISimpleRelationship[count];
        for(int i = 0; i<count; ++i){
            // The cast requires wrap to return an ISimpleRelationship-compatible wrapper for every
            // entry, otherwise ClassCastException.
            array[i] = (com.vp.plugin.model.ISimpleRelationship)super.wrap(relationship[i]);
        }
        return array;
    }

    @Override
    public java.util.Iterator fromRelationshipIterator(){
        return new IteratorWrapper(this.connector.fromRelationshipIterator());
    }

    @Override
    public int toRelationshipCount(){
        return this.connector.toRelationshipCount();
    }

    @Override
    public com.vp.plugin.model.ISimpleRelationship[] toToRelationshipArray(){
        // Same conversion as toFromRelationshipArray, but for the to side.
        app.workitem.transit.SimpleRelationshipModel relationship[] = this.connector.toToRelationshipArray();
        if(relationship==null) return null;
        int count = relationship.length;
        com.vp.plugin.model.ISimpleRelationship array[] = new com.vp.plugin.model.ISimpleRelationship[count];
        for(int i = 0; i<count; ++i){
            array[i] = (com.vp.plugin.model.ISimpleRelationship)super.wrap(relationship[i]);
        }
        return array;
    }

    @Override
    public java.util.Iterator toRelationshipIterator(){
        return new IteratorWrapper(this.connector.toRelationshipIterator());
    }

    @Override
    public int fromRelationshipEndCount(){
        return this.connector.fromRelationshipEndCount();
    }

    @Override
    public com.vp.plugin.model.IRelationshipEnd[] toFromRelationshipEndArray(){
        // Relationship-end version of the same conversion: null stays null, and each end is
        // rewrapped and cast to IRelationshipEnd.
        app.workitem.transit.RelationshipEndModel2 end[] = this.connector.toFromRelationshipEndArray();
        if(end==null) return null;
        int count = end.length;
        com.vp.plugin.model.IRelationshipEnd array[] = new com.vp.plugin.model.IRelationshipEnd[count];
        for(int i = 0; i<count; ++i){
            array[i] = (com.vp.plugin.model.IRelationshipEnd)super.wrap(end[i]);
        }
        return array;
    }

    @Override
    public java.util.Iterator fromRelationshipEndIterator(){
        return new IteratorWrapper(this.connector.fromRelationshipEndIterator());
    }

    @Override
    public int toRelationshipEndCount(){
        return this.connector.toRelationshipEndCount();
    }

    @Override
    public com.vp.plugin.model.IRelationshipEnd[] toToRelationshipEndArray(){
        app.workitem.transit.RelationshipEndModel2 end[] = this.connector.toToRelationshipEndArray();
        if(end==null) return null;
        int count = end.length;
        com.vp.plugin.model.IRelationshipEnd array[] = new com.vp.plugin.model.IRelationshipEnd[count];
        for(int i = 0; i<count; ++i){
            array[i] = (com.vp.plugin.model.IRelationshipEnd)super.wrap(end[i]);
        }
        return array;
    }

    @Override
    public java.util.Iterator toRelationshipEndIterator(){
        return new IteratorWrapper(this.connector.toRelationshipEndIterator());
    }

    @Override
     public void addStereotype(java.lang.String stereotypeName){
        // Only the first view is consulted.
        app.workitem.transit.ModelView views[] = this.connector.toModelViewArray();
        if(views==null || views.length==0){//View not found, just set the stereotypes set. 
            // Without a view there is no diagram element to pass to the command manager, so the
            // change is applied immediately and not through a command.
            this.connector.getStereotypeContainer().ensureHasStereotype(stereotypeName, this.connector.getModelRepository());
            return;
        }

        // The listener captures this wrapper and the name, and its actionPerformed makes the same
        // ensureHasStereotype call as the no-view branch.
        final StereotypeNameListener listener = new StereotypeNameListener(this, stereotypeName);

        final app.diagram.DiagramElement2 de = views[0].getDiagramElement();
        // The repository given to the command is reached through the diagram's project, not
        // through connector.getModelRepository(), which the no-view branch and the listener use.
        app.workitem.transit.ModelRepository mr = de.getDiagram().getProject().getModelRepository();

        // The cast fails if the property found under "stereotypes" is not a ModelProperty2.
        final app.workitem.transit.ModelProperty2 property = 
                (app.workitem.transit.ModelProperty2)this.connector.getModelPropertyByName("stereotypes");


        // Whether and when the listener runs is left to the command manager.
        app.project.CommandManager.getInstance().execute(listener, de, property, mr);
    }

    @Override
    public void removeStereotype(java.lang.String stereotype){
        app.workitem.transit.StereotypeContainer models = this.connector.getStereotypeContainer();
        // A null container makes removal a no-op.
        if(models!=null) models.removeStereotype(stereotype);
    }

    @Override
     public void addStereotype(com.vp.plugin.model.IStereotype stereotype){

        // Both checks run before any view lookup, so a null stereotype, or a model type that
        // differs by equals from the stereotype's base type, throws without touching the model.
        if(stereotype==null) throw new java.lang.IllegalArgumentException("Stereotype cannot be null.");
        if(!this.connector.getModelType().equals(stereotype.getBaseType())){
            throw new java.lang.IllegalArgumentException("This model type does not match with the base type of the stereotype.");
        }

        app.workitem.transit.ModelView views[] = this.connector.toModelViewArray();
        if(views==null || views.length==0){//View not found, just set the stereotypes set.
            this.connector.getStereotypeContainer().
                    addMetaModelElement(((ModelElementWrapper)stereotype).getModelElement());
            return;
        }

        // The listener keeps the IStereotype itself and unwraps it only when its action runs.
        final StereotypeModelListener listener = new StereotypeModelListener(this, stereotype);
        final app.diagram.DiagramElement2 de = views[0].getDiagramElement();
        app.workitem.transit.ModelRepository mr = de.getDiagram().getProject().getModelRepository();

        final app.workitem.transit.ModelProperty2 property = 
               (app.workitem.transit.ModelProperty2)this.connector.getModelPropertyByName("stereotypes");

        app.project.CommandManager.getInstance().execute(listener, de, property, mr);
    }

    @Override
    public void removeStereotype(com.vp.plugin.model.IStereotype stereotype){
        app.workitem.transit.StereotypeContainer models = this.connector.getStereotypeContainer();
        if(models!=null){
            // Has the same ModelElementWrapper cast requirement as the add path, and a null
            // container makes this a no-op.
            models.removeMetaModelElement(((ModelElementWrapper)stereotype).getModelElement());
        }
    }

    @Override
    public boolean hasStereotype(java.lang.String stereotype){
        app.workitem.transit.StereotypeContainer models = this.connector.getStereotypeContainer();
        if(models!=null) return models.hasStereotype(stereotype);
        return false;
    }

    @Override
    public int stereotypeCount(){
        app.workitem.transit.StereotypeContainer models = this.connector.getStereotypeContainer();
        // Counts every element in the stereotype container, which is the same source hasStereotype
        // and toStereotypeArray read.
        if(models!=null) return models.metaModelElementCount();
        return 0;
    }

    /**
     * A null container gives null, while a container whose array is null gives an empty array; two
     * stereotypes give their two names in container order.
     */
    public java.lang.String[] toStereotypeArray(){
        app.workitem.transit.StereotypeContainer models = this.connector.getStereotypeContainer();
        if(models!=null){
            app.workitem.transit.ModelElement2 me[] = models.toMetaModelElementArray();
            int count = me==null?0:me.length;
            java.lang.String array[] = new java.lang.String[count];
            for(int i = 0; i<count; ++i){
                array[i] = me[i].getName();
            }
            return array;
        }
        return null;
    }

    /**
     * Unlike the array method, a null container gives the shared EmptyIterator rather than null.
     */
    public java.util.Iterator stereotypeIterator(){
        app.workitem.transit.StereotypeContainer models = this.connector.getStereotypeContainer();
        if(models!=null){
            return new ElementIteratorAdapter(models.metaModelElementIterator());
        }
        return app.project.EmptyIterator.INSTANCE;
    }

    @Override
    public java.util.Iterator stereotypeModelIterator(){
        // Reads getStereotypeModels, not the stereotype container used by the name-based methods,
        // and treats a null collection as no stereotypes.
        app.workitem.transit.ElementCollection models = this.connector.getStereotypeModels(false);
        if(models==null) return app.project.EmptyIterator.INSTANCE;
        return new IteratorWrapper(models.metaModelElementIterator());
    }

    @Override
    public com.vp.plugin.model.IStereotype[] toStereotypeModelArray(){
        // A null collection or a null element array gives null, not an empty array.
        app.workitem.transit.ElementCollection models = this.connector.getStereotypeModels(false);
        if(models==null) return null;
        app.workitem.transit.ModelElement2 me[] = models.toMetaModelElementArray();
        if(me==null) return null;
        int count = me.length;
        com.vp.plugin.model.IStereotype stereotype[] = new com.vp.plugin.model.IStereotype[count];
        for(int i = 0; i<count; ++i)stereotype[i] = (com.vp.plugin.model.IStereotype)super.wrap(me[i]);
        return stereotype;
    }

     /**
      * Plural-named twin of addStereotype(String), with the same two paths, but it uses
      * StereotypesNameListener, whose action matches StereotypeNameListener.
      */
     public void addStereotypes(java.lang.String stereotypeName){
        app.workitem.transit.ModelView views[] = this.connector.toModelViewArray();
        if(views==null || views.length==0){//View not found, just set the stereotypes set.
            this.connector.getStereotypeContainer().ensureHasStereotype(stereotypeName, this.connector.getModelRepository());
            return;
        }

        final StereotypesNameListener listener = new StereotypesNameListener(this, stereotypeName);

        final app.diagram.DiagramElement2 de = views[0].getDiagramElement();
        app.workitem.transit.ModelRepository mr = de.getDiagram().getProject().getModelRepository();

        final app.workitem.transit.ModelProperty2 property = 
                (app.workitem.transit.ModelProperty2)this.connector.getModelPropertyByName("stereotypes");


        app.project.CommandManager.getInstance().execute(listener, de, property, mr);
    }

    /**
     * Same behaviour as removeStereotype(String): a null container makes this a no-op.
     */
    public void removeStereotypes(java.lang.String stereotype){
        app.workitem.transit.StereotypeContainer models = this.connector.getStereotypeContainer();
        if(models!=null) models.removeStereotype(stereotype);
    }

    public boolean hasStereotypes(java.lang.String stereotype){
        app.workitem.transit.StereotypeContainer models = this.connector.getStereotypeContainer();
        if(models!=null) return models.hasStereotype(stereotype);
        return false;
    }

    /**
     * Same count as stereotypeCount, read from the stereotype container.
     */
    public int stereotypesCount(){
        app.workitem.transit.StereotypeContainer models = this.connector.getStereotypeContainer();
        if(models!=null) return models.metaModelElementCount();
        return 0;
    }

    /**
     * Same null rules as toStereotypeArray: null for a null container, an empty array for a null
     * element array.
     */
    public java.lang.String[] toStereotypesArray(){
        app.workitem.transit.StereotypeContainer models = this.connector.getStereotypeContainer();
        if(models!=null){
            app.workitem.transit.ModelElement2 me[] = models.toMetaModelElementArray();
            int count = me==null?0:me.length;
            java.lang.String array[] = new java.lang.String[count];
            for(int i = 0; i<count; ++i){
                array[i] = me[i].getName();
            }
            return array;
        }
        return null;
    }

    public java.util.Iterator stereotypesIterator(){
        app.workitem.transit.StereotypeContainer models = this.connector.getStereotypeContainer();
        if(models!=null){
            return new ElementIteratorAdapter(models.metaModelElementIterator());
        }
        return app.project.EmptyIterator.INSTANCE;
    }

    /**
     * Reads getStereotypeModels(false) and returns EmptyIterator when that is null, like
     * stereotypeModelIterator.
     */
    public java.util.Iterator stereotypesModelIterator(){
        app.workitem.transit.ElementCollection models = this.connector.getStereotypeModels(false);
        if(models==null) return app.project.EmptyIterator.INSTANCE;
        return new IteratorWrapper(models.metaModelElementIterator());
    }

    public com.vp.plugin.model.IStereotype[] toStereotypesModelArray(){
        app.workitem.transit.ElementCollection models = this.connector.getStereotypeModels(false);
        if(models==null) return null;
        app.workitem.transit.ModelElement2 me[] = models.toMetaModelElementArray();
        if(me==null) return null;
        int count = me.length;
        com.vp.plugin.model.IStereotype modelsArray[] = new com.vp.plugin.model.IStereotype[count];
        for(int i = 0; i<count; ++i)modelsArray[i] = (com.vp.plugin.model.IStereotype)super.wrap(me[i]);
        return modelsArray;
    }

    @Override
    public void setTaggedValues(com.vp.plugin.model.ITaggedValueContainer value){
        // A non-null value must be a TaggedValueContainerImpl, because its model field is read
        // directly.
        super.checkWritable();
        if(value!=null){
            this.connector.setTaggedValues(((TaggedValueContainerImpl)value).model);
        }else{
            // The typed null cast picks the TaggedValueContainerModel overload of setTaggedValues.
            this.connector.setTaggedValues((app.workitem.transit.TaggedValueContainerModel)null);
        }
    }

    @Override
    public com.vp.plugin.model.ITaggedValueContainer getTaggedValues(){
        // Whatever getTaggedValues returns goes through wrap and is cast to the interface.
        return (com.vp.plugin.model.ITaggedValueContainer)super.wrap(this.connector.getTaggedValues());
    }

    public void addSyncMappingModel(com.vp.plugin.model.IModelElement e){
        super.checkWritable();
        // Called with true and used without a null check, unlike the calls with false below, which
        // treat null as empty.
        app.workitem.transit.ElementCollection all = this.connector.getSyncMappingModels(true);
        all.addMetaModelElement(((ModelElementWrapper)e).getModelElement());
    }

    public void removeSyncMappingModel(com.vp.plugin.model.IModelElement e){
        super.checkWritable();
        app.workitem.transit.ElementCollection all = this.connector.getSyncMappingModels(false);
        if(all==null) return;
        all.removeMetaModelElement(((ModelElementWrapper)e).getModelElement());
    }

    public com.vp.plugin.model.IModelElement getSyncMappingModelByIndex(int index){
        // Uses true, like addSyncMappingModel, not false like the other sync-mapping queries, and
        // has no null check.
        return super.wrap(this.connector.getSyncMappingModels(true).getMetaModelElementAt(index));
    }

    public void removeSyncMappingModelByIndex(int index){
        // Looks the element up by index, then removes it by identity through
        // removeSyncMappingModel, which performs the writable check.
        this.removeSyncMappingModel(this.getSyncMappingModelByIndex(index));
    }

    public int syncMappingModelCount(){
        app.workitem.transit.ElementCollection all = this.connector.getSyncMappingModels(false);
        if(all==null) return 0;
        return all.metaModelElementCount();
    }

    public java.util.Iterator syncMappingModelIterator(){
        app.workitem.transit.ElementCollection all = this.connector.getSyncMappingModels(false);
        if(all==null) return app.project.EmptyIterator.INSTANCE;
        return new IteratorWrapper(all.metaModelElementIterator());
    }

    /**
     * A null collection or a null element array gives null; otherwise each element is wrapped in
     * order.
     */
    public com.vp.plugin.model.IModelElement[] toSyncMappingModelArray(){
        app.workitem.transit.ElementCollection all = this.connector.getSyncMappingModels(false);
        if(all==null) return null;
        app.workitem.transit.ModelElement2 modelArray[] = all.toMetaModelElementArray();
        if(modelArray==null) return null;
        int count = modelArray.length;
        com.vp.plugin.model.IModelElement array[] = new com.vp.plugin.model.IModelElement[count];
        for(int i = 0; i<count; ++i)array[i] = super.wrap(modelArray[i]);
        return array;
    }

    /**
     * The value is passed through unchanged, with no range check in this method.
     */
    public void setQualityScore(int value){
        super.checkWritable();
        this.connector.setQualityScore(value);
    }

    @Override
    public int getQualityScore(){
        return this.connector.getQualityScore();
    }

    public void setQualityReason(java.lang.String value){
        super.checkWritable();
        this.connector.setQualityReason(value);
    }

    @Override
    public java.lang.String getQualityReason(){
        return this.connector.getQualityReason();
    }

}
