package picker;

/**
 * One video of G_VideoActivity.playlist: the players read its name as the title and play its
 * path. The same entries are also read as PictureItem, so it adds nothing of its own.
 */
public class VideoItem extends PictureItem {
}
