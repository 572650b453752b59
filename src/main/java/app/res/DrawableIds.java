/*
 * Ten mutable public integer ids in an abstract class, declared in strictly rising order.
 */
package app.res;

public abstract class DrawableIds {
    /**
     * By far the lowest value; the other nine lie between 2131231301 and 2131231347.
     */
    public static int drawableItemA = 2131230883;
    public static int drawableItemB = 2131231301;
    public static int drawableItemC = 2131231303;
    public static int drawableItemD = 2131231311;
    public static int drawableItemE = 2131231312;
    public static int drawableItemF = 2131231313;
    public static int drawableItemG = 2131231322;
    public static int drawableItemH = 2131231323;
    public static int drawableItemI = 2131231325;
    public static int drawableItemJ = 2131231347;
}
