/*
 * Checks that a WebserviceException built from two strings can be thrown and keeps its second
 * argument as its detail.
 */
package uk.co.fenroren.content.service.exceptions;

import org.junit.Assert;
import org.junit.Test;

public class WebserviceExceptionTest {

	/**
	 * The expected attribute makes JUnit pass this test only if a WebserviceException escapes the
	 * method.
	 */
	@Test(expected = WebserviceException.class)
	public void testWebserviceException() throws WebserviceException {
		throw new WebserviceException("Fubar", "1 + 1 = 3");
	}

	@Test
	public void testWebserviceExceptionDetail() {
		try {
			throw new WebserviceException("Fubar", "1 + 1 = 3");
		} catch (WebserviceException e) {
			// The detail is the second constructor argument, "1 + 1 = 3".
			Assert.assertEquals("Should be 1 + 1 = 3", "1 + 1 = 3", e.getDetail());
		}
	}
}
