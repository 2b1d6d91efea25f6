/*
 * Describes a property's access as a bit set of COMPUTED, WRITABLE and SELECTION flags.
 * ElementQuery.getAccess returns it to route reads, writes and filter matches.
 */
package chart.transform;

public class PropertyAccess
{
    /**
     * The flags are distinct powers of two so they can be OR-ed together; PLAIN is zero, so every
     * is* test is false for it.
     */
    public static final int PLAIN = 0;
    public static final int COMPUTED = 1;
    public static final int WRITABLE = 2;
    public static final int SELECTION = 4;
    
    private final int flags;
    
    public PropertyAccess(int flags)
    {
        this.flags = flags;
    }
    
    public final boolean isComputed()
    {
        return (flags & COMPUTED) != 0;
    }
    
    public final boolean isWritable()
    {
        return (flags & WRITABLE) != 0;
    }
    
    public final boolean isSelection()
    {
        return (flags & SELECTION) != 0;
    }
    
    public static PropertyAccess ofWritable()
    {
        return new PropertyAccess(WRITABLE);
    }
    
    public static PropertyAccess ofComputedWritable()
    {
        return new PropertyAccess(COMPUTED | WRITABLE);
    }
    
    public static PropertyAccess ofAll()
    {
        return new PropertyAccess(COMPUTED | WRITABLE | SELECTION);
    }
    
    public static PropertyAccess ofPlain()
    {
        return new PropertyAccess(PLAIN);
    }
}
