/*
 * Holds one mutable public integer id that any code can reassign.
 */
package app.res;

public abstract class RawIds {
    public static int rawItemA = 2131755010;
}
