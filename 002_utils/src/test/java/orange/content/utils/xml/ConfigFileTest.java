/*
 * Subclasses ConfigFile with a Recorder that logs each element, attribute and text callback with
 * its element path. It then checks the calls parse makes and how parse reports failures.
 */
package orange.content.utils.xml;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static class Recorder extends ConfigFile {
		StringBuffer calls = new StringBuffer();
		/**
		 * path lists the element names from the root down to the current element, such as [config,
		 * db].
		 */
		protected void element(LinkedList path) { calls.append("element ").append(path).append('\n'); }
		protected void attribute(LinkedList path, String name, String value) throws IOException {
			if (name.equals("bad"))
				throw new IOException("bad attribute");
			calls.append("attribute ").append(path).append(' ').append(name).append('=').append(value).append('\n');
		}
		protected void text(LinkedList path, String text) { calls.append("text ").append(path).append(' ').append(text).append('\n'); }
	}

	private String write(String xml) throws IOException {
		File file = tmp.newFile();
		Files.write(file.toPath(), xml.getBytes());
		return file.getPath();
	}

	@Test
	public void flattensElementsAttributesAndText() throws Exception {
		Recorder config = new Recorder();
		// Text is reported trimmed and once more for each enclosing element on the way out, so "
		// local " reaches both [config, db] and [config].
		config.parse(write("<config><db host='h'> local </db></config>"));
		assertEquals("element [config]\nelement [config, db]\nattribute [config, db] host=h\n"
				+ "text [config, db] local\ntext [config] local\n", config.calls.toString());
	}

	@Test
	public void reportsCallbackAndParseFailures() throws Exception {
		Recorder config = new Recorder();
		try {
			// The first db throws from attribute, yet the second db's host is still recorded. So
			// parse carries on and throws the callback's IOException afterwards.
			config.parse(write("<config><db bad='1'/><db host='h'/></config>"));
			fail();
		} catch (IOException e) {
			assertEquals("bad attribute", e.getMessage());
			assertTrue("parsing went on", config.calls.toString().indexOf("host=h") >= 0);
		}
		String broken = write("<config>");
		try {
			config.parse(broken);
			fail();
		} catch (IOException e) {
			// A malformed file fails with an IOException whose message ends with " in file " and
			// the path.
			assertTrue(e.getMessage(), e.getMessage().endsWith(" in file " + broken));
		}
	}
}
