package state;

/**
 * Flags the photo viewer raises after an edit and on leaving.
 */
public class RefreshState {
    /**
     * These are static, so every screen in the process shares them until they are reset.
     */
    public static boolean needsRefresh, needsReload;
}
