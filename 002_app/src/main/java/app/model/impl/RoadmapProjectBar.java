/*
 * Adapts a project bar model to the roadmap project bar interface. Deliverables appear in two
 * separate ways. One is as owned children of type "MigrationRoadmapDeliverable", handled through
 * the model's child methods. The other is as a referenced collection from getDeliverables, called
 * with true when adding and with false when reading. Deliverables passed in must be
 * ModelElementWrapper instances, because their underlying elements are what reach the model.
 * Writes to the model call checkWritable first, and start and end times are doubles passed
 * straight through.
 */
package app.model.impl;

import com.vp.plugin.model.IMigrationRoadmapProjectBar;

public class RoadmapProjectBar extends ModelElementWrapper implements IMigrationRoadmapProjectBar{
    protected final app.workitem.transit.ProjectBarModel roadmapBar;

    public RoadmapProjectBar(app.workitem.transit.ModelElement2 model){
        // Casts the model, so a model that is not a ProjectBarModel fails here with
        // ClassCastException.
        this.roadmapBar = (app.workitem.transit.ProjectBarModel)model;
    }

    @Override
    public app.workitem.transit.ModelElement2 getModelElement(){
        return this.roadmapBar;
    }

    public void addMigrationRoadmapDeliverable(com.vp.plugin.model.IMigrationRoadmapDeliverable e){
        // Delegates to the superclass addChild with the wrapper, while removal goes straight to
        // the model's removeChild.
        super.addChild(e);
    }

    public void removeMigrationRoadmapDeliverable(com.vp.plugin.model.IMigrationRoadmapDeliverable e){
        super.checkWritable();
        this.roadmapBar.removeChild(((ModelElementWrapper)e).getModelElement());
    }

    public com.vp.plugin.model.IMigrationRoadmapDeliverable getMigrationRoadmapDeliverableByIndex(int index){
        // Lookup is filtered by the type string, so index 0 is the first deliverable child, not
        // the first child of any type.
        return (com.vp.plugin.model.IMigrationRoadmapDeliverable)super.wrap(this.roadmapBar.getChildAt("MigrationRoadmapDeliverable", index));
    }

    public void removeMigrationRoadmapDeliverableByIndex(int index){
        super.checkWritable();
        // checkWritable runs here and again inside removeMigrationRoadmapDeliverable.
        this.removeMigrationRoadmapDeliverable(this.getMigrationRoadmapDeliverableByIndex(index));
    }

    public void reorderMigrationRoadmapDeliverable(com.vp.plugin.model.IMigrationRoadmapDeliverable[] list){
        super.checkWritable();
        // Builds a list in the caller's order, so a null list passes an empty list to
        // reorderChildren.
        app.workitem.transit.ModelElementList modelList = new app.workitem.transit.ModelElementList();
        int count = list==null?0:list.length;
        for(int i = 0; i<count; ++i){
            modelList.addMetaModelElement(((ModelElementWrapper)list[i]).getModelElement());
        }
        this.roadmapBar.reorderChildren(modelList);
    }

    public int migrationRoadmapDeliverableCount(){
        return this.roadmapBar.childrenCount("MigrationRoadmapDeliverable");
    }

    public java.util.Iterator migrationRoadmapDeliverableIterator(){
        return new IteratorWrapper(this.roadmapBar.childIterator("MigrationRoadmapDeliverable"));
    }

    public com.vp.plugin.model.IMigrationRoadmapDeliverable[] toMigrationRoadmapDeliverableArray(){
        // A null children array gives null; otherwise each child is wrapped and cast in order.
        app.workitem.transit.ModelElement2 children[] = this.roadmapBar.toChildrenArray("MigrationRoadmapDeliverable");
        if(children==null) return null;
        int count = children.length;
        com.vp.plugin.model.IMigrationRoadmapDeliverable array[] = new com.vp.plugin.model.IMigrationRoadmapDeliverable[count];
        for(int i = 0; i<count; ++i){
            array[i] = (com.vp.plugin.model.IMigrationRoadmapDeliverable)super.wrap(children[i]);
        }
        return array;
    }

    public com.vp.plugin.model.IMigrationRoadmapDeliverable createMigrationRoadmapDeliverable(){
        super.checkWritable();
        // The child is created under the deliverable type string, then wrapped for the caller.
        app.workitem.transit.ModelElement2 created = this.roadmapBar.createChild("MigrationRoadmapDeliverable");
        return (com.vp.plugin.model.IMigrationRoadmapDeliverable)super.wrap(created);
    }

    public com.vp.plugin.model.IMigrationRoadmapDeliverable getMigrationRoadmapDeliverableByName(java.lang.String name){
        // Name lookup is limited to children of the deliverable type.
        return (com.vp.plugin.model.IMigrationRoadmapDeliverable)super.wrap(this.roadmapBar.getChildByName("MigrationRoadmapDeliverable", name));
    }

    public void addDeliverable(com.vp.plugin.model.IMigrationRoadmapDeliverable e){
        super.checkWritable();
        // Called with true and used without a null check, unlike the queries below, which call
        // with false and treat null as empty.
        this.roadmapBar.getDeliverables(true).addMetaModelElement(((ModelElementWrapper)e).getModelElement());
    }

    public void removeDeliverable(com.vp.plugin.model.IMigrationRoadmapDeliverable e){
        super.checkWritable();
        app.workitem.transit.ElementCollection all = this.roadmapBar.getDeliverables(false);
        if(all==null) return;
        all.removeMetaModelElement(((ModelElementWrapper)e).getModelElement());
    }

    public com.vp.plugin.model.IMigrationRoadmapDeliverable getDeliverableByIndex(int index){
        // Uses false like the other queries, so asking by index on a bar without deliverables
        // does not create the collection; any index is then out of range.
        app.workitem.transit.ElementCollection all = this.roadmapBar.getDeliverables(false);
        // Index 0 on a bar with no collection throws with the message "Index: 0, Size: 0".
        if(all==null) throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
        return (com.vp.plugin.model.IMigrationRoadmapDeliverable)super.wrap(all.getMetaModelElementAt(index));
    }

    public void removeDeliverableByIndex(int index){
        // An absent collection throws from getDeliverableByIndex before any removal is attempted.
        this.removeDeliverable(this.getDeliverableByIndex(index));
    }

    public int deliverableCount(){
        app.workitem.transit.ElementCollection all = this.roadmapBar.getDeliverables(false);
        if(all==null) return 0;
        return all.metaModelElementCount();
    }

    public java.util.Iterator deliverableIterator(){
        app.workitem.transit.ElementCollection all = this.roadmapBar.getDeliverables(false);
        if(all==null) return app.project.EmptyIterator.INSTANCE;
        return new IteratorWrapper(all.metaModelElementIterator());
    }

    /**
     * A null collection or a null element array gives null.
     */
    public com.vp.plugin.model.IMigrationRoadmapDeliverable[] toDeliverableArray(){
        app.workitem.transit.ElementCollection all = this.roadmapBar.getDeliverables(false);
        if(all==null) return null;
        app.workitem.transit.ModelElement2[] children = all.toMetaModelElementArray();
        if(children==null) return null;
        int count = children.length;
        com.vp.plugin.model.IMigrationRoadmapDeliverable array[] = new com.vp.plugin.model.IMigrationRoadmapDeliverable[count];
        for(int i = 0; i<count; ++i){
            array[i] = (com.vp.plugin.model.IMigrationRoadmapDeliverable)super.wrap(children[i]);
        }
        return array;
    }

    /**
     * Values are stored unchanged, and nothing here checks start against end.
     */
    public void setStartTime(double value){
        super.checkWritable();
        this.roadmapBar.setStartTime(value);
    }

    public double getStartTime(){
        return this.roadmapBar.getStartTime();
    }

    public void setEndTime(double value){
        super.checkWritable();
        this.roadmapBar.setEndTime(value);
    }

    public double getEndTime(){
        return this.roadmapBar.getEndTime();
    }

}
