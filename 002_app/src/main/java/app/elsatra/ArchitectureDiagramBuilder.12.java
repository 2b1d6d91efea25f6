package app.elsatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import app.archive.ArchiveSupport;
import app.archive.PairedRef;
import app.workitem.transit.ConnectorStyle;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ShapeProperties;
import app.diagram.CaptionBounds;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.tree.ElementCell;
import app.tree.FillStyle;
import app.tree.ShapeElement;
import app.figure.AssociationFigure;
import app.figure.DataAssociationFigure;
import app.figure.DocumentationLinkFigure;
import app.figure.SequenceFlowFigure;
import app.figure.ConnectorFigure;
import app.diagram.element.OvalElement;
import app.diagram.element.RectangleElement;
import app.diagram.element.DataObjectElement;
import app.diagram.element.EndEventElement;
import app.diagram.element.GatewayElement;
import app.diagram.element.GroupElement;
import app.diagram.element.LaneElement;
import app.diagram.element.PoolElement;
import app.diagram.element.StartEventElement;
import app.diagram.element.TaskElement;
import app.diagram.element.ContainerElement;
import app.diagram.element.LeafElement;
import app.arrow.SavedValue;
import app.paint.LineStyleable;

/**
 * Builds Java source statements that recreate a diagram's shapes and connectors, and prints them
 * line by line to standard error. Every created shape gets a generated variable name, and later
 * statements refer to that name.
 */
public class ArchitectureDiagramBuilder extends ArchiveSupport implements ContentProvider {

   static final ArrayList<PairedRef> links = new ArrayList<PairedRef>();

   /**
    * With includePhases, pools and lanes are emitted first, and shapes are created inside the
    * phase diagram under their parent lane. Without it, shapes go into lDiagram, and tasks whose
    * text matches a phase name become phase tasks. With includeDocLibrary, documentation cabinets
    * are emitted before the other shapes.
    */
   public static void generateScript(Diagram d, boolean includePhases, boolean includeDocLibrary) {
      // phaseNames and phaseCodes are read at the same index, so the two lists must stay aligned.
      ElsatraPhaseTable phaseTable = new ElsatraPhaseTable();

      // Maps each diagram element to the variable name its generated statement declares. A lookup
      // of an element not yet mapped yields null, and the word null is printed into the script. So
      // parents and connector ends must be registered before anything refers to them.
      HashMap cellNames = new HashMap();
      ChildElement[] children = d.getChildElements();
      // The sorted order decides both the order of the emitted statements and the numeric suffixes
      // of the variable names.
      Arrays.sort(children, new ShapeOrderComparator());

      if (includePhases) {
         ArrayList pools = new ArrayList();
         ArrayList lanes = new ArrayList();

         for (ChildElement c : children) {
            if (c instanceof PoolElement) {
               pools.add((PoolElement) c);
            } else if (c instanceof LaneElement) {
               lanes.add((LaneElement) c);
            }
         }

         // sort pools and lanes.
         Comparator poolLaneComparator = new LaneShapeComparator();
         // Pools and lanes are sorted with the same comparator. All pools are then emitted before
         // any lane, so a lane's pool already has a name when the lane looks it up.
         Collections.sort(pools, poolLaneComparator);
         Collections.sort(lanes, poolLaneComparator);

         // create pools.
         for (Iterator i = pools.iterator(); i.hasNext(); ) {
            PoolElement pool = (PoolElement) i.next();
            String poolName = pool.getText();
            if (poolName == null) {
               poolName = "";
            }
            // Only line breaks are escaped, so a multi-line name stays inside one line of the
            // generated string literal.
            String temp = poolName.replace("\n", "\\n");
            // The suffix is the map size before this put, so names count up from 0 across all
            // element kinds. For example, the first pool is lCreateShapeResult0 and the second is
            // lCreateShapeResult1. The suffix stays unique even when a different prefix is used.
            String mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(pool, mappedName);

            System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_POOL, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPPOOL, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, aCreatePhaseTaskResult._model, aContent);");
            System.err.println("setBounds(" + mappedName + ", " + pool.getX() + ", " + pool.getY() + ", " + pool.getWidth() + ", " + pool.getHeight() + ", " + pool.getAngle() + ");");
            // Caption bounds are written only for shapes that have a caption.
            if (temp.length() > 0) {
               CaptionBounds cb = pool.getCaptionBounds();
               System.err.println("setCaptionBounds(" + mappedName + ", " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
            }
            System.err.println("setModelElementNameAlignment(" + mappedName + ", " + pool.getNameAlignment() + ");");
            Color fillColor = pool.getFormat().getFillColor();
            // Color components are printed as plain ints in the 0 to 255 range.
            System.err.println("setFillFormats(" + mappedName + ", " + fillColor.getRed() + ", " + fillColor.getGreen() + ", " + fillColor.getBlue() + ");");
            ShapeElement tle = pool.getShapeElement();
            Color lineColor = tle.getLineColor();
            // The (float) prefix makes the printed weight compile as a float argument instead of a
            // double literal.
            System.err.println("setLineFormats(" + mappedName + ", (float) " + tle.getLineWeight() + ", " + lineColor.getRed() + ", " + lineColor.getGreen() + ", " + lineColor.getBlue() + ", " + tle.getLineStyle() + ");");
         }

         // create lanes.
         int curPhase = -1;
         for (Iterator i = lanes.iterator(); i.hasNext(); ) {
            LaneElement lane = (LaneElement) i.next();

            boolean newPhase = false;

            // A lane starts a new phase when one of its direct children is a task with the
            // workflow image. One match is enough, hence the break.
            for (ChildElement child : lane.getChildren()) {
               if (child instanceof TaskElement) {
                  if ("umlshapeImages/BPTask/workflow.svg".equals(child.getImageName())) {
                     newPhase = true;
                     break;
                  }
               }
            }

            if (newPhase) {
               curPhase++;
            }

            String laneName = lane.getText();
            if (laneName == null) {
               laneName = "";
            }
            String temp = laneName.replace("\n", "\\n");
            String mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(lane, mappedName);

            // The pool was mapped in the loop above. This holds only if getPool() returns one of
            // the pools collected from the children.
            String mappedParent = (String) cellNames.get(lane.getPool());

            // A phase lane gets the label "L" plus curPhase + 1. The first phase lane gets "L1"
            // and the second "L2". Other lanes get null.
            System.err.println("CreateLaneResult " + mappedName + " = createLane(\"" + temp + "\", " + (newPhase ? "\"L" + (curPhase + 1) + "\"" : "null") + ", aCreatePhaseTaskResult._phaseDiagram, aCreatePhaseTaskResult._phase, " + mappedParent + "._model, aContent);");
            System.err.println("setParentChild(" + mappedParent + ", " + mappedName + ");");
            System.err.println("setBounds(" + mappedName + ", " + lane.getX() + ", " + lane.getY() + ", " + lane.getWidth() + ", " + lane.getHeight() + ", " + lane.getAngle() + ");");
            if (temp.length() > 0) {
               CaptionBounds cb = lane.getCaptionBounds();
               System.err.println("setCaptionBounds(" + mappedName + ", " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
            }
            System.err.println("setModelElementNameAlignment(" + mappedName + ", " + lane.getNameAlignment() + ");");
            Color fillColor = lane.getFormat().getFillColor();
            System.err.println("setFillFormats(" + mappedName + ", " + fillColor.getRed() + ", " + fillColor.getGreen() + ", " + fillColor.getBlue() + ");");
            ShapeElement lane_tle = lane.getShapeElement();
            Color lineColor = lane_tle.getLineColor();
            System.err.println("setLineFormats(" + mappedName + ", (float) " + lane_tle.getLineWeight() + ", " + lineColor.getRed() + ", " + lineColor.getGreen() + ", " + lineColor.getBlue() + ", " + lane_tle.getLineStyle() + ");");
         }
      }

      if (includeDocLibrary) {
         ArrayList cabinets = new ArrayList();

         for (ChildElement c : children) {
            if (c instanceof ContainerElement) {
               cabinets.add((ContainerElement) c);
            }
         }

         // sort cabinets.
         Comparator poolLaneComparator = new DocumentationShapeComparator();
         // Cabinets take their parent's name from cellNames. A parent cabinet therefore has to
         // come before its children in this order, or null is printed as the parent.
         Collections.sort(cabinets, poolLaneComparator);

         // create cabinets.
         for (Iterator i = cabinets.iterator(); i.hasNext(); ) {
            ContainerElement cab = (ContainerElement) i.next();
            String cabName = cab.getText();
            if (cabName == null) {
               cabName = "";
            }
            String mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(cab, mappedName);

            // Both branches create the same shape. Only a cabinet with a parent also gets a
            // setParentChild statement.
            if (cab.getParent() != null) {
               String mappedParent = (String) cellNames.get(cab.getParent());

               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_DOCUMENTATION_CABINET_CABINET, DocumentationCabinetModelConstants.MODEL_TYPE_DOCUMENTATION_CABINET_CABINET, \"" + cabName + "\", lDiagram, aEnterpriseArchitecture, aContent);");
               System.err.println("setParentChild(" + mappedParent + ", " + mappedName + ");");
            } else {
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_DOCUMENTATION_CABINET_CABINET, DocumentationCabinetModelConstants.MODEL_TYPE_DOCUMENTATION_CABINET_CABINET, \"" + cabName + "\", lDiagram, aEnterpriseArchitecture, aContent);");
            }

            System.err.println("setBounds(" + mappedName + ", " + cab.getX() + ", " + cab.getY() + ", " + cab.getWidth() + ", " + cab.getHeight() + ", " + cab.getAngle() + ");");
            if (cabName.length() > 0) {
               CaptionBounds cb = cab.getCaptionBounds();
               System.err.println("setCaptionBounds(" + mappedName + ", " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
            }
            System.err.println("setModelElementNameAlignment(" + mappedName + ", " + cab.getNameAlignment() + ");");
            Color fillColor = cab.getFormat().getFillColor();
            System.err.println("setFillFormats(" + mappedName + ", " + fillColor.getRed() + ", " + fillColor.getGreen() + ", " + fillColor.getBlue() + ");");
            ShapeElement tle = cab.getShapeElement();
            Color lineColor = tle.getLineColor();
            System.err.println("setLineFormats(" + mappedName + ", (float) " + tle.getLineWeight() + ", " + lineColor.getRed() + ", " + lineColor.getGreen() + ", " + lineColor.getBlue() + ", " + tle.getLineStyle() + ");");

            // The drawer layout value is printed as it is returned and cast through the cabinet UI
            // model.
            System.err.println("((DocumentationCabinetCabinetUIModel) " + mappedName + "._shapeUIModel).setDrawerLayout(" + cab.getDrawerLayout() + ");");
         }
      }

      // Groups are collected here so their members can be linked after every shape has a name.
      ArrayList groups = new ArrayList();

      for (ChildElement c : children) {
         String name = c.getText();
         if (name == null) {
            name = "";
         }
         String temp = name.replace("\n", "\\n");
         String mappedName = null;
         // Each handled kind registers its name before printing. Kinds that need a parent look it
         // up from elements mapped earlier, that is pools, lanes, cabinets or earlier children in
         // the sorted order.
         if (c instanceof StartEventElement) {
            StartEventElement start = (StartEventElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(start, mappedName);
            // Outside phase mode the shape goes into lDiagram. In phase mode it goes into the
            // phase diagram and under the parent's model.
            if (!includePhases) {
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_START_EVENT, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPSTART_EVENT, \"" + temp + "\", lDiagram, lEnterpriseArchitecture, lContent);");
            } else {
               String mappedParent = (String) cellNames.get(start.getParent());
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_START_EVENT, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPSTART_EVENT, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, " + mappedParent + "._model, aContent);");
            }
         } else if (c instanceof EndEventElement) {
            EndEventElement end = (EndEventElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(end, mappedName);

            if (!includePhases) {
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_END_EVENT, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPEND_EVENT, \"" + temp + "\", lDiagram, lEnterpriseArchitecture, lContent);");
            } else {
               String mappedParent = (String) cellNames.get(end.getParent());
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_END_EVENT, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPEND_EVENT, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, " + mappedParent + "._model, aContent);");
            }
         } else if (c instanceof GatewayElement) {
            GatewayElement diamond = (GatewayElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(diamond, mappedName);

            if (!includePhases) {
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_GATEWAY, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPGATEWAY, \"" + temp + "\", lDiagram, lEnterpriseArchitecture, lContent);");
            } else {
               String mappedParent = (String) cellNames.get(diamond.getParent());
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_GATEWAY, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPGATEWAY, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, " + mappedParent + "._model, aContent);");
            }

            // The gateway type is set only when the properties carry a model element. Otherwise
            // the created gateway keeps its default type.
            ModelElement2 gt = ((ShapeProperties)diamond.getProperties()).getModelElement();
            if (gt != null) {
               System.err.println("((BPGatewayMetaModelElement) " + mappedName + "._model).setGatewayType(" + mappedName + "._model.getModelRepository().createMetaModelElement(\"" + gt.getModelType() + "\"));");
            }
         } else if (c instanceof GroupElement) {
            GroupElement group = (GroupElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(group, mappedName);

            // Group creation always targets the phase diagram and phase, whatever includePhases
            // is.
            System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_GROUP, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPGROUP, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, aCreatePhaseTaskResult._phase, aContent);");
            groups.add(group);

            if (temp.length() > 0) {
               CaptionBounds cb = c.getCaptionBounds();
               System.err.println("setCaptionBounds(" + mappedName + ", " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
            }

            FillStyle fs = c.getFillStyle();
            Color fontColor = fs.getFontColor();
            System.err.println("setFontFormats(" + mappedName + ", " + fontColor.getRed() + ", " + fontColor.getGreen() + ", " + fontColor.getBlue() + ", " + fs.getFontName() + ", " + fs.getFontSize() + ");");
         } else if (c instanceof TaskElement) {
            TaskElement task = (TaskElement) c;
            if (!includePhases) {
               // A task whose text exactly matches a phase name becomes a phase task. Any other
               // task becomes a process step task.
               int curPhase = phaseTable.phaseNames.indexOf(temp);
               if (curPhase >= 0) {
                  // A missing phase code is printed as the literal null, not as an empty string.
                  String phaseCode = (String) phaseTable.phaseCodes.get(curPhase);

                  mappedName = "lCreatePhaseTaskResult" + cellNames.size();
                  cellNames.put(task, mappedName);
                  System.err.println("CreatePhaseTaskResult " + mappedName + " = createPhaseTask(\"" + temp + "\", " + (phaseCode != null ? "\"" + phaseCode + "\"" : "null") + ", null, lDiagram, lEnterpriseArchitecture, lContent);");
               } else {
                  mappedName = "lCreateProcessStepTaskResult" + cellNames.size();
                  cellNames.put(task, mappedName);
                  System.err.println("CreateProcessStepTaskResult " + mappedName + " = createProcessStepTask(\"" + temp + "\", lDiagram, lEnterpriseArchitecture, lEnterpriseArchitecture, lContent);");
               }
            } else {
               // inactive tasks are created as plain shapes, the others as process step tasks.
               String imageFileName = "umlshapeImages/BPTask/workflow-inactive.svg";
               // The name prefix follows the task kind, so the generated declaration type and the
               // variable name agree. Inactive tasks use the CreateShapeResult name.
               if (imageFileName.equals(task.getImageName())) {
                  mappedName = "lCreateShapeResult" + cellNames.size();
               } else {
                  mappedName = "lCreateProcessStepTaskResult" + cellNames.size();
               }
               cellNames.put(task, mappedName);
               String mappedParent = (String) cellNames.get(task.getParent());
               if (imageFileName.equals(task.getImageName())) {
                  System.err.println("CreateShapeResult " + mappedName + " = createInactiveProcessStepTask(\"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, " + mappedParent + "._model, aContent);");
               } else {
                  // The parent here must be a lane variable, since both its _lane and _model
                  // fields are used.
                  System.err.println("CreateProcessStepTaskResult " + mappedName + " = createProcessStepTask(\"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, " + mappedParent + "._lane, " + mappedParent + "._model, aContent);");
               }
               // Only phase-mode tasks get an explicit parent link.
               System.err.println("setParentChild(" + mappedParent + ", " + mappedName + ");");
            }
            if (temp.length() > 0) {
               CaptionBounds cb = task.getCaptionBounds();
               System.err.println("setCaptionBounds(" + mappedName + ", " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
            }
         } else if (c instanceof RectangleElement) {
            RectangleElement rect = (RectangleElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(rect, mappedName);

            System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_RECTANGLE, BaseModelConstants.MODEL_TYPE_RECTANGLE, \"" + temp + "\", lDiagram, lEnterpriseArchitecture, lContent);");
         } else if (c instanceof OvalElement) {
            OvalElement oval = (OvalElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(oval, mappedName);

            System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_OVAL, BaseModelConstants.MODEL_TYPE_OVAL, \"" + temp + "\", lDiagram, lEnterpriseArchitecture, lContent);");
         } else if (c instanceof DataObjectElement) {
            DataObjectElement dObj = (DataObjectElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(dObj, mappedName);

            if (!includePhases) {
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_DATA_OBJECT, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPDATA_OBJECT, \"" + temp + "\", lDiagram, lEnterpriseArchitecture, lContent);");
            } else {
               String mappedParent = (String) cellNames.get(dObj.getParent());
               System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_BP_DATA_OBJECT, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPDATA_OBJECT, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, " + mappedParent + "._model, aContent);");
            }
            if (temp.length() > 0) {
               CaptionBounds cb = c.getCaptionBounds();
               System.err.println("setCaptionBounds(" + mappedName + ", " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
            }
         } else if (c instanceof LeafElement) {
            LeafElement drawer = (LeafElement) c;

            mappedName = "lCreateShapeResult" + cellNames.size();
            cellNames.put(drawer, mappedName);

            // The drawer's parent cabinet was mapped in the cabinet loop. If it was not, null is
            // printed as the parent.
            String mappedParent = (String) cellNames.get(drawer.getParent());

            System.err.println("CreateShapeResult " + mappedName + " = createShape(DiagramElementConstants.SHAPE_TYPE_DOCUMENTATION_CABINET_DRAWER, DocumentationCabinetModelConstants.MODEL_TYPE_DOCUMENTATION_CABINET_DRAWER, \"" + temp + "\", lDiagram, aEnterpriseArchitecture, aContent);");
            System.err.println("setParentChild(" + mappedParent + ", " + mappedName + ");");
            if (temp.length() > 0) {
               CaptionBounds cb = c.getCaptionBounds();
               System.err.println("setCaptionBounds(" + mappedName + ", " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
            }
         } else {
            // Unhandled element kinds get no name and none of the common format statements below.
            // This includes pools, lanes and cabinets when they are not matched above. Anything
            // referring to them later gets null.
            continue;
         }

         // Bounds, alignment, fill and line formats are shared by every kind handled above. This
         // is why each branch only sets mappedName and prints its creation line.
         System.err.println("setBounds(" + mappedName + ", " + c.getX() + ", " + c.getY() + ", " + c.getWidth() + ", " + c.getHeight() + ", " + c.getAngle() + ");");
         System.err.println("setModelElementNameAlignment(" + mappedName + ", " + c.getNameAlignment() + ");");
         Color fillColor = c.getFormat().getFillColor();
         System.err.println("setFillFormats(" + mappedName + ", " + fillColor.getRed() + ", " + fillColor.getGreen() + ", " + fillColor.getBlue() + ");");
         ShapeElement le = c.getShapeElement();
         Color lineColor = le.getLineColor();
         System.err.println("setLineFormats(" + mappedName + ", (float) " + le.getLineWeight() + ", " + lineColor.getRed() + ", " + lineColor.getGreen() + ", " + lineColor.getBlue() + ", " + le.getLineStyle() + ");");
      }

      // create group membership
      for (Iterator i = groups.iterator(); i.hasNext(); ) {
         GroupElement group = (GroupElement) i.next();

         String mappedParent = (String) cellNames.get(group);

         ChildElement[] groupedElements = group.getGroupChildren();

         for (int j = 0; j < groupedElements.length; j++) {
            ChildElement groupedShape = groupedElements[j];
            String mappedName = (String) cellNames.get(groupedShape);

            System.err.println("((BPGroupUIModel) " + mappedParent + "._shapeUIModel).addGroupChild(" + mappedName + "._shapeUIModel" + ");");
         }
      }

      // One connector variable is declared once and reassigned for each connector. Each
      // connector's statements must follow its own createConnector line.
      System.err.println();
      System.err.println("CreateConnectorResult lConnectorResult;");

      // create connectors.
      for (DeployedObject ce : d.getConnectorElements()) {
         String caption = ce.getText();
         if (caption == null) {
            caption = "";
         }
         String temp = caption.replace("\n", "\\n");
         if (ce instanceof SequenceFlowFigure) {
            if (!includePhases) {
               System.err.println("lConnectorResult = createConnector(DiagramElementConstants.SHAPE_TYPE_BP_SEQUENCE_FLOW, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPSEQUENCE_FLOW, \"" + temp + "\", lDiagram, aProject);");
            } else {
               System.err.println("lConnectorResult = createConnector(DiagramElementConstants.SHAPE_TYPE_BP_SEQUENCE_FLOW, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPSEQUENCE_FLOW, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, aContent.getProject());");
            }
         } else if (ce instanceof ConnectorFigure) {
            ConnectorFigure link = (ConnectorFigure) ce;

            System.err.println("lConnectorResult = createConnector(DiagramElementConstants.SHAPE_TYPE_GENERIC_CONNECTOR, BaseModelConstants.MODEL_TYPE_GENERIC_CONNECTOR, \"" + temp + "\", lDiagram, aProject);");
            ElementCell sourceCell = link.getSourceCell();
            if (sourceCell != null) {
               SavedValue ah = sourceCell.getArrowHead();
               if (ah != null) {
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().setArrowHead(VMArrowHeadFactory.instance().createVMArrowHead(\"" + ah.getType() + "\"));");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead().setWidth(" + ah.getWidth() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead().setHeight(" + ah.getHeight() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead().setWidthHeightRatio(" + ah.getWidthHeightRatio() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead().setSize(" + ah.getSize() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead().setSizeRatio((float) " + ah.getSizeRatio() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead().setLineWeight((float) " + ah.getLineWeight() + ");");
                  Color lineColor = ah.getLineColor();
                  if (lineColor != null) {
                     System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead().setLineColor(new Color(" + lineColor.getRed() + ", " + lineColor.getGreen() + ", " + lineColor.getBlue() + "));");
                  }
                  // The check goes through Object, so it compiles however SavedValue relates to
                  // LineStyleable. Fill settings are written only for arrow heads that support
                  // them.
                  if ((Object) ah instanceof LineStyleable) {
                     LineStyleable af = (LineStyleable) (Object) ah;
                     System.err.println("((VFilledArrowHead) ((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead()).setUseFillColor(" + af.isUseFillColor() + ");");
                     Color fillColor = af.getFillColor();
                     if (fillColor != null) {
                        System.err.println("((VFilledArrowHead) ((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getBeginArrowHead().getArrowHead()).setFillColor(new Color(" + fillColor.getRed() + ", " + fillColor.getGreen() + ", " + fillColor.getBlue() + "));");
                     }
                  }
               }
            }
            // The end arrow head mirrors the begin arrow head handling above, using the target
            // cell.
            ElementCell targetCell = link.getTargetCell();
            if (targetCell != null) {
               SavedValue ah = targetCell.getArrowHead();
               if (ah != null) {
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().setArrowHead(VMArrowHeadFactory.instance().createVMArrowHead(\"" + ah.getType() + "\"));");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead().setWidth(" + ah.getWidth() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead().setHeight(" + ah.getHeight() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead().setWidthHeightRatio(" + ah.getWidthHeightRatio() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead().setSize(" + ah.getSize() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead().setSizeRatio((float) " + ah.getSizeRatio() + ");");
                  System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead().setLineWeight((float) " + ah.getLineWeight() + ");");
                  Color lineColor = ah.getLineColor();
                  if (lineColor != null) {
                     System.err.println("((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead().setLineColor(new Color(" + lineColor.getRed() + ", " + lineColor.getGreen() + ", " + lineColor.getBlue() + "));");
                  }
                  if ((Object) ah instanceof LineStyleable) {
                     LineStyleable af = (LineStyleable) (Object) ah;
                     System.err.println("((VFilledArrowHead) ((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead()).setUseFillColor(" + af.isUseFillColor() + ");");
                     Color fillColor = af.getFillColor();
                     if (fillColor != null) {
                        System.err.println("((VFilledArrowHead) ((GenericConnectorUIModel) lConnectorResult._connectorUIModel).getEndArrowHead().getArrowHead()).setFillColor(new Color(" + fillColor.getRed() + ", " + fillColor.getGreen() + ", " + fillColor.getBlue() + "));");
                     }
                  }
               }
            }
         } else if (ce instanceof AssociationFigure) {
            AssociationFigure link = (AssociationFigure) ce;
            ConnectorStyle le = (ConnectorStyle) link.getProperties();
            System.err.println("lConnectorResult = createConnector(DiagramElementConstants.SHAPE_TYPE_BP_ASSOCIATION, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPASSOCIATION, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, aContent.getProject());");
            // The direction value is printed as it is returned by the connector style.
            System.err.println("((BPAssociationMetaModelElement) lConnectorResult._model).setDirection(" + le.getDirection() + ");");
         } else if (ce instanceof DataAssociationFigure) {
            System.err.println("lConnectorResult = createConnector(DiagramElementConstants.SHAPE_TYPE_BP_DATA_ASSOCIATION, BusinessProcessDiagramModelConstants.MODEL_TYPE_BPDATA_ASSOCIATION, \"" + temp + "\", aCreatePhaseTaskResult._phaseDiagram, aContent.getProject());");
         } else if (ce instanceof DocumentationLinkFigure) {
            System.err.println("lConnectorResult = createConnector(DiagramElementConstants.SHAPE_TYPE_DOCUMENTATION_CABINET_LINK, DocumentationCabinetModelConstants.MODEL_TYPE_DOCUMENTATION_CABINET_LINK, \"" + temp + "\", lDiagram, aContent.getProject());");
         } else {
            // Unknown connectors are printed as they are and skipped, so no endpoint, point or
            // stroke statements follow for them.
            System.err.println(ce);
            continue;
         }

         // The endpoints resolve only if their shapes were created above. Otherwise null is
         // printed.
         String mappedSource = (String) cellNames.get(ce.getSource());
         String mappedTarget = (String) cellNames.get(ce.getTarget());

         System.err.println("setFromToShape(lConnectorResult, " + mappedSource + ", " + mappedTarget + ");");

         String pointLabel = "";
         Point[] points = ce.getPoints();
         for (int j = 0; j < points.length; j++) {
            if (j > 0) {
               pointLabel += ", ";
            }
            Point p = points[j];
            // Points are written relative to the connector's origin. For example, with the
            // connector at (100, 50), the point (130, 80) becomes new Point(30, 30).
            pointLabel += "new Point(" + (p.x - ce.getX()) + ", " + (p.y - ce.getY()) + ")";
         }

         // The connector type is printed as the raw value from getConnectorType.
         System.err.println("setConnectorPoints(lConnectorResult, " + ce.getConnectorType() + ", " + ce.getX() + ", " + ce.getY() + ", " + ce.getWidth() + ", " + ce.getHeight() + ", new Point[] { " + pointLabel + " });");
         if (temp.length() > 0) {
            CaptionBounds cb = ce.getCaptionBounds();
            System.err.println("setCaptionBounds(lConnectorResult, " + cb.getX() + ", " + cb.getY() + ", " + cb.getWidth() + ", " + cb.getHeight() + ", " + cb.getOffsetX() + ", " + cb.getOffsetY() + ");");
         }
         ShapeElement le = ce.getShapeElement();
         BasicStroke stroke = le.getStroke();
         // Without a stroke, only the line color is written.
         if (stroke != null) {
            String dashArrayStr = "";
            float[] dashArray = stroke.getDashArray();
            // A null dash array means a solid line and is printed as the literal null. A non-null
            // array is written element by element as float literals.
            if (dashArray != null) {
               for (int j = 0; j < dashArray.length; j++) {
                  if (j > 0) {
                     dashArrayStr += ", ";
                  }
                  dashArrayStr += "(float) " + dashArray[j];
               }
               dashArrayStr = "new float[] { " + dashArrayStr + " }";
            } else {
               dashArrayStr = "null";
            }
            System.err.println("setStroke(lConnectorResult, (float) " + stroke.getLineWidth() + ", " + stroke.getEndCap() + ", " + stroke.getLineJoin() + ", (float) " + stroke.getMiterLimit() + ", " + dashArrayStr + ", (float) " + stroke.getDashPhase() + ");");
         }
         Color lineColor = le.getLineColor();
         System.err.println("setLineColor(lConnectorResult, " + lineColor.getRed() + ", " + lineColor.getGreen() + ", " + lineColor.getBlue() + ");");
      }
   }

}
