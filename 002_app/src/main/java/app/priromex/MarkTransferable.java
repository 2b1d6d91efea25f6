/*
 * A Transferable that offers a single flavor, MARK_FLAVOR, and returns null as its data for that
 * flavor.
 */
package app.priromex;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class
MarkTransferable implements
    	Transferable
{
    public static DataFlavor	MARK_FLAVOR = new DataFlavor(
    		MarkTransferable.class,
    		"Add PostMania Mark"
    );

    private DataFlavor[]	flavors = new DataFlavor[]{
    		MARK_FLAVOR
    };
    

    public
    MarkTransferable()
    {
    }


    public
    DataFlavor[] 
    getTransferDataFlavors()
    {
        return flavors;
    }


    public
    boolean
    isDataFlavorSupported(DataFlavor flavor)
    {
        boolean result = false;
        
        // Compares by identity, so only the MARK_FLAVOR instance itself is accepted, not another
        // DataFlavor that is equal to it.
        for (int i=flavors.length-1; !result && i>=0; i--)
        {
        	if (flavor == flavors[i]) result = true;
        }

        return result;
    }


    public
    Object
    getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException,
           IOException
    {
        Object result = null;

        // Any other flavor, including null, throws; this check is the method's only work.
        if (!isDataFlavorSupported(flavor))
            throw new UnsupportedFlavorException(flavor);

        return result;
    }
}
