/*
 * Holds one test that asserts the constant true, so it always passes.
 */
package uk.co.fenroren.content.service.helper;

import org.junit.Assert;
import org.junit.Test;

public class QueryOptionsTest {

	@Test
	public void noop() {
		Assert.assertTrue(true);
	}
}
