/*
 * Recursively walks a tree from a root, calling visitDir on directories before or after their
 * contents and visitFile on everything else.
 */
package orange.content.utils.util;

import java.io.File;

/** 
 * Walks a directory tree, passing directories and files to a visitor
 */
public class FileWalker {

	private File root;
	private FileVisitor visitor;
	private int traversal;

	public static final int TRAVERSAL_PREORDER  = 1;
	public static final int TRAVERSAL_POSTORDER = 2;

	/**
	 * Creates a new instance of FileWalker
	 */
	public FileWalker(File root, int traversal) {
		this.root = root;
		this.traversal = traversal;
	}

	public void accept(FileVisitor visitor) {
		this.visitor = visitor;
		walk(root);
	}
	
	private void walk(File file) {
		if (file.isDirectory()) {
			// A traversal value other than the two constants still descends into children but
			// never calls visitDir.
			if (traversal == TRAVERSAL_PREORDER) {
				visitor.visitDir(file);
			}
			File[] children = file.listFiles();
			// listFiles returns null when a directory can't be listed, so that subtree is skipped.
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					walk(children[i]);
				}
			}
			if (traversal == TRAVERSAL_POSTORDER) {
				visitor.visitDir(file);
			}
		} else {
			visitor.visitFile(file);
		}
	}
		
}
