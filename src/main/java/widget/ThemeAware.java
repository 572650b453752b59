package widget;

/**
 * Marks a view that follows the app's theme. It declares no members.
 */
public interface ThemeAware {
}
