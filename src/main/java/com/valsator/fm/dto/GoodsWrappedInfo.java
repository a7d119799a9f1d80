/*
 * Holds one list entry that is either a goods item or a TTFeedAd, with type telling readers which
 * of the two fields to use.
 */
package com.valsator.fm.dto;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.io.Serializable;

public class GoodsWrappedInfo implements Serializable {
    public static final int TYPE_GOODS = 0;
    public static final int TYPE_AD_TT = 1;

    /**
     * Starts at 0, which equals TYPE_GOODS, until setType is called; nothing here checks that type
     * matches whichever of goods or tts was set.
     */
    private int type;
    private GoodsInfo goods;
    private TTFeedAd tts;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GoodsInfo getGoods() {
        return goods;
    }

    public void setGoods(GoodsInfo goods) {
        this.goods = goods;
    }

    public TTFeedAd getTts() {
        return tts;
    }

    public void setTts(TTFeedAd tts) {
        this.tts = tts;
    }
}
