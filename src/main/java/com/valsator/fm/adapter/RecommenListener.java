/*
 * Callback through which a view asks for a GoodsInfo item to be shared.
 */
package com.valsator.fm.adapter;

import com.valsator.fm.dto.GoodsInfo;

/**
 * 描述: 分享商品Listener
 */
public interface RecommenListener {
    void  onShareView(GoodsInfo info);
}
