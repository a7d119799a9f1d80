/*
 * Builds a signed login URL for the shandw.com game service. getParams reads the cached simple
 * user info from shared preferences. If that info is present, it uses its uid, nick, avatar and
 * sex; otherwise it uses the stored "user_info" value as openid, leaves nick and avatar empty and
 * sets sex to "0". It builds two strings in parallel: the raw values followed by APP_KEY, which
 * are hashed, and a query string with the same values, which is sent. The lowercase MD5 hex of the
 * first string is added to the second as sign, and combineUrl puts URL in front.
 */
package com.valsator.fm.ad;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valsator.fm.bean.UserInfoSimple;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.SharedPreferenceUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SandwGame {
    private static final String TAG = SandwGame.class.getSimpleName();
    private static final String APP_KEY = "YOUR_SHANDW_APP_KEY";
    private static final String URL = "http://www.shandw.com/auth/?";

    public static String getParams(String channel){
        StringBuilder sign = new StringBuilder();
        StringBuilder attr = new StringBuilder();
        Gson gson = new Gson();
        String simpleData = SharedPreferenceUtil.getStringData("user_info_simple");
        // Seconds since the epoch, read once so both strings carry the same time value; for
        // example, 1700000000123 ms becomes "1700000000".
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        if (!TextUtils.isEmpty(simpleData)) {
            UserInfoSimple userInfoSimple = gson.fromJson(simpleData, UserInfoSimple.class);
            String uid = userInfoSimple.getUid();
            String nick = userInfoSimple.getNick();
            String avatar = userInfoSimple.getAvatar();
            // sex goes in without an empty check, so a null value is added by StringBuilder as the
            // text "null".
            String sex = userInfoSimple.getSex();
            // phone is always empty, so both strings end in "phone=" with no value; in the signed
            // string APP_KEY follows it with no separator.
            String phone = "";
            // string to sign: raw values followed by the app key
            sign.append("channel=").append(!TextUtils.isEmpty(channel) ? channel : "")
                    .append("&")
                    .append("openid=").append(!TextUtils.isEmpty(uid) ? uid : "")
                    .append("&")
                    .append("time=").append(time)
                    .append("&")
                    .append("nick=").append(!TextUtils.isEmpty(nick) ? nick : "")
                    .append("&")
                    .append("avatar=").append(!TextUtils.isEmpty(avatar) ? avatar : "")
                    .append("&")
                    .append("sex=").append(sex)
                    .append("&")
                    .append("phone=").append(!TextUtils.isEmpty(phone) ? phone : "")
                    .append(APP_KEY);

            // query string: nick and avatar URI-encoded
            attr.append("channel=").append(!TextUtils.isEmpty(channel) ? channel : "").append("&")
                    .append("openid=").append(!TextUtils.isEmpty(uid) ? uid : "").append("&")
                    .append("time=").append(time).append("&")
                    .append("nick=").append(!TextUtils.isEmpty(nick) ? Uri.encode(nick) : "").append("&")
                    .append("avatar=").append(!TextUtils.isEmpty(avatar) ? Uri.encode(avatar) : "").append("&")
                    .append("sex=").append(sex).append("&")
                    .append("phone=").append(!TextUtils.isEmpty(phone) ? phone : "");
        } else {
            // Fallback when no simple user info is cached: openid is the raw "user_info"
            // preference, and the other fields are fixed defaults.
            sign.append("channel=").append(!TextUtils.isEmpty(channel) ? channel : "")
                    .append("&")
                    .append("openid=").append(SharedPreferenceUtil.getStringData("user_info"))
                    .append("&")
                    .append("time=").append(time).append("&")
                    .append("nick=").append("")
                    .append("&")
                    .append("avatar=").append("")
                    .append("&")
                    .append("sex=").append("0")
                    .append("&")
                    .append("phone=").append("")
                    .append(APP_KEY);

            // Must list the same values in the same order as the signed string, because sign is
            // computed over those values.
            attr.append("channel=").append(!TextUtils.isEmpty(channel) ? channel : "").append("&")
                    .append("openid=").append(SharedPreferenceUtil.getStringData("user_info")).append("&")
                    .append("time=").append(time).append("&")
                    .append("nick=").append("").append("&")
                    .append("avatar=").append("").append("&")
                    .append("sex=").append("0").append("&")
                    .append("phone=").append("");
        }
        // Logs the string to be signed, including APP_KEY.
        DebugUtils.d(TAG,"params:"+sign.toString());
        try {
            // attr is turned into text by string concatenation; getMD5 already writes lowercase
            // hex, so toLowerCase changes nothing.
            return attr + "&sign=" + getMD5(sign.toString()).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, the parameters are empty, and combineUrl returns URL followed
            // directly by "&sdw_simple=1".
            return "";
        }
    }

    private static String getMD5(String need2Encode) throws NoSuchAlgorithmException {
        // getBytes() uses the platform default charset (UTF-8 on Android), which sets the bytes
        // hashed for non-ASCII nicknames.
        byte[] unencodedBytes = need2Encode.getBytes();
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(unencodedBytes);
        byte[] encodedBytes = md.digest();
        StringBuilder hexString = new StringBuilder();
        for (byte encodedByte : encodedBytes) {
            // & 0xff turns the signed byte into 0 to 255, and %02x pads it to two digits: byte -1
            // gives "ff", and 10 gives "0a". The 16 digest bytes give 32 characters.
            hexString.append(String.format("%02x", encodedByte & 0xff));
        }
        return hexString.toString();

    }

    /**
     * 拼接链接
     */
    public static String combineUrl(String channel){
        // The result is URL, then the query ending in sign, then "&sdw_simple=1".
        return URL + getParams(channel) + "&sdw_simple=" + 1;
    }
}
