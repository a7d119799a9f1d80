// Stand-in for the Pangle (bytedance) ad SDK, which can't be had here: the request parameters of
// an ad load.
package com.bytedance.sdk.openadsdk;

/**
 * Only the ad count, express size and reward values are read back, and the count is raised to at
 * least 1. The code ID and the other settings change nothing here, unlike the Pangle SDK, which
 * loads ads for the given code ID.
 */
public class AdSlot {
    private String codeId;
    private int adCount = 1;
    private float expressWidth;
    private float expressHeight;
    private int imageWidth;
    private int imageHeight;
    private int orientation;
    private int rewardAmount;
    private String rewardName;
    private boolean supportDeepLink;
    private String userId;

    private AdSlot() {
    }

    int getAdCount() {
        return Math.max(1, adCount);
    }

    float getExpressWidth() {
        return expressWidth;
    }

    float getExpressHeight() {
        return expressHeight;
    }

    int getRewardAmount() {
        return rewardAmount;
    }

    String getRewardName() {
        return rewardName;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidth = widthDp;
            slot.expressHeight = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
