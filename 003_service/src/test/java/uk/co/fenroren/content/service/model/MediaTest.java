/*
 * Holds one test that asserts the constant true, so it always passes.
 */
package uk.co.fenroren.content.service.model;

import org.junit.Assert;
import org.junit.Test;

public class MediaTest {

	@Test
	public void noop() {
		Assert.assertTrue(true);
	}
}
