/*
 * Builds a root/sub/b tree and records the order in which FileWalker calls a FileVisitor, as
 * d:name and f:name entries.
 */
package orange.content.utils.util;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileWalkerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String walk(File root, int traversal) {
		final StringBuffer visits = new StringBuffer();
		new FileWalker(root, traversal).accept(new FileVisitor() {
			public void visitDir(File file) { visits.append("d:").append(file.getName()).append(' '); }
			public void visitFile(File file) { visits.append("f:").append(file.getName()).append(' '); }
		});
		return visits.toString();
	}

	@Test
	public void visitsDirectoriesBeforeOrAfterTheirFiles() throws Exception {
		File root = tmp.newFolder("root");
		new File(root, "sub").mkdir();
		new File(root, "sub/b").createNewFile();
		// Pre-order reports each directory before its contents, and post-order reports it after
		// them, so root comes first or last.
		assertEquals("d:root d:sub f:b ", walk(root, FileWalker.TRAVERSAL_PREORDER));
		assertEquals("f:b d:sub d:root ", walk(root, FileWalker.TRAVERSAL_POSTORDER));
		// A traversal value that is neither constant still visits files but reports no
		// directories.
		assertEquals("f:b ", walk(root, 0));
	}
}
