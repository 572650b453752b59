package app.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * An activity that hosts the editor's dialogs; they show themselves on its fragment manager.
 */
public abstract class HostActivity extends AppCompatActivity {
    /**
     * Every dialog goes through this accessor to the support fragment manager.
     */
    public FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }
}
