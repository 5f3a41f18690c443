/*
 * Pins the MediaType enum at five constants, so adding or removing a constant fails this test.
 */
package uk.co.fenroren.content.service.type;

import org.junit.Assert;
import org.junit.Test;
import uk.co.fenroren.content.service.model.MediaType;

public class MediaTypeTest {

	@Test
	public void testCountMediaTypes() {
		Assert.assertEquals("Should be 5", 5, MediaType.values().length);
	}
}
