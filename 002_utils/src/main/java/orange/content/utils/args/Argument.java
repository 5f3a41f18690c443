package orange.content.utils.args;

/**
 *	Command-line argument representation.
 *
 */
public class Argument {

	/**	The argument's name or identifier.	*/
	private String name;

	/**	Sets whether this argument expects an additional value argument	*/	
	boolean argument;
	
	/**	Sets whether this argument is required.	*/
	boolean required;
	
	/**
	 *	Constructor.
	 */
	public Argument(String name) {
		// Flag argument: takes no value and is optional.
		this.name = name;
		argument = false;
		required = false;
	}
	
	/**
	 * When argument is true, the parser takes the next command-line token as this argument's
	 * value.
	 */
	public Argument(String name, boolean argument) {
		this.name = name;
		this.argument = argument;
		required = false;
	}

	/**
	 * Required arguments missing from the command line make Parser.parse throw.
	 */
	public Argument(String name, boolean argument, boolean required) {
		this.name = name;
		this.argument = argument;
		this.required = required;
	}

	public String getName() {
		return name;
	}

	public boolean hasArgumentValue() {
		return argument;
	}

	public boolean isRequired() {
		return required;
	}

}
