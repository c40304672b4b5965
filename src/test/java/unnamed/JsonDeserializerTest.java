/*
 * Drives two field deserializers directly on a parser over a JSON fragment, writing into Bean's
 * public fields. A list field must become a list of java.sql.Date, and an object with a @type tag
 * must become a Timestamp.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.gardaria.fastjson.parser.DefaultJSONParser;
import com.gardaria.fastjson.parser.ParserConfig;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class JsonDeserializerTest {

    public static class Bean {
        public List<java.sql.Date> dates;
        public Timestamp at;
    }

    @Test
    public void listFieldReadsDatesIntoTypedList() throws Exception {
        Bean bean = new Bean();
        FieldInfo info = new FieldInfo("dates", null, Bean.class.getField("dates"));
        // The array mixes a date string with epoch milliseconds, so both element forms must
        // convert to java.sql.Date.
        DefaultJSONParser parser = new DefaultJSONParser("[\"2020-01-02\",1577836800000]");

        new ListFieldDeserializer(parser.getConfig(), Bean.class, info)
                .parseField(parser, bean, Bean.class, new HashMap<>());

        assertEquals(2, bean.dates.size());
        // The string is expected at midnight in the JVM's default time zone, because
        // GregorianCalendar is built in that zone.
        assertEquals(new GregorianCalendar(2020, Calendar.JANUARY, 2).getTimeInMillis(), bean.dates.get(0).getTime());
        assertEquals(1577836800000L, bean.dates.get(1).getTime());
    }

    @Test
    public void objectFieldReadsTypedDateObject() throws Exception {
        Bean bean = new Bean();
        FieldInfo info = new FieldInfo("at", null, Bean.class.getField("at"));
        // The assertion below expects the Timestamp named by @type, built from the milliseconds
        // under val.
        DefaultJSONParser parser = new DefaultJSONParser("{\"@type\":\"java.sql.Timestamp\",\"val\":1577836800000}");

        new ObjectFieldDeserializer(new ParserConfig(), Bean.class, info).parseField(parser, bean, Bean.class, new HashMap<>());

        assertEquals(new Timestamp(1577836800000L), bean.at);
    }
}
