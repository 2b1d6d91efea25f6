/*
 * One row's choice in the import dialog. It holds the existing handle and the incoming style,
 * either of which may be null, and whether the Keep side is chosen.
 */
package app.styles.importer;

class ImportEntry<T extends Named>
{
  private final StyleHandle<T> existing;
  private final T incoming;
  private boolean selected = true;

  public ImportEntry(StyleHandle<T> existing, T incoming, boolean selected)
  {
    this.existing = existing;
    this.incoming = incoming;
    this.selected = selected;
  }

  public StyleHandle<T> getExisting()
  {
    return existing;
  }

  public T getIncoming()
  {
    return incoming;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }
  
  public boolean isSelected()
  {
    return selected;
  }
}
