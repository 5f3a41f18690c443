/*
 * Extracts tEXt keyword/value pairs from a PNG. File and byte-array input both lead to the private
 * stream decode, which checks the type letters in the 8-byte signature and closes the stream when
 * done. getTextData walks the chunks by their length and type, skips everything that is not tEXt,
 * and stops at IEND or at a short skip. It calls itself after each tEXt chunk so that every text
 * chunk ends up in one map.
 */
package orange.content.mc.io.image;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import orange.content.mc.io.DecodeException;
import orange.content.mc.io.MetaDataDecoder;

public class PNGMetaDataDecoder implements MetaDataDecoder
{
    private static final String TYPE = "PNG";
    private static final String TEXT_CHUNK = "tEXt";
    private static final String END_MARKER = "IEND";
    String data;

    public Map decode(String fileName) throws DecodeException
    {
        try
        {
            return this.decode(new FileInputStream(fileName));
        }
        catch (FileNotFoundException ex)
        {
            throw new DecodeException(ex.getMessage(), ex);
        }
    }

    public Map decode(byte[] data) throws DecodeException
    {
        return this.decode(new ByteArrayInputStream(data));
    }


    public boolean canHandle(byte[] data)
    {
        // Looks only at bytes 1 to 3 of the signature, which spell the type. Arrays shorter than
        // four bytes are rejected.
        String typeString = data.length > 3 ? new String(data, 1, 3) : "";
        return (typeString.equals(TYPE));
    }

    private Map decode(InputStream inputStream) throws DecodeException
    {
        Map data = new HashMap();

        try
        {
            DataInputStream dis = new DataInputStream(inputStream);
            try
            {
                // A stream whose type letters do not match is reported as a DecodeException rather
                // than an IOException.
                if (!this.readHeader(dis))
                {
                  throw new DecodeException("Not a PNG image");
                }

                data = getTextData(dis);
            }
            finally
            {
                dis.close();
            }

            return data;
        }
        catch (IOException ex)
        {
            throw new DecodeException(ex.getMessage(), ex);
        }
    }


    /**
     * Consumes exactly the eight signature bytes, leaving the stream at the first chunk's length
     * field.
     */
    private boolean readHeader(DataInputStream dis) throws IOException
    {
            // skip the leading signature byte
            dis.skipBytes(1);
            // next three are the type (in our case PNG)
            byte[] type = new byte[3];
            dis.read(type);

            String typeString = new String(type);
            // Skip the remaining four signature bytes
            dis.skipBytes(4);

            return (typeString.equals(TYPE));
    }

    private Map getTextData(DataInputStream dis) throws IOException
    {
        int cLength = dis.readInt();
        byte[] cType = new byte[4];

        dis.read(cType);

        String sType = new String(cType);

        while(!sType.equals(TEXT_CHUNK))
        {
            // A chunk is a 4-byte big-endian length, a 4-byte type, the data and a 4-byte CRC.
            // Skipping length + 4 after the type therefore passes both the data and the CRC.
            int numSkipped = dis.skipBytes(cLength+4);
            
            // IEND or a truncated stream ends the walk with an empty map, which also ends the
            // recursion below.
            if (sType.equals(END_MARKER))
            {
                return new HashMap();
            }
            
            if (numSkipped < (cLength+4))            
            {
                return new HashMap();
            }

            cLength = dis.readInt();
            dis.read(cType);
            sType = new String(cType);
        }

        if (cLength < 0)
        {
            throw new IOException("Invalid tEXt chunk length: " + cLength);
        }

        // Caps the read at the bytes still available, so a length beyond the remaining input gives
        // a shorter array.
        byte[] textData = new byte[Math.min(cLength, dis.available())];
        dis.read(textData);
        // skip the CRC, then add the text chunks that follow
        dis.skipBytes(4);

        Map map = makeMap(textData);
        // Recursion collects later tEXt chunks. When two chunks share a keyword, the later chunk's
        // value wins because putAll overwrites.
        map.putAll(getTextData(dis));
        return map;

    }

    /**
     * Tokens alternate keyword and text, so "Title\0Mars" gives Title=Mars. A keyword with no
     * following text maps to an empty string.
     */
    private Map makeMap(byte[] textData)
    {
        Map map = new HashMap();
        // Null bytes separate keyword and text; turn them into 0x1E
        // so the chunk can be tokenized into key/value pairs.

        replaceNulls(textData);

        String s = new String(textData);
        StringTokenizer st = new StringTokenizer(s, new String(new byte[]{0x1E}));
        while (st.hasMoreTokens())
        {
            map.put(st.nextToken(), st.hasMoreTokens() ? st.nextToken() : "");
        }

        return map;
    }

    public void replaceNulls(byte[] data)
    {
        for (int i = 0; i < data.length; i++)
        {
           if (data[i] == 0)
           {
               // 30 is 0x1E, the delimiter that makeMap splits on. The caller's array is changed
               // in place.
               data[i] = 30;
           }
        }
    }

    public static void main(String[] args)
    {
        String pngFile = "C:/Documents and Settings/user/Desktop/Mars.png";

        PNGMetaDataDecoder parser = new PNGMetaDataDecoder();
        try
        {
            System.out.println("Text data: " + parser.decode(pngFile));
        }
        catch (DecodeException ex)
        {
            System.out.println("Error parsing file:" + ex.getMessage());
        }
    }
}
