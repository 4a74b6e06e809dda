package com.gallarel.dlog.themes;

import java.util.Comparator;
import java.util.Vector;

/**
 * Compares table rows held as Vectors by one column; the panel argument is ignored.
 */
final class ColumnComparator
    implements Comparator
{

    private final int column;
    private final boolean ascending;

    ColumnComparator(AppTemplatePanel panel, int i, boolean flag)
    {
        column = i;
        ascending = flag;
    }

    public final int compare(Object obj, Object obj1)
    {
        Vector vector = (Vector)obj;
        Vector vector1 = (Vector)obj1;
        Object obj2 = vector.get(column);
        Object obj3 = vector1.get(column);
        // Empty strings count as null so blank cells sort with missing ones.
        if((obj2 instanceof String) && ((String)obj2).length() == 0)
            obj2 = null;
        if((obj3 instanceof String) && ((String)obj3).length() == 0)
            obj3 = null;
        if(obj2 == null && obj3 == null)
            return 0;
        // Nulls always sort last, whether ascending or descending.
        if(obj2 == null)
            return 1;
        if(obj3 == null)
            return -1;
        // The String branch casts the other value too, so mixed String and non-String cells in one
        // column throw ClassCastException.
        if(obj2 instanceof String)
        {
            if(ascending)
                return ((String)obj2).compareToIgnoreCase((String)obj3);
            else
                return ((String)obj3).compareToIgnoreCase((String)obj2);
        }
        if(obj2 instanceof Comparable)
        {
            if(ascending)
                return ((Comparable)obj2).compareTo(obj3);
            else
                return ((Comparable)obj3).compareTo(obj2);
        }
        if(ascending)
            return obj2.toString().compareTo(obj3.toString());
        else
            return obj3.toString().compareTo(obj2.toString());
    }
}
