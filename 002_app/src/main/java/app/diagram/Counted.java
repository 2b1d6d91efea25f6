/*
 * Holds a depth and a count that callers set and read back.
 */
package app.diagram;

public interface Counted {
    
    void setDepth(int depth);
    
    void setCount(int count);
    
    int getDepth();
    
    int getCount();
    
}
