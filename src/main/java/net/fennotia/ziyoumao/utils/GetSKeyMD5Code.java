/*
 * Joins module, the current time to the minute, a fixed string and fun, and returns
 * GetMD5Code.encrypt of the joined text. The result therefore changes from one minute to the next.
 */
package net.fennotia.ziyoumao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetSKeyMD5Code {
    public static String getSKey(String module, String fun) {
        String other = "#$@%!*";
        Date date = new Date();
        SimpleDateFormat spdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nowDay = spdf.format(date);
        String SKey = module + nowDay + other + fun;
        return GetMD5Code.encrypt(SKey);
    }
}
