/*
 * Tags a view with its SavedStateOwner under SavedStateIds.savedStateOwnerTag; a null view is
 * rejected, and a null owner clears the tag.
 */
package savedstate;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class SavedStateViews {
   public static final void setSavedStateOwner(View view, SavedStateOwner owner) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      view.setTag(SavedStateIds.savedStateOwnerTag, owner);
   }
}
