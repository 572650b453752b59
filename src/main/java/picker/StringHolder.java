package picker;

/**
 * Plain mutable holder of one video's five strings (duration, path, size, display name and id);
 * every field starts null until its setter runs, and there are no getters.
 */
public class StringHolder {
    String duration, path, size, displayName, id;

    public void setId(String value)
    {id = value;}

    public void setDuration(String value)
    {duration = value;}

    public void setPath(String value)
    {path = value;}

    public void setSize(String value) {
        size = value;
    }

    public void setDisplayName(String value) {
        displayName = value;
    }
}
