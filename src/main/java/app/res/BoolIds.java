/*
 * Six mutable public integer ids in strictly rising order, readable without creating an instance
 * of the abstract class.
 */
package app.res;

public abstract class BoolIds {
    public static int boolItemA = 2131099757;
    public static int boolItemB = 2131100396;
    public static int boolItemC = 2131100422;
    public static int boolItemD = 2131100449;
    public static int boolItemE = 2131100450;
    public static int boolItemF = 2131100453;
}
