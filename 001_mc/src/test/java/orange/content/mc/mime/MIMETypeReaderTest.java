/*
 * Checks that MIMETypeReader reads a temporary type file into MIMEType entries in file order,
 * passing over a comment line and a blank line. It also checks the extension list and preferred
 * extension, a type with no extensions, a MIMETypeHandler lookup in upper case, and an IOException
 * for a missing file.
 */
package orange.content.mc.mime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MIMETypeReaderTest {

    @Test
    public void readsTypesInFileOrder() throws Exception {
        File file = File.createTempFile("mimetypes", ".dat");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        // Leading spaces, an upper-case JPG and a type with no extensions are the cases the
        // asserts below check.
        writer.write("# comment\n\naudio/amr AMR\n  image/jpeg jpeg JPG\ntext/plain\n");
        writer.close();

        List types = new MIMETypeReader().readMimeTypes(file.getPath());

        assertEquals("[audio/amr, image/jpeg, text/plain]", types.toString());
        MIMEType jpeg = (MIMEType) types.get(1);
        // The upper-case JPG comes back lower case and ahead of jpeg, and it is the preferred
        // extension.
        assertEquals(Arrays.asList(new String[] {"jpg", "jpeg"}), jpeg.getExtensions());
        assertEquals("jpg", jpeg.getPreferredExtension());
        assertEquals(0, ((MIMEType) types.get(2)).getExtensions().size());
        assertEquals(jpeg, new MIMETypeHandler(types).getMimeTypeFromExtension("JPEG"));

        try {
            new MIMETypeReader().readMimeTypes(file.getPath() + ".missing");
            fail("a missing file must throw");
        } catch (IOException expected) {
        }
    }
}
