/*
 * Checks that a Media built with its no-argument constructor is not null.
 */
package uk.co.fenroren.content.service;

import org.junit.Assert;
import org.junit.Test;

import uk.co.fenroren.content.service.model.Media;

public class RouterTest {

	@Test
	public void getMediaById() {
		Assert.assertNotNull(new Media());
	}

}
