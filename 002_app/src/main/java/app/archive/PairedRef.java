/*
 * Immutable pair of ParamRef values, each with its own name.
 */
package app.archive;

public final class PairedRef {
  private final ParamRef first;
  private final ParamRef second;
  private final String firstName;
  private final String secondName;
  
  public PairedRef(ParamRef ref1, ParamRef ref2, String name1, String name2) {
    first = ref1;
    second = ref2;
    firstName = name1;
    secondName = name2;
  }
  
  public ParamRef getFirst() { return first; }
  
  public ParamRef getSecond() { return second; }
  public String getFirstName() { return firstName; }
  public String getSecondName() { return secondName; }
}
