/*
 * Holds one mutable public integer id; any code may reassign it.
 */
package app.res;

public abstract class IntegerIds {
    public static int integerItemA = 2131427382;
}
