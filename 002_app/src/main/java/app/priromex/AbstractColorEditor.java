/*
 * Holds the state for editing one colour legend entry of a project: the project, two mode flags,
 * the task pool list, the pool registry and the entry being edited. Style defaults are looked up
 * by key through StyleResolver, while the current entry's own colours and stroke come from
 * ColorElementUtils. applyStyle writes a caption, pool, colours and stroke back through a
 * RelationType saved to the project, and asks the subclass to create the entry first when none is
 * set.
 */
package app.priromex;

import com.vp.vpserver.shared.tasifier.TmTaskPoolBasicDTO;
import com.vp.vpserver.shared.tasifier.TmTaskPoolDTO;

import java.awt.BasicStroke;
import java.awt.Color;

import app.project.IconRegistry;
import app.project.Project;
import app.viewpoint.RelationType;
import app.viewpoint.StrokeFactory;
import app.workitem.transit.ColorLegend;
import app.workitem.transit.LegendTypeRegistry;
import app.i18n.Messages;
import app.style.StyleResolver;
import app.taskpool.TaskPoolRegistry;

abstract class AbstractColorEditor {
   private final Project project;
   private final boolean multiSelect;
   private final boolean allowCreate;
   /**
    * Not final because addTaskPool swaps in a refreshed array after a successful add, so an array
    * obtained earlier from getTaskPools may be out of date.
    */
   private TmTaskPoolBasicDTO[] taskPools;
   
   /**
    * Null until setElement or applyStyle assigns it; findTaskPool, getDisplayName and the
    * getElement colour methods all read it.
    */
   private ColorLegend element;
   
   
   private final TaskPoolRegistry taskPoolRegistry;

   public AbstractColorEditor(Project project, boolean multiSelect, boolean allowCreate, TmTaskPoolBasicDTO[] taskPools, TaskPoolRegistry taskPoolRegistry) {
	   
      this.project = project;
      this.multiSelect = multiSelect;
      this.allowCreate = allowCreate;
      this.taskPools = taskPools;
      
	  this.taskPoolRegistry = taskPoolRegistry;
	   
   }

   protected Project getProject() {
      return project;
   }

   public abstract String getTitle();

   public abstract String getDescription();

   public boolean isMultiSelect() {
      return multiSelect;
   }

   public boolean isAllowCreate() {
      return allowCreate;
   }

   public TmTaskPoolBasicDTO[] getTaskPools() {
      return taskPools;
   }

   protected abstract boolean isCreatable();

   protected abstract void reset();

   protected abstract ColorLegend createElement(Project project, String name);

   public void setElement(ColorLegend element) {
      this.element = element;
   }

   public ColorLegend getElement() {
      return element;
   }
   /**
    * Resolves a legend type key to a name, falling back to the key itself when the legend registry
    * has none, then returns what the icon registry makes of that name.
    */
   public String localize(String key) {
      String localizedName = LegendTypeRegistry.getInstance().resolveName(key);
      if (null == localizedName) {
         localizedName = key;
      }
      return IconRegistry.getInstance().resolve(localizedName);
   }
   /**
    * Background color
    */
   public Color getFillColor(String key) {
      return StyleResolver.fillStyle(project, key, true).color();
   }
   /**
    * Border color
    */
   public Color getLineColor(String key) {
      return StyleResolver.lineStyle(project, key, true).lineColor();
   }
   
   /**
    * Font color
    */
   public Color getTextColor(String key) {
      return StyleResolver.strokeStyle(project, key, true).textColor();
   }
   /**
    * Returns null rather than a stroke when the style for the key is hidden, so callers must
    * handle a null result.
    */
   public BasicStroke getStroke(String key){
	   app.stroke.StrokeStyle definition;
	   boolean isDisabled;
	   float[] dash;
	   definition = StyleResolver.strokeStyle(project, key, true);
	   isDisabled = definition.isHidden();
	   dash = definition.getDashes();
      // A zero-length dash array is treated like no dash array, so both reach the stroke factory
      // as null.
      if (dash != null && dash.length == 0) {
         dash = null;
      }
	   return isDisabled ? null : StrokeFactory.createDashedStroke(definition.getWidth(), dash);
   }

   public String getDisplayName() {
      ColorLegend e = getElement();
      if (e != null) {
         return e.getNickname();
      }
      return Messages.localize("Color Element");
   }

   /**
    * Linear search of the current pools for the entry's pool id; the first match wins, and null
    * comes back when no entry is set or no pool matches.
    */
   public TmTaskPoolBasicDTO findTaskPool() {
      ColorLegend elem = getElement();
      if (elem != null) {
         int poolId = elem.getTaskPoolId();
         TmTaskPoolBasicDTO[] pools = getTaskPools();
         for (TmTaskPoolBasicDTO pool : pools) {
            if (poolId == pool.getTaskPoolId()) {
               return pool;
            }
         }
      }
      return null;
   }

   public Color getElementFill() {
      return ColorElementUtils.fillColor(getElement(), project);
   }

   public Color getElementLine() {
      return ColorElementUtils.borderColor(getElement(), project);
   }

   public Color getElementText() {
      return ColorElementUtils.textColor(getElement(), project);
   }

   public BasicStroke getElementStroke() {
      return ColorElementUtils.borderStroke(getElement(), project);
   }
   
   /**
    * When no entry is set, createElement supplies one; if that also yields null, nothing is saved.
    * A null pool clears the pool to id -1 and a null name, and the full name is filled from the
    * caption only when it has none.
    */
   public void applyStyle(String caption, TmTaskPoolBasicDTO pool, Color fill, Color line, Color text, BasicStroke stroke) {
      ColorLegend elem = getElement();
      if ( elem == null ) {
         elem = createElement(project, caption);
         setElement(elem);
      }
      if (elem != null) {
         RelationType relation = new RelationType(elem);
         relation.setName(caption);
         if (pool != null) {
            relation.setTaskPoolId(pool.getTaskPoolId());
            relation.setTaskPoolName(pool.getName());
         }
         else {
            relation.setTaskPoolId(-1);
            relation.setTaskPoolName(null);
         }
         if (null == relation.getFullName()) {
            relation.setFullName(caption);
         }
         relation.setFillColor(fill);
         relation.setOutlineColor(line);
         relation.setFontColor(text);
         relation.setBorderStroke(stroke);
         relation.saveTo(project);
      }
   }

   /**
    * Registers a new pool with id 0 and returns whatever the registry returns; only a positive
    * result reloads the pool list, which is then passed through refreshTaskPools with the current
    * entry.
    */
   public int addTaskPool(String sName, String sDescription) {
	  TmTaskPoolDTO dto = new TmTaskPoolDTO(0, sName, sDescription);
	  int pool = taskPoolRegistry.add(dto);
      if (pool > 0) {
         taskPools = taskPoolRegistry.getAll();
         taskPools = ColorElementUtils.refreshTaskPools(taskPools, element, project);
      }
      return pool;
   }
}
