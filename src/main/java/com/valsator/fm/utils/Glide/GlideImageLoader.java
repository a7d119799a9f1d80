package com.valsator.fm.utils.Glide;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * The image loader handed to GalleryFinal in MyApplication. The gallery is never opened, and the
 * loader interface asks for no method.
 */
public class GlideImageLoader implements ImageLoader {
}
