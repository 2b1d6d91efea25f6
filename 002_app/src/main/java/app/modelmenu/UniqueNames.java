/*
 * Makes sheet names that a JExcelApi workbook accepts and that do not clash with existing sheets,
 * and creates sheets under such names.
 */
package app.modelmenu;

import java.util.HashSet;

public class UniqueNames
{
    public static jxl.write.WritableSheet createSheet(jxl.write.WritableWorkbook workbook, String s, int i)
    {
        // Existing sheet names are read before creation, so the new name avoids all of them.
        String s1 = uniqueName(workbook.getSheetNames(), s);
        return workbook.createSheet(s1, i);
    }

    public static java.lang.String uniqueName(java.lang.String names[], java.lang.String s)
    {
        try
        {
            // sheet names are limited to 31 characters and must not contain these characters
            char forbidden[] = {
                ':', '\\', '/', '?', '*', '[', ']'
            };
            if(s.length() > 31)
                s = s.substring(0, 31);
            for(int j = 0; j < forbidden.length; j++)
                s = s.replace(forbidden[j], '_');

            if(names != null)
            {
                java.util.Collection collection = new HashSet();
                for(java.lang.String s1 : names)
                    collection.add(s1);

                if(collection.contains(s))
                {
                    // On a clash at most 29 characters are kept and a counter from 2 upward is
                    // appended, leaving room for two digits within 31; if "Data" is taken the
                    // result is "Data2", and if that is taken too, "Data3".
                    java.lang.String prefix = s.substring(0, java.lang.Math.min(s.length(), 29));
                    int i = 2;
                    do
                    {
                        s = prefix + i++;
                    } while(collection.contains(s));
                }
            }
        }
        catch(java.lang.Exception exception)
        {
            // On any exception the error is logged and s is returned as changed so far; a null s
            // fails at length() and null is returned.
            app.util.Logger2.error(exception);
        }
        return s;
    }
}
