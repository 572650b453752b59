package picker;

import java.util.Collection;
import java.util.Collections;

/**
 * Count starts at zero and only grows through increment; there is no reset or setter.
 */
public class ItemCounter {
    String label;
    private String title;
    private  String subtitle;
    private int count = 0;
    private  String description;

    /**
     * Not synchronized; concurrent calls can lose increments.
     */
    public void increment() { count++; }

    /**
     * Returns an immutable one-element set, which holds null when no label was set.
     */
    public Collection getLabels() {
        return Collections.singleton(label);
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public void setLabel(String value)
    {label = value;}

    public void setDescription(String value)
    {description = value;}

    public void setSubtitle(String value)
    {subtitle = value;}

    public void setTitle(String value)
    {title = value;}
}
