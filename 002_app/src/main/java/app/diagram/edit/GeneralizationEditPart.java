/*
 * Connection edit part for generalization links, adding inheritance checks and generalization-set
 * handling to ConnectionBase. Candidate ends are refused when they would create an inheritance or
 * type cycle, violate type rules or, for sources, are non-explicit classifiers. A link can belong
 * to a GeneralizationSetShape: creation and adding may create a new set shape, loading only joins
 * an existing one, and routing, point and layer changes push updates to it. During undo or redo,
 * setSource, setTarget and restoreState refuse ends that form an inheritance cycle, warn the user
 * and register a RecursionUndoListener.
 */
package app.diagram.edit;

import java.awt.Point;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.box.Dialogs;
import app.view.Bounds;
import app.canvas.CanvasItem;
import app.canvas.EditContext;
import app.canvas.RoutedConnection;
import app.view.Owner;
import app.canvas.PointList;
import app.canvas.ViewEngine;
import app.classes.GeneralizationSetDescriptor;
import app.classes.GeneralizationSetShape;
import app.classes.InterfaceEditPart;
import app.classifiers.ClassifierShape;
import app.composite.CompositeController;
import app.composite.CompositeShape;
import app.connectors.ConnectionBase;
import app.edits.ConnectionEditData;
import app.hierarchy.InheritanceUtil;
import app.context.ApplicationContext;
import app.i18n.Translator;
import app.util.Logger2;
import app.model.ClassifierElement;
import app.model.GeneralizableElement;
import app.model.Generalization;
import app.model.GeneralizationSet;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ParentElement;
import app.relations.RelationKind;
import app.rules.TypeRules;
import app.shapes.ConnectionShape;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.state.EditData;
import app.types.TypedShape;
import app.view.ClassDiagramType;
import app.diagram.Diagram;
import app.view.DiagramDefaults;

public class GeneralizationEditPart extends ConnectionBase {

	public GeneralizationEditPart(final DiagramEditor DiagramEditor, final ConnectionKind G) {
		super(DiagramEditor, G);
	}

	/**
	 * Set shape this link belongs to, or null; several overrides update it after the superclass
	 * work.
	 */
	private GeneralizationSetShape generalizationSet = null;

	public GeneralizationSetShape getGeneralizationSet() {
		return generalizationSet;
	}

	public void setGeneralizationSet(final GeneralizationSetShape ds) {
		generalizationSet = ds;
	}

	@Override
	protected void attachEnds(final Bounds self, final Bounds other) {
		super.attachEnds(self, other);

		// The instanceof check guarantees the cast inside copyInterfaceStereotype.
		if (other instanceof InterfaceEditPart) {
			copyInterfaceStereotype(other);
		}

		return;
	}

	@Override
	public RoutedConnection attachEnd(final Bounds bounds1, final ViewEngine viewEngine, final boolean isSource) {
		final RoutedConnection insets2 = super.attachEnd(bounds1, viewEngine, isSource);

		// Only source attachment of an InterfaceEditPart triggers the stereotype copy.
		if (isSource && bounds1 instanceof InterfaceEditPart) {
			copyInterfaceStereotype(bounds1);
		}

		return insets2;
	}

	/**
	 * Acts only when this link's source is an InterfaceEditPart. It scans the source classifier's
	 * metamodel elements for one named "Interface" or "interface", then ensures the given part's
	 * classifier carries that stereotype, resolved against the design's model root. The loop stops
	 * at the first match, so at most one stereotype is added. The argument must be an
	 * InterfaceEditPart, as both callers check.
	 */
	private void copyInterfaceStereotype(final Bounds EditPartSupportingSecifications) {
		Bounds component1 = this.getSource();

		if (component1 instanceof InterfaceEditPart) {
			final InterfaceEditPart interfaceEditPart = (InterfaceEditPart) component1;

			Iterator iterator = ((ClassifierElement) interfaceEditPart.getModelElement()).getExtension()
					.metaModelElementIterator();
			if (iterator != null) {
				if (iterator.hasNext()) {
					boolean flag = false;
					while (!flag && iterator.hasNext()) {
						final ModelElement2 element = (ModelElement2) iterator.next();
						final String name = element.getNickname();
						flag = "Interface".equals(name) || "interface".equals(name);
						if (flag) {
							((ClassifierElement) ((InterfaceEditPart) EditPartSupportingSecifications)
									.getModelElement()).getExtension()
									.ensureHasStereotype(name, this.getEditor().getDesign().getModelRoot());
						}
					}
				}
			}
		}
		return;
	}

	/**
	 * All checks must pass, each running only if the earlier ones did. A generalizable candidate
	 * must not already be related by inheritance to the current source element, per
	 * isValidGeneralization. Typed shapes must be non-circular and allowed as GENERALIZATION by
	 * TypeRules. A classifier candidate must be explicit. Finally the superclass check must pass.
	 */
	@Override
	public boolean canConnectSource(final CanvasItem item) {
		boolean flag = true;
		if (getSource() != null && item != null
				&& getSource() instanceof SelectedShape
				&& item instanceof SelectedShape) {
			final ModelElement2 candidateElement = ((SelectedShape) item).getModelElement();
			if (candidateElement instanceof GeneralizableElement) {
				final GeneralizableElement generalization2 = (GeneralizableElement) ((SelectedShape) this
						.getSource()).getModelElement();
				flag = isValidGeneralization(candidateElement, generalization2);
			}
		}
		if (flag && this.getSource() instanceof TypedShape
				&& item instanceof TypedShape) {
			final ModelElement3 candidateType = (ModelElement3) ((TypedShape) item)
					.getModelElement();
			final ModelElement3 sourceType = (ModelElement3) ((TypedShape) this
					.getSource()).getModelElement();
			flag = !TypeRules.isCircular(sourceType, candidateType);
			flag = flag && TypeRules.isAllowed(sourceType, candidateType,
					RelationKind.GENERALIZATION);
		}

		if (flag && item instanceof ClassifierShape) {
			if ((((ClassifierShape) item).isExplicit() == false)) {
				flag = false;
			}
		}

		return flag && super.canConnectSource(item);
	}

	/**
	 * Returns false when the candidate already derives from the given element or is one of its
	 * enclosing parents. Otherwise it climbs the element's parents while they are
	 * ClassifierElements and returns false if the candidate derives from the topmost one. If the
	 * direct parent is not a ClassifierElement, no climb happens and true is returned.
	 */
	public static boolean isValidGeneralization(final ModelElement2 candidate, final GeneralizableElement generalization2) {

		boolean isHeirOfConnectable = false;
		boolean isUserWantToDraw = false;

		// The candidate is cast without a check, so callers must pass a GeneralizableElement.
		isHeirOfConnectable = InheritanceUtil.isDerivedFrom((GeneralizableElement) candidate,
				generalization2);

		if (isHeirOfConnectable == false) {
			isHeirOfConnectable = isAncestor(candidate, generalization2);
		}

		isUserWantToDraw = !isHeirOfConnectable;
		if (!isUserWantToDraw) {
			return isUserWantToDraw;
		}

		// 遍历到继承树的root.
		ParentElement fromViewsComponent = generalization2.getParent();

		// For an element nested in classifier B, whose own parent is not a classifier, the climb
		// stops at B and asks whether the candidate derives from B.
		if (fromViewsComponent instanceof ClassifierElement) {
			boolean canStillGoUpwards = true;
			do
			{
				final ParentElement fromViewsComponent3 = fromViewsComponent
						.getParent();

				if (fromViewsComponent3 instanceof ClassifierElement) // 到下一层.
					fromViewsComponent = fromViewsComponent3;
				else
					// 到尽头了.
					canStillGoUpwards = false;
			} while (canStillGoUpwards);

			isHeirOfConnectable = InheritanceUtil.isDerivedFromRoot(
					(GeneralizableElement) candidate, (ClassifierElement) fromViewsComponent);
			isUserWantToDraw = !isHeirOfConnectable;
		}

		return isUserWantToDraw;
	}

	/**
	 * Walks up the parent chain recursively and returns true on reaching the candidate. It
	 * recurses only through ClassifierElement parents and stops at null, so the first
	 * non-classifier parent is compared but not walked past.
	 */
	private static boolean isAncestor(final ModelElement2 abch, final ParentElement abch2) {

		final ParentElement mi = abch2.getParent();

		boolean isAncestor = false;
		if (mi == abch) {
			isAncestor = true;
		} else if (mi != null) {
			if (mi instanceof ClassifierElement) {
				isAncestor = isAncestor(abch, mi);
			}
		}
		return isAncestor;
	}

	@Override
	protected void validatePath() {
		super.validatePath();

		if (getGeneralizationSet() != null) {
			getGeneralizationSet().update(this);
		}
	}

	@Override
	public void afterRouting() {
		super.afterRouting();
		final GeneralizationSetShape s = getGeneralizationSet();
		if (s != null) {
			// The set shape is refreshed after routing only in layout mode 2 with more than one
			// member.
			if (s.getLayoutMode() == 2
					&& s.getGeneralizations().length > 1) {
				s.update(this);
			}
		}
		return;
	}

	/**
	 * Applies only when the model generalization belongs to a set. Unless the diagram's
	 * generalization constraint is 1, it scans the source's connections, or the container's when
	 * there is no source, and reuses the set shape of the last GeneralizationEditPart bound to
	 * that same set. Without a match it creates a set shape from the editor's prototype, adds it
	 * as a node and decoration, binds the model and aligns it to this link. Either way this link
	 * is added and the set is laid out again.
	 */
	@Override
	protected void onCreated() {
		super.onCreated();

		final GeneralizationSet h = ((Generalization) getModelElement()).getGeneralizationSet();
		if (h != null) {
			GeneralizationSetShape s = null;

			final GeneralizationEditPart editPart = this;
			final DiagramEditor de1 = editPart.getEditor();
			final Diagram diagram = de1.getDiagram();
			// Class diagrams supply their own constraint, and other diagrams fall back to
			// DiagramDefaults.
			final int generalizationConstraint = //
					(diagram instanceof ClassDiagramType) ? //
							((ClassDiagramType) diagram).getGeneralizationConstraint()
							: new DiagramDefaults().getGeneralizationConstraint();

			if (generalizationConstraint != 1) {
				Vector localVector;
				final Bounds source = this.getSource();
				if (source != null) {
					localVector = source.getConnections();
				} else {
					localVector = this.getContainer().getConnections();
				}

				final Iterator iterator = localVector.iterator();
				while (iterator.hasNext()) {
					final Object obj = iterator.next();
					if (obj instanceof GeneralizationEditPart) {
						final GeneralizationEditPart generalization1 = (GeneralizationEditPart) obj;

						final GeneralizationSetShape generalizationSet = generalization1
								.getGeneralizationSet();
						if (generalizationSet != null) {
							final ModelElement2 generalizationClassifier = generalizationSet
									.getModelElement();
							if (generalizationClassifier == h) {
								s = generalizationSet;
							}
						}
					}
				}
			}

			if (s == null) {

				s = (GeneralizationSetShape) de1.findPrototype(
						"GeneralizationSet", "ClassDiagram").create(de1);

				de1.addNode(s);
				s.setModel(h);

				addDecoration(s);
				s.alignTo(this);

			}
			s.addGeneralization(this);
			s.relayout();
		}
	}

	/**
	 * Runs only when flag is true and the model has a pending set. Among the owner's nodes, a
	 * matching set shape that already has a primary takes this link directly. A matching shape
	 * without a primary is adopted to take the link and the decoration. If neither is found and
	 * the last set shape scanned is in layout mode 1, a new one is built from its descriptor with
	 * auto layout off.
	 */
	@Override
	protected void onAdded(final boolean flag) {
		super.onAdded(flag);

		if (flag) {
			final GeneralizationSet generalizationClassifier = ((Generalization) getModelElement())
					.getPendingGeneralizationSet();
			if (generalizationClassifier != null) {
				GeneralizationSetShape generalizationSet1 = null;

				final Owner owner = getOwner();

				GeneralizationSetShape generalizationSet2 = null;
				boolean found = false;
				final Iterator iterator = owner.getNodes().iterator();
				// Scanning stops at the first set shape bound to the pending set, with or without
				// a primary.
				while (!found && generalizationSet1 == null && iterator.hasNext()) {
					final Object node = iterator.next();
					if (node instanceof GeneralizationSetShape) {
						// 扫描Diagram里的全部GeneralizationSet
						generalizationSet2 = (GeneralizationSetShape) node;
						if (generalizationClassifier == generalizationSet2.getModelElement()) {
							if (generalizationSet2.getPrimary() == null) {
								generalizationSet1 = generalizationSet2;
							} else {
								generalizationSet2.addGeneralization(this);
								found = true;
							}
						}
					}
				}

				if (!found)
				{
					if (generalizationSet1 == null && generalizationSet2 != null) {
						if (generalizationSet2.getLayoutMode() == 1) {
							generalizationSet1 = (GeneralizationSetShape) ((GeneralizationSetDescriptor) generalizationSet2
									.getDescriptor()).create(owner);

							owner.addNode(generalizationSet1);
							generalizationSet1.setModel(generalizationClassifier);
							generalizationSet1.setAutoLayout(false);
						}
					}
					if (generalizationSet1 != null) {
						generalizationSet1.addGeneralization(this);
						addDecoration(generalizationSet1);

						// Layout mode 3 arranges the set, and other modes align it to this link.
						if (generalizationSet1.getLayoutMode() == 3)
						{
							generalizationSet1.arrange();
						} else {
							generalizationSet1.alignTo(this);
						}
					}
				}
			}
		}
	}

	@Override
	public void setPoints(final Point[] points) {
		super.setPoints(points);

		if (getGeneralizationSet() != null) {
			// In layout mode 2, copyRoute always takes the primary as its second argument. A
			// non-primary link pairs itself with the primary and the set aligns to the primary.
			// The primary pairs every other member with itself and the set aligns to each of them.
			if (getGeneralizationSet().getLayoutMode() == 2) {
				final RoutedConnection oldSourceEditPart = getGeneralizationSet().getPrimary();
				if (oldSourceEditPart != this) {
					getGeneralizationSet().copyRoute(this, oldSourceEditPart);
					getGeneralizationSet().alignTo(oldSourceEditPart);
				} else {
					final GeneralizationEditPart parts[] = getGeneralizationSet().getGeneralizations();
					final int j = parts.length;
					if (j > 1) {
						for (int k = 0; k < j; k++) {
							final GeneralizationEditPart part = parts[k];
							if (part != this) {
								getGeneralizationSet().copyRoute(part, this);
								getGeneralizationSet().alignTo(part);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * When both generalizations share the same from-element, this model generalization joins the
	 * other's pending set. Otherwise, if the other link's set shape is in layout mode 2, the route
	 * collapses to two points at the source and target centers, relative to this connection's
	 * origin, and the path is recomputed. For example, a source center of (150,100) with the
	 * connection at (100,80) gives (50,20).
	 */
	@Override
	protected void adoptFrom(final ConnectionShape other, final int i) {
		super.adoptFrom(other, i);

		final Generalization gen1 = (Generalization) other.getModelElement();
		final Generalization gen2 = (Generalization) getModelElement();
		if (gen1.getFromModelElement() == gen2.getFromModelElement()) {
			final GeneralizationSet generalizationClassifier = gen1
					.getPendingGeneralizationSet();
			if (generalizationClassifier != null) {
				generalizationClassifier.getMembers().add(
						gen2);
			}
		} else {
			final GeneralizationSetShape oldGeneralizationSet = ((GeneralizationEditPart) other)
					.getGeneralizationSet();
			if (oldGeneralizationSet != null) {
				if (oldGeneralizationSet.getLayoutMode() == 2) {
					final PointList pointList = getPoints();
					final int count = pointList.size();
					// Removing the head count-2 times keeps the last two points, so five points
					// leave the fourth and fifth.
					for (int k = 0; k < count - 2; k++) {
						pointList.remove(0);
					}

					final Bounds start = this.getSource();
					final Bounds end = this.getTarget();
					if ((start != null) && (end != null)) {
						final int sx = getX();
						final int sy = getY();

						final int x1 = start.getCenterX() - sx;
						final int y1 = start.getCenterY() - sy;
						final int x2 = end.getCenterX() - sx;
						final int y2 = end.getCenterY() - sy;

						pointList.get(0).setLocation(x1, y1);
						pointList.get(1).setLocation(x2, y2);
					}
					recomputePath();
				}
			}
		}
	}

	@Override
	protected void updateLayer(final boolean notifyModel, final boolean flag2) {
		super.updateLayer(notifyModel, flag2);

		if (getGeneralizationSet() != null) {
			getGeneralizationSet().update(this);
		}
	}

	/**
	 * Refuses a new target when InheritanceUtil.isDerivedFrom holds for the old target element
	 * against the new one. Between typed shapes it also refuses a circular or disallowed
	 * generalization, with the candidate in the source position. The superclass check runs last.
	 */
	@Override
	public boolean canConnectTarget(final CanvasItem item) {
		boolean flag = true;
		if (getTarget() != null && item != null
				&& getTarget() instanceof SelectedShape
				&& item instanceof SelectedShape) {
			final ModelElement2 newDestinationModelElement = ((SelectedShape) item)
					.getModelElement();
			final ModelElement2 oldDestinationModelElement = ((SelectedShape) this
					.getTarget()).getModelElement();
			if (newDestinationModelElement instanceof GeneralizableElement
					&& oldDestinationModelElement instanceof GeneralizableElement) {
				final GeneralizableElement generalization1 = (GeneralizableElement) newDestinationModelElement;

				flag = !InheritanceUtil.isDerivedFrom(
						(GeneralizableElement) oldDestinationModelElement,
						generalization1);
			}
		}
		if (flag && this.getTarget() instanceof TypedShape
				&& item instanceof TypedShape) {
			final ModelElement3 candidateType = (ModelElement3) ((TypedShape) item)
					.getModelElement();
			final ModelElement3 targetType = (ModelElement3) ((TypedShape) this
					.getTarget()).getModelElement();
			flag = !TypeRules.isCircular(candidateType, targetType);
			flag = flag && TypeRules.isAllowed(candidateType, targetType,
					RelationKind.GENERALIZATION);
		}

		return flag && super.canConnectTarget(item);
	}

	public void moveTo(final int x, final int y) {
		// A real move is logged at debug level with the hash code and position, followed by
		// Logger2.dumpStack(10); unchanged positions skip logging.
		if (x != getX() || y != getY()) {
			Logger2.debug("==" + hashCode() + ": " + x + ", " + y);
			Logger2.dumpStack(10);
		}
		super.setLocation(x, y);
	}

	@Override
	protected EditData createEditData() {
		// saveState and restoreState cast the edit data to ConnectionEditData.
		return new ConnectionEditData();
	}

	@Override
	protected boolean saveState(final EditContext context) {
		// Keeps the model's templateTypeBindInfo element, when present, so restoreState can
		// undelete and reattach it.
		final ConnectionEditData data = (ConnectionEditData) getEditData();

		final ModelElement2 subject = getModelElement();
		if (subject != null) {
			final ModelElement2 templateBindActualArgs = subject
					.getModelPropertyAsCompositeMetaModelElement("templateTypeBindInfo");
			if (templateBindActualArgs != null) {
				data.setTemplateBinding(templateBindActualArgs);
			}
		}

		return super.saveState(context);
	}

	// モデル要素の接続時に循環しないかチェック
	// 循環していれば、保存しているモデルのUndo/Redoを行う
	protected boolean validateNoCycle(final Bounds source, final Bounds target) {
		// 循環接続の確認
		final ApplicationContext ctx = ApplicationContext.getInstance();
		// Checks only during undo or redo, when both ends are non-removed SelectedShapes with
		// generalizable elements; every other case passes. A cycle means
		// InheritanceUtil.isDerivedFrom holds for the target element against the source element.
		// The user is warned, a RecursionUndoListener is registered to reverse the operation once
		// it finishes, and false is returned.
		if (ctx == null || !ctx.isUndoRedoRunning() || !(source instanceof SelectedShape)
				|| !(target instanceof SelectedShape) || source.isRemoved()
				|| target.isRemoved())
			return true;
		final ModelElement2 fmodel = ((SelectedShape) source).getModelElement();
		final ModelElement2 tmodel = ((SelectedShape) target).getModelElement();
		if (!(fmodel instanceof GeneralizableElement) || !(tmodel instanceof GeneralizableElement))
			return true;

		if (InheritanceUtil.isDerivedFrom(
				(GeneralizableElement) tmodel, (GeneralizableElement) fmodel)) {

			// 循環接続されているため、Undo/Redoを行う
			Dialogs.showMessage(SwingUtilities.getRoot(source.getOwner()),
					Translator.getInstance().translate("Recursive generalization/realization"),
					Translator.getInstance().translate("Undo/Redo Failed"), JOptionPane.WARNING_MESSAGE);
			ctx.addListener(new RecursionUndoListener(this));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * True only inside restoreState, so setSource and setTarget skip the check that restoreState
	 * performs itself.
	 */
	private boolean skipCheck;

	@Override
	public void setSource(final Bounds hg, final int i) {
		// A refused source leaves the connection unchanged, because the new source is checked
		// against the current target.
		if (!skipCheck && !validateNoCycle(hg, getTarget()))
			return;
		super.setSource(hg, i);
	}

	@Override
	public void setTarget(final Bounds hg, final int i) {
		if (!skipCheck && !validateNoCycle(getSource(), hg))
			return;
		super.setTarget(hg, i);
	}

	/**
	 * Looks for a set shape bound to the model's set first among local nodes, then among the
	 * owner's nodes, and joins the first one found; no shape is created here.
	 */
	@Override
	protected void onLoaded() {
		super.onLoaded();

		final ModelElement2 mmGeneralization = getModelElement();
		if (mmGeneralization instanceof Generalization) {
			final GeneralizationSet h = ((Generalization) mmGeneralization).getGeneralizationSet();
			if (h != null) {
				GeneralizationSetShape generalizationSet = findSetFor(h, this.getLocalNodes());

				if (generalizationSet == null) {
					generalizationSet = findSetFor(h, getOwner().getNodes());
				}

				if (generalizationSet != null) {
					generalizationSet.addGeneralization(this);
				}
			}
		}

		return;
	}

	/**
	 * Returns the first GeneralizationSetShape in the collection bound to the given set by
	 * identity, or null.
	 */
	private GeneralizationSetShape findSetFor(final GeneralizationSet h,
			final java.util.Collection fillingSpots) {
		GeneralizationSetShape generalizationSet = null;
		final Iterator iterator = fillingSpots.iterator();
		while (generalizationSet == null && iterator.hasNext()) {
			final Object obj = iterator.next();
			if (obj instanceof GeneralizationSetShape) {
				// 扫描全部GeneralizationSet
				final GeneralizationSetShape fillingSpot = (GeneralizationSetShape) obj;

				final ModelElement2 generalizationClassifier1 = fillingSpot
						.getModelElement();
				if (generalizationClassifier1 == h) {
					generalizationSet = fillingSpot;
				}
			}
		}
		return generalizationSet;
	}

	/**
	 * Runs only if the saved ends pass the cycle check. With skipCheck set, it restores the
	 * superclass state, rebuilds and refreshes composite ends, and undeletes and reattaches the
	 * saved template binding. It then reverts if the restored ends form a cycle. The finally block
	 * clears skipCheck even when restoring throws.
	 */
	@Override
	protected void restoreState(final EditContext context, final EditData editData) {
		final ConnectionEditData data = (ConnectionEditData) editData;
		if (validateNoCycle(data.getSource(), data.getTarget())) {
			skipCheck = true;
			try {
				super.restoreState(context, editData);

				final Bounds start = this.getSource();
				if (start instanceof CompositeShape) {
					final CompositeController controller = (CompositeController) start.getHandler();
					controller.rebuild();
					controller.refresh();
				}
				final Bounds end = this.getTarget();
				if (end instanceof CompositeShape) {
					final CompositeController controller = (CompositeController) end.getHandler();
					controller.rebuild();
					controller.refresh();
				}

				final ModelElement2 subject = data.getSubject();
				if (subject != null) {
					final ModelElement2 oldTta = data.getTemplateBinding();
					if (oldTta != null) {
						oldTta.undelete(null);
						subject.setModelPropertyAsCompositeMetaModelElement("templateTypeBindInfo",
								oldTta);
					}
				}

				if (validateNoCycle(start, end) == false) {
					revertState(context);
				}
			} finally {
				skipCheck = false;
			}
		}
	}

	public boolean bothEndsAreClassifiers() {
		// False whenever either end is missing, since instanceof is false for null.
		return this.getSource() instanceof ClassifierShape
				&& this.getTarget() instanceof ClassifierShape;
	}
}
