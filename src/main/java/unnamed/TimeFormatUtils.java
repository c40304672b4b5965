/*
 * Static helpers: local-day boundaries in epoch seconds, a random roll, date formatting for
 * second-based times, number and money formatting through cached DecimalFormat instances, parsing
 * of sorted integer lists from comma-separated text, and rounding down to multiples of 50. Money
 * helpers treat a score as ten-thousandths of a unit.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.scratch.config.ScratchConst;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeFormatUtils {
    public static ObjectMap<String, DecimalFormat> formatCache;

    static {
        Calendar.getInstance();
    }

    // 获取时区差(具体时区的秒数偏移)
    public static long timezoneOffsetSeconds() {
        Calendar calendar = Calendar.getInstance();
        // Zone plus daylight offset in seconds, for example 28,800 for UTC+8.
        return (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 1000;
    }

    public static long startOfToday() {
        long seconds = System.currentTimeMillis() / 1000L;
        // Subtracts the seconds already elapsed in the local day: at 10:00 local in UTC+8, (28,800
        // + seconds) % 86,400 is 36,000, leaving local midnight; the 1000L factors cancel.
        return 1000L * (seconds - ((timezoneOffsetSeconds() + seconds) % 86400L)) / 1000L;
    }

    public static long startOfTomorrow() {
        return startOfToday() + 86400L;
    }

    //probability
    public static boolean randomChance(int percent) {
        // The scale is out of 10,000: 2,500 passes about a quarter of the time, and 10,000 or more
        // always passes.
        return (int) Math.ceil(Math.random() * 10000) <= percent;
    }

    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static String formatDateTime(long time) {
        return formatTime(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTime(long time, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // time is in seconds; each call builds a new formatter with the default locale and time
        // zone.
        return simpleDateFormat.format(time * 1000L);
    }

    /**
     * 千分位格式化显示
     */
    public static String formatThousands(long num) {
        return formatDecimal(",###", num);
    }

    public static String formatAmountCoarse(long score) {
        // 15,000 gives "$ 1.5" here and "$ 1.500" in formatAmountFine.
        return "$ " + formatDecimal("##.###", score / 10000f);
    }

    public static String formatAmountFine(long score) {
        return "$ " + formatDecimal("0.000", score / 10000f);
    }

    public static String formatMoneyOrThousands(long num, int phase) {
        if (ScratchConst.isCashMode(phase)) {
            return formatAmountFine(num);
        } else {
            return formatThousands(num);
        }
    }

    /**
     * 格式化数字   ,###  0.00 0.000
     */
    public static String formatDecimal(String pattern, double number) {
        if (formatCache == null) {
            formatCache = new ObjectMap<>();
        }
        // One formatter per pattern is kept in a lazily created map and reused on later calls.
        DecimalFormat decimalFormat = formatCache.get(pattern);
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat(pattern);
            formatCache.put(pattern, decimalFormat);

        }
        return decimalFormat.format(number);
    }

    public static Array<Integer> parseIntList(String s) {
        if (s == null) {
            return null;
        }
        Array<Integer> list = new Array<>();
        try {
            String[] split = s.split(",");
            for (String s1 : split) {
                // Empty pieces, as in "3,,1", are logged and skipped, and sorting then gives [1,
                // 3].
                if (s1 == null || s1.length() <= 0) {
                    com.ui.DebugLog.log("json Configuration error" + s, new Object[0]);
                } else {
                    // A non-number throws here and ends the loop, so the partial list is returned
                    // unsorted: "5,a,3" gives [5].
                    list.add(Integer.valueOf(s1));
                }
            }
            //按从小到大的顺序排列
            list.sort((o1, o2) -> o1 - o2);

        } catch (Exception ignore) {
        }
        return list;
    }

    public static Array<Integer> parseIntListOrDefault(String s, String defaultValue) {
        Array<Integer> list = parseIntList(s);
        // Falls back when s is null or yields no numbers; the default goes through the same
        // parsing.
        if (list == null || list.size == 0) { // 没有就走默认逻辑
            com.ui.DebugLog.log("解析ab失败 走默认值：" + defaultValue, new Object[0]);
            list = parseIntList(defaultValue);
        }
        return list;
    }

    /**
     * 提现取整方法
     *
     * @param originNum 原数
     * @return 50取整
     */
    public static long roundByConfig(long originNum, int phase) {
        if (ScratchConst.isCashMode(phase)) {
            return originNum;
        }
        if (originNum < 50) {
            return originNum;
        }
        // Values of 50 and up are floored to a multiple of 50, so 149 gives 100; cash-mode values
        // and values below 50 pass through.
        return originNum / 50 * 50;
    }
}
