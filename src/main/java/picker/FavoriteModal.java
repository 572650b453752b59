/*
 * Holds a favourite's path with an integer id; two instances are equal when both path and id
 * match, and hashCode uses the same pair.
 */
package picker;

import java.util.Objects;

public class FavoriteModal {
    private String path;
    /**
     * The constructor does not set it, so it stays 0.
     */
    private int id;

    public FavoriteModal(String path) {
        this.path = path;

    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof lets subclass instances compare equal.
        if (!(obj instanceof FavoriteModal)) return false;
        FavoriteModal favModal = (FavoriteModal) obj;
        return getId() == favModal.getId() && Objects.equals(getPath(), favModal.getPath());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPath(), getId());
    }

    @Override
    public String toString() {
        return "FavModal{" +
                "PATH='" + path + '\'' +
                ", id=" + id +
                '}';
    }
}
