/*
 * Holds the options the parser found as a map from option name to value, with null as the value of
 * a flag option. The lookups test for the key, not the value, so a flag counts as present. The
 * value getters throw ArgumentException for names that are absent.
 */
package orange.content.utils.args;

import java.util.HashMap;
import java.util.Map;

import orange.content.utils.exception.ArgumentException;
import orange.content.utils.util.StringUtil;

/**
 *	Represents the command-line arguments sent to the program.
 *
 */
public class CommandLine {

	/**
	 * getArguments returns this live map. addAll copies another command line's entries into it,
	 * replacing the values of names already held.
	 */
	private Map arguments;

	public CommandLine() {
		arguments = new HashMap();
	}
	
	public void addAll(CommandLine cmdLine) {
		arguments.putAll(cmdLine.getArguments());
	}
	
	public void addArgument(String name) {
		arguments.put(name, null);
	}

	public void addArgument(String name, String argument) {
		arguments.put(name, argument);
	}
	
	public boolean hasArgument(String name) {
		if(arguments.containsKey(name)) {
			return true;
		}
		return false;
	}
	
	public String getArgumentValue(String name) throws ArgumentException {
		if(arguments.containsKey(name)) {
			return (String)arguments.get(name);
		} else {
			throw new ArgumentException(name+" doesn't exist in descriptor");
		}
	}
	
	public String getArgumentStringValue(String name) throws ArgumentException {
		return getArgumentValue(name);
	}
	
	/**
	 * A value that StringUtil.containsLetter reports as holding a letter becomes an
	 * ArgumentException. Other non-integer text, such as "1.5", reaches Integer.parseInt and fails
	 * there instead.
	 */
	public int getArgumentIntValue(String name) throws ArgumentException {
		if(arguments.containsKey(name)) {
			String value = (String)arguments.get(name);
			if(!StringUtil.containsLetter(value)) {
				return Integer.parseInt(value);
			} else {
				throw new ArgumentException("integer value required for ["+name+"] parameter");
			}
		} else {
			throw new ArgumentException(name+" doesn't exist in descriptor");
		}
	}

	public Map getArguments() {
		return arguments;
	}
	
}
