/*
 * Checks for 11 digits starting with 1 then 3, 5 or 8, and throws on null or empty input.
 */
package cn.v6.sixrooms.common;

import android.text.TextUtils;

public class PhoneNumberValidator {

    public static boolean isValidPhoneNumber(String num) throws Exception {
        if (TextUtils.isEmpty(num)) {
            throw new Exception();
        }
        return num.matches("[1][358]\\d{9}");
    }

}
