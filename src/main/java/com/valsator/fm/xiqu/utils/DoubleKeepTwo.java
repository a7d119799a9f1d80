package com.valsator.fm.xiqu.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleKeepTwo {

    /**
     * The value rounded half up to two decimals, as plain text, e.g. 0.255 gives "0.26".
     */
    public static String roundToTwoDecimals(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
