package com.valsator.fm.xiqu.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on numbers given as text.
 */
public class ArithmeticUtils {

    /**
     * v1 * v2 rounded half up to scale decimals, as plain text, e.g. ("0.25", "100", 0) gives
     * "25".
     */
    public static String mul(String v1, String v2, int scale) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
