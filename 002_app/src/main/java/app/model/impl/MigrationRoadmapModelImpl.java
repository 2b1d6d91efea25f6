/*
 * Adapts a RoadmapContainer meta-model element to the plugin-facing IMigrationRoadmapModel
 * interface, so callers work with wrapped objects instead of meta-model elements. There are two
 * kinds of collection. Owned children are addressed by a type-name string through childrenCount,
 * getChildAt, childIterator, createChild and the other child calls. Reference lists come from
 * getDeliverableDependencies, getTransitions, getInvestmentPoints, getCheckPoints and
 * getProgrammes, each called with a boolean flag. Arguments are unwrapped through
 * ModelElementWrapper.getModelElement before they reach the backing element, and results are
 * passed back through the inherited wrap. Most changing methods call the inherited checkWritable
 * before touching the backing element; the by-index reference removals reach it through the remove
 * method they delegate to.
 */
package app.model.impl;

import app.project.EmptyIterator;
import app.workitem.transit.CheckPointList;
import app.workitem.transit.DeliverableDependencyList;
import app.workitem.transit.InvestmentPointList;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.ProgrammeList;
import app.workitem.transit.RoadmapContainer;
import app.workitem.transit.TimelineModel;
import app.workitem.transit.TransitionTargetList;

import com.vp.plugin.model.IMigrationRoadmapCheckPoint;
import com.vp.plugin.model.IMigrationRoadmapDeliverableDependency;
import com.vp.plugin.model.IMigrationRoadmapInvestmentPoint;
import com.vp.plugin.model.IMigrationRoadmapModel;
import com.vp.plugin.model.IMigrationRoadmapProgramme;
import com.vp.plugin.model.IMigrationRoadmapTimeline;
import com.vp.plugin.model.IMigrationRoadmapTransitionTarget;

public class MigrationRoadmapModelImpl extends ModelElementWrapper implements IMigrationRoadmapModel {
    
    
    /**
     * The one backing element this wrapper adapts: every getter, setter and collection method
     * reads or writes through it. Being final, it cannot be pointed at another element after
     * construction.
     */
    protected final RoadmapContainer metaModel;
    
    
    public MigrationRoadmapModelImpl(ModelElement2 me){
        // The cast throws ClassCastException unless the element is a RoadmapContainer, so the
        // wrapper can only be built around that type. A null element passes the cast and first
        // fails on later use, as a NullPointerException.
        this.metaModel = (RoadmapContainer) me;
    }
    
    @Override
    public ModelElement2 getModelElement() {
        // Returns the backing element. The remove and reorder methods call this same accessor on
        // their arguments to turn plugin-facing objects back into meta-model elements.
        return metaModel;
    }
    
    @Override
	public void addMigrationRoadmapInvestmentPoint(com.vp.plugin.model.IMigrationRoadmapInvestmentPoint child){
		// Adding goes through the inherited addChild rather than metaModel. Removal, in the next
		// method, instead calls checkWritable here and then removeChild on the backing element.
		super.addChild(child);
	}

    @Override
	public void removeMigrationRoadmapInvestmentPoint(com.vp.plugin.model.IMigrationRoadmapInvestmentPoint child){
		checkWritable();
        // The child must be a ModelElementWrapper or the cast throws ClassCastException. A null
        // child throws NullPointerException when getModelElement is called.
        metaModel.removeChild(((ModelElementWrapper)child).getModelElement());
	}

    @Override
	public com.vp.plugin.model.IMigrationRoadmapInvestmentPoint getMigrationRoadmapInvestmentPointByIndex(int index){
		// The string "MigrationRoadmapInvestmentPoint" picks which children this group counts,
		// indexes, iterates, creates and looks up by name. Keep every use in the group identical
		// so that all of them address the same set of children. No bounds check is made here; an
		// index outside 0 to count minus 1 is left to getChildAt.
		return (IMigrationRoadmapInvestmentPoint) wrap(metaModel.getChildAt("MigrationRoadmapInvestmentPoint", index));
	}

    @Override
	public void removeMigrationRoadmapInvestmentPointByIndex(int index){
		checkWritable();
        // Removal by index is a lookup followed by removal of the object: the element is wrapped
        // and then unwrapped again. checkWritable runs here and once more inside
        // removeMigrationRoadmapInvestmentPoint.
        removeMigrationRoadmapInvestmentPoint(getMigrationRoadmapInvestmentPointByIndex(index));
	}

    @Override
	public void reorderMigrationRoadmapInvestmentPoint(com.vp.plugin.model.IMigrationRoadmapInvestmentPoint[] children){
		checkWritable();
        // The new order is built as a ModelElementList of unwrapped elements, in array order, and
        // handed to reorderChildren in one call.
        ModelElementList list = new ModelElementList();
        // A null array is treated as length 0, so reorderChildren still runs, with an empty list,
        // instead of the loop failing. A null entry inside a non-null array throws
        // NullPointerException.
        int len = children == null ? 0 : children.length;
        for(int i=0; i<len; i++)
            list.addMetaModelElement(((ModelElementWrapper)children[i]).getModelElement());
        metaModel.reorderChildren(list);
	}

    @Override
	public int migrationRoadmapInvestmentPointCount(){
		// The count comes from childrenCount on the type name. It has no link to
		// investmentPointCount further down, which reads the list from getInvestmentPoints.
		return metaModel.childrenCount("MigrationRoadmapInvestmentPoint");
	}

    @Override
	public java.util.Iterator migrationRoadmapInvestmentPointIterator(){
		// The raw iterator from childIterator is handed to IteratorWrapper; no null check is made
		// here, unlike the reference-list iterators below.
		return new IteratorWrapper(metaModel.childIterator("MigrationRoadmapInvestmentPoint"));
	}

    @Override
	public IMigrationRoadmapInvestmentPoint[] toMigrationRoadmapInvestmentPointArray(){
		ModelElement2[] children = metaModel.toChildrenArray("MigrationRoadmapInvestmentPoint");
    	// A null from toChildrenArray is returned as null, not as an empty array. Callers must
    	// handle both null and a length-0 result.
    	if(children==null) return null;
    	int len = children.length;
    	IMigrationRoadmapInvestmentPoint[] results = new IMigrationRoadmapInvestmentPoint[len];
    	// Each slot is wrapped in place and order is kept. For example, three children give a
    	// length-3 array in which results[0], results[1] and results[2] wrap children[0],
    	// children[1] and children[2].
    	for(int i=0; i<len; i++){
            results[i] = (IMigrationRoadmapInvestmentPoint) wrap(children[i]);
        }
    	return results;
	}

    @Override
	public IMigrationRoadmapInvestmentPoint createMigrationRoadmapInvestmentPoint(){
		checkWritable();
        // checkWritable runs first, then createChild makes a new child of this type, which is
        // returned wrapped and cast.
        return (IMigrationRoadmapInvestmentPoint) wrap(metaModel.createChild("MigrationRoadmapInvestmentPoint"));
	}

    @Override
	public com.vp.plugin.model.IMigrationRoadmapInvestmentPoint getMigrationRoadmapInvestmentPointByName(String name){
		// The lookup is limited to children of this type name. A null result from wrap passes
		// through the cast and reaches the caller unchanged.
		return (IMigrationRoadmapInvestmentPoint) wrap(metaModel.getChildByName("MigrationRoadmapInvestmentPoint", name));
	}
	

    @Override
	public void addMigrationRoadmapCheckPoint(IMigrationRoadmapCheckPoint child){
		// Like the other add methods, this makes no type check on the child; it goes straight to
		// the inherited addChild.
		super.addChild(child);
	}

    @Override
	public void removeMigrationRoadmapCheckPoint(IMigrationRoadmapCheckPoint child){
		checkWritable();
        // This is the same unwrap-and-remove path as for investment points; a child that is not a
        // ModelElementWrapper throws ClassCastException.
        metaModel.removeChild(((ModelElementWrapper)child).getModelElement());
	}

    @Override
	public IMigrationRoadmapCheckPoint getMigrationRoadmapCheckPointByIndex(int index){
		// Indexes count only children of type "MigrationRoadmapCheckPoint", so index 0 is the
		// first check point and not the first child of any kind.
		return (IMigrationRoadmapCheckPoint) wrap(metaModel.getChildAt("MigrationRoadmapCheckPoint", index));
	}

    @Override
	public void removeMigrationRoadmapCheckPointByIndex(int index){
		checkWritable();
        // The check-point object is looked up first and then removed, with checkWritable running
        // both here and in the removal it delegates to.
        removeMigrationRoadmapCheckPoint(getMigrationRoadmapCheckPointByIndex(index));
	}

    @Override
	public void reorderMigrationRoadmapCheckPoint(IMigrationRoadmapCheckPoint[] children){
		checkWritable();
        ModelElementList list = new ModelElementList();
        // A null array again becomes an empty reorder list, passed to reorderChildren.
        int len = children == null ? 0 : children.length;
        for(int i=0; i<len; i++)
            list.addMetaModelElement(((ModelElementWrapper)children[i]).getModelElement());
        metaModel.reorderChildren(list);
	}

    @Override
	public int migrationRoadmapCheckPointCount(){
		return metaModel.childrenCount("MigrationRoadmapCheckPoint");
	}

    @Override
	public java.util.Iterator migrationRoadmapCheckPointIterator(){
		return new IteratorWrapper(metaModel.childIterator("MigrationRoadmapCheckPoint"));
	}

    @Override
	public IMigrationRoadmapCheckPoint[] toMigrationRoadmapCheckPointArray(){
		ModelElement2[] children = metaModel.toChildrenArray("MigrationRoadmapCheckPoint");
    	// The null result is passed on as null, and a length-0 array maps to a length-0 result.
    	if(children==null) return null;
    	int len = children.length;
    	IMigrationRoadmapCheckPoint[] results = new IMigrationRoadmapCheckPoint[len];
    	for(int i=0; i<len; i++){
            results[i] = (IMigrationRoadmapCheckPoint) wrap(children[i]);
        }
    	return results;
	}

    @Override
	public IMigrationRoadmapCheckPoint createMigrationRoadmapCheckPoint(){
		checkWritable();
        // A new check-point child is created only after checkWritable, and is returned wrapped.
        return (IMigrationRoadmapCheckPoint) wrap(metaModel.createChild("MigrationRoadmapCheckPoint"));
	}

    @Override
	public IMigrationRoadmapCheckPoint getMigrationRoadmapCheckPointByName(String name){
		return (IMigrationRoadmapCheckPoint) wrap(metaModel.getChildByName("MigrationRoadmapCheckPoint", name));
	}
	

    @Override
	public void addMigrationRoadmapProgramme(IMigrationRoadmapProgramme child){
		// The programme is handed unchecked to the inherited addChild.
		super.addChild(child);
	}

    @Override
	public void removeMigrationRoadmapProgramme(IMigrationRoadmapProgramme child){
		checkWritable();
        metaModel.removeChild(((ModelElementWrapper)child).getModelElement());
	}

    @Override
	public IMigrationRoadmapProgramme getMigrationRoadmapProgrammeByIndex(int index){
		// No bounds check is made here; out-of-range handling belongs to getChildAt.
		return (IMigrationRoadmapProgramme) wrap(metaModel.getChildAt("MigrationRoadmapProgramme", index));
	}

    @Override
	public void removeMigrationRoadmapProgrammeByIndex(int index){
		checkWritable();
        removeMigrationRoadmapProgramme(getMigrationRoadmapProgrammeByIndex(index));
	}

    @Override
	public void reorderMigrationRoadmapProgramme(IMigrationRoadmapProgramme[] children){
		checkWritable();
        ModelElementList list = new ModelElementList();
        // A null array gives an empty ordering list; each non-null entry must be a
        // ModelElementWrapper.
        int len = children == null ? 0 : children.length;
        for(int i=0; i<len; i++)
            list.addMetaModelElement(((ModelElementWrapper)children[i]).getModelElement());
        metaModel.reorderChildren(list);
	}

    @Override
	public int migrationRoadmapProgrammeCount(){
		return metaModel.childrenCount("MigrationRoadmapProgramme");
	}

    @Override
	public java.util.Iterator migrationRoadmapProgrammeIterator(){
		return new IteratorWrapper(metaModel.childIterator("MigrationRoadmapProgramme"));
	}

    @Override
	public IMigrationRoadmapProgramme[] toMigrationRoadmapProgrammeArray(){
		// As in the other array methods, null from toChildrenArray stays null.
		ModelElement2[] children = metaModel.toChildrenArray("MigrationRoadmapProgramme");
    	if(children==null) return null;
    	int len = children.length;
    	IMigrationRoadmapProgramme[] results = new IMigrationRoadmapProgramme[len];
    	for(int i=0; i<len; i++){
            results[i] = (IMigrationRoadmapProgramme) wrap(children[i]);
        }
    	return results;
	}

    @Override
	public IMigrationRoadmapProgramme createMigrationRoadmapProgramme(){
		checkWritable();
        return (IMigrationRoadmapProgramme) wrap(metaModel.createChild("MigrationRoadmapProgramme"));
	}

    @Override
	public IMigrationRoadmapProgramme getMigrationRoadmapProgrammeByName(String name){
		// A lookup by name within programme children; the result is wrapped and cast.
		return (IMigrationRoadmapProgramme) wrap(metaModel.getChildByName("MigrationRoadmapProgramme", name));
	}
	

    @Override
	public void addMigrationRoadmapTransitionTarget(IMigrationRoadmapTransitionTarget child){
		super.addChild(child);
	}

    @Override
	public void removeMigrationRoadmapTransitionTarget(IMigrationRoadmapTransitionTarget child){
		checkWritable();
        // The unwrapped transition target goes to removeChild only after checkWritable.
        metaModel.removeChild(((ModelElementWrapper)child).getModelElement());
	}

    @Override
	public IMigrationRoadmapTransitionTarget getMigrationRoadmapTransitionTargetByIndex(int index){
		return (IMigrationRoadmapTransitionTarget) wrap(metaModel.getChildAt("MigrationRoadmapTransitionTarget", index));
	}

    @Override
	public void removeMigrationRoadmapTransitionTargetByIndex(int index){
		checkWritable();
        // The lookup happens before removal; checkWritable is called on both levels.
        removeMigrationRoadmapTransitionTarget(getMigrationRoadmapTransitionTargetByIndex(index));
	}

    @Override
	public void reorderMigrationRoadmapTransitionTarget(IMigrationRoadmapTransitionTarget[] children){
		checkWritable();
        ModelElementList list = new ModelElementList();
        // Null input reorders with an empty list rather than failing here.
        int len = children == null ? 0 : children.length;
        for(int i=0; i<len; i++)
            list.addMetaModelElement(((ModelElementWrapper)children[i]).getModelElement());
        metaModel.reorderChildren(list);
	}

    @Override
	public int migrationRoadmapTransitionTargetCount(){
		return metaModel.childrenCount("MigrationRoadmapTransitionTarget");
	}

    @Override
	public java.util.Iterator migrationRoadmapTransitionTargetIterator(){
		return new IteratorWrapper(metaModel.childIterator("MigrationRoadmapTransitionTarget"));
	}

    @Override
	public IMigrationRoadmapTransitionTarget[] toMigrationRoadmapTransitionTargetArray(){
		// A null array stays null; a non-null array is wrapped element by element in order.
		ModelElement2[] children = metaModel.toChildrenArray("MigrationRoadmapTransitionTarget");
    	if(children==null) return null;
    	int len = children.length;
    	IMigrationRoadmapTransitionTarget[] results = new IMigrationRoadmapTransitionTarget[len];
    	for(int i=0; i<len; i++){
            results[i] = (IMigrationRoadmapTransitionTarget) wrap(children[i]);
        }
    	return results;
	}

    @Override
	public IMigrationRoadmapTransitionTarget createMigrationRoadmapTransitionTarget(){
		checkWritable();
        return (IMigrationRoadmapTransitionTarget) wrap(metaModel.createChild("MigrationRoadmapTransitionTarget"));
	}

    @Override
	public IMigrationRoadmapTransitionTarget getMigrationRoadmapTransitionTargetByName(String name){
		return (IMigrationRoadmapTransitionTarget) wrap(metaModel.getChildByName("MigrationRoadmapTransitionTarget", name));
	}
	

    @Override
	public void addMigrationRoadmapDeliverableDependency(IMigrationRoadmapDeliverableDependency child){
		super.addChild(child);
	}

    @Override
	public void removeMigrationRoadmapDeliverableDependency(IMigrationRoadmapDeliverableDependency child){
		checkWritable();
        // Removal of an owned deliverable-dependency child. It is separate from
        // removeDeliverableDependencie further down, which edits the reference list instead.
        metaModel.removeChild(((ModelElementWrapper)child).getModelElement());
	}

    @Override
	public IMigrationRoadmapDeliverableDependency getMigrationRoadmapDeliverableDependencyByIndex(int index){
		return (IMigrationRoadmapDeliverableDependency) wrap(metaModel.getChildAt("MigrationRoadmapDeliverableDependency", index));
	}

    @Override
	public void removeMigrationRoadmapDeliverableDependencyByIndex(int index){
		checkWritable();
        removeMigrationRoadmapDeliverableDependency(getMigrationRoadmapDeliverableDependencyByIndex(index));
	}

    @Override
	public void reorderMigrationRoadmapDeliverableDependency(IMigrationRoadmapDeliverableDependency[] children){
		checkWritable();
        ModelElementList list = new ModelElementList();
        // A null array is treated as zero entries before reorderChildren runs.
        int len = children == null ? 0 : children.length;
        for(int i=0; i<len; i++)
            list.addMetaModelElement(((ModelElementWrapper)children[i]).getModelElement());
        metaModel.reorderChildren(list);
	}

    @Override
	public int migrationRoadmapDeliverableDependencyCount(){
		return metaModel.childrenCount("MigrationRoadmapDeliverableDependency");
	}

    @Override
	public java.util.Iterator migrationRoadmapDeliverableDependencyIterator(){
		return new IteratorWrapper(metaModel.childIterator("MigrationRoadmapDeliverableDependency"));
	}

    @Override
	public IMigrationRoadmapDeliverableDependency[] toMigrationRoadmapDeliverableDependencyArray(){
		// Children of type "MigrationRoadmapDeliverableDependency" only, with null passed through
		// unchanged.
		ModelElement2[] children = metaModel.toChildrenArray("MigrationRoadmapDeliverableDependency");
    	if(children==null) return null;
    	int len = children.length;
    	IMigrationRoadmapDeliverableDependency[] results = new IMigrationRoadmapDeliverableDependency[len];
    	for(int i=0; i<len; i++){
            results[i] = (IMigrationRoadmapDeliverableDependency) wrap(children[i]);
        }
    	return results;
	}

    @Override
	public IMigrationRoadmapDeliverableDependency createMigrationRoadmapDeliverableDependency(){
		checkWritable();
        // A new owned child is created, distinct from adding one to the reference list with
        // addDeliverableDependencie.
        return (IMigrationRoadmapDeliverableDependency) wrap(metaModel.createChild("MigrationRoadmapDeliverableDependency"));
	}

    @Override
	public IMigrationRoadmapDeliverableDependency getMigrationRoadmapDeliverableDependencyByName(String name){
		return (IMigrationRoadmapDeliverableDependency) wrap(metaModel.getChildByName("MigrationRoadmapDeliverableDependency", name));
	}
	

    @Override
	public void addMigrationRoadmapTimeline(IMigrationRoadmapTimeline child){
		super.addChild(child);
	}

    @Override
	public void removeMigrationRoadmapTimeline(IMigrationRoadmapTimeline child){
		checkWritable();
        // Removes an owned timeline child; the single timeline reference held through setTimeline
        // is a separate value and is not touched here.
        metaModel.removeChild(((ModelElementWrapper)child).getModelElement());
	}

    @Override
	public IMigrationRoadmapTimeline getMigrationRoadmapTimelineByIndex(int index){
		return (IMigrationRoadmapTimeline) wrap(metaModel.getChildAt("MigrationRoadmapTimeline", index));
	}

    @Override
	public void removeMigrationRoadmapTimelineByIndex(int index){
		checkWritable();
        removeMigrationRoadmapTimeline(getMigrationRoadmapTimelineByIndex(index));
	}

    @Override
	public void reorderMigrationRoadmapTimeline(IMigrationRoadmapTimeline[] children){
		checkWritable();
        ModelElementList list = new ModelElementList();
        // Same null-array rule as the other reorder methods.
        int len = children == null ? 0 : children.length;
        for(int i=0; i<len; i++)
            list.addMetaModelElement(((ModelElementWrapper)children[i]).getModelElement());
        metaModel.reorderChildren(list);
	}

    @Override
	public int migrationRoadmapTimelineCount(){
		return metaModel.childrenCount("MigrationRoadmapTimeline");
	}

    @Override
	public java.util.Iterator migrationRoadmapTimelineIterator(){
		return new IteratorWrapper(metaModel.childIterator("MigrationRoadmapTimeline"));
	}

    @Override
	public IMigrationRoadmapTimeline[] toMigrationRoadmapTimelineArray(){
		// A null array stays null; each element is wrapped in order.
		ModelElement2[] children = metaModel.toChildrenArray("MigrationRoadmapTimeline");
    	if(children==null) return null;
    	int len = children.length;
    	IMigrationRoadmapTimeline[] results = new IMigrationRoadmapTimeline[len];
    	for(int i=0; i<len; i++){
            results[i] = (IMigrationRoadmapTimeline) wrap(children[i]);
        }
    	return results;
	}

    @Override
	public IMigrationRoadmapTimeline createMigrationRoadmapTimeline(){
		checkWritable();
        // Creates a timeline child; it is not made the roadmap's timeline unless setTimeline is
        // also called.
        return (IMigrationRoadmapTimeline) wrap(metaModel.createChild("MigrationRoadmapTimeline"));
	}

    @Override
	public IMigrationRoadmapTimeline getMigrationRoadmapTimelineByName(String name){
		return (IMigrationRoadmapTimeline) wrap(metaModel.getChildByName("MigrationRoadmapTimeline", name));
	}
	

    /**
     * Sets the roadmap's single timeline reference after checkWritable. A non-null value must be a
     * RoadmapTimeline, since its timeline field is read directly; any other
     * IMigrationRoadmapTimeline implementation throws ClassCastException. A null value clears the
     * reference by passing a null typed as TimelineModel.
     */
    public void setTimeline(com.vp.plugin.model.IMigrationRoadmapTimeline value){
		checkWritable();
        if(value != null)
            metaModel.setTimeline(((RoadmapTimeline)value).timeline);
        else
            metaModel.setTimeline((TimelineModel)null);
	}

    public com.vp.plugin.model.IMigrationRoadmapTimeline getTimeline(){
		// Reads back the reference stored by setTimeline and wraps it, so after setTimeline(null)
		// wrap is given null.
		return (com.vp.plugin.model.IMigrationRoadmapTimeline)wrap(metaModel.getTimeline());
	}

    /**
     * The "Dependencie" spelling is kept across this group of methods. The true flag is the form
     * this code dereferences without a null check. The false form, used by remove, count, iterator
     * and array, may return null, and those methods treat null as an empty list.
     */
    public void addDeliverableDependencie(com.vp.plugin.model.IMigrationRoadmapDeliverableDependency child){
		checkWritable();
        DeliverableDependencyList list = metaModel.getDeliverableDependencies(true);
        list.addMetaModelElement(((ModelElementWrapper)child).getModelElement());
	}
   
    public void removeDeliverableDependencie(com.vp.plugin.model.IMigrationRoadmapDeliverableDependency child){
		checkWritable();
        // Removing from a list that getDeliverableDependencies(false) returns as null simply
        // returns, after checkWritable has already run.
        DeliverableDependencyList list = metaModel.getDeliverableDependencies(false);
        if (list == null)
            return;
        list.removeMetaModelElement(((ModelElementWrapper)child).getModelElement());
	}
        
    public com.vp.plugin.model.IMigrationRoadmapDeliverableDependency getDeliverableDependencieByIndex(int index){
		// Unlike the count, the index read asks for the list with true and dereferences it
		// directly. An out-of-range index is left to getMetaModelElementAt.
		return (com.vp.plugin.model.IMigrationRoadmapDeliverableDependency) wrap(metaModel.getDeliverableDependencies(true).getMetaModelElementAt(index));
	}

    public void removeDeliverableDependencieByIndex(int index){
		// No checkWritable call here: the index lookup runs first and the check comes inside
		// removeDeliverableDependencie.
		removeDeliverableDependencie(getDeliverableDependencieByIndex(index));
	}

    public int deliverableDependencieCount(){
		// A null list counts as 0, so count and emptiness agree without a list existing.
		DeliverableDependencyList list = metaModel.getDeliverableDependencies(false);
        if (list == null)
            return 0;
        return list.metaModelElementCount();
	}

    public java.util.Iterator deliverableDependencieIterator(){
		DeliverableDependencyList list = metaModel.getDeliverableDependencies(false);
        // A null list yields EmptyIterator.INSTANCE, so this iterator method never returns null.
        // toDeliverableDependencieArray returns null for the same state.
        if (list == null)
            return EmptyIterator.INSTANCE;
		return new IteratorWrapper(list.metaModelElementIterator());
	}

    public com.vp.plugin.model.IMigrationRoadmapDeliverableDependency [] toDeliverableDependencieArray(){
		// Two separate null cases both return null: no list at all, and a list whose
		// toMetaModelElementArray returns null.
		DeliverableDependencyList list = metaModel.getDeliverableDependencies(false);
        if (list == null)
            return null;
		ModelElement2[] children = list.toMetaModelElementArray();
    	if(children==null) return null;
    	int len = children.length;
    	IMigrationRoadmapDeliverableDependency[] results = new IMigrationRoadmapDeliverableDependency[len];
    	for(int i=0; i<len; i++){
            results[i] = (IMigrationRoadmapDeliverableDependency) wrap(children[i]);
        }
    	return results;
	}
        
	/**
	 * Transition targets are kept in the list returned by getTransitions. The true form is
	 * dereferenced directly, as in the other reference-list adders.
	 */
	public void addTransitionTarget(com.vp.plugin.model.IMigrationRoadmapTransitionTarget child){
		checkWritable();
        TransitionTargetList collection = metaModel.getTransitions(true);
        collection.addMetaModelElement(((ModelElementWrapper)child).getModelElement());
	}

    public void removeTransitionTarget(com.vp.plugin.model.IMigrationRoadmapTransitionTarget child){
		checkWritable();
        // A null collection means nothing to remove, and the call ends quietly after
        // checkWritable.
        TransitionTargetList collection = metaModel.getTransitions(false);
        if (collection == null)
            return;
        collection.removeMetaModelElement(((ModelElementWrapper)child).getModelElement());
	}

    public com.vp.plugin.model.IMigrationRoadmapTransitionTarget getTransitionTargetByIndex(int index){
		// The list is taken in its true form so the index read can dereference it without a null
		// check; bounds are left to getMetaModelElementAt.
		return (com.vp.plugin.model.IMigrationRoadmapTransitionTarget) wrap(metaModel.getTransitions(true).getMetaModelElementAt(index));
	}

    public void removeTransitionTargetByIndex(int index){
		// The lookup happens before any writability check, which runs only inside
		// removeTransitionTarget.
		removeTransitionTarget(getTransitionTargetByIndex(index));
	}

    public int transitionTargetCount(){
		// With no collection the count is 0 rather than an exception.
		TransitionTargetList collection = metaModel.getTransitions(false);
        if (collection == null)
            return 0;
        return collection.metaModelElementCount();
	}

    public java.util.Iterator transitionTargetIterator(){
		// With no collection the caller still gets an iterator, which is EmptyIterator.INSTANCE.
		TransitionTargetList collection = metaModel.getTransitions(false);
        if (collection == null)
            return EmptyIterator.INSTANCE;
		return new IteratorWrapper(collection.metaModelElementIterator());
	}

    public com.vp.plugin.model.IMigrationRoadmapTransitionTarget [] toTransitionTargetArray(){
		// No collection gives null, not an empty array, so count 0 and a null array describe the
		// same state.
		TransitionTargetList collection = metaModel.getTransitions(false);
        if (collection == null)
            return null;
        ModelElement2[] children = collection.toMetaModelElementArray();
    	if(children==null) return null;
    	int len = children.length;
    	IMigrationRoadmapTransitionTarget[] results = new IMigrationRoadmapTransitionTarget[len];
    	for(int i=0; i<len; i++){
            results[i] = (IMigrationRoadmapTransitionTarget) wrap(children[i]);
        }
    	return results;
	}

    /**
     * A reference list for investment points, read from getInvestmentPoints. It is counted
     * separately from the owned children that migrationRoadmapInvestmentPointCount reads by type
     * name.
     */
    public void addInvestmentPoint(com.vp.plugin.model.IMigrationRoadmapInvestmentPoint child){
		checkWritable();
        InvestmentPointList collection = metaModel.getInvestmentPoints(true);
        collection.addMetaModelElement(((ModelElementWrapper)child).getModelElement());
	}

    public void removeInvestmentPoint(com.vp.plugin.model.IMigrationRoadmapInvestmentPoint child){
		checkWritable();
        // The method returns without change when getInvestmentPoints(false) gives null.
        InvestmentPointList collection = metaModel.getInvestmentPoints(false);
        if (collection == null)
            return;
        collection.removeMetaModelElement(((ModelElementWrapper)child).getModelElement());
	}

    public com.vp.plugin.model.IMigrationRoadmapInvestmentPoint getInvestmentPointByIndex(int index){
		// The true form lets this index read dereference the list without a null check.
		return (com.vp.plugin.model.IMigrationRoadmapInvestmentPoint) wrap(metaModel.getInvestmentPoints(true).getMetaModelElementAt(index));
	}

    public void removeInvestmentPointByIndex(int index){
		// The lookup comes first and checkWritable runs inside removeInvestmentPoint.
		removeInvestmentPoint(getInvestmentPointByIndex(index));
	}

    public int investmentPointCount(){
		// A null collection counts as 0.
		InvestmentPointList collection = metaModel.getInvestmentPoints(false);
        if (collection == null)
            return 0;
        return collection.metaModelElementCount();
	}

    public java.util.Iterator investmentPointIterator(){
		InvestmentPointList collection = metaModel.getInvestmentPoints(false);
        // A null collection yields EmptyIterator.INSTANCE rather than null.
        if (collection == null)
            return EmptyIterator.INSTANCE;
		return new IteratorWrapper(collection.metaModelElementIterator());
	}

    public com.vp.plugin.model.IMigrationRoadmapInvestmentPoint [] toInvestmentPointArray(){
		// A null collection returns null, and so does a null array from toMetaModelElementArray.
		InvestmentPointList collection = metaModel.getInvestmentPoints(false);
        if (collection == null)
            return null;
        ModelElement2[] children = collection.toMetaModelElementArray();
    	if(children==null) return null;
    	int len = children.length;
    	IMigrationRoadmapInvestmentPoint[] results = new IMigrationRoadmapInvestmentPoint[len];
    	for(int i=0; i<len; i++){
            results[i] = (IMigrationRoadmapInvestmentPoint) wrap(children[i]);
        }
    	return results;
            
	}

    /**
     * Check-point references are held in the list from getCheckPoints and added after
     * checkWritable.
     */
    public void addCheckPoint(com.vp.plugin.model.IMigrationRoadmapCheckPoint child){
		checkWritable();
        CheckPointList collection = metaModel.getCheckPoints(true);
        collection.addMetaModelElement(((ModelElementWrapper)child).getModelElement());
	}

    public void removeCheckPoint(com.vp.plugin.model.IMigrationRoadmapCheckPoint child){
		checkWritable();
        // Nothing happens when getCheckPoints(false) gives null, beyond the checkWritable already
        // done.
        CheckPointList collection = metaModel.getCheckPoints(false);
        if (collection == null)
            return;
        collection.removeMetaModelElement(((ModelElementWrapper)child).getModelElement());
	}

    public com.vp.plugin.model.IMigrationRoadmapCheckPoint getCheckPointByIndex(int index){
		// The index read uses the true form, and bounds handling is left to getMetaModelElementAt.
		return (com.vp.plugin.model.IMigrationRoadmapCheckPoint) wrap(metaModel.getCheckPoints(true).getMetaModelElementAt(index));
	}

    public void removeCheckPointByIndex(int index){
		removeCheckPoint(getCheckPointByIndex(index));
	}

    public int checkPointCount(){
		// A null collection counts as 0, matching the empty iterator returned in that state.
		CheckPointList collection = metaModel.getCheckPoints(false);
        if (collection == null)
            return 0;
        return collection.metaModelElementCount();
	}

    public java.util.Iterator checkPointIterator(){
		CheckPointList collection = metaModel.getCheckPoints(false);
        if (collection == null)
            return EmptyIterator.INSTANCE;
		return new IteratorWrapper(collection.metaModelElementIterator());
	}

    public com.vp.plugin.model.IMigrationRoadmapCheckPoint [] toCheckPointArray(){
		// A null collection gives null, not an empty array.
		CheckPointList collection = metaModel.getCheckPoints(false);
        if (collection == null)
            return null;
        ModelElement2[] children = collection.toMetaModelElementArray();
    	if(children==null) return null;
    	int len = children.length;
    	IMigrationRoadmapCheckPoint[] results = new IMigrationRoadmapCheckPoint[len];
    	for(int i=0; i<len; i++){
            results[i] = (IMigrationRoadmapCheckPoint) wrap(children[i]);
        }
    	return results;
	}

    public void addProgramme(com.vp.plugin.model.IMigrationRoadmapProgramme child){
		checkWritable();
        // Programme references are held in the list from getProgrammes and added after
        // checkWritable.
        ProgrammeList collection = metaModel.getProgrammes(true);
        collection.addMetaModelElement(((ModelElementWrapper)child).getModelElement());
	}

    public void removeProgramme(com.vp.plugin.model.IMigrationRoadmapProgramme child){
		checkWritable();
        // A missing programme list makes removal return quietly.
        ProgrammeList collection = metaModel.getProgrammes(false);
        if (collection == null)
            return;
        collection.removeMetaModelElement(((ModelElementWrapper)child).getModelElement());
	}

    public com.vp.plugin.model.IMigrationRoadmapProgramme getProgrammeByIndex(int index){
		// The true form allows the direct dereference; the index is not checked here.
		return (com.vp.plugin.model.IMigrationRoadmapProgramme) wrap(metaModel.getProgrammes(true).getMetaModelElementAt(index));
	}

    public void removeProgrammeByIndex(int index){
		removeProgramme(getProgrammeByIndex(index));
	}

    public int programmeCount(){
		// This follows the same rule as the other reference lists: a null list counts as 0.
		ProgrammeList coll = metaModel.getProgrammes(false);
        if (coll==null)return 0;
		return coll.metaModelElementCount();
	}

    public java.util.Iterator programmeIterator(){
		ProgrammeList coll = metaModel.getProgrammes(false);
        // A null list gives EmptyIterator.INSTANCE, so callers can loop without a null check.
        if (coll==null) return EmptyIterator.INSTANCE;
		return new IteratorWrapper(coll.metaModelElementIterator());
	}

    public com.vp.plugin.model.IMigrationRoadmapProgramme [] toProgrammeArray(){
		ProgrammeList coll = metaModel.getProgrammes(false);
        // Both a missing list and a null array from toMetaModelElementArray give null.
        if (coll==null) return null;
		ModelElement2[] children = coll.toMetaModelElementArray();
    	if(children==null) return null;
    	int len = children.length;
    	IMigrationRoadmapProgramme[] results = new IMigrationRoadmapProgramme[len];
    	for(int i=0; i<len; i++){
            results[i] = (IMigrationRoadmapProgramme) wrap(children[i]);
        }
    	return results;
            
	}

    public void setBaselineArchitectureName(String value){
		// The baseline name is passed to the backing element unchanged, null included, and only
		// after checkWritable; the getter below reads it back with no check.
		checkWritable();
        metaModel.setBaselineArchitectureName(value);
	}

    public String getBaselineArchitectureName(){
		return metaModel.getBaselineArchitectureName();
	}

    public void setTargetArchitectureName(String value){
		// The target name follows the same rule: checkWritable, then the value is stored as given,
		// and getTargetArchitectureName returns it directly.
		checkWritable();
        metaModel.setTargetArchitectureName(value);
	}

    public String getTargetArchitectureName(){
		return metaModel.getTargetArchitectureName();
	}

}
