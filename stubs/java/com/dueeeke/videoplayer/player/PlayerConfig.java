// Stand-in for dueeeke videoplayer 2.x (com.dueeeke.videoplayer), which is not served here: the
// settings IjkVideoView.setPlayerConfig applies.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    final boolean isLooping;
    final boolean savingProgress;

    private PlayerConfig(Builder builder) {
        isLooping = builder.isLooping;
        savingProgress = builder.savingProgress;
    }

    public static class Builder {
        private boolean isLooping;
        private boolean savingProgress;

        public Builder setLooping() {
            isLooping = true;
            return this;
        }

        /** Accepted; there is no caching proxy here, so the video streams directly. */
        public Builder enableCache() {
            return this;
        }

        /** Remember where each URL was left and continue there when it is played again. */
        public Builder savingProgress() {
            savingProgress = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
