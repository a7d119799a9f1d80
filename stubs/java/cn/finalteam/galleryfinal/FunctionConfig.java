// Stand-in for GalleryFinal, which can't be had here: the gallery's enabled functions, held as
// given.
package cn.finalteam.galleryfinal;

/**
 * Builder sets six switches, each false until set, and build copies them into an instance with no
 * getters; GalleryFinal's own class has more options and reads them back.
 */
public class FunctionConfig {
    private final boolean enableCamera;
    private final boolean enableCrop;
    private final boolean enableEdit;
    private final boolean enablePreview;
    private final boolean enableRotate;
    private final boolean cropSquare;

    private FunctionConfig(Builder b) {
        enableCamera = b.enableCamera;
        enableCrop = b.enableCrop;
        enableEdit = b.enableEdit;
        enablePreview = b.enablePreview;
        enableRotate = b.enableRotate;
        cropSquare = b.cropSquare;
    }

    public static class Builder {
        private boolean enableCamera;
        private boolean enableCrop;
        private boolean enableEdit;
        private boolean enablePreview;
        private boolean enableRotate;
        private boolean cropSquare;

        public Builder setEnableCamera(boolean enable) {
            enableCamera = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            enableCrop = enable;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            enableEdit = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            enablePreview = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            enableRotate = enable;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            cropSquare = square;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
