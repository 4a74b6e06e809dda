package com.gallarel.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keyed property store shared by the album tree (ProjectComponent) and the page objects
 * (PageObject). Values are kept as strings; the typed getters parse them and read an absent
 * or unreadable key as 0 / false, the plain getter as null.
 */
public abstract class PropertyObject {

    /**
     * Insertion order is kept, so the XML lists properties in the order they were set.
     */
    protected Map<String, String> properties = new LinkedHashMap<String, String>();

    /** The live property map, in insertion order (read by the writer and the undo edits). */
    public Map<String, String> getProperties() {
        // Changes made directly through this map do not call propertyChanged.
        return properties;
    }

    /** Replaces every property by a copy of the given map. */
    public void setProperties(Map<String, String> props) {
        // Passing this object's own map empties it, because clear runs before putAll.
        // propertyChanged runs once, with null.
        properties.clear();
        properties.putAll(props);
        propertyChanged(null);
    }

    /** Returns the value of the key, or null when it is not set. */
    public String getPropertyValue(String key) {
        return properties.get(key);
    }

    /** Returns the value of the key as an int, 0 when absent. */
    public int getPropertyValueInt(String key) {
        String value = properties.get(key);
        if (value == null) {
            return 0;
        }
        try {
            // For example, "12" gives 12 and "12.7" gives 12 through the double fallback. "-2.5"
            // gives -2 and "abc" gives 0. Doubles outside the int range clamp to Integer.MIN_VALUE
            // or MAX_VALUE.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** Returns the value of the key as a double, 0 when absent. */
    public double getPropertyValueDouble(String key) {
        String value = properties.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Returns the value of the key as a boolean, false when absent. */
    public boolean getPropertyValueBoolean(String key) {
        // Only "true", in any case, gives true; null and every other value give false.
        return Boolean.valueOf(properties.get(key)).booleanValue();
    }

    public void setPropertyValue(String key, String value) {
        // A null value removes the key instead of storing null.
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
        propertyChanged(key);
    }

    public void setPropertyValueInt(String key, int value) {
        setPropertyValue(key, Integer.toString(value));
    }

    public void setPropertyValueDouble(String key, double value) {
        // For example, 1 is stored as "1.0", and getPropertyValueInt still reads that as 1.
        setPropertyValue(key, Double.toString(value));
    }

    public void setPropertyValueBoolean(String key, boolean value) {
        setPropertyValue(key, Boolean.toString(value));
    }

    public void removeProperty(String key) {
        properties.remove(key);
        propertyChanged(key);
    }

    /** Called after a key was set or removed (null: all keys); subclasses keep fields in step. */
    protected void propertyChanged(String key) {
    }
}
