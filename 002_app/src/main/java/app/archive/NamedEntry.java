/*
 * Immutable name paired with an ArtifactBinding.
 */
package app.archive;

public class NamedEntry {
  private final String name;
  private final ArtifactBinding value;
  
  public NamedEntry(String entryName, ArtifactBinding entryValue) {
    this.name = entryName;
    this.value = entryValue;
  }
  
  public String getName() { return name; }
  
  public ArtifactBinding getValue() { return value; }
}
