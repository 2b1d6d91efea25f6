/*
 * Supplies the name used for row labels and name-ordered sorting.
 */
package app.styles.importer;

public interface Named
{
  public String getName();
}
