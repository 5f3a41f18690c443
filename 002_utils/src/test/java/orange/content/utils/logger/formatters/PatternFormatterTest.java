/*
 * Checks PatternFormatter's default pattern and its handling of the % escape character.
 */
package orange.content.utils.logger.formatters;

import static org.junit.Assert.*;

import java.util.Calendar;

import orange.content.utils.logger.Event;
import orange.content.utils.logger.Level;

import org.junit.Test;

public class PatternFormatterTest {

	@Test
	public void expandsEscapes() {
		Event event = new Event("app", Level.WARN, "disk full");
		Calendar c = event.getTimestamp();
		// Calendar.MONTH counts from zero, hence the + 1; the default pattern gives
		// day-month-year, the time, then [name] level: message.
		String expected = String.format("%02d-%02d-%d %02d:%02d:%02d: [app] warn: disk full\n",
				c.get(Calendar.DATE), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
		assertEquals(expected, new PatternFormatter().format(event));
		// %% and unknown letters lose the %, a trailing % stays
		assertEquals("100% x%", new PatternFormatter("100%% %x%").format(event));
	}
}
