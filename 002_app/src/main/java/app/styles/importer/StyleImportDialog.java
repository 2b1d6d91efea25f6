/*
 * Lets the user choose, style by style, how incoming paragraph and table styles should change an
 * existing set, and returns the choices as an ImportSelection. importStyles matches incoming
 * styles to existing handles by getKey into new, modified, unchanged and removed groups, and skips
 * the dialog when nothing would change. createContent turns each group into a sorted section of
 * rows. Each row is backed by an ImportEntry whose selected flag is kept current by the row's
 * radio buttons and ImportRowListener, while a card-based preview on the right shows the style
 * last picked. After an OK close, importStyles walks paragraphItems and tableItems to build the
 * apply and remove lists, creating or updating handles as it goes.
 */
package app.styles.importer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import app.box.Dialogs;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.i18n.Translator;
import app.style.ParagraphStyle;
import app.style.StyleScope;
import app.style.TableStyle;
import app.widgets.CardContainer;
import app.ui.Spacing;

public class StyleImportDialog extends AbstractDialog
{
  /**
   * Per-category inputs. restoreState assigns them from the state array while the constructor runs,
   * so they have no initializers (those would run after it and empty them); createContent sorts
   * them in place.
   */
  private ArrayList<ParagraphStyle> newParagraphStyles;
  /**
   * Maps each existing handle whose style differs from its incoming namesake to that incoming
   * style. The keys come out of a HashMap in no set order, so createContent sorts them before
   * making rows.
   */
  private Map<StyleHandle<ParagraphStyle>, ParagraphStyle>
    modifiedParagraphStyles;
  private ArrayList<StyleHandle<ParagraphStyle>>
    unchangedParagraphStyles;
  private ArrayList<StyleHandle<ParagraphStyle>>
    removedParagraphStyles;

  private ArrayList<TableStyle>
    newTableStyles;
  private Map<StyleHandle<TableStyle>, TableStyle>
  modifiedTableStyles;
  private ArrayList<StyleHandle<TableStyle>> unchangedTableStyles;
  private ArrayList<StyleHandle<TableStyle>> removedTableStyles;

  /**
   * Holds the two preview cards under paragraphCardName and tableCardName; the show methods flip
   * between them with its CardLayout.
   */
  private JPanel previewPanel;
  private final String paragraphCardName = "ParagraphStyles";
  private final String tableCardName = "TableStyles";
  /**
   * Package-visible so SelectAllParagraphsListener can read the paragraph style last previewed;
   * its style stays null until the first paragraph preview.
   */
  ParagraphPreviewModel paragraphPreview;
  private ParagraphPreviewPane paragraphPreviewPane;
  private TablePreviewLabel tablePreviewPane;
  
  /**
   * Filled at the end of createContent in on-screen row order (new, modified, removed, unchanged)
   * and read by importStyles once the dialog has closed.
   */
  private ImportEntry<ParagraphStyle>[] paragraphItems;
  private ImportEntry<TableStyle>[] tableItems;
  
  /**
   * Set by the select-all listeners around their loop of setSelected calls. While it is true,
   * updatePreview skips previews triggered by item events, but each entry still records its
   * choice.
   */
  boolean suppressPreview = false;
  /**
   * Last table style passed to showTablePreview, kept so SelectAllTablesListener can show it
   * again; null until any table has been previewed.
   */
  TableStyle selectedTableStyle = null; 

  /**
   * Returns null both when nothing differs and when the user cancels, so callers cannot tell these
   * apart by the result. The existing arrays may be null and then count as empty. The incoming
   * arrays are iterated without a check and must not be null.
   */
  public static ImportSelection importStyles(
    Component relativeTo,
    StyleHandle<ParagraphStyle>[] existingParagraphStyles,
    ParagraphStyle[] incomingParagraphStyles,
    StyleHandle<TableStyle>[] existingTableStyles,
    TableStyle[] incomingTableStyles,
    StyleScope scope)
  {
    ArrayList<ParagraphStyle> newParagraphs = new ArrayList<ParagraphStyle>();
    Map<StyleHandle<ParagraphStyle>, ParagraphStyle>
      modifiedParagraphs
      = new HashMap<StyleHandle<ParagraphStyle>, ParagraphStyle>();
    ArrayList<StyleHandle<ParagraphStyle>> unchangedParagraphs
      = new ArrayList<StyleHandle<ParagraphStyle>>();
    ArrayList<StyleHandle<ParagraphStyle>> removedParagraphs
      = new ArrayList<StyleHandle<ParagraphStyle>>();

    ArrayList<TableStyle> newTables = new ArrayList<TableStyle>();
    Map<StyleHandle<TableStyle>, TableStyle>
      modifiedTables
      = new HashMap<StyleHandle<TableStyle>, TableStyle>();
    ArrayList<StyleHandle<TableStyle>> unchangedTables
      = new ArrayList<StyleHandle<TableStyle>>();
    ArrayList<StyleHandle<TableStyle>> removedTables
      = new ArrayList<StyleHandle<TableStyle>>();

    // Compute paragraph styles

    Map<String, StyleHandle<ParagraphStyle>> existingParagraphsByName
      = new HashMap<String, StyleHandle<ParagraphStyle>>();
    // Indexes existing handles by their style's getKey. If two handles share a key, the later one
    // replaces the earlier, and the earlier one then lands in no group at all.
    if(existingParagraphStyles != null)
    {
      for(StyleHandle<ParagraphStyle> handle : existingParagraphStyles)
      {
        existingParagraphsByName.put(handle.getStyle().getKey(), handle);
      }
    }

    // Break incoming styles into categories.

    for(ParagraphStyle incomingParagraphStyle : incomingParagraphStyles)
    {
      StyleHandle<ParagraphStyle> handle
        = existingParagraphsByName.get(incomingParagraphStyle.getKey());
      if(handle == null)
      {
        // This just adds the incoming style by name rather than replace or
        // update an existing one.
        newParagraphs.add(incomingParagraphStyle);
      }
      else
      {
        // isEquivalent decides between unchanged, which gets a row with no choice, and modified,
        // which offers keep or import.
        if(ParagraphStyle.isEquivalent(
          handle.getStyle(), incomingParagraphStyle))
        {
          unchangedParagraphs.add(handle);
        }
        else
        {
          modifiedParagraphs.put(handle, incomingParagraphStyle);
        }
        // A matched key is taken out of the map, so a second incoming style with the same key
        // finds nothing and is listed as new. Example: existing {A} and incoming {A, A2}, where A2
        // has A's key, give one unchanged or modified entry for A plus one new entry for A2.
        existingParagraphsByName.remove(incomingParagraphStyle.getKey());
      }
    }

    // Any remaining paragraph style names were not present in the incoming
    // styles, so they have been removed.

    for(StyleHandle<ParagraphStyle> remaining
      : existingParagraphsByName.values())
    {
      // Map order is arbitrary here; createContent sorts this list before showing it.
      removedParagraphs.add(remaining);
    }

    // Compute table styles.

    Map<String, StyleHandle<TableStyle>> existingTablesByName
      = new HashMap<String, StyleHandle<TableStyle>>();
    // Same matching as for paragraph styles, with the same null handling and the same
    // duplicate-key behaviour.
    if(existingTableStyles != null)
    {
      for(StyleHandle<TableStyle> handle : existingTableStyles)
      {
        existingTablesByName.put(handle.getStyle().getKey(), handle);
      }
    }
    
    // Break incoming table styles into categories.
    
    for(TableStyle incomingTableStyle : incomingTableStyles)
    {
      StyleHandle<TableStyle> handle
        = existingTablesByName.get(incomingTableStyle.getKey());
      if(handle == null)
      {
        newTables.add(incomingTableStyle);
      }
      else
      {
        if(TableStyle.isEquivalent(handle.getStyle(), incomingTableStyle))
        {
          unchangedTables.add(handle);
        }
        else
        {
          modifiedTables.put(handle, incomingTableStyle);
        }
        existingTablesByName.remove(incomingTableStyle.getKey());
      }
    }
    for(StyleHandle<TableStyle> remaining : existingTablesByName.values())
    {
      removedTables.add(remaining);
    }
    
    // If nothing has been modified then the user has nothing to choose from and
    // no selection dialog will be presented.

    if(newParagraphs.size() == 0 && modifiedParagraphs.size() == 0
      && removedParagraphs.size() == 0 && newTables.size() == 0
      && modifiedTables.size() == 0 && removedTables.size() == 0)
    {
      // Unchanged styles alone do not open the dialog. The caller gets this message and null, the
      // same value a cancel returns.
      Dialogs.showMessage(
        relativeTo, Translator.getInstance().translate("No change found"),
        Translator.getInstance().translate("Import Style"), JOptionPane.INFORMATION_MESSAGE);
      return null;
    }

    // The constructor hands these eight collections to the superclass, which assigns them back
    // through restoreState. createContent later sorts them in place, so these local lists are
    // reordered too.
    StyleImportDialog dialog = new StyleImportDialog(
      newParagraphs, modifiedParagraphs, unchangedParagraphs, removedParagraphs,
      newTables, modifiedTables, unchangedTables, removedTables);

    DialogBuilder dialogBuilder = DialogBuilder.create(relativeTo, true, DialogBuilder.OK_CANCEL);
    dialogBuilder.setContent(dialog);
    dialog.setDialogSize(800, 500);
    dialog.setDialogTitle(Messages.translate("Select Imported Styles"));
    // getResult is read right after this call, so the choices are collected only once
    // setVisible(true) has returned with the dialog closed.
    dialogBuilder.setVisible(true);

    // OK is the result set by onPrimaryAction. Any other result is handled as a cancel.
    if(OK == dialog.getResult())
    {
      // Paragraph styles to apply.
      
      Collection<StyleHandle<ParagraphStyle>>
        paragraphsToApply = new ArrayList<StyleHandle<ParagraphStyle>>();
      Collection<StyleHandle<ParagraphStyle>>
        paragraphsToRemove = new ArrayList<StyleHandle<ParagraphStyle>>();
      
      // Entries arrive in row order, so each output list keeps the on-screen order: new, then
      // modified, removed and unchanged, each sorted by name. An entry with selected true keeps
      // its existing handle. A new style left at Do Not Import has no handle and adds nothing.
      for(ImportEntry<ParagraphStyle> entry : dialog.paragraphItems)
      {
        if(entry.isSelected())
        {
          // The user selected the existing style.
          
          if(entry.getExisting() != null)
          {
            paragraphsToApply.add(entry.getExisting());
          }
        }
        else
        {
          // The user selected the incoming style.
          
          if(entry.getIncoming() != null)
          {
            if(entry.getExisting() == null)
            {
              // The incoming style adds a new style.
              
              StyleHandle<ParagraphStyle> handle
                = new StyleHandle<ParagraphStyle>(entry.getIncoming().copy());
              handle.setApplied(true);
              if(scope == StyleScope.Document)
              {
                handle.getStyle().applyDocumentScope();
              }
              paragraphsToApply.add(handle);
            }
            else
            {
              // The incoming style modifies an existing style.
              
              StyleHandle<ParagraphStyle> handle = entry.getExisting();
              // This replaces the style inside the caller's own handle object. The change is
              // therefore visible through the handle the caller passed in, not only through the
              // returned selection.
              handle.setStyle(entry.getIncoming().copy());
              handle.setApplied(true);
              if(scope == StyleScope.Document)
              {
                handle.getStyle().applyDocumentScope();
              }
              paragraphsToApply.add(handle);
            }
          }
          else
          {
            // The user has selected to remove the style.
            
            paragraphsToRemove.add(entry.getExisting());
          }
        }
      }
      
      // Table styles to apply

      Collection<StyleHandle<TableStyle>>
      tablesToApply = new ArrayList<StyleHandle<TableStyle>>();
      Collection<StyleHandle<TableStyle>>
        tablesToRemove= new ArrayList<StyleHandle<TableStyle>>();
      
      // Table entries follow the same rules as paragraph entries, including the in-place update of
      // modified handles and the document-scope step.
      for(ImportEntry<TableStyle> entry : dialog.tableItems)
      {
        if(entry.isSelected())
        {
          if(entry.getExisting() != null)
          {
            tablesToApply.add(entry.getExisting());
          }
        }
        else
        {
          if(entry.getIncoming() != null)
          {
            if(entry.getExisting() == null)
            {
              StyleHandle<TableStyle> handle
                = new StyleHandle<TableStyle>(entry.getIncoming().copy());
              handle.setApplied(true);
              if(scope == StyleScope.Document)
              {
                handle.getStyle().applyDocumentScope();
              }
              tablesToApply.add(handle);
            }
            else
            {
              StyleHandle<TableStyle> handle = entry.getExisting();
              handle.setStyle(entry.getIncoming().copy());
              handle.setApplied(true);
              if(scope == StyleScope.Document)
              {
                handle.getStyle().applyDocumentScope();
              }
              tablesToApply.add(handle);
            }
          }
          else
          {
            // Removed
            tablesToRemove.add(entry.getExisting());
          }
        }
      }
      
      // The arrays are created as raw StyleHandle arrays because arrays of a parameterized type
      // cannot be created directly, hence the unchecked suppression on this declaration.
      @SuppressWarnings("unchecked")
      ImportSelection selection = new ImportSelection(
        paragraphsToApply.toArray(
          new StyleHandle[paragraphsToApply.size()]),
        paragraphsToRemove.toArray(
          new StyleHandle[paragraphsToRemove.size()]),
        tablesToApply.toArray(
          new StyleHandle[tablesToApply.size()]),
        tablesToRemove.toArray(
          new StyleHandle[tablesToRemove.size()]));
      return selection;
    }
    // The user cancelled the import.
    return null;
  }

  /**
   * Passes the eight collections in the fixed order restoreState reads them: indices 0 to 3 for
   * paragraphs and 4 to 7 for tables. Changing the order on one side without the other would cast
   * the wrong collection. No UI is built here; createContent does that.
   */
  public StyleImportDialog(
    ArrayList<ParagraphStyle> newParagraphStyles,
    Map<StyleHandle<ParagraphStyle>, ParagraphStyle> modifiedParagraphStyles,
    ArrayList<StyleHandle<ParagraphStyle>> unchangedParagraphStyles,
    ArrayList<StyleHandle<ParagraphStyle>> removedParagraphStyles,
    ArrayList<TableStyle> newTableStyles,
    Map<StyleHandle<TableStyle>, TableStyle> modifiedTableStyles,
    ArrayList<StyleHandle<TableStyle>> unchangedTableStyles,
    ArrayList<StyleHandle<TableStyle>> removedTableStyles)
  {
    super(null, null, container, new Object[]{
      newParagraphStyles, modifiedParagraphStyles, unchangedParagraphStyles,
      removedParagraphStyles, newTableStyles, modifiedTableStyles,
      unchangedTableStyles, removedTableStyles});
    // Relabels the primary button as Import; onPrimaryAction still records OK.
    getPrimaryButton().setText(Translator.getInstance().translate("Import"));
  }

  /**
   * Calls super first, then casts each slot back to its collection type. A slot holding the wrong
   * collection class fails here, but one with the wrong element type fails only when an element is
   * used.
   */
  @SuppressWarnings("unchecked")
  @Override
  protected void restoreState(Object[] state)
  {
    super.restoreState(state);
    newParagraphStyles = (ArrayList<ParagraphStyle>) state[0];
    modifiedParagraphStyles
      = (Map<StyleHandle<ParagraphStyle>, ParagraphStyle>) state[1];
    unchangedParagraphStyles
      = (ArrayList<StyleHandle<ParagraphStyle>>) state[2];
    removedParagraphStyles
      = (ArrayList<StyleHandle<ParagraphStyle>>) state[3];
    newTableStyles = (ArrayList<TableStyle>) state[4];
    modifiedTableStyles = (Map<StyleHandle<TableStyle>, TableStyle>) state[5];
    unchangedTableStyles = (ArrayList<StyleHandle<TableStyle>>) state[6];
    removedTableStyles = (ArrayList<StyleHandle<TableStyle>>) state[7];
  }

  @Override
  public Component getExtraPanel()
  {
    return null;
  }

  /**
   * Builds a GridBag grid of three columns (name, keep, import or remove) with sections in a fixed
   * order: New, Modified, Remove, No Change. A section appears only if its paragraph or table list
   * is non-empty, and each non-empty list gets an italic sub-heading. Every row is added as three
   * components in name, keep, import order, and the import-column constraint ends the row, so
   * skipping or reordering an add shifts every later cell.
   */
  @SuppressWarnings("unchecked")
  @Override
  public Component createContent()
  {
    ArrayList<ImportEntry<ParagraphStyle>> paragraphItemList
      = new ArrayList<ImportEntry<ParagraphStyle>>();
    ArrayList<ImportEntry<TableStyle>> tableItemList
      = new ArrayList<ImportEntry<TableStyle>>();

    Translator translator = Translator.getInstance();
    JPanel panel = CardContainer.createPanel(new GridBagLayout());
    GridBagConstraints
      nameText = new GridBagConstraints();
    nameText.anchor = GridBagConstraints.WEST;
    nameText.insets.top = Spacing.SECTION_GAP;
    nameText.weightx = 1.0;

    GridBagConstraints
      nameLabel = new GridBagConstraints();
    nameLabel.anchor = GridBagConstraints.WEST;
    nameLabel.insets.left = Spacing.INDENT;

    GridBagConstraints
      keepColumn = new GridBagConstraints();
    keepColumn.anchor = GridBagConstraints.CENTER;
    keepColumn.insets.left = Spacing.COLUMN_GAP;
    keepColumn.insets.right = Spacing.COLUMN_GAP;

    GridBagConstraints
      importColumn = new GridBagConstraints();
    importColumn.anchor = GridBagConstraints.CENTER;
    importColumn.insets.left = Spacing.COLUMN_GAP;
    importColumn.insets.right = Spacing.COLUMN_GAP;
    // REMAINDER makes this the last cell, so the next add starts a new row.
    importColumn.gridwidth = GridBagConstraints.REMAINDER;

    GridBagConstraints
      sectionLabelConstraint = new GridBagConstraints();
    sectionLabelConstraint.anchor = GridBagConstraints.WEST;
    sectionLabelConstraint.insets.left = Spacing.COLUMN_GAP;
    sectionLabelConstraint.insets.right = Spacing.COLUMN_GAP;
    // Sub-headings take a whole row to themselves.
    sectionLabelConstraint.gridwidth = GridBagConstraints.REMAINDER;

    // Create name comparators to be used when sorting style lists.

    NameComparator paragraphNameComparator = new NameComparator();
    // Tables and table handles are sorted with this raw comparator, paragraphs with
    // paragraphNameComparator; both order by getName through TextCollator.compareString.
    @SuppressWarnings("rawtypes")
    StyleNameComparator styleNameComparator = new StyleNameComparator(StyleImportDialog.this);
    
    if(newParagraphStyles.size() > 0 || newTableStyles.size() > 0)
    {
      JLabel newText = new JLabel(translator.translate("New"));
      JLabel keepText = new JLabel(translator.translate("Do Not Import"));
      JLabel importText = new JLabel(translator.translate("Import"));

      newText.setFont(newText.getFont().deriveFont(Font.BOLD));
      keepText.setFont(keepText.getFont().deriveFont(Font.BOLD));
      importText.setFont(importText.getFont().deriveFont(Font.BOLD));

      panel.add(newText, nameText);
      panel.add(keepText, keepColumn);
      panel.add(importText, importColumn);

      if(newParagraphStyles.size() > 0)
      {
        JLabel paragraphHeader = new JLabel(
          translator.translate("Paragraph Styles"));
        paragraphHeader.setForeground(Color.darkGray);
        paragraphHeader.setFont(
          paragraphHeader.getFont().deriveFont(Font.ITALIC));
        panel.add(paragraphHeader, sectionLabelConstraint);

        Collections.sort(newParagraphStyles, paragraphNameComparator);
        ParagraphStyle[] newParagraphs = new ParagraphStyle[
          newParagraphStyles.size()];
        newParagraphs = newParagraphStyles.toArray(newParagraphs);
        for(int i = 0; i < newParagraphs.length; i++)
        {
          // New styles have no existing handle and start with selected false, so the Import button
          // is preselected and importing is the default.
          ImportEntry<ParagraphStyle> entry
          = new ImportEntry<ParagraphStyle>(null, newParagraphs[i], false);

          paragraphItemList.add(entry);

          addRow(entry, panel, nameLabel, keepColumn, importColumn);
        }
      }
      
      if(newTableStyles.size() > 0)
      {
        JLabel tableHeader = new JLabel(
          translator.translate("Table Styles"));
        tableHeader.setForeground(Color.darkGray);
        tableHeader.setFont(
          tableHeader.getFont().deriveFont(Font.ITALIC));
        panel.add(tableHeader, sectionLabelConstraint);
        
        Collections.sort(newTableStyles, styleNameComparator);
        TableStyle[] newTables = new TableStyle[newTableStyles.size()];
        newTables = newTableStyles.toArray(newTables);
        for(int i = 0; i < newTables.length; i++)
        {
          ImportEntry<TableStyle> entry
            = new ImportEntry<TableStyle>(null, newTables[i], false);
          
          tableItemList.add(entry);
          
          addRow(entry, panel, nameLabel, keepColumn, importColumn);
        }
      }
    }

    if(modifiedParagraphStyles.size() > 0 || modifiedTableStyles.size() > 0)
    {
      JLabel modifiedText = new JLabel(translator.translate("Modified"));
      JLabel keepText = new JLabel(translator.translate("Keep Existing"));
      JLabel importText = new JLabel(translator.translate("Import"));

      modifiedText.setFont(modifiedText.getFont().deriveFont(Font.BOLD));
      keepText.setFont(keepText.getFont().deriveFont(Font.BOLD));
      importText.setFont(importText.getFont().deriveFont(Font.BOLD));

      panel.add(modifiedText, nameText);
      panel.add(keepText, keepColumn);
      panel.add(importText, importColumn);
      
      if(modifiedParagraphStyles.size() > 0)
      {
        JLabel paragraphHeader = new JLabel(
          translator.translate("Paragraph Styles"));
        paragraphHeader.setForeground(Color.darkGray);
        paragraphHeader.setFont(
          paragraphHeader.getFont().deriveFont(Font.ITALIC));
        panel.add(paragraphHeader, sectionLabelConstraint);

        // The map's keys have no set order, so the handles are copied to an array and sorted by
        // name before rows are made. Each incoming style is then looked up by its handle.
        StyleHandle<ParagraphStyle>[] modifiedParagraphs
          = (StyleHandle<ParagraphStyle>[])
          new StyleHandle[modifiedParagraphStyles.size()];
        modifiedParagraphs
          = modifiedParagraphStyles.keySet().toArray(modifiedParagraphs);
        Arrays.sort(modifiedParagraphs, paragraphNameComparator);
        for(int i = 0; i < modifiedParagraphs.length; i++)
        {
          StyleHandle<ParagraphStyle> handle = modifiedParagraphs[i];
          ParagraphStyle paragraphStyle
            = modifiedParagraphStyles.get(handle);
          // Modified rows also default to Import, so leaving one untouched replaces the existing
          // style.
          ImportEntry<ParagraphStyle> entry
          = new ImportEntry<ParagraphStyle>(handle, paragraphStyle, false);

          paragraphItemList.add(entry);

          addRow(entry, panel, nameLabel, keepColumn, importColumn);
        }
      }
      
      if(modifiedTableStyles.size() > 0)
      {
        JLabel tableHeader = new JLabel(
          translator.translate("Table Styles"));
        tableHeader.setForeground(Color.darkGray);
        tableHeader.setFont(
          tableHeader.getFont().deriveFont(Font.ITALIC));
        panel.add(tableHeader, sectionLabelConstraint);
        
        StyleHandle<TableStyle>[] modifiedTables
          = (StyleHandle<TableStyle>[])
            new StyleHandle[modifiedTableStyles.size()];
        modifiedTables
          = modifiedTableStyles.keySet().toArray(modifiedTables);
        Arrays.sort(modifiedTables, styleNameComparator);
        for(int i = 0; i < modifiedTables.length; i++)
        {
          StyleHandle<TableStyle> handle = modifiedTables[i];
          TableStyle tableStyle = modifiedTableStyles.get(handle);
          ImportEntry<TableStyle> entry
            = new ImportEntry<TableStyle>(handle, tableStyle, false);
          
          tableItemList.add(entry);
          
          addRow(entry, panel, nameLabel, keepColumn, importColumn);
        }
      }
    }

    if(removedParagraphStyles.size() > 0 || removedTableStyles.size() > 0)
    {
      // The third column reads Remove here. addRow still puts a button there; choosing it sets
      // selected false with no incoming style, which importStyles treats as removal.
      JLabel deleteText = new JLabel(translator.translate("Remove"));
      JLabel keepText = new JLabel(translator.translate("Keep Existing"));
      JLabel removeText = new JLabel(translator.translate("Remove"));

      deleteText.setFont(deleteText.getFont().deriveFont(Font.BOLD));
      keepText.setFont(keepText.getFont().deriveFont(Font.BOLD));
      removeText.setFont(removeText.getFont().deriveFont(Font.BOLD));

      panel.add(deleteText, nameText);
      panel.add(keepText, keepColumn);
      panel.add(removeText, importColumn);
      
      if(removedParagraphStyles.size() > 0)
      {
        JLabel paragraphHeader = new JLabel(
          translator.translate("Paragraph Styles"));
        paragraphHeader.setForeground(Color.darkGray);
        paragraphHeader.setFont(paragraphHeader.getFont().deriveFont(Font.ITALIC));
        panel.add(paragraphHeader, sectionLabelConstraint);

        ArrayList<JRadioButton> radioButtons
          = new ArrayList<JRadioButton>();

        Collections.sort(removedParagraphStyles, paragraphNameComparator);
        for(int i = 0; i < removedParagraphStyles.size(); i++)
        {
          StyleHandle<ParagraphStyle> removedStyle
            = removedParagraphStyles.get(i);
          // Removed rows default to Keep Existing, so nothing is removed unless the user picks
          // Remove.
          ImportEntry<ParagraphStyle> entry
          = new ImportEntry<ParagraphStyle>(removedStyle, null, true);

          paragraphItemList.add(entry);

          // addRow returns the Remove button, so the list collected here makes select-all mark
          // every row for removal.
          JRadioButton button = addRow(entry, panel, nameLabel, keepColumn, importColumn);
          radioButtons.add(button);
        }

        // Add a listener to the label that selects all items.
        ParagraphStyle anyParagraphStyle = removedParagraphStyles.get(
          0).getStyle();
        // Clicking this sub-heading marks every removed paragraph style for removal. The first
        // style in sorted order serves only as the preview fallback when nothing has been
        // previewed yet, and get(0) cannot fail because this block runs only for a non-empty list.
        paragraphHeader.setToolTipText(translator.translate("Click to Select All Paragraph Styles"));
        paragraphHeader.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        paragraphHeader.addMouseListener(new SelectAllParagraphsListener(this, anyParagraphStyle, radioButtons));
      }
      
      if(removedTableStyles.size() > 0)
      {
        JLabel tableHeader = new JLabel(
          translator.translate("Table Styles"));
        tableHeader.setForeground(Color.darkGray);
        tableHeader.setFont(
          tableHeader.getFont().deriveFont(Font.ITALIC));
        panel.add(tableHeader, sectionLabelConstraint);
        
        ArrayList<JRadioButton> radioButtons
          = new ArrayList<JRadioButton>();
       
        Collections.sort(removedTableStyles, styleNameComparator);
        for(int i = 0; i < removedTableStyles.size(); i++)
        {
          StyleHandle<TableStyle> removedStyle
            = removedTableStyles.get(i);
          ImportEntry<TableStyle> entry
            = new ImportEntry<TableStyle>(removedStyle, null, true);
          
          tableItemList.add(entry);
          
          JRadioButton button = addRow(entry, panel, nameLabel, keepColumn, importColumn);
          radioButtons.add(button);
        }
        
        // Same select-all set-up as for paragraphs, with the first sorted removed table style as
        // the preview fallback.
        TableStyle anyTableStyle = removedTableStyles.get(0).getStyle();
        tableHeader.setToolTipText(translator.translate("Click to Select All Table Styles"));
        tableHeader.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        tableHeader.addMouseListener(new SelectAllTablesListener(this, anyTableStyle, radioButtons));
      }
    }

    if(unchangedParagraphStyles.size() > 0 || unchangedTableStyles.size() > 0)
    {
      JLabel noChangeText = new JLabel(translator.translate("No Change"));
      // Glue fills the keep and import cells so the heading row still ends in the import column.
      Component keepGlue = Box.createGlue();
      Component importGlue = Box.createGlue();

      noChangeText.setFont(noChangeText.getFont().deriveFont(Font.BOLD));

      panel.add(noChangeText, nameText);
      panel.add(keepGlue, keepColumn);
      panel.add(importGlue, importColumn);
      
      if(unchangedParagraphStyles.size() > 0)
      {
        JLabel paragraphHeader = new JLabel(
          translator.translate("Paragraph Styles"));
        paragraphHeader.setForeground(Color.darkGray);
        paragraphHeader.setFont(
          paragraphHeader.getFont().deriveFont(Font.ITALIC));
        panel.add(paragraphHeader, sectionLabelConstraint);

        Collections.sort(unchangedParagraphStyles, paragraphNameComparator);
        for(int i = 0; i < unchangedParagraphStyles.size(); i++)
        {
          StyleHandle<ParagraphStyle> unchangedStyle
            = unchangedParagraphStyles.get(i);
          // Unchanged rows need no choice: selected true with an existing handle makes
          // importStyles list the handle to apply as it stands.
          ImportEntry<ParagraphStyle> entry
            = new ImportEntry<ParagraphStyle>(unchangedStyle, null, true);

          paragraphItemList.add(entry);

          JLabel nameLabelText = new JLabel(
            unchangedStyle.getStyle().getDisplayName());
          panel.add(nameLabelText, nameLabel);
          panel.add(Box.createGlue(), keepColumn);
          panel.add(Box.createGlue(), importColumn);

          // Only a mouse listener is attached. Its true flag makes a click preview the existing
          // style, and with no radio button in the row, itemStateChanged is never called.
          nameLabelText.addMouseListener(
            new ImportRowListener(StyleImportDialog.this, entry, nameLabelText, true));

          nameLabelText.setCursor(
            Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
      }
      
      if(unchangedTableStyles.size() > 0)
      {
        JLabel tableHeader = new JLabel(
          translator.translate("Table Styles"));
        tableHeader.setForeground(Color.darkGray);
        tableHeader.setFont(
          tableHeader.getFont().deriveFont(Font.ITALIC));
        panel.add(tableHeader, sectionLabelConstraint);
        
        Collections.sort(unchangedTableStyles, styleNameComparator);
        for(int i = 0; i < unchangedTableStyles.size(); i++)
        {
          StyleHandle<TableStyle> unchangedTableStyle
            = unchangedTableStyles.get(i);
          ImportEntry<TableStyle> entry
            = new ImportEntry<TableStyle>(unchangedTableStyle, null, true);
          
          tableItemList.add(entry);
          
          JLabel styleLabel = new JLabel(unchangedTableStyle.getStyle().getDisplayName());
          panel.add(styleLabel, nameLabel);
          panel.add(Box.createGlue(), keepColumn);
          panel.add(Box.createGlue(), importColumn);
          
          styleLabel.addMouseListener(
            new ImportRowListener(StyleImportDialog.this, entry, styleLabel, true));
          
          styleLabel.setCursor(
            Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
      }
    }

    // The preview model and panes are created after the rows, which works because listeners reach
    // them only on later events; a preview call before this point would find them null.
    paragraphPreview = new ParagraphPreviewModel();
    paragraphPreviewPane = new ParagraphPreviewPane(paragraphPreview);
    
    tablePreviewPane = new TablePreviewLabel(false);
    
    JPanel previewContainer = new JPanel(new CardLayout());
    previewContainer.setBorder(
      BorderFactory.createTitledBorder(translator.translate("Preview")));
    previewContainer.add(paragraphPreviewPane, paragraphCardName);
    previewContainer.add(tablePreviewPane, tableCardName);
    // BorderLayout's east region uses the preferred width and stretches the height, so this fixes
    // the preview column at 300 pixels wide.
    previewContainer.setPreferredSize(new Dimension(300, 10));
    previewPanel = previewContainer;

    JScrollPane scroller = new JScrollPane(panel);
    scroller.setBorder(BorderFactory.createEmptyBorder());

    JPanel containerPanel = new JPanel(new BorderLayout());
    containerPanel.add(scroller, BorderLayout.CENTER);
    containerPanel.add(previewContainer, BorderLayout.EAST);

    // Convert item lists into arrays.

    paragraphItems = new ImportEntry[paragraphItemList.size()];
    // The arrays are filled last, once every row exists, and keep the order in which rows were
    // added.
    paragraphItems = paragraphItemList.toArray(paragraphItems);
    
    tableItems = new ImportEntry[tableItemList.size()];
    tableItems = tableItemList.toArray(tableItems);

    return containerPanel;
  }

  /**
   * The label shows the existing name for rows that start on Keep and the incoming name for rows
   * that start on Import. A selected entry therefore needs an existing handle and an unselected
   * one an incoming style, which every caller here provides.
   */
  private JRadioButton addRow(
    ImportEntry<? extends Named> entry,
    JPanel panel,
    GridBagConstraints nameLabel,
    GridBagConstraints keepColumn,
    GridBagConstraints importColumn)
  {
    String text;
    if(entry.isSelected())
    {
      text = entry.getExisting().getName();
    }
    else
    {
      text = entry.getIncoming().getName();
    }
    JLabel itemLabel = new JLabel(text);

    JRadioButton keepRadioButton = new JRadioButton();
    JRadioButton importRadioButton = new JRadioButton();

    itemLabel.setFont(itemLabel.getFont().deriveFont(Font.PLAIN));

    // The group makes the two buttons mutually exclusive.
    ButtonGroup group = new ButtonGroup();
    group.add(keepRadioButton);
    group.add(importRadioButton);

    // The starting button is chosen before any listener is attached, so building a row neither
    // changes the entry nor triggers a preview.
    if(entry.isSelected())
    {
      keepRadioButton.setSelected(true);
    }
    else
    {
      importRadioButton.setSelected(true);
    }

    panel.add(itemLabel, nameLabel);
    panel.add(keepRadioButton, keepColumn);
    panel.add(importRadioButton, importColumn);

    // The Keep button's listener carries true and the Import button's carries false. That value is
    // written into the entry on item events and picks the side updatePreview shows.
    ImportRowListener rowListener
      = new ImportRowListener(StyleImportDialog.this, entry, itemLabel, true);
    keepRadioButton.addItemListener(rowListener);
    keepRadioButton.addMouseListener(rowListener);

    rowListener = new ImportRowListener(
      StyleImportDialog.this, entry, itemLabel, false);
    importRadioButton.addItemListener(rowListener);
    importRadioButton.addMouseListener(rowListener);
    
    return importRadioButton;
  }

  @Override
  protected void onPrimaryAction()
  {
    super.onPrimaryAction();
    // OK is what importStyles treats as Import.
    setResult(OK);
    closeDialog();
  }

  @Override
  protected void onSecondaryAction()
  {
    super.onSecondaryAction();
    // CANCEL falls under cancel in importStyles.
    setResult(CANCEL);
    closeDialog();
  }
  
  /**
   * existingFirst picks the side shown: true shows the existing style and falls back to the
   * incoming one, false does the reverse. Example: clicking Remove on a removed row passes false,
   * finds no incoming style and previews the existing one. Clicking Do Not Import on a new row
   * passes true, finds no existing handle and previews the incoming style.
   */
  final void updatePreview(
    ImportEntry<? extends Named> entry,
    JLabel label, boolean existingFirst, boolean fromEvent)
  {
    Named selected = null;
    if(existingFirst)
    {
      if(entry.getExisting() != null)
      {
        selected = entry.getExisting().getStyle();
      }
      else
      {
        selected = entry.getIncoming();
      }
    }
    else
    {
      if(entry.getIncoming() != null)
      {
        selected = entry.getIncoming();
      }
      else
      {
        selected = entry.getExisting().getStyle();
      }
    }

    // An entry holding neither a ParagraphStyle nor a TableStyle leaves both the label and the
    // preview as they are.
    if(selected instanceof ParagraphStyle)
    {
      ParagraphStyle paragraphStyle = (ParagraphStyle) selected;

      // The row label takes the name of the side just picked.
      label.setText(selected.getName());
      
      // Item state changes do not update the preview while preview is
      // suppressed; the selection itself still changes.
      
      if(!fromEvent || !suppressPreview)
      {
        showParagraphPreview(paragraphStyle);
      }
    }
    else if(selected instanceof TableStyle)
    {
      TableStyle tableStyle = (TableStyle) selected;
      
      label.setText(selected.getName());
      
      if(!fromEvent || !suppressPreview)
      {
        showTablePreview(tableStyle);
      }
    }  
  }
  
  /**
   * Switches the card first, then points the shared model at the style and repaints the pane.
   * SelectAllParagraphsListener reads the same model to find the last previewed style.
   */
  void showParagraphPreview(ParagraphStyle paragraphStyle)
  {
    ((CardLayout)previewPanel.getLayout()).show(
      previewPanel, paragraphCardName);
    paragraphPreview.setParagraphStyle(paragraphStyle);
    paragraphPreviewPane.repaint();
  }
  
  /**
   * Unlike the paragraph path, this keeps the table style in selectedTableStyle so
   * SelectAllTablesListener can show it again.
   */
  void showTablePreview(TableStyle tableStyle)
  {
    ((CardLayout)previewPanel.getLayout()).show(
      previewPanel, tableCardName);
    tablePreviewPane.setTableStyle(tableStyle);
    selectedTableStyle = tableStyle;
  }
}
