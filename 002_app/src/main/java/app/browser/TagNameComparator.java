/*
 * Orders TWKTagLookup objects by name with String.compareTo, which is case-sensitive, so "Zeta"
 * sorts before "alpha". Any other object type throws ClassCastException.
 */
package app.browser;

import com.vp.task.model.TWKTagLookup;

import java.util.Comparator;

class TagNameComparator implements Comparator{
    final TaskItemPanel owner;
    
    TagNameComparator(TaskItemPanel owner){
     this.owner = owner;
    }
    
    public int compareNames(final TWKTagLookup a, final TWKTagLookup b) {
        return a.getName().compareTo(b.getName());
    }

    public int compare(Object object1, Object object2)
    {
        return compareNames((TWKTagLookup) object1, (TWKTagLookup) object2);
    }

}
