package app.browser;

/**
 * Which list opened the pager: the downloads or the favourites; both start false.
 */
public abstract class Flags {
    public static boolean fromDownloads = false;
    public static boolean fromFavorites;


}
