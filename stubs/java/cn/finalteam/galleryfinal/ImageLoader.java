// Stand-in for GalleryFinal, which can't be had here: the image loader the app hands to the
// gallery. Nothing opens the gallery, so nothing is asked of it.
package cn.finalteam.galleryfinal;

public interface ImageLoader {
}
