/*
 * Orders table rows held as Vectors by the value in one column, either ascending or descending.
 */
package com.gallarel.dlog.themes;

import java.util.Comparator;
import java.util.Vector;

final class ColumnComparator
    implements Comparator
{

    private final int column;
    private final boolean ascending;

    ColumnComparator(AppTemplatePanel panel, int column, boolean ascending)
    {
        this.column = column;
        this.ascending = ascending;
    }

    public final int compare(Object o, Object other)
    {
        Vector row = (Vector)o;
        Vector otherRow = (Vector)other;
        Object value = row.get(column);
        Object otherValue = otherRow.get(column);
        // Empty strings count as null, so blank cells group with missing ones.
        if((value instanceof String) && ((String)value).length() == 0)
            value = null;
        if((otherValue instanceof String) && ((String)otherValue).length() == 0)
            otherValue = null;
        if(value == null && otherValue == null)
            return 0;
        // Nulls sort after non-null values in both directions: null against "a" returns 1 whether
        // ascending or not.
        if(value == null)
            return 1;
        if(otherValue == null)
            return -1;
        // Strings compare ignoring case, so "apple" and "Apple" are equal; descending order swaps
        // the operands rather than negating the result.
        if(value instanceof String)
        {
            if(ascending)
                return ((String)value).compareToIgnoreCase((String)otherValue);
            else
                return ((String)otherValue).compareToIgnoreCase((String)value);
        }
        if(value instanceof Comparable)
        {
            if(ascending)
                return ((Comparable)value).compareTo(otherValue);
            else
                return ((Comparable)otherValue).compareTo(value);
        }
        // Values that are not Comparable fall back to comparing their toString forms.
        if(ascending)
            return value.toString().compareTo(otherValue.toString());
        else
            return otherValue.toString().compareTo(value.toString());
    }
}
