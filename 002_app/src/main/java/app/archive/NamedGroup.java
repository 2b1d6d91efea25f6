/*
 * Immutable name paired with an array of NamedEntry.
 */
package app.archive;

public class NamedGroup {
  private final String name;
  private final NamedEntry[] entries;
  
  public NamedGroup(String groupName, NamedEntry[] groupEntries) {
    this.name = groupName;
    this.entries = groupEntries;
  }
  
  public String getName() { return name; }
  
  /**
   * Returns the stored array itself, not a copy.
   */
  public NamedEntry[] getEntries() { return entries; }
}
