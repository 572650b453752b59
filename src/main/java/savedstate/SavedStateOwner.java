package savedstate;

import androidx.savedstate.SavedStateRegistry;

import lifecycle.LifecycleHolder;

/**
 * A lifecycle holder that also exposes the SavedStateRegistry for its saved state.
 */
public interface SavedStateOwner extends LifecycleHolder {
   SavedStateRegistry getSavedStateRegistry();
}
