/*
 * Result of a confirmed import dialog, split into handles to apply and handles to remove for
 * paragraph and table styles. The apply arrays hold kept existing handles, updated existing
 * handles and fresh handles. The remove arrays hold existing handles the user chose to remove.
 */
package app.styles.importer;

import app.style.ParagraphStyle;
import app.style.TableStyle;

public class ImportSelection
{
  public final StyleHandle<ParagraphStyle> [] paragraphsToApply;
  public final StyleHandle<ParagraphStyle> [] paragraphsToRemove;
  public final StyleHandle<TableStyle> [] tablesToApply;
  public final StyleHandle<TableStyle> [] tablesToRemove;
  
  public ImportSelection(
    StyleHandle<ParagraphStyle> [] paragraphsToApply,
    StyleHandle<ParagraphStyle> [] paragraphsToRemove,
    StyleHandle<TableStyle> [] tablesToApply,
    StyleHandle<TableStyle> [] tablesToRemove)
  {
    this.paragraphsToApply = paragraphsToApply;
    this.paragraphsToRemove = paragraphsToRemove;
    this.tablesToApply = tablesToApply;
    this.tablesToRemove = tablesToRemove;
  }
}
