/*
 * A JTree whose contains always answers false, so no point counts as inside it when Swing looks
 * for a component at that point.
 */
package app.tree;

import javax.swing.JTree;

class NonHitTree extends JTree 
    {
    final TreeHost host;
    
    NonHitTree(TreeHost host) {
        super();

        this.host = host;
        }

    @Override
    public boolean contains(int x, int y) 
        {
        return false;
        }
    
    }
