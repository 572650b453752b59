/*
 * Tests a SavedStateRegistryController bound to a small owner that holds its own
 * LifecycleRegistry, run under Robolectric so that android.os.Bundle works. One test saves a
 * provider's bundle from one owner and restores it into a second owner. The other test checks that
 * attach and restore throw IllegalStateException when called in the wrong lifecycle state.
 */
package savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateRegistryControllerTest {
    private static class Owner implements SavedStateOwner {
        /**
         * Declared before the controller, so that in field-initializer order lifecycle is already
         * set when create(this) runs and a getLifecycle call from there is not null.
         */
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        final SavedStateRegistryController controller = SavedStateRegistryController.create(this);

        public Lifecycle getLifecycle() { return lifecycle; }
        public SavedStateRegistry getSavedStateRegistry() { return controller.getSavedStateRegistry(); }
    }

    @Test
    public void savesARegistrysStateAndRestoresIt() {
        Owner first = new Owner();
        // Restore runs first, while the lifecycle is still INITIALIZED, and a null bundle means no
        // earlier state; the second test shows that a restore once STARTED throws.
        first.controller.performRestore(null);
        first.lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        Bundle state = new Bundle();
        state.putString("album", "Camera");
        first.getSavedStateRegistry().registerSavedStateProvider("viewer", () -> state);
        Bundle saved = new Bundle();
        // Writes what the registered providers return into saved, here the "viewer" bundle holding
        // album=Camera.
        first.controller.performSave(saved);

        Owner second = new Owner();
        // A fresh owner restores from saved before its lifecycle moves, so consuming "viewer"
        // gives back the provider's bundle and "album" reads "Camera".
        second.controller.performRestore(saved);
        second.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        assertEquals("Camera", second.getSavedStateRegistry().consumeRestoredStateForKey("viewer").getString("album"));
    }

    @Test
    public void attachAndRestoreKeepToTheirLifecycleStates() {
        Owner created = new Owner();
        created.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        // A fresh owner moved straight to CREATED must fail to attach, so attach belongs to the
        // INITIALIZED state.
        assertThrows(IllegalStateException.class, created.controller::performAttach);

        Owner started = new Owner();
        started.controller.performRestore(null);
        started.lifecycle.setCurrentState(Lifecycle.State.STARTED);
        // A second restore after the lifecycle reached STARTED must throw.
        assertThrows(IllegalStateException.class, () -> started.controller.performRestore(null));
    }
}
