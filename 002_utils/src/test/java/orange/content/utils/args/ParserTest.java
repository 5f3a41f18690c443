/*
 * Checks how Parser.parse turns an argument array into a CommandLine against a Descriptor, and the
 * exact ArgumentException messages it and CommandLine give for bad input.
 */
package orange.content.utils.args;

import static org.junit.Assert.*;

import orange.content.utils.exception.ArgumentException;

import org.junit.Test;

public class ParserTest {

	/**
	 * Per the tests below, file must be given, count needs a value after it, and v is a bare flag.
	 */
	private static Descriptor descriptor() {
		Descriptor descriptor = new Descriptor();
		descriptor.addArgument(new Argument("file", true, true));
		descriptor.addArgument(new Argument("count", true));
		descriptor.addArgument(new Argument("v"));
		return descriptor;
	}

	@Test
	public void parsesFlagsAndValuesUpToFirstNonOption() throws Exception {
		// Trace: -v sets the flag, -unknown is skipped as not described, -count takes 12, -file
		// takes -in.txt despite its dash, and rest ends parsing, so the last -count 3 never
		// replaces 12.
		CommandLine cmd = Parser.parse(descriptor(),
				new String[] {"-v", "-unknown", "-count", "12", "-file", "-in.txt", "rest", "-count", "3"});
		assertTrue(cmd.hasArgument("v"));
		assertNull(cmd.getArgumentValue("v"));
		assertEquals("-in.txt", cmd.getArgumentStringValue("file"));
		assertEquals(12, cmd.getArgumentIntValue("count"));
		assertFalse(cmd.hasArgument("unknown"));
	}

	@Test
	public void rejectsMissingArgumentMissingValueAndLettersInInt() throws Exception {
		assertThrows("Missing required argument: file", descriptor(), new String[] {"-v"});
		assertThrows("Missing required value for argument: count", descriptor(), new String[] {"-file", "a", "-count"});
		CommandLine cmd = Parser.parse(descriptor(), new String[] {"-file", "a", "-count", "1e5"});
		try {
			cmd.getArgumentIntValue("count");
			fail();
		} catch (ArgumentException e) {
			assertEquals("integer value required for [count] parameter", e.getMessage());
		}
		try {
			cmd.getArgumentValue("v");
			fail();
		} catch (ArgumentException e) {
			assertEquals("v doesn't exist in descriptor", e.getMessage());
		}
	}

	/**
	 * fail throws AssertionError, not ArgumentException, so a parse that succeeds escapes the
	 * catch and fails the test with the expected message.
	 */
	private static void assertThrows(String message, Descriptor descriptor, String[] args) {
		try {
			Parser.parse(descriptor, args);
			fail(message);
		} catch (ArgumentException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
