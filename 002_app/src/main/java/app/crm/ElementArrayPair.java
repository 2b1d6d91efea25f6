/*
 * Mutable holder pairing a left and a right array of model elements; both fields are public and
 * reassignable.
 */
package app.crm;

import app.workitem.transit.ModelElement2;

public class ElementArrayPair {
   public ModelElement2[] leftElements, rightElements;
    
   public ElementArrayPair(ModelElement2[] leftElements, ModelElement2[] rightElements) {
      this.leftElements = leftElements;
      this.rightElements = rightElements;
   }
}
