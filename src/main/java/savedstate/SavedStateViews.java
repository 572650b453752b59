package savedstate;

import android.view.View;

import runtime.NullChecks;

public abstract class SavedStateViews {
   /**
    * Stores the owner as a keyed view tag. Passing a null owner clears the tag.
    */
   public static final void setSavedStateOwner(View view, SavedStateOwner owner) {
      NullChecks.checkParameter(view, "<this>");
      view.setTag(SavedStateIds.savedStateOwnerTag, owner);
   }
}
