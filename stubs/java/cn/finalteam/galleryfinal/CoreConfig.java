// Stand-in for GalleryFinal, which can't be had here: the gallery's core configuration, held as
// given.
package cn.finalteam.galleryfinal;

import android.content.Context;

/**
 * Builder copies the context, loader, theme and optional function config into an instance with no
 * getters, unlike GalleryFinal's class.
 */
public class CoreConfig {
    private final Context context;
    private final ImageLoader imageLoader;
    private final ThemeConfig themeConfig;
    private final FunctionConfig functionConfig;

    private CoreConfig(Builder b) {
        context = b.context;
        imageLoader = b.imageLoader;
        themeConfig = b.themeConfig;
        functionConfig = b.functionConfig;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        private FunctionConfig functionConfig;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
