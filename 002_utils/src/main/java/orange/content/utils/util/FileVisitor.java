package orange.content.utils.util;

import java.io.File;

/**
 * Subclasses override only the callbacks they need; both default to doing nothing.
 */
public abstract class FileVisitor {

	public void visitDir(File file)  {
		// does nothing by default
	}
	
	public void visitFile(File file) {
		// does nothing by default
	}
	
}
