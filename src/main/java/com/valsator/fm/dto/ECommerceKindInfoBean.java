package com.valsator.fm.dto;

/**
 * Goods category response. No request for it is made in this app.
 */
public class ECommerceKindInfoBean {

    /**
     * Only named as a parameter type of ECommerceKindAdapterListener; the adapter always passes
     * null.
     */
    public static class ResultBean {
    }
}
