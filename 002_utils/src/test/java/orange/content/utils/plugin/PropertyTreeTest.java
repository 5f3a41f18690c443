/*
 * Tests that Descriptor and PropertyMap key their children by name, and that Validator accepts a
 * property tree built to match.
 */
package orange.content.utils.plugin;

import static org.junit.Assert.*;

import org.junit.Test;

public class PropertyTreeTest {

	@Test
	public void descriptorsAndPropertiesAreKeyedByName() throws Exception {
		Descriptor root = new Descriptor();
		assertFalse(root.hasDescriptors());
		root.addDescriptor(new Descriptor(DescriptorType.VALUE, "version"));
		root.addDescriptor(new Descriptor(DescriptorType.MAP, "formats"));
		// Same name as the MAP above, so this LIST replaces it: two descriptors remain and formats
		// is a LIST.
		root.addDescriptor(new Descriptor(DescriptorType.LIST, "formats"));
		assertTrue(root.hasDescriptor("version"));
		assertFalse(root.hasDescriptor("weather"));
		assertEquals(2, root.getDescriptors().size());
		assertSame(DescriptorType.LIST, ((Descriptor) root.getDescriptors().get("formats")).getDescriptorType());

		PropertyMap actual = new PropertyMap();
		actual.addProperty(new PropertyValue("version", "voice"));
		PropertyList formats = new PropertyList("formats");
		formats.addProperty(new PropertyValue("weather", "Story filed at 'h:mm"));
		formats.addProperty(new PropertyMap());
		actual.addProperty(formats);
		// A PropertyMap built without a name has the empty name.
		assertEquals("", actual.getName());
		Validator.parse(root, actual);
		Validator.main(new String[0]);
	}
}
