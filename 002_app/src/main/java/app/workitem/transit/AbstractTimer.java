package app.workitem.transit;

import java.io.IOException;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;

/**
 * Abstract timer element. Every setter here acts only on a real change: it stores the value, calls
 * modified(), fires a change event with the old and new value, then calls
 * r_updateTicketFromProject().
 */
public abstract class AbstractTimer extends MeasuredElement {
   /**
    * These names are the keys for save, load and property lookup. Renaming one changes the
    * persisted key, so values saved under the old key would no longer load.
    */
   public static final String QUALITY_SCORE_NAME = "qualityScore";
   public static final String QUALITY_REASON_NAME = "qualityReason";
   public static final String TIME_DATE_NAME = "timeDate";
   public static final String TIME_CYCLE_NAME = "timeCycle";
   public static final String TIME_DURATION_NAME = "timeDuration";
   public static final String FOR_NAME = "for";
   public static final String UNTIL_NAME = "until";
   public static final String INTERRUPTING_NAME = "interrupting";
   public static final String CANCEL_ACTIVITY_NAME = "cancelActivity";
   public static final String DEADLINE_EXECUTION_NAME = "deadlineExecution";

   /**
    * Values for deadlineExecution. ONE_VALUE is its default.
    */
   public static final int NONE_VALUE = 0;
   public static final int ONE_VALUE = 1;

   public AbstractTimer(ModelContext mmc) {
      super(mmc);

      setDefaultName("Timer");
   }

   /**
    * -1 marks "unset". It is never saved and matches the IntProperty default given in
    * getModelPropertyAsInt's lookup.
    */
   private int qualityScore = -1;

   /**
    * Listeners see the new value already stored, because the field is assigned before the event
    * fires.
    */
   public void setQualityScore(int value) {
      if (qualityScore != value) {
         int tmp = qualityScore;
         qualityScore = value;
         modified();
         r_firePropertyChange(QUALITY_SCORE_NAME, tmp, value);

         r_updateTicketFromProject();
      }
   }

   public int getQualityScore() {
      return qualityScore;
   }

   /** Save this object.
     */
   @Override
   protected PropertySet r_save(SaveContext sc) throws IOException {
      // Get storter object
      PropertySet ps = super.r_save(sc);

      // Only non-default values are written. r_load falls back to the current field value when a
      // key is absent, so each default tested here must equal the field initializer. Otherwise a
      // save and reload would change the value.
      if (qualityScore != -1) {
         r_saveSetProperty(ps, QUALITY_SCORE_NAME, qualityScore);
      }

      if (qualityReason != null) {
         r_saveSetProperty(ps, QUALITY_REASON_NAME, qualityReason);
      }

      if (timeDate != null) {
         r_saveSetProperty(ps, TIME_DATE_NAME, timeDate);
      }

      if (timeCycle != null) {
         r_saveSetProperty(ps, TIME_CYCLE_NAME, timeCycle);
      }

      if (timeDuration != null) {
         r_saveSetProperty(ps, TIME_DURATION_NAME, timeDuration);
      }

      if (forValue != null) {
         r_saveSetProperty(ps, FOR_NAME, forValue);
      }

      if (untilValue != null) {
         r_saveSetProperty(ps, UNTIL_NAME, untilValue);
      }

      // interrupting defaults to true, so only false is written.
      if (interrupting != true) {
         r_saveSetProperty(ps, INTERRUPTING_NAME, interrupting);
      }

      // cancelActivity defaults to false, so only true is written.
      if (cancelActivity != false) {
         r_saveSetProperty(ps, CANCEL_ACTIVITY_NAME, cancelActivity);
      }

      // Written only when it differs from ONE_VALUE. For example, NONE_VALUE is saved as 0.
      if (deadlineExecution != ONE_VALUE) {
         r_saveSetProperty(ps, DEADLINE_EXECUTION_NAME, deadlineExecution);
      }

      return ps;
   }

   /** Load into this object.
     */
   @Override
   protected void r_load(PropertySet ps, LoadContext lc) throws IOException, LoadException {
      // The base attributes load first. The fields below are assigned directly, so loading fires
      // no change events and does not call modified().
      super.r_load(ps, lc);

      // Load optimistically attributes from the given propertyset
      qualityScore = r_loadGetPropertyAsInt(ps, QUALITY_SCORE_NAME, qualityScore);
      // Each read passes the current field as fallback, so a missing key keeps the initializer
      // default.
      qualityReason = r_loadGetPropertyAsString(ps, QUALITY_REASON_NAME, qualityReason);
      timeDate = r_loadGetPropertyAsString(ps, TIME_DATE_NAME, timeDate);
      timeCycle = r_loadGetPropertyAsString(ps, TIME_CYCLE_NAME, timeCycle);
      timeDuration = r_loadGetPropertyAsString(ps, TIME_DURATION_NAME, timeDuration);
      forValue = r_loadGetPropertyAsString(ps, FOR_NAME, forValue);
      untilValue = r_loadGetPropertyAsString(ps, UNTIL_NAME, untilValue);
      interrupting = r_loadGetPropertyAsBoolean(ps, INTERRUPTING_NAME, interrupting);
      cancelActivity = r_loadGetPropertyAsBoolean(ps, CANCEL_ACTIVITY_NAME, cancelActivity);
      deadlineExecution = r_loadGetPropertyAsInt(ps, DEADLINE_EXECUTION_NAME, deadlineExecution);
   }

   /** Creates a model property for a model element based on its name.
     * The properties of this class are checked first; if the
     * property is not found then the base class is called.
     * 
     * @param propName the name of the property
     * @return the model property for the model element
     */
   @Override
   public ModelProperty getModelPropertyByName(String propName) {
      // A new property object is built on every call. Each default passed here mirrors the field
      // initializer and the skip test in r_save.
      if (QUALITY_SCORE_NAME.equals(propName)) {
         return new IntProperty(this, QUALITY_SCORE_NAME, "Quality Score", true, -1);
      } else
      if (QUALITY_REASON_NAME.equals(propName)) {
         return new StringProperty(this, QUALITY_REASON_NAME, "Quality Reason", true, null);
      } else
      if (TIME_DATE_NAME.equals(propName)) {
         return new StringProperty(this, TIME_DATE_NAME, "Time Date", true, null);
      } else
      if (TIME_CYCLE_NAME.equals(propName)) {
         return new StringProperty(this, TIME_CYCLE_NAME, "Time Cycle", true, null);
      } else
      if (TIME_DURATION_NAME.equals(propName)) {
         return new StringProperty(this, TIME_DURATION_NAME, "Time Duration", true, null);
      } else
      if (FOR_NAME.equals(propName)) {
         return new StringProperty(this, FOR_NAME, "For", true, null);
      } else
      if (UNTIL_NAME.equals(propName)) {
         return new StringProperty(this, UNTIL_NAME, "Until", true, null);
      } else
      if (INTERRUPTING_NAME.equals(propName)) {
         return new BooleanProperty(this, INTERRUPTING_NAME, "Interrupting", true, true);
      } else
      if (CANCEL_ACTIVITY_NAME.equals(propName)) {
         return new BooleanProperty(this, CANCEL_ACTIVITY_NAME, "Cancel Activity", true, false);
      } else
      if (DEADLINE_EXECUTION_NAME.equals(propName)) {
         // Deadline execution is the only property built with false as the fourth argument.
         return new IntProperty(this, DEADLINE_EXECUTION_NAME, "Deadline Execution", false, ONE_VALUE);
      } else
         return super.getModelPropertyByName(propName);
   }

   /** Gets or creates a reference list for the property name.
     * Support method for reverse object lookup.
    */
   @Override
   public ReferencedByList getOrCreatePropertyReferencedBy(String propName) {
      // Adds no references of its own and only delegates.
      return super.getOrCreatePropertyReferencedBy(propName);
   }

   /** Talks to a model property to set the int value of this element.
     * The properties of this class are checked first; if the
     * property is not found then the base class is called.
     * 
     * @param propName the name of the property
     * @return true if the property was found, regardless if the
     * property was applied properly.
    */
   @Override
   public boolean setModelPropertyAsInt(String propName, int value) {
      // Only quality score and deadline execution are int properties here. Any other name goes to
      // the base class.
      if (QUALITY_SCORE_NAME.equals(propName)) {
         setQualityScore(value);
         return true;
      } else
      if (DEADLINE_EXECUTION_NAME.equals(propName)) {
         setDeadlineExecution(value);
         return true;
      } else
         return super.setModelPropertyAsInt(propName, value);
   }

   /** Talks to a model property to get the Int value of this element.
     * The properties of this class are checked first; if the
     * property is not found then the base class is called.
     * 
     * @param propName the name of the property
     * @return the value of the property
     */
   @Override
   public int getModelPropertyAsInt(String propName) {
      if (QUALITY_SCORE_NAME.equals(propName)) {
         return getQualityScore();
      } else
      if (DEADLINE_EXECUTION_NAME.equals(propName)) {
         return getDeadlineExecution();
      } else
         return super.getModelPropertyAsInt(propName);
   }

   /** Talks to a model property to get the string value of this element.
     * The properties of this class are checked first; if the
     * property is not found then the base class is called.
     * 
     * @param propName the name of the property
     * @return the value of the property
     */
   @Override
   public String getModelPropertyAsString(String propName) {
      // Int and boolean values are converted with String.valueOf. For example, an unset score
      // gives "-1" and interrupting gives "true".
      if (QUALITY_SCORE_NAME.equals(propName)) {
         return String.valueOf(getQualityScore());
      } else
      if (QUALITY_REASON_NAME.equals(propName)) {
         return getQualityReason();
      } else
      if (TIME_DATE_NAME.equals(propName)) {
         return getTimeDate();
      } else
      if (TIME_CYCLE_NAME.equals(propName)) {
         return getTimeCycle();
      } else
      if (TIME_DURATION_NAME.equals(propName)) {
         return getTimeDuration();
      } else
      if (FOR_NAME.equals(propName)) {
         return getFor();
      } else
      if (UNTIL_NAME.equals(propName)) {
         return getUntil();
      } else
      if (INTERRUPTING_NAME.equals(propName)) {
         return String.valueOf(isInterrupting());
      } else
      if (CANCEL_ACTIVITY_NAME.equals(propName)) {
         return String.valueOf(isCancelActivity());
      } else
      if (DEADLINE_EXECUTION_NAME.equals(propName)) {
         return String.valueOf(getDeadlineExecution());
      } else
         return super.getModelPropertyAsString(propName);
   }

   /** Talks to a model property to set the string value of this element.
     * The properties of this class are checked first; if the
     * property is not found then the base class is called.
     * 
     * @param propName the name of the property
     * @return true if the property was found, regardless if the
     * property was applied properly.
     */ 
   @Override
   public boolean setModelPropertyAsString(String propName, String value) {
      // Only the six string properties are handled. Score, deadline and boolean names given as
      // strings fall through to the base class.
      if (QUALITY_REASON_NAME.equals(propName)) {
         setQualityReason(value);
         return true;
      } else
      if (TIME_DATE_NAME.equals(propName)) {
         setTimeDate(value);
         return true;
      } else
      if (TIME_CYCLE_NAME.equals(propName)) {
         setTimeCycle(value);
         return true;
      } else
      if (TIME_DURATION_NAME.equals(propName)) {
         setTimeDuration(value);
         return true;
      } else
      if (FOR_NAME.equals(propName)) {
         setFor(value);
         return true;
      } else
      if (UNTIL_NAME.equals(propName)) {
         setUntil(value);
         return true;
      } else
         return super.setModelPropertyAsString(propName, value);
   }

   /** Talks to a model property to set the boolean value of this element.
     * The properties of this class are checked first; if the
     * property is not found then the base class is called.
     * 
     * @param propName the name of the property
     * @param value the value of the property
     * @return true if the property was found, regardless if the
     * property was applied properly.
     */ 
   @Override
   public boolean setModelPropertyAsBoolean(String propName, boolean value) {
      // Only interrupting and cancelActivity are boolean properties here.
      if (INTERRUPTING_NAME.equals(propName)) {
         setInterrupting(value);
         return true;
      } else
      if (CANCEL_ACTIVITY_NAME.equals(propName)) {
         setCancelActivity(value);
         return true;
      } else
         return super.setModelPropertyAsBoolean(propName, value);
   }

   /** Talks to a model property to get the boolean value of this element.
     * The properties of this class are checked first; if the
     * property is not found then the base class is called.
     * 
     * @param propName the name of the property
     * @return the value of the property
     */
   @Override
   public boolean getModelPropertyAsBoolean(String propName) {
      if (INTERRUPTING_NAME.equals(propName)) {
         return isInterrupting();
      } else
      if (CANCEL_ACTIVITY_NAME.equals(propName)) {
         return isCancelActivity();
      } else
         return super.getModelPropertyAsBoolean(propName);
   }


   private String qualityReason = null;

   public void setQualityReason(String value) {
      // The reference check skips null to null and the same instance. If the old value is null,
      // any non-null value counts as a change; otherwise equals decides. So "a" to an equal "a"
      // fires nothing, while "a" to null fires.
      if (qualityReason != value && (qualityReason == null || !qualityReason.equals(value))) {
         String tmp = qualityReason;
         qualityReason = value;
         modified();
         r_firePropertyChange(QUALITY_REASON_NAME, tmp, value);

         r_updateTicketFromProject();
      }
   }

   public String getQualityReason() {
      return qualityReason;
   }


   private String timeDate = null;

   public void setTimeDate(String value) {
      if (timeDate != value && (timeDate == null || !timeDate.equals(value))) {
         String tmp = timeDate;
         timeDate = value;
         modified();
         r_firePropertyChange(TIME_DATE_NAME, tmp, value);

         r_updateTicketFromProject();
      }
   }

   public String getTimeDate() {
      return timeDate;
   }


   private String timeCycle = null;

   public void setTimeCycle(String value) {
      if (timeCycle != value && (timeCycle == null || !timeCycle.equals(value))) {
         String tmp = timeCycle;
         timeCycle = value;
         modified();
         r_firePropertyChange(TIME_CYCLE_NAME, tmp, value);

         r_updateTicketFromProject();
      }
   }

   public String getTimeCycle() {
      return timeCycle;
   }


   private String timeDuration = null;

   public void setTimeDuration(String value) {
      if (timeDuration != value && (timeDuration == null || !timeDuration.equals(value))) {
         String tmp = timeDuration;
         timeDuration = value;
         modified();
         r_firePropertyChange(TIME_DURATION_NAME, tmp, value);

         r_updateTicketFromProject();
      }
   }

   public String getTimeDuration() {
      return timeDuration;
   }


   private String forValue = null;

   public void setFor(String value) {
      if (forValue != value && (forValue == null || !forValue.equals(value))) {
         String tmp = forValue;
         forValue = value;
         modified();
         r_firePropertyChange(FOR_NAME, tmp, value);

         r_updateTicketFromProject();
      }
   }

   public String getFor() {
      return forValue;
   }


   private String untilValue = null;

   public void setUntil(String value) {
      if (untilValue != value && (untilValue == null || !untilValue.equals(value))) {
         String tmp = untilValue;
         untilValue = value;
         modified();
         r_firePropertyChange(UNTIL_NAME, tmp, value);

         r_updateTicketFromProject();
      }
   }

   public String getUntil() {
      return untilValue;
   }


   /**
    * The default is true, matching the r_save skip test and the BooleanProperty default.
    */
   private boolean interrupting = true;

   public void setInterrupting(boolean value) {
      if (interrupting != value) {
         boolean tmp = interrupting;
         interrupting = value;
         modified();
         r_firePropertyChange(INTERRUPTING_NAME, tmp, value);

         r_updateTicketFromProject();
      }
   }

   public boolean isInterrupting() {
      return interrupting;
   }


   private boolean cancelActivity = false;

   public void setCancelActivity(boolean value) {
      if (cancelActivity != value) {
         boolean tmp = cancelActivity;
         cancelActivity = value;
         modified();
         r_firePropertyChange(CANCEL_ACTIVITY_NAME, tmp, value);

         r_updateTicketFromProject();
      }
   }

   public boolean isCancelActivity() {
      return cancelActivity;
   }


   /**
    * The default is ONE_VALUE, matching the r_save skip test and the IntProperty default.
    */
   private int deadlineExecution = ONE_VALUE;

   public void setDeadlineExecution(int value) {
      if (deadlineExecution != value) {
         int tmp = deadlineExecution;
         deadlineExecution = value;
         modified();
         r_firePropertyChange(DEADLINE_EXECUTION_NAME, tmp, value);

         r_updateTicketFromProject();
      }
   }

   public int getDeadlineExecution() {
      return deadlineExecution;
   }

}
