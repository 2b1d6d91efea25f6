/*
 * A tree node component whose contains always answers false, so no point counts as inside it when
 * Swing looks for a component at that point.
 */
package app.tree;

class NonHitTreeNode extends TreeNodeComponent 
    {
    final TreeHost host;

    NonHitTreeNode(TreeHost host)
        {
        super(host);

        this.host = host;
        }

    @Override
    public boolean contains(int x, int y) 
        {
        return false;
        }
    }
