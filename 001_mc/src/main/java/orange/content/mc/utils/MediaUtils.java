package orange.content.mc.utils;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;

import orange.content.mc.io.MediaRecognizer;

/**
 * A variety of utilities for dealing with media files and raw data.
 */
public class MediaUtils {

    /**
     * Disable construction.
     */
    private MediaUtils() {
    }

    /**
     * Given the raw data of a image determine the image subtype, given as the type's preferred
     * file extension (jpg rather than jpeg).
     *
     * @param data the image data
     * @return the subtype of the image or unknown.
     */
    public static String getMediaSubTypeFromData(final byte[] data) {
        return MediaRecognizer.getPreferredFileExtension(data);
    }

    /**
     * Given the raw data of a image determine the image Type.
     *
     * @param data the image data
     * @return the Type of the image or unknown.
     */
    public static String getMediaTypeFromData(final byte[] data) {
        return MediaRecognizer.getMediaType(data);
    }

    /**
     * Given the file name determine the media type.
     *
     * @param file the file to determine the type of
     * @return the sub type of the media file..
     */
    public static String getMediaSubTypeFromFile(String file) {
        return getMediaSubTypeFromFile(new File(file));
    }

    /**
     * Given the file determine the media type.
     *
     * @param file the file to determine the type of
     * @return the sub type of the media file..
     */
    public static String getMediaSubTypeFromFile(File file) {
        // A read failure, including a missing file, becomes null here, whereas checkValidMediaFile
        // lets the IOException through.
        try {
            return getMediaSubTypeFromData(readDataFromFile(file));
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Given the file name determine the media type.
     *
     * @param file the file to determine the type of
     * @return the type of the media file..
     */
    public static String getMediaTypeFromFile(String file) {
        return getMediaTypeFromFile(new File(file));
    }

    /**
     * Given the file determine the media type.
     *
     * @param file the file to determine the type of
     * @return the type of the media file..
     */
    public static String getMediaTypeFromFile(File file) {
        try {
            return getMediaTypeFromData(readDataFromFile(file));
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Get the file extension (if any).
     *
     * @param file the filename to check for an extension
     * @return a lowercase extension or null if there isn't one
     */
    public static String getFileExtension(final String file) {
        // A dot at index 0, as in ".profile", is not treated as an extension; no dot gives -1;
        // both return null.
        int pos = file.lastIndexOf('.');
        if (pos <= 0)
            return null;
        // "Photo.JPG" gives "jpg"; a trailing dot, as in "photo.", gives an empty string rather
        // than null.
        return file.substring(pos + 1).toLowerCase();
    }

    /**
     * Check to see if the file has the correct extension
     * for the image that's actually in it.
     *
     * @param file the name of the file
     * @return true if it is correct, false if not
     * @throws IOException if there's a problem reading the file
     */
    public static boolean checkValidMediaFile(String file) throws IOException {
        return checkValidMediaFile(new File(file));
    }

    /**
     * Check to see if the file has the correct extension
     * for the image that's actually in it.
     *
     * @param file the File
     * @return true if it is correct, false if not
     */
    public static boolean checkValidMediaFile(File file) throws IOException {
        final String fileMediaType = getFileExtension(file.getPath());
        final String dataMediaType = getMediaSubTypeFromData(readDataFromFile(file));
        // False whenever either side is null. Otherwise the lowercased extension must equal the
        // preferred extension of the detected type.
        return fileMediaType != null && dataMediaType != null ? fileMediaType.equals(dataMediaType) : false;
    }

    /**
     * Read the data from a file.
     *
     * @param file the filename
     * @return the raw data from the file
     * @throws IOException in case an error occurs
     */
    public static byte[] readDataFromFile(String file) throws IOException {
        return readDataFromFile(new File(file));
    }

    /**
     * Read the data from a file.
     *
     * @param file the file object
     * @return the raw data from the file
     * @throws IOException in case an error occurs
     */
    public static byte[] readDataFromFile(File file) throws IOException {
        FileInputStream fis = null;
        try {
            // The buffer is sized before the stream is opened. A missing file has length 0, and
            // the FileInputStream constructor then throws FileNotFoundException.
            byte[] data = new byte[(int) file.length()];
            fis = new FileInputStream(file);
            fis.read(data);
            return data;
        } finally {
            // fis is still null when the constructor threw, so there is nothing to close.
            if (fis != null)
                fis.close();
        }
    }

    /**
     * Return the Dimensions of an image.
     *
     * @param in the file name of the image.
     * @return a Dimension containing the size of the image.
     */
    public static Dimension getImageSize(String in) {
        RenderedOp image = JAI.create("fileload", in);
        // Reading the size makes JAI render the "fileload" node, so an unreadable file fails here,
        // not at create.
        int width = image.getWidth();
        int height = image.getHeight();

        return new Dimension(width, height);
    }

    /**
     * Return the Dimensions of an image from a URL.
     *
     * @param url the url of the image.
     * @return a Dimension containing the size of the image.
     */
    public static Dimension getImageSize(URL url) {
        RenderedOp image = JAI.create("URL", url);
        int width = image.getWidth();
        int height = image.getHeight();
        return new Dimension(width, height);
    }

    /**
     * Given a filename ensure that it has the correct extension
     * based on its content.
     *
     * @param file the file whose extension needs to be checked/fixed
     * @return the corrected file name or null on error
     */
    public static String fixFileExtension(final String file) {
        // The dot is searched over the whole string passed in.
        int extPos = file.lastIndexOf('.');
        try {
            // A null subtype yields null instead of a name with a ".null" extension.
            String fileType = getMediaSubTypeFromData(readDataFromFile(file));
            if (fileType == null)
                return null;

            // With no dot in the file's own name or only a leading one, the type is appended:
            // "photo" becomes "photo.<extension>". Otherwise the last extension is replaced:
            // "a.b.gif" becomes "a.b.<extension>".
            if (extPos <= file.lastIndexOf(File.separatorChar) + 1)
                return file + "." + fileType;
            else
                return file.substring(0, extPos) + "." + fileType;
        } catch (IOException ex) {
            return null;
        }
    }
}
