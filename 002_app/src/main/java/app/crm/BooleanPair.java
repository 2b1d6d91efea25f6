package app.crm;

// Boolean pair for common diagram properties.

public class BooleanPair {
   /**
    * Immutable pair; what each flag means is up to the caller.
    */
   public final boolean first, second;
    
   public BooleanPair(boolean first, boolean second) {
      this.first = first;
      this.second = second;
   }
}
