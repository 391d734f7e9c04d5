package spring.medial.controler;

/**
 * Hears when MediaGalleryController has finished loading the albums.
 */
public interface NotificationCenter {
    void didMediaLoaded();
}
