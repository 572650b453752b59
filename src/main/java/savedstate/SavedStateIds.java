/*
 * Key under which SavedStateViews stores a view's owner as a tag.
 */
package savedstate;

public abstract class SavedStateIds {
   public static int savedStateOwnerTag = 2131362775;
}
