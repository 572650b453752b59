/*
 * Describes one picture by name, path and size, and bases its identity on all five fields.
 */
package picker;

import java.util.Objects;

public class PictureItem {
    private String name, path, size, imageUri;
    /**
     * imageUri and selected have no setters, so they stay null and false.
     */
    private Boolean selected = false;

    public String getName()
    {return name;}

    public String getPath()
    {return path;}

    public void setName(String value)
    {name = value;}

    public void setPath(String value)
    {path = value;}

    public void setSize(String value) {
        size = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Because equals compares getClass, a subclass instance is never equal to a PictureItem.
        if (obj == null || getClass() != obj.getClass()) return false;
        PictureItem that = (PictureItem) obj;
        // Every field must match, so two items with the same path but different sizes are unequal.
        return Objects.equals(name, that.name) &&
                Objects.equals(path, that.path) &&
                Objects.equals(size, that.size) &&
                Objects.equals(imageUri, that.imageUri) &&
                Objects.equals(selected, that.selected);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares.
        return Objects.hash(name, path, size, imageUri, selected);
    }

    @Override
    public String toString() {
        return "pictureFacer{" +
                "picturName='" + name + '\'' +
                ", picturePath='" + path + '\'' +
                ", pictureSize='" + size + '\'' +
                ", imageUri='" + imageUri + '\'' +
                ", selected=" + selected +
                '}';
    }
}
