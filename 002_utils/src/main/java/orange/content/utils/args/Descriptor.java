/*
 * Declares the options a parser accepts: a map from name to Argument for lookup, plus the names in
 * insertion order, which sets the order of the required checks.
 */
package orange.content.utils.args;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Descriptor {

	private Map arguments;

	private List order;

	private String usage;
	
	public Descriptor() {
		arguments = new HashMap();
		order = new ArrayList();
	}
	
	public Descriptor(int capacity) {
		arguments = new HashMap(capacity);
		order = new ArrayList(capacity);
	}
	
	/**
	 * A repeated name replaces the map entry but is added to the order list a second time.
	 */
	public void addArgument(Argument argument) {
		String name = argument.getName();
		arguments.put(name, argument);
		order.add(name);
	}
	
	public Map getArguments() {
		return arguments;
	}

	public List getOrder() {
		return order;
	}
	
}
