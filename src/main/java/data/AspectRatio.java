package data;

/**
 * A crop ratio x:y with its icon and its selected icon (drawable ids).
 */
public class AspectRatio {
    private final int ratioX;
    private final int ratioY;
    private final int icon;
    private final int selectedIcon;

    /**
     * The ratio is kept as given, not reduced, so 16:9 and 32:18 stay distinct values.
     */
    public AspectRatio(int ratioX, int ratioY, int icon, int selectedIcon) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }

    public int getRatioX() {
        return ratioX;
    }

    public int getRatioY() {
        return ratioY;
    }

    public int getIcon() {
        return icon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }
}
