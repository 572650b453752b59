/*
 * Holds five small int values and three int arrays as public static fields. The arrays are shared
 * and mutable, so a change to any element is seen by every reader.
 */
package app.resources;

/**
 * Styleable attribute values.
 */
public abstract class StyleableAttrs {
    public static int flag1 = 1;
    public static int flag2 = 2;
    public static int flag4 = 4;
    public static int flag6 = 6;
    public static int flag8 = 8;
    public static int[] attrNone = new int[0];
    /**
     * attrArray's thirteen values run consecutively from 2130969770 to 2130969782.
     */
    public static int[] attrArray = {2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776,
            2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782};
    public static int[] attrIndexes = {2130968711, 2130968712, 2130968740, 2130969750, 2130969753};
    public static int[] attrFlags = {2130969130, 2130969131, 2130969132};
}
