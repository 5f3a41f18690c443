/*
 * Tests DateUtil's formatting and parsing by DateType, its lenient parsing and the zone suffix of
 * TIMETZ.
 */
package orange.content.utils.util;

import static org.junit.Assert.*;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void formatsAndParsesDateTypes() throws Exception {
		Calendar calendar = new GregorianCalendar(2004, Calendar.MARCH, 7, 9, 5, 2);
		assertEquals("20040307T090502", DateUtil.getDate(DateType.ISO8601, calendar));
		// Z holds where the default zone has offset zero; the test below shows +0100 in GMT+01:00.
		assertEquals("20040307T090502Z", DateUtil.getDate(DateType.TIMETZ, calendar));
		assertEquals("20040307", DateUtil.getDate(DateType.LOGGER, calendar));
		assertEquals("07/03/04", DateUtil.calendarToString("dd/MM/yy", calendar));

		// ISO8601Expanded adds the dashes and colons that ISO8601 leaves out.
		Calendar parsed = DateUtil.getCalendar(DateType.ISO8601Expanded, "2004-03-07T09:05:02");
		assertEquals(calendar.getTime(), parsed.getTime());
		// lenient: January 32 is February 1
		assertEquals("20040201", DateUtil.getDate(DateType.LOGGER, DateUtil.getCalendar(DateType.LOGGER, "20040132")));
		try {
			DateUtil.getCalendar(DateType.ISO8601Expanded, "07/03/2004");
			fail();
		} catch (ParseException e) {
			// expected
		}
	}

	@Test
	public void timeTzIsNotLocalTimeOutsideUtc() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// The default zone is changed for this test and restored in finally, so later tests see
		// the original zone; the local time 09:05:02 stays as is, with +0100 appended.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
		try {
			Calendar calendar = new GregorianCalendar(2004, Calendar.MARCH, 7, 9, 5, 2);
			assertEquals("20040307T090502+0100", DateUtil.getDate(DateType.TIMETZ, calendar));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
