package app.activity;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import app.widget.HelpButton;
import app.i18n.Messages;
import app.icon.BandIcon;
import app.icon.PlusIcon;
import app.icon.SvgIconUtils;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.EAProcessStepModel;
import app.preferences.DiagramPreferences;
import app.util.UiScale;
import app.svgicons.MoveNextIcon;
import app.svgicons.MovePreviousIcon;
import app.layout.ConstraintsBuilder;
import app.swingutil.InlineTextField;
import app.util.ListenerList;
import app.ui.ClientProperties;

/**
 * Builds and rebuilds the step list shown for a process step. There is a header row with a Step
 * label and an add button, then one grid row per detail step showing its number, its name and
 * trailing controls. showSteps clears and redraws everything on each call: in an editable list the
 * selected step gets a name field with move and remove buttons, and the other steps become
 * clickable labels. Row actions change the model and report through the notify methods, and the
 * rows change only when showSteps runs again.
 */
public class StepListEditor {
   /**
    * The process step being shown. It is set by showSteps and read by the add action and the key
    * listeners, which create new steps under it.
    */
   EAProcessStepModel element;
   private final ActivityPanel owner;
   final JPanel panel;
   private final JComponent addStepPanel;
   private final AbstractButton addButton;
   private final ListenerList<StepChangeListener> listeners = new ListenerList<>();

   public StepListEditor(ActivityPanel owner) {
      this.owner = owner;
      this.panel = new JPanel(new GridBagLayout());
      this.panel.setOpaque(false);
      this.panel.putClientProperty("OpaqueNotChange", ClientProperties.TRUE);
      this.addStepPanel = new JPanel();
      this.addStepPanel.setOpaque(false);
      this.addStepPanel.putClientProperty("OpaqueNotChange", ClientProperties.TRUE);
      JLabel stepLabel = new JLabel(Messages.get("Step:"));
      stepLabel.setFont(stepLabel.getFont().deriveFont(UiScale.getInstance().scale(14.0F)));
      this.addButton = new HelpButton(new PlusIcon(12));
      this.addButton.setForeground(PlusIcon.greenColor());
      this.addButton.setToolTipText(Messages.get("Add Step"));
      Component glue = Box.createGlue();
      GridBagLayout layout = new GridBagLayout();
      this.addStepPanel.setLayout(layout);
      ConstraintsBuilder rowConstraints = new ConstraintsBuilder();
      rowConstraints.anchorWest();
      rowConstraints.insets.right(5);
      // Header row: the label, the add button, and then glue with weight 1 that takes up the spare
      // width so the label and button stay at the left.
      this.addStepPanel.add(stepLabel, rowConstraints.next());
      this.addStepPanel.add(this.addButton, rowConstraints.next());
      rowConstraints.weightX(1.0);
      rowConstraints.endRow();
      this.addStepPanel.add(glue, rowConstraints.next());
      ConstraintsBuilder panelConstraints = new ConstraintsBuilder();
      panelConstraints.anchorWest();
      panelConstraints.insets.bottom(5);
      panelConstraints.weightX(1.0);
      panelConstraints.endRow();
      this.panel.add(this.addStepPanel, panelConstraints.next());
      // The add button starts hidden; showSteps shows it only for editable lists.
      this.addButton.setVisible(false);
      this.addButton.addActionListener(new AddStepListener(this));
   }

   public JComponent getComponent() {
      return this.panel;
   }

   public static boolean canEditSteps(EAProcessStepModel client) {
      if (!DiagramPreferences.editStepsEnabled) {
         return false;
      } else {
         // Steps are the step's own (its detail steps) for kinds 1 and 2.
         return client.getProcessStepKind() == 1 || client.getProcessStepKind() == 2;
      }
   }

   public void showSteps(EAProcessStepModel element, ChildItem selectedStep, boolean editable) {
      this.element = element;
      // The steps may be null or empty; either way only the header row is drawn.
      ChildList steps = this.element.getDetailStepsCreating(false);
      // Only kind 1 gives editable rows here; kind 2 passes canEditSteps but is shown read-only.
      boolean stepsEditable = canEditSteps(element) && element.getProcessStepKind() == 1;
      // Clearing the panel and re-adding the header first means each call starts from an empty
      // grid.
      this.panel.removeAll();
      Font font = UiScale.getInstance().scaleFont(UIManager.getFont("Label.font").deriveFont(14.0F));
      Font boldFont = font.deriveFont(Font.BOLD);
      ConstraintsBuilder panelConstraints = new ConstraintsBuilder();
      panelConstraints.anchorWest();
      panelConstraints.insets.bottom(5);
      panelConstraints.weightX(1.0);
      panelConstraints.endRow();
      this.panel.add(this.addStepPanel, panelConstraints.next());
      this.addButton.setVisible(stepsEditable);
      if (steps != null && steps.metaModelElementCount() > 0) {
         // Three constraint objects are derived in turn from one builder. The number cell is
         // anchored east with a 20-pixel left inset. The name cell adds weight 1 and horizontal
         // fill with a 2-pixel inset. The trailing cell ends the row with a 5-pixel inset and no
         // weight. Reusing the same objects for every row works because GridBagLayout copies the
         // constraints when a component is added.
         ConstraintsBuilder builder = new ConstraintsBuilder();
         builder.anchorEast();
         builder.insets.left(20);
         builder.insets.bottom(2);
         GridBagConstraints numberConstraints = builder.build();
         builder.anchorWest();
         builder.insets.left(2);
         builder.weightX(1.0);
         builder.fillHorizontal();
         GridBagConstraints nameConstraints = builder.build();
         builder.insets.left(5);
         builder.endRow();
         builder.weightX(0.0);
         GridBagConstraints buttonsConstraints = builder.build();
         // The index starts at -1 and is incremented first, so the first row has index 0 and is
         // numbered "1.".
         int index = -1;
         int stepCount = steps.metaModelElementCount();

         for(ChildItem step : steps.getItems()) {
            ++index;
            // Selection is by identity, so only the exact object that was passed in is
            // highlighted.
            boolean selected = step == selectedStep;
            JLabel numberLabel = new JLabel(String.valueOf(index + 1) + ".");
            numberLabel.setFont(selected ? boldFont : font);
            Object stepComponent;
            Component trailingComponent;
            // the selected step gets an editable name field with move/remove buttons
            if (stepsEditable && selected) {
               InlineTextField nameField = new InlineTextField(step.getNickname());
               if (editable) {
                  nameField.setEditable(true);
               }

               // This listener attaches itself to the field and also backs the move and remove
               // buttons below, so keys and buttons share one index and one list.
               StepKeyListener keyListener = new StepKeyListener(this, step, index, nameField, steps);
               nameField.setFont(font);
               new NicknameEditor(step, nameField, this.owner);
               // The fill is set again for each row because the label branch changes the same
               // shared constraints object.
               nameConstraints.fill = GridBagConstraints.HORIZONTAL;
               stepComponent = nameField;
               JPanel buttonsPanel = new JPanel();
               buttonsPanel.setOpaque(false);
               buttonsPanel.putClientProperty("OpaqueNotChange", ClientProperties.TRUE);
               HelpButton previousButton = new HelpButton(SvgIconUtils.wrapSized(new MovePreviousIcon(), 12, 12));
               previousButton.setToolTipText(Messages.get("Move Previous"));
               // Move Previous is disabled on the first row and Move Next on the last; for
               // example, with 3 steps the row at index 2 can only move previous.
               if (index > 0) {
                  previousButton.addActionListener(new MovePreviousListener(this, keyListener));
               } else {
                  previousButton.setEnabled(false);
               }

               HelpButton nextButton = new HelpButton(SvgIconUtils.wrapSized(new MoveNextIcon(), 12, 12));
               nextButton.setToolTipText(Messages.get("Move Next"));
               if (index < stepCount - 1) {
                  nextButton.addActionListener(new MoveNextListener(this, keyListener));
               } else {
                  nextButton.setEnabled(false);
               }

               HelpButton removeButton = new HelpButton(new BandIcon(12));
               removeButton.setToolTipText(Messages.get("Remove Step"));
               removeButton.setForeground(BandIcon.redColor());
               removeButton.addActionListener(new RemoveStepListener(this, keyListener));
               // The previous and next buttons sit 2 pixels apart, and remove sits 5 pixels
               // further along.
               GridBagLayout buttonsLayout = new GridBagLayout();
               buttonsPanel.setLayout(buttonsLayout);
               ConstraintsBuilder buttonsBuilder = new ConstraintsBuilder();
               buttonsBuilder.anchorWest();
               buttonsBuilder.insets.left(2);
               buttonsLayout.setConstraints(previousButton, buttonsBuilder.next());
               buttonsLayout.setConstraints(nextButton, buttonsBuilder.next());
               buttonsBuilder.insets.left(5);
               buttonsLayout.setConstraints(removeButton, buttonsBuilder.next());
               buttonsPanel.add(previousButton);
               buttonsPanel.add(nextButton);
               buttonsPanel.add(removeButton);
               trailingComponent = buttonsPanel;
            } else {
               JLabel nameLabel = new JLabel(step.getNickname());
               nameLabel.setFont(selected ? boldFont : font);
               // In a read-only list the labels get no click handler, so steps cannot be selected
               // with the mouse.
               if (stepsEditable) {
                  nameLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                  nameLabel.addMouseListener(new SelectStepMouseListener(this, step));
               }

               stepComponent = nameLabel;
               nameConstraints.fill = GridBagConstraints.BOTH;
               // Glue fills the trailing cell so that every row has three cells and the columns
               // line up.
               trailingComponent = Box.createGlue();
            }

            this.panel.add(numberLabel, numberConstraints);
            this.panel.add((Component)stepComponent, nameConstraints);
            this.panel.add(trailingComponent, buttonsConstraints);
            // Only the selected row takes focus and is scrolled into view. The scroll is queued on
            // the event thread, so it runs after this rebuild has finished.
            if (selected) {
               if (stepComponent instanceof JTextComponent) {
                  ((JTextComponent)stepComponent).requestFocus();
               }

               SwingUtilities.invokeLater(new ScrollToComponentTask(this, (JComponent)stepComponent));
            }
         }
      }
   }

   public void addListener(StepChangeListener listener) {
      this.listeners.add(listener);
   }

   void notifyStepAdded(ChildItem step) {
      // Each notify method first copies the listeners into an array, so listeners added or removed
      // during the callbacks do not disturb the loop.
      for(StepChangeListener listener : this.listeners.toArray(new StepChangeListener[this.listeners.size()])) {
         listener.onStepAdded(step);
      }
   }

   void notifyStepRefreshed(ChildItem step, boolean editable) {
      for(StepChangeListener listener : this.listeners.toArray(new StepChangeListener[this.listeners.size()])) {
         listener.onStepRefreshed(step, editable);
      }
   }

   void notifyStepReplaced(ChildItem oldStep, ChildItem newStep) {
      for(StepChangeListener listener : this.listeners.toArray(new StepChangeListener[this.listeners.size()])) {
         listener.onStepReplaced(oldStep, newStep);
      }
   }

   final void notifyStepEditable(ChildItem step, boolean editable) {
      for(StepChangeListener listener : this.listeners.toArray(new StepChangeListener[this.listeners.size()])) {
         listener.onStepEditable(step, editable);
      }
   }
}
