/*
 * Turns an argument array into a CommandLine using a Descriptor. The leading options are matched
 * by name one at a time, then every required option is checked for. Parsing stops at the first
 * element that does not start with "-".
 */
package orange.content.utils.args;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import orange.content.utils.exception.ArgumentException;

/**
 *	Parses the command string parameters.
 *
 */
 public class Parser {

 	public static CommandLine parse(Descriptor descriptor, String[] args) throws ArgumentException {

 		CommandLine cmdLine = new CommandLine();
 		
 		Map arguments = descriptor.getArguments();
 		
 		int i = 0;

 		String argumentName = "";

 		Set actualArguments = new HashSet();
 		
 		// For example, {"-v","-f","in.txt","data"}, where f takes a value, gives v as a flag and f
 		// = "in.txt". Parsing stops at "data", and anything after it is ignored.
 		while(i < args.length && args[i].startsWith("-")) {

  			argumentName = args[i++];

 			argumentName = argumentName.substring(1, argumentName.length());
 			
 			// A name not in the descriptor is skipped without taking a value, so a value that
 			// follows it ends the loop.
 			if(arguments.containsKey(argumentName)) {

 				Argument argument = ((Argument)arguments.get(argumentName));
 				
 				// Consume value only if argument has a value
 				if(argument.hasArgumentValue()) {
 					
 					// The next element is taken as the value even when it starts with "-".
 					if(i < args.length) {
 						String argumentValue = args[i++];
 						cmdLine.addArgument(argumentName, argumentValue);
 					} else {
 						throw new ArgumentException("Missing required value for argument: "+argumentName);
 					}
 					
 				} else {
 					cmdLine.addArgument(argumentName);
 				}

				actualArguments.add(argumentName);
 				
 			}
 		}

 		checkRequiredArguments(actualArguments, descriptor);
 		
 		return cmdLine;
 	}

	/**
	 * Throws for the first required name that is missing, in declaration order.
	 */
	private static void checkRequiredArguments(Set actualArguments, Descriptor descriptor) throws ArgumentException {

		Map arguments = descriptor.getArguments();
		List order = descriptor.getOrder();

		for(Iterator i = order.iterator(); i.hasNext(); ) {

			String argumentKey = (String)i.next();

			Argument argument = (Argument)arguments.get(argumentKey);

			if(argument.isRequired()) {
				if(!actualArguments.contains(argumentKey)) {
					throw new ArgumentException("Missing required argument: "+argumentKey);
				}
			}

		}

	}

 }
