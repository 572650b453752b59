/*
 * Holds one integer resource id, tagged as a string, in a static field.
 */
package app.resources2;

public abstract class AppStringIds {
    public static int stringResId = 2131952790; // string
}
