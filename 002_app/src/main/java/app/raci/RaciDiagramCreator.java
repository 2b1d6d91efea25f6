/*
 * Builds RACI charts from process diagrams: createRaciDiagram makes a new chart for one source
 * diagram, and populateRaciDiagram fills an existing chart from the elements a scope model
 * selects. Both gather pool and lane elements and task and sub-process elements, and may add
 * members of each container's element collection as secondary rows. Both then set task and
 * sub-process type columns and pool and lane type rows, and call linkRaciRelationships. That
 * helper finds the chart's relationship set by id, so the id must be set first, and adds missing
 * I, C and R relationships from tasks to the pools and lanes they touch.
 */
package app.raci;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import app.model.Activity;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.ElementCollection;
import app.model.ElementComparator;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ModelView;
import app.workitem.transit.ProcessElement;
import app.workitem.transit.Task;

/**
 * Has no fields, so each call depends only on its arguments and on the model it reaches through
 * them; the same instance is handed to each RaciDiagramOpener it creates.
 */
public class RaciDiagramCreator {

	/**
	 * The source diagram must not be null: the check below only decides whether a storage context
	 * is opened, while its elements, holder and title are read unconditionally. The method either
	 * returns early when the secondary-pool dialog is dismissed, or builds, links and registers
	 * one new chart and schedules its opening.
	 */
	public void createRaciDiagram(Component parent, app.diagram.Diagram sourceDiagram) {
        app.diagram.DiagramElement2[] diagramElements;
        app.storage.ModelContext sourceContext;
        
        // Stays null unless the diagram, its holder and its project are all present; when null, no
        // context is bound, opened or closed, and the work below runs without one.
        sourceContext = null;

        if ((sourceDiagram != null) &&
            (sourceDiagram.getDiagramHolder() != null) &&
            (sourceDiagram.getDiagramHolder().getProject() != null))
        {
            sourceContext = sourceDiagram.getDiagramHolder().getProject().getDbProject();
        }

        // The finally block closes the context on every exit: the early return when the dialog is
        // dismissed, an exception thrown while building the chart, and the normal end.
        try {
            if (sourceContext != null) {
                // A failure to bind or open is only logged and the method goes on building the
                // chart; the finally block still tries to close the context because the reference
                // is non-null.
                try {
                    app.storage.SessionUtil.bind(sourceContext);
                    sourceContext.open();
                }
                catch (Exception e) { app.util.Logger2.logException(e); }            
            }

            {
                boolean hasSecondaryPools;
                java.util.Vector connectorModels;
                java.util.Vector secondaryPools;
                java.util.Hashtable poolMembers;
                
                // connectorModels holds each distinct task or sub-process model on the diagram,
                // and secondaryPools holds each distinct member of any container's element
                // collection; both deduplicate with Vector.contains, which compares with equals.
                connectorModels = new java.util.Vector();
                secondaryPools = new java.util.Vector();
                poolMembers = new java.util.Hashtable(); // [<pool or lane IDs>] = <ModelElement2[]>

                diagramElements = sourceDiagram.getDiagramElements();
                
                for (int j = 0; j < diagramElements.length; j++) {
                    app.diagram.DiagramElement2 diagramElement;

                    diagramElement = diagramElements[j];

                    // Pool and lane elements contribute their collection members; every other
                    // element is tested below for being a task or a sub-process.
                    if ((diagramElement instanceof app.diagram.element.PoolElement) ||
                        (diagramElement instanceof app.diagram.element.LaneElement))
                    {
                        ModelElement2 containerModel;
                                                    
                        // Collect secondary pools and lanes
                                    
                        containerModel = diagramElement.getModelElement();
                        
                        if (containerModel != null) {
                            ElementCollection containerCollection;
                            ModelElement2[] elementArray;
                            
                            containerCollection = null;
                            
                            // Only Task and Activity models expose an element collection; a
                            // container model of any other type leaves the collection null, adds
                            // no secondary members and gets no poolMembers entry.
                            if (containerModel instanceof Task) { containerCollection = ((Task) containerModel).getElementCollection(); }
                            else if (containerModel instanceof Activity) { containerCollection = ((Activity) containerModel).getElementCollection(); }
                        
                            if (containerCollection != null) {
                                elementArray = containerCollection.toMetaModelElementArray();
                                
                                if (elementArray != null) {
                                    for (int k = 0; k < elementArray.length; k++) {
                                        ModelElement2 poolOrLane;
                                        
                                        poolOrLane = elementArray[k];
                                        
                                        // A member shared by two containers is listed once here
                                        // but appears in both containers' arrays in poolMembers.
                                        // For example, lane L in the collections of pools A and B
                                        // gives secondaryPools holding only L, and entries for
                                        // both A and B that each hold L.
                                        if (!secondaryPools.contains(poolOrLane)) { secondaryPools.add(poolOrLane); }
                                    }
                                    
                                    // Keyed by model id, so a later element showing the same
                                    // container model replaces the entry with the array read
                                    // through that element.
                                    poolMembers.put(containerModel.getId(), elementArray); 
                                }  
                            }
                        }            
                    }
                    else if ((diagramElement instanceof app.diagram.TaskElement) ||
                        "BPSubProcess".equals(diagramElement.getShapeType())) 
                    {
                        ModelElement2 taskModel;

                        // An element counts here if it is a TaskElement or has the BPSubProcess
                        // shape type; its model is recorded once even when several elements show
                        // it.
                        taskModel = diagramElement.getModelElement();
                        if (taskModel != null) {
                            if (!connectorModels.contains(taskModel)) { connectorModels.add(taskModel); }
                        } 
                    }
                }
                
                // With no secondary members found, no dialog is shown, and the chart gets only the
                // two type rows, BPPool and BPLane.
                hasSecondaryPools = false;
                
                if (!secondaryPools.isEmpty()) {
                    app.i18n.Translator translator;
                    int result;
                    
                    translator = app.i18n.Translator.getInstance();
                    
                    result = app.box.Dialogs.showOptionDialog(
                        parent,
                        translator.translate("Do you want to include secondary pools?"),
                        translator.translate("Include secondary pools"), 
                        JOptionPane.YES_NO_OPTION);
                        
                    // Yes includes secondary pools and No leaves them out. Any other result,
                    // such as closing the dialog, returns without creating a diagram, and the
                    // finally block still closes the context.
                    if (result == JOptionPane.YES_OPTION) { hasSecondaryPools = true; }
                    else if (result == JOptionPane.NO_OPTION) { hasSecondaryPools = false; }
                    else { return; }
                }
            
                {
                    app.diagram.DiagramHolder diagramHolder;
                    app.project.Project project;
                    java.util.ArrayList existingNames;
                    String diagramName;
                    app.diagram.ChartDiagram raciDiagram;
                
                    // The new chart is created in the same holder, and reads its project model
                    // from the same project, as the source diagram.
                    diagramHolder = sourceDiagram.getDiagramHolder();
                    project = diagramHolder.getProject();
                
                    // The base name is the source title, one space and the translated suffix.
                    diagramName = sourceDiagram.getTitle() + " " + app.i18n.Translator.getInstance().translate("RACI Diagram");
        
                    existingNames = new java.util.ArrayList();
                    {
                        java.util.Iterator itr;
                        app.diagram.Diagram anyDiagram;
                    
                        // Only names of ChartDiagram diagrams in this holder are collected, so a
                        // diagram of another type with the same name does not force a numeric
                        // suffix.
                        itr = java.util.Arrays.asList(diagramHolder.getDiagramsOfType("ChartDiagram")).iterator();
                        if (itr != null) {
                            while (itr.hasNext()) {
                                anyDiagram = (app.diagram.Diagram) itr.next();
                
                                existingNames.add(anyDiagram.getName());
                            }
                        }
                    }
                    // A taken name gets a number appended with no space, starting at 2 because
                    // index is incremented from 1 before its first use. If both Order RACI Diagram
                    // and Order RACI Diagram2 exist, the tries are 2 and then 3, and the chart is
                    // named Order RACI Diagram3.
                    if (existingNames.contains(diagramName)) {
                        String defaultName;
                        int index;
                    
                        defaultName = diagramName;
                        index = 1;
                        diagramName = defaultName + (++index);
                        while (existingNames.contains(diagramName)) { diagramName = defaultName + (++index); }
                    }
        
                    {
                        String diagramTitle;
                        ModelRepository projectModel;
                        app.chart.ChartHeaderBuilder headerBuilder;
    
                        projectModel = project.getProjectModel();
    
                        // The name and title used below are read back from the created chart
                        // rather than reused from diagramName.
                        raciDiagram = (app.diagram.ChartDiagram) diagramHolder.createDiagram("ChartDiagram", diagramName, false, false);
    
                        diagramTitle = raciDiagram.getTitle();
                        diagramName = raciDiagram.getName();
                
                        // The RACI set id must be stored here before linkRaciRelationships runs,
                        // because that method finds the relationship set only through this id on
                        // the chart.
                        raciDiagram.setRelationshipSetId(app.chart.ChartRelationships.getRaciSet(projectModel, true).getId());
    
                        // Of the two setName calls the second wins, so the chart ends up with the
                        // name read back just after creation.
                        raciDiagram.setName(diagramTitle);
                        raciDiagram.setName(diagramName);
                    
                        raciDiagram.setScopeKind(1);
                        // The chart's scope covers only the source diagram, given by its id.
                        raciDiagram.setScopeDiagramIds(new String[] { sourceDiagram.getId() });
    
                        {
                            app.chart.ChartHeaderSpec[] headerSpecs;
                            app.chart.HeaderBundle columnResults;
                            String[] headerNames;
                            String[] headerKeys;
        
                            // One builder, made over the project model, serves both the column and
                            // the row headers.
                            headerBuilder = new app.chart.ChartHeaderBuilder(projectModel);
        
                            // Columns are the two element types, BPTask and BPSubProcess, given as
                            // type specs rather than as individual task elements.
                            headerSpecs = new app.chart.ChartHeaderSpec[] {  
                                new app.chart.ChartHeaderSpec(new app.crm.TypeSpec("BPTask", false)),
                                new app.chart.ChartHeaderSpec(new app.crm.TypeSpec("BPSubProcess", false))
                            };
                
                            // The chart's current column config goes in together with the specs.
                            // The returned bundle's addresses become the new config and its
                            // subtypes the new options, so both arrays are replaced together and
                            // stay paired.
                            columnResults = headerBuilder.fromAddresses(raciDiagram.getColumnHeaderConfig(), headerSpecs);
    
                            headerNames = columnResults.addresses;
                            headerKeys = columnResults.subtypes;
                    
                            raciDiagram.setColumnHeaderConfig(headerNames);
                            raciDiagram.setColumnHeaderOptions(headerKeys);
                        }
        
                        {
                            java.util.Vector pools;
                            java.util.Vector lanes;
                            java.util.Vector headerList;
                            ModelElement2 anyElement;
                            app.chart.ChartHeaderSpec[] headerSpecs;
                            app.chart.HeaderBundle rowResults;
                            String[] headerNames;
                            String[] headerKeys;
        
                            // Collect pools and lanes of secondary pools
                            
                            pools = new java.util.Vector();
                            lanes = new java.util.Vector();
                        
                            // Secondary rows are built only when the user chose Yes; otherwise
                            // pools and lanes stay empty and the row list holds just the two type
                            // headers.
                            if (hasSecondaryPools) {
                                for (int j = 0; j < secondaryPools.size(); j++) {
                                    anyElement = (ModelElement2) secondaryPools.get(j);
                                
                                    // A member that is also a task or sub-process model on the
                                    // source diagram is skipped, so it does not become a row. Of
                                    // the rest, BPPool matches become pool rows, other
                                    // ProcessElement instances become lane rows, and anything else
                                    // is dropped.
                                    if (!connectorModels.contains(anyElement)) {
                                        if (new app.crm.TypeSpec("BPPool", false).matches(anyElement)) {
                                            pools.add(anyElement);
                                        }
                                        else if (anyElement instanceof ProcessElement) {
                                            lanes.add((ProcessElement) anyElement);
                                        }                                    
                                    }
                                }
    
                                // Both lists are sorted with ElementComparator, so the rows come
                                // out in its order whatever the order of the source diagram's
                                // elements.
                                java.util.Collections.sort(pools, new ElementComparator());
                                java.util.Collections.sort(lanes, new ElementComparator());
                            }
        
                            // Row specs run: pool type header, each pool, lane type header, each
                            // lane. With pools P1 and P2 and lane L1, the array is BPPool, P1, P2,
                            // BPLane, L1, which is five specs.
                            headerList = new java.util.Vector();            
                            headerList.add(new app.chart.ChartHeaderSpec(new app.crm.TypeSpec("BPPool", false)));
                        
                            for (int j = 0; j < pools.size(); j++) {
                                anyElement = (ModelElement2) pools.get(j);
                                headerList.add(new app.chart.ChartHeaderSpec(anyElement));
                            }
                        
                            headerList.add(new app.chart.ChartHeaderSpec(new app.crm.TypeSpec("BPLane", false)));
                        
                            for (int j = 0; j < lanes.size(); j++) {
                                anyElement = (ModelElement2) lanes.get(j);
                                headerList.add(new app.chart.ChartHeaderSpec(anyElement));
                            }
        
                            headerSpecs = new app.chart.ChartHeaderSpec[headerList.size()]; // [2..2+n]
                            headerList.toArray(headerSpecs);                            
        
                            // As with the columns, the current row config is passed in, and the
                            // returned addresses and subtypes replace the row config and options.
                            rowResults = headerBuilder.fromAddresses(raciDiagram.getRowHeaderConfig(), headerSpecs);
    
                            headerNames = rowResults.addresses;
                            headerKeys = rowResults.subtypes;
                    
                            raciDiagram.setRowHeaderConfig(headerNames);
                            raciDiagram.setRowHeaderOptions(headerKeys);
                        }
                   
                        // Linking runs after both header sets are stored and before the chart is
                        // added to the holder. The source elements are read again here, while
                        // poolMembers from the first pass is reused.
                        linkRaciRelationships(projectModel, sourceDiagram.getDiagramElements(), poolMembers, hasSecondaryPools, raciDiagram);
    
                        diagramHolder.addDiagram(raciDiagram);

                        // Opening is posted to the Swing event queue, so it runs after this method
                        // returns and after the finally block has closed the context; the opener
                        // then posts a refresh of the chart in a later turn.
                        javax.swing.SwingUtilities.invokeLater(new RaciDiagramOpener(this, raciDiagram));
                    }
                }
            }
        }
        finally {
            // Close failures are logged and not rethrown, so an exception raised while building
            // the chart is the one that reaches the caller.
            if (sourceContext != null) {
                try { sourceContext.close(); }
                catch (Exception e) { app.util.Logger2.logException(e); }            
            }
        }
	}

    /**
     * For each pool or lane element in the array, links each task or sub-process it reaches to
     * that element's model. The first task found from each deployed object's from side gets I,
     * from each outgoing connector's to side gets C, and from the element's own next-element chain
     * gets R. With secondary pools on, each member listed for it in poolMembers also gets R. A
     * relationship is created only when none with the same attribute already joins the two models
     * in either direction, so repeated runs add no duplicates.
     */
    private void linkRaciRelationships(
        ModelRepository modelRepository,
        app.diagram.DiagramElement2[] diagramElements,
        java.util.Hashtable poolMembers, 
        boolean hasSecondaryPools,
        app.diagram.ChartDiagram raciDiagram)
    {
        ChartRelationshipSet relationshipSet;
        MetaModelAttribute attributeR;
        MetaModelAttribute attributeC;
        MetaModelAttribute attributeI;
        java.util.ArrayList collectedIDs;
    
        // The cast requires the id to resolve to a ChartRelationshipSet; both callers store the
        // RACI set id on the chart before calling.
        relationshipSet = (ChartRelationshipSet) modelRepository.findById(raciDiagram.getRelationshipSetId());
    
        {
            java.util.Iterator itr;
            Object anyElement;
 
            // The R, C and I attributes are looked up in this order on one shared iterator
            itr = relationshipSet.getRelationshipList(false).metaModelElementIterator();
        
            attributeR = null;
            while ((attributeR == null) && itr.hasNext()) {
                anyElement = itr.next();
                
                if ("R".equalsIgnoreCase(((MetaModelAttribute) anyElement).getCode())) { 
                    attributeR = (MetaModelAttribute) anyElement;
                }
            }

            attributeC = null;
            while ((attributeC == null) && itr.hasNext()) {
                anyElement = itr.next();
                
                if ("C".equalsIgnoreCase(((MetaModelAttribute) anyElement).getCode())) { 
                    attributeC = (MetaModelAttribute) anyElement;
                }
            }

            attributeI = null;
            while ((attributeI == null) && itr.hasNext()) {
                anyElement = itr.next();
                
                if ("I".equalsIgnoreCase(((MetaModelAttribute) anyElement).getCode())) { 
                    attributeI = (MetaModelAttribute) anyElement;
                }
            }        
        }

        // Remembers processed model ids, so a model shown by several elements is handled once,
        // through the first of its elements in the array; the connections of its later elements
        // are not walked.
        collectedIDs = new java.util.ArrayList();
        for (int h = 0; h < diagramElements.length; h++) {
            app.diagram.DiagramElement2 diagramElement;
        
            diagramElement = diagramElements[h]; 

            if ((diagramElement instanceof app.diagram.element.PoolElement) ||
                (diagramElement instanceof app.diagram.element.LaneElement))
            {
                ModelElement2 primaryPoolOrLane;

                primaryPoolOrLane = diagramElement.getModelElement();
                if (primaryPoolOrLane != null) {
                    String laneID;
        
                    laneID = primaryPoolOrLane.getId();
                    
                    if (!collectedIDs.contains(laneID)) {
                        collectedIDs.add(laneID);
                    }
                    else {
                        // Skipping here also skips the secondary-pool step below, so that step too
                        // runs once per model id.
                        continue;
                    }
    
                    {
                        app.diagram.ChildElement laneElement;
                        java.util.Iterator input;
                        java.util.Iterator output;
                        app.diagram.DiagramElement2 nextTaskOrSub;
                    
                        // Both PoolElement and LaneElement must be ChildElement instances, since
                        // the cast is made for either kind.
                        laneElement = (app.diagram.ChildElement) diagramElement;
    
                        // Informed side: for each deployed object, the walk starts at its from
                        // element and steps through next elements until it reaches a task or
                        // sub-process.
                        input = java.util.Arrays.asList(laneElement.getDeployedObjects()).iterator();
                        if (input != null) {
                            while (input.hasNext()) {
                                Object anyObject;
    
                                anyObject = input.next();
                                if (anyObject instanceof app.diagram.DeployedObject) {
                                    nextTaskOrSub = ((app.diagram.DeployedObject) anyObject).getFrom();
    
                                    // The walk ends at the first task or sub-process, at an
                                    // element that is not a ChildElement, or when a next element
                                    // is null, so each deployed object yields at most one task.
                                    while (nextTaskOrSub != null) {
                                        if ((nextTaskOrSub instanceof app.diagram.TaskElement) || 
                                            "BPSubProcess".equals(nextTaskOrSub.getShapeType())) 
                                        {
                                            ModelElement2 taskOrSub;
    
                                            taskOrSub = nextTaskOrSub.getModelElement();
    
                                            if (taskOrSub != null) {
                                                boolean exists;
                                                java.util.Iterator iterateRelationships;
                                                
                                                // The existing-link check first looks at
                                                // relationships leaving the task, matching on the
                                                // target, then at those arriving at it, matching on
                                                // the source. Each loop stops at the first
                                                // relationship with this attribute and this
                                                // container at the other end.
                                                exists = false;
                                                
                                                // Outward, IsInformedBy
                                                {
                                                    iterateRelationships = java.util.Arrays.asList(taskOrSub.toFromChartRelationshipArray()).iterator();
                                                    if (!exists && (iterateRelationships != null)) {
                                                        while (!exists && iterateRelationships.hasNext()) {
                                                            ChartRelationship anyRelationship;
                                                            
                                                            anyRelationship = (ChartRelationship) iterateRelationships.next();
                                                            
                                                            // Attributes and model elements are compared by
                                                            // identity with ==, not with equals.
                                                            if (attributeI == anyRelationship.getAttribute()) {
                                                                exists = (primaryPoolOrLane == anyRelationship.getTarget());
                                                            }
                                                        }
                                                    }
                                                }  
    
                                                // Inward, IsInformedBy
                                                {
                                                    iterateRelationships = java.util.Arrays.asList(taskOrSub.toToChartRelationshipArray()).iterator();
                                                    if (!exists && (iterateRelationships != null)) {
                                                        while (!exists && iterateRelationships.hasNext()) {
                                                            ChartRelationship anyRelationship;
                                                            
                                                            anyRelationship = (ChartRelationship) iterateRelationships.next();
                                                            
                                                            if (attributeI == anyRelationship.getAttribute()) {
                                                                exists = (primaryPoolOrLane == anyRelationship.getSource());
                                                            }
                                                        }
                                                    }
    
                                                }                                              

                                                // A new relationship always runs from the task as
                                                // source to the pool or lane as target, whichever of
                                                // the two directions the check accepted as already
                                                // linked.
                                                if (!exists) 
                                                {
                                                    ChartRelationship createdRelationship;
                                                
                                                    createdRelationship = (ChartRelationship) modelRepository.createElement("ChartRelationship");
                                                    createdRelationship.setAttribute(attributeI);
                                                    createdRelationship.setSource(taskOrSub); 
                                                    createdRelationship.setTarget(primaryPoolOrLane); 
                                                }
                                            }
                                                                                    
                                            nextTaskOrSub = null;
                                        }
                                        else if (nextTaskOrSub instanceof app.diagram.ChildElement) {
                                            nextTaskOrSub = ((app.diagram.ChildElement) nextTaskOrSub).getNextElement();
                                        }
                                        else { nextTaskOrSub = null; }
                                    }
                                }
                            }
                        }

                        // Consulted side: each outgoing connector's to element starts the same
                        // walk, and the task found gets C instead of I.
                        output = java.util.Arrays.asList(laneElement.getOutgoingConnectors()).iterator();
                        if (output != null) {
                            while (output.hasNext()) {
                                Object anyObject;
    
                                anyObject = output.next();
                                if (anyObject instanceof app.diagram.DeployedObject) {
                                    nextTaskOrSub = ((app.diagram.DeployedObject) anyObject).getTo();
    
                                    while (nextTaskOrSub != null) {
                                        if ((nextTaskOrSub instanceof app.diagram.TaskElement) || 
                                            "BPSubProcess".equals(nextTaskOrSub.getShapeType())) 
                                        {
                                            ModelElement2 taskOrSub;
    
                                            taskOrSub = nextTaskOrSub.getModelElement();
    
                                            if (taskOrSub != null) {
                                                boolean exists;
                                                java.util.Iterator iterateRelationships;
                                                
                                                exists = false;
                                                
                                                // Outward, IsConsultedBy
                                                {
                                                    iterateRelationships = java.util.Arrays.asList(taskOrSub.toFromChartRelationshipArray()).iterator();
                                                    if (!exists && (iterateRelationships != null)) {
                                                        while (!exists && iterateRelationships.hasNext()) {
                                                            ChartRelationship anyRelationship;
                                                            
                                                            anyRelationship = (ChartRelationship) iterateRelationships.next();
                                                            
                                                            if (attributeC == anyRelationship.getAttribute()) {
                                                                exists = (primaryPoolOrLane == anyRelationship.getTarget());
                                                            }
                                                        }
                                                    }
                                                }  
    
                                                // Inward, IsConsultedBy
                                                {
                                                    iterateRelationships = java.util.Arrays.asList(taskOrSub.toToChartRelationshipArray()).iterator();
                                                    if (!exists && (iterateRelationships != null)) {
                                                        while (!exists && iterateRelationships.hasNext()) {
                                                            ChartRelationship anyRelationship;
                                                            
                                                            anyRelationship = (ChartRelationship) iterateRelationships.next();
                                                            
                                                            if (attributeC == anyRelationship.getAttribute()) {
                                                                exists = (primaryPoolOrLane == anyRelationship.getSource());
                                                            }
                                                        }
                                                    }
                                                }                                              

                                                if (!exists) 
                                                {
                                                    ChartRelationship createdRelationship;
                                                
                                                    createdRelationship = (ChartRelationship) modelRepository.createElement("ChartRelationship");
                                                    createdRelationship.setAttribute(attributeC);
                                                    createdRelationship.setSource(taskOrSub); 
                                                    createdRelationship.setTarget(primaryPoolOrLane); 
                                                }
                                            }
    
                                            nextTaskOrSub = null;
                                        }
                                        else if (nextTaskOrSub instanceof app.diagram.ChildElement) {
                                            nextTaskOrSub = ((app.diagram.ChildElement) nextTaskOrSub).getNextElement();
                                        }
                                        else { nextTaskOrSub = null; }
                                    }
                                }
                            }
                        }
                 
                        // Responsible side: the walk starts from the container element's own next
                        // element. Only the first task or sub-process on that chain receives R
                        // from this step.
                        nextTaskOrSub = laneElement.getNextElement();
    
                        while (nextTaskOrSub != null) {
                            if ((nextTaskOrSub instanceof app.diagram.TaskElement) || 
                                "BPSubProcess".equals(nextTaskOrSub.getShapeType())) 
                            {
                                ModelElement2 taskOrSub;
    
                                taskOrSub = nextTaskOrSub.getModelElement();
            
                                if (taskOrSub != null) {
                                    boolean exists;
                                    java.util.Iterator iterateRelationships;
                                    
                                    exists = false;
                                    
                                    // Outward, IsResponsibleFor
                                    {
                                        iterateRelationships = java.util.Arrays.asList(taskOrSub.toFromChartRelationshipArray()).iterator();
                                        if (!exists && (iterateRelationships != null)) {
                                            while (!exists && iterateRelationships.hasNext()) {
                                                ChartRelationship anyRelationship;
                                                
                                                anyRelationship = (ChartRelationship) iterateRelationships.next();
                                                
                                                if (attributeR == anyRelationship.getAttribute()) {
                                                    exists = (primaryPoolOrLane == anyRelationship.getTarget());
                                                }
                                            }
                                        }
                                    }  
    
                                    // Inward, IsResponsibleFor
                                    {
                                        iterateRelationships = java.util.Arrays.asList(taskOrSub.toToChartRelationshipArray()).iterator();
                                        if (!exists && (iterateRelationships != null)) {
                                            while (!exists && iterateRelationships.hasNext()) {
                                                ChartRelationship anyRelationship;
                                                
                                                anyRelationship = (ChartRelationship) iterateRelationships.next();
                                                
                                                if (attributeR == anyRelationship.getAttribute()) {
                                                    exists = (primaryPoolOrLane == anyRelationship.getSource());
                                                }
                                            }
                                        }
                                    }                                              
        
                                    if (!exists) 
                                    {
                                        ChartRelationship createdRelationship;
        
                                        createdRelationship = (ChartRelationship) modelRepository.createElement("ChartRelationship");
                                        createdRelationship.setAttribute(attributeR);
                                        createdRelationship.setSource(taskOrSub); 
                                        createdRelationship.setTarget(primaryPoolOrLane); 
                                    }
                                                                        
                                }
                                
                                nextTaskOrSub = null;
                            }
                            else if (nextTaskOrSub instanceof app.diagram.ChildElement) {
                                nextTaskOrSub = ((app.diagram.ChildElement) nextTaskOrSub).getNextElement();
                            }
                            else { nextTaskOrSub = null; }
                        }
                    }
                
                    // With secondary pools on, each member recorded under this model id gets R
                    // toward the primary pool or lane, with the member as source. Models without
                    // an entry, such as containers that are neither Task nor Activity, add nothing
                    // here.
                    if (hasSecondaryPools) 
                    { 
                        ModelElement2[] poolOrLanes;
                    
                        poolOrLanes = (ModelElement2[]) poolMembers.get(laneID); 
                    
                        if (poolOrLanes != null) {
                            for (int k = 0; k < poolOrLanes.length; k++) {
                                boolean exists;
                                java.util.Iterator iterateRelationships;                            
                                ModelElement2 anyPoolOrLane;
                
                                anyPoolOrLane = poolOrLanes[k];
                                                            
                                exists = false;
                                        
                                // Outward, IsResponsibleFor
                                {
                                    // The same two-direction existence check as above, applied to
                                    // the member instead of a task.
                                    iterateRelationships = java.util.Arrays.asList(anyPoolOrLane.toFromChartRelationshipArray()).iterator();
                                    if (!exists && (iterateRelationships != null)) {
                                        while (!exists && iterateRelationships.hasNext()) {
                                            ChartRelationship anyRelationship;
                                            
                                            anyRelationship = (ChartRelationship) iterateRelationships.next();
                                            
                                            if (attributeR == anyRelationship.getAttribute()) {
                                                exists = (primaryPoolOrLane == anyRelationship.getTarget());
                                            }
                                        }
                                    }
                                }  
    
                                // Inward, IsResponsibleFor
                                {
                                    iterateRelationships = java.util.Arrays.asList(anyPoolOrLane.toToChartRelationshipArray()).iterator();
                                    if (!exists && (iterateRelationships != null)) {
                                        while (!exists && iterateRelationships.hasNext()) {
                                            ChartRelationship anyRelationship;
                                            
                                            anyRelationship = (ChartRelationship) iterateRelationships.next();
                                            
                                            if (attributeR == anyRelationship.getAttribute()) {
                                                exists = (primaryPoolOrLane == anyRelationship.getSource());
                                            }
                                        }
                                    }
                                }                                              
        
                                if (!exists) 
                                {
                                    ChartRelationship createdRelationship;
        
                                    createdRelationship = (ChartRelationship) modelRepository.createElement("ChartRelationship");
                                    createdRelationship.setAttribute(attributeR);
                                    createdRelationship.setSource(anyPoolOrLane); 
                                    createdRelationship.setTarget(primaryPoolOrLane); 
                                }
                            }
                        }
                    }
                }
            }
        }                    
    }

    /**
     * Returns a new array on each call, BPPool then BPLane; populateRaciDiagram uses it to select
     * container elements from the scope.
     */
    public app.crm.TypeSpec[] getPoolAndLaneTypes() {
        return new app.crm.TypeSpec[] {
            new app.crm.TypeSpec("BPPool", false),
            new app.crm.TypeSpec("BPLane", false)
        };
    }

    /**
     * Returns a new array on each call, BPTask then BPSubProcess; populateRaciDiagram uses it to
     * select task and sub-process elements from the scope.
     */
    public app.crm.TypeSpec[] getTaskAndSubProcessTypes() {
        return new app.crm.TypeSpec[] {
            new app.crm.TypeSpec("BPTask", false),
            new app.crm.TypeSpec("BPSubProcess", false)
        };
    }

    /**
     * Fills an existing chart instead of creating one: it gathers elements from the scope model,
     * rebuilds the chart's column and row headers and links relationships. It asks nothing, opens
     * no storage context, does not add the chart to a holder and does not open it. The caller
     * decides whether secondary pools are included.
     */
    public void populateRaciDiagram(
        app.project.Project project, 
        app.checktree.ScopeModel scopeModel, 
        app.diagram.ChartDiagram whiteSpaceDiagram,
        boolean hasSecondaryPools)
    {
		MetaModelProxy[] elementProxies;
        MetaModelProxy[] taskProxies;
        ModelRepository modelRepository;
        app.crm.TypeSpec[] poolAndLaneTypes;
        app.crm.TypeSpec[] taskAndSubTypes;    
        java.util.Vector primaryPoolsAndLanes;
        java.util.Vector containerDiagramElements; // [<app.diagram.DiagramElement2>]
        java.util.Vector collectedModels;
        ModelElement2 anyModel;
        ModelView[] views;
        app.diagram.DiagramElement2 anyDiagramElement;
        java.util.Hashtable poolMembers;
        java.util.Vector connectorDiagramElements;

        modelRepository = project.getProjectModel();
        // a chart analysed from its configuration before it was first saved has no relationship
        // set yet: the analysis is offered for the RACI set, which links it then
        if (whiteSpaceDiagram.getRelationshipSetId() == null) {
            whiteSpaceDiagram.setRelationshipSetId(app.chart.ChartRelationships.getRaciSet(modelRepository, true).getId());
        }
    
        poolAndLaneTypes = getPoolAndLaneTypes();
        taskAndSubTypes = getTaskAndSubProcessTypes();    

        containerDiagramElements = new java.util.Vector();        
        collectedModels = new java.util.Vector();
        connectorDiagramElements = new java.util.Vector();

        // Project and ModelPackages have empty blocks with no break, so they fall through into the
        // EaProcessSteps case and are handled exactly like it.
        switch (scopeModel.getScope()) {
            case Project: {}
            case ModelPackages: {} 
            case EaProcessSteps:
            { 
                JProgressBar progressBar; 

                progressBar = new JProgressBar();
    
                // Pool and lane proxies, then task and sub-process proxies, are collected in two
                // calls that share one progress bar and the same final argument.
                elementProxies 
                    = scopeModel.collectElements(
                        modelRepository, 
                        poolAndLaneTypes, 
                        progressBar, 
                        1);
                
                taskProxies 
                    = scopeModel.collectElements(
                        modelRepository, 
                        taskAndSubTypes, 
                        progressBar, 
                        1);

    		    // Each view of a pool or lane model adds its element to containerDiagramElements
    		    // and the model to collectedModels together, so a model with three views appears
    		    // three times in both. The instanceof test also drops null elements.
    		    for (int i = 0; i < elementProxies.length; i++) {
    				anyModel = elementProxies[i].getMetaModelElement();
    				
    				views = anyModel.toModelViewArray();
    				if (views != null) {
    				    for (int j = 0; j < views.length; j++) {
    						ModelView view;
    						app.diagram.DiagramElement2 viewObject;
    						
    						view = views[j];
    						
    						viewObject = view.getDiagramElement();
    						
    						if (viewObject instanceof app.diagram.DiagramElement2) {
    							containerDiagramElements.add(viewObject);
    							collectedModels.add(anyModel);
    						}
    					}
    				}
    			}

    		    // Task and sub-process views add only their elements; no models are recorded for
    		    // them, unlike the containers.
    		    for (int i = 0; i < taskProxies.length; i++) {
    				anyModel = taskProxies[i].getMetaModelElement();
    				views = anyModel.toModelViewArray();
    				if (views != null) {
    				    for (int j = 0; j < views.length; j++) {
    						ModelView view;
    						app.diagram.DiagramElement2 viewObject;
    						
    						view = views[j];
    						
    						viewObject = view.getDiagramElement(); 
    						
    						if (viewObject instanceof app.diagram.DiagramElement2) {
    							connectorDiagramElements.add(viewObject);
    						}
    					}
    				}
    			}
            
                break;
            }
            case Diagrams: 
            {
                // Collect the pool, lane, task and sub-process elements of all selected diagrams.
    
                app.diagram.Diagram[] diagramList;
                app.diagram.DiagramElement2[] diagramElements;
                ModelElement2 diagramElementModel;
               
                // In this scope, elements are taken from the selected diagrams themselves rather
                // than through model views, and elements without a model are ignored.
                diagramList = scopeModel.getDiagrams();
        
                for (int i = 0, lengthi = diagramList.length; i < lengthi; i++) {
                    diagramElements = diagramList[i].getDiagramElements();
    
                    for (int j = 0, lengthj = diagramElements.length; j < lengthj; j++) {
                        anyDiagramElement = diagramElements[j];
    
                        diagramElementModel = anyDiagramElement.getModelElement();
                        if (diagramElementModel != null) {
                            boolean added;
                            
                            added = false;
                            
                            // A pool or lane match sets added, which also skips the task loop, so
                            // each element lands in at most one of the two lists.
                            for (int k = 0, lengthk = poolAndLaneTypes.length; (!added && (k < lengthk)); k += 1) {
                                if (poolAndLaneTypes[k].matches(diagramElementModel)) { 
                                    containerDiagramElements.add(anyDiagramElement);
                                    collectedModels.add(diagramElementModel); 
                                    added = true; 
                                }
                            }

                            for (int k = 0, lengthk = taskAndSubTypes.length; (!added && (k < lengthk)); k += 1) {
                                if (taskAndSubTypes[k].matches(diagramElementModel)) { 
                                    connectorDiagramElements.add(anyDiagramElement);
                                    added = true; 
                                }
                            }
                        }
                    }
                } 
            
                break;
            }
            // An unhandled scope is logged and leaves every list empty; the chart still gets the
            // two type headers for columns and for rows, and no relationships are linked.
            default: {
                app.util.Logger2.logError("Non handled ScopeModel.Scope: " + scopeModel.getScope());
                break;
            } 
        }

        // Filled only when secondary pools are on. It holds each distinct member of a container's
        // element collection, the role secondaryPools has in createRaciDiagram.
        primaryPoolsAndLanes = new java.util.Vector(); // [<ModelElement2>]
        poolMembers = new java.util.Hashtable(); // [<pool or lane IDs>] = <ModelElement2[]>

        if (hasSecondaryPools) { 

            // Collect secondary pools and lanes
        
            for (int i = 0; i < containerDiagramElements.size(); i++) {
                anyDiagramElement = (app.diagram.DiagramElement2) containerDiagramElements.get(i);
               
                // Elements reached through model views may be of any diagram class, so only
                // PoolElement and LaneElement instances contribute members here, and only Task or
                // Activity models have a collection to read.
                if ((anyDiagramElement instanceof app.diagram.element.PoolElement) ||
                    (anyDiagramElement instanceof app.diagram.element.LaneElement))
                {
                    ModelElement2 diagramElementModel;
                                
                    diagramElementModel = anyDiagramElement.getModelElement();
                    
                    if (diagramElementModel != null) {
                        ElementCollection containerCollection;
                        ModelElement2[] elementArray;
                        
                        containerCollection = null;
                        
                        if (diagramElementModel instanceof Task) { containerCollection = ((Task) diagramElementModel).getElementCollection(); }
                        else if (diagramElementModel instanceof Activity) { containerCollection = ((Activity) diagramElementModel).getElementCollection(); }
                    
                        if (containerCollection != null) {
                            elementArray = containerCollection.toMetaModelElementArray();
                            
                            if (elementArray != null) {
                                for (int k = 0; k < elementArray.length; k++) {
                                    ModelElement2 poolOrLane;
                                    
                                    poolOrLane = elementArray[k];
                                    
                                    if (!primaryPoolsAndLanes.contains(poolOrLane)) { primaryPoolsAndLanes.add(poolOrLane); }
                                }
                                
                                // As in createRaciDiagram, a later element of the same model id
                                // replaces the earlier array.
                                poolMembers.put(diagramElementModel.getId(), elementArray); 
                            }  
                        }
                    }            
                }
            }
        }
        
        {
            app.chart.ChartHeaderBuilder headerBuilder;

            headerBuilder = new app.chart.ChartHeaderBuilder(modelRepository);

            {
                app.chart.ChartHeaderSpec[] headerSpecs;
                app.chart.HeaderBundle columnResults;
                String[] headerNames;
                String[] headerKeys;

                // Column headers are built exactly as for a new chart, but merged with the given
                // chart's existing column config.
                headerSpecs = new app.chart.ChartHeaderSpec[] {  
                    new app.chart.ChartHeaderSpec(new app.crm.TypeSpec("BPTask", false)),
                    new app.chart.ChartHeaderSpec(new app.crm.TypeSpec("BPSubProcess", false))
                };

                columnResults = headerBuilder.fromAddresses(whiteSpaceDiagram.getColumnHeaderConfig(), headerSpecs);

                headerNames = columnResults.addresses;
                headerKeys = columnResults.subtypes;
    
                whiteSpaceDiagram.setColumnHeaderConfig(headerNames);
                whiteSpaceDiagram.setColumnHeaderOptions(headerKeys);
            }

            {
                java.util.Vector pools;
                java.util.Vector lanes;
                java.util.Vector headerList;
                ModelElement2 anyElement;
                app.chart.ChartHeaderSpec[] headerSpecs;
                app.chart.HeaderBundle rowResults;
                String[] headerNames;
                String[] headerKeys;

                // Collect pools and lanes of secondary pools
                
                pools = new java.util.Vector();
                lanes = new java.util.Vector();
            
                if (hasSecondaryPools) {
                    for (int i = 0; i < primaryPoolsAndLanes.size(); i++) {
                        anyElement = (ModelElement2) primaryPoolsAndLanes.get(i);
    
                        // Here members already gathered as pool or lane models in scope are
                        // skipped, whereas createRaciDiagram skips members that are task models.
                        // The rest are split into pool and lane rows and sorted as there.
                        if (!collectedModels.contains(anyElement)) {
                            if (new app.crm.TypeSpec("BPPool", false).matches(anyElement)) {
                                pools.add(anyElement);
                            }
                            else if (anyElement instanceof ProcessElement) {
                                lanes.add((ProcessElement) anyElement);
                            }                                    
                        }
                    }
    
                    java.util.Collections.sort(pools, new ElementComparator());
                    java.util.Collections.sort(lanes, new ElementComparator());
                }

                headerList = new java.util.Vector();            
                headerList.add(new app.chart.ChartHeaderSpec(new app.crm.TypeSpec("BPPool", false)));
            
                for (int i = 0; i < pools.size(); i++) {
                    anyElement = (ModelElement2) pools.get(i);
                    headerList.add(new app.chart.ChartHeaderSpec(anyElement));
                }
            
                headerList.add(new app.chart.ChartHeaderSpec(new app.crm.TypeSpec("BPLane", false)));
            
                for (int i = 0; i < lanes.size(); i++) {
                    anyElement = (ModelElement2) lanes.get(i);
                    headerList.add(new app.chart.ChartHeaderSpec(anyElement));
                }

                headerSpecs = new app.chart.ChartHeaderSpec[headerList.size()]; // [2..2+n]
                headerList.toArray(headerSpecs);                            

                // The row specs follow the same order, pool type header and pools, then lane type
                // header and lanes, and are merged with the chart's current row config.
                rowResults = headerBuilder.fromAddresses(whiteSpaceDiagram.getRowHeaderConfig(), headerSpecs);

                headerNames = rowResults.addresses;
                headerKeys = rowResults.subtypes;
    
                whiteSpaceDiagram.setRowHeaderConfig(headerNames);
                whiteSpaceDiagram.setRowHeaderOptions(headerKeys);
            }
        }
   
        {
            java.util.Vector allDiagramElements;
            app.diagram.DiagramElement2[] diagramElementArray;
            
            // Containers come first and connectors after. linkRaciRelationships starts walks only
            // from pool and lane elements, so the task elements in the array are never starting
            // points, and tasks are reached through the containers' connections.
            allDiagramElements = new java.util.Vector();
            allDiagramElements.addAll(containerDiagramElements);
            allDiagramElements.addAll(connectorDiagramElements);
            
            diagramElementArray = new app.diagram.DiagramElement2[allDiagramElements.size()];
            allDiagramElements.toArray(diagramElementArray);
    
            // Linking comes last, after the relationship set id was ensured at the top of the
            // method and the headers were stored.
            linkRaciRelationships(modelRepository, diagramElementArray, poolMembers, hasSecondaryPools, whiteSpaceDiagram);
        }            
    }
}
