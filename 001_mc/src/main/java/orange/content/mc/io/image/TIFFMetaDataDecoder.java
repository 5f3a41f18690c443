/*
 * Pulls a fixed set of string-valued tags out of TIFF bytes. readHeader sets the byte order, and
 * decode picks a big- or little-endian reader to match it. getTextData then follows the chain of
 * image file directories and maps known tag numbers to names through dataMap. Every read and skip
 * goes through helpers that advance pos. That keeps pos equal to the reader's offset, so absolute
 * directory offsets can be turned into forward skips.
 */
package orange.content.mc.io.image;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import orange.content.mc.io.DecodeException;
import orange.content.mc.io.LEDataInputStream;
import orange.content.mc.io.MetaDataDecoder;

/**
 * A (very simple) class to parse MetaData from TIFF files
 */
public class TIFFMetaDataDecoder implements MetaDataDecoder
{
    private static final String TYPE = "PNG";
    private static final String TEXT_CHUNK = "tEXt";
    private static final String END_MARKER = "IEND";
    /**
     * Tag numbers paired by index with dataNames, so the two arrays must keep the same length and
     * order.
     */
    private static final int[] dataItems = new int[] {0x010D, 0x010E, 0x010F, 0x0110, 0x011D, 0x0131, 0x0132, 0x013B, 0x013C, 0x8298};
    private static final String[] dataNames = new String[] {"Object_Name", "Caption/Abstract", "make", "model", "pagename", "software", "Date_Created", "By-line",
            "hostcomputer", "Copyright_Notice"};
    /**
     * Maps Integer tag numbers to result keys and can be replaced through setDataMap.
     */
    private Map dataMap;
    String data;
    /**
     * Set by readHeader, so both canHandle and decode change it.
     */
    private boolean littleEndian = false;
    /**
     * Count of bytes consumed from the reader since decode began.
     */
    private int pos; //Position in file

    public TIFFMetaDataDecoder()
    {
        initMap();
    }


    /**
     * Get all the meta data from a file
     * @param fileName a String
     * @return a Map object of the MetaData in the file
     * @throws DecodeException
     */
    public Map decode(String fileName) throws DecodeException
    {
        try
        {
            File file = new File(fileName);
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(fileName));
            
            byte[] data = new byte[(int) file.length()];
            try
            {
                bis.read(data);
            }
            finally
            {
                bis.close();
            }
            return decode(data);
        }
        catch (IOException ex)
        {
            throw new DecodeException(ex.getMessage(), ex);
        }

    }


    /**
     * Also records the byte order as a side effect, because it calls readHeader.
     */
    public boolean canHandle(byte[] data)
    {
        return this.readHeader(data);
    }

    /**
     * Keys must be Integer tag numbers, because getTagName looks them up with an Integer.
     */
    public void setDataMap(Map dataMap)
    {
        this.dataMap = dataMap;
    }

    /**
     * Get all the meta data from a byte[]
     * @param mediaData a byte[] containing the data
     * @return a Map object of the MetaData in the file
     * @throws DecodeException
     */
    public Map decode(byte[] mediaData) throws DecodeException
    {
        // pos is reset because each decode reads a fresh stream starting at offset zero.
        pos = 0;
        if (!this.readHeader(mediaData))
        {
          throw new DecodeException("Not a TIFF image");
        }

        Map data = new HashMap();

        try
        {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(mediaData);
            DataInput dis;
            if (this.littleEndian)
            {
                dis = new LEDataInputStream(inputStream);
            }
            else
            {
                dis = new DataInputStream(inputStream);
            }


            data = getTextData(dis, mediaData);
            
            if (dis instanceof LEDataInputStream)
                ((LEDataInputStream)dis).close();
            else
                ((DataInputStream)dis).close();

            inputStream.close();
            return data;
        }
        catch (IOException ex)
        {
            throw new DecodeException(ex.getMessage(), ex);
        }
    }


    private boolean readHeader(byte[] data)
    {
            boolean tiff = false;

            if (data.length < 4) return false;

            // ANDing the two order bytes gives 0x49 for "II" and 0x4D for "MM". The magic 42 is
            // checked in its low byte: byte 2 when little-endian, byte 3 when big-endian. If
            // neither order matches, tiff stays false and littleEndian keeps the value from an
            // earlier call.
            if ((data[0] & data[1]) == 0x49) // "I" Intel
            {
                littleEndian = true;
                tiff = true;
            }
            else if ((data[0] & data[1]) == 0x4D) // "M" Motorola
            {
                littleEndian = false;
                tiff = true;
            }

            // 42 follows the order mark in the file's byte order
            if (data[littleEndian ? 2 : 3] != 0x2A)
            {
                tiff = false;
            }

            return  tiff;

    }

    private String getTagName(int tagID)
    {
        // Returns null for tags that are not in dataMap, and getTextData treats those as unknown.
        return (String)dataMap.get(new Integer(tagID));
    }

    /**
     * Skips the 4-byte header, then reads the first directory offset. For each directory it skips
     * to the offset, reads the entry count and reads the 12-byte entries: tag, format, count, then
     * value or offset. The 4 bytes after the last entry give the next directory's offset, and a
     * zero offset ends the loop.
     */
    private Map getTextData(DataInput dis, byte[] imageData) throws IOException
    {
        Map map = new HashMap();
        String tagValue = null;
        
        String tagName = null;

        skipBytes(dis,4);

        for (int offset = readInt(dis); offset != 0; offset = readInt(dis))
        {
            // Turns the absolute directory offset into a relative skip. For example, offset 8
            // after reading 8 bytes skips 0.
            skipBytes(dis, offset - pos);

            short numDirs = readShort(dis);

            for (int i = 0; i < numDirs; i++)
            {
                short tagID = readShort(dis); // tag id

                readShort(dis); // format

                // Masking the signed short makes a tag such as 0x8298 look up as 33432 rather than
                // a negative number.
                tagName = getTagName(tagID & 0xFFFF);

                // Known tags use up the count and value fields (8 bytes) through two readInt
                // calls. Unknown tags skip those same 8 bytes, so every entry stays 12 bytes long.
                if (tagName != null)
                {
                    int valueCount = readInt(dis); // value count
                    int valueOffset = readInt(dis);
                    
                    // up to four bytes are held in the entry itself
                    tagValue = new String(imageData, valueCount > 4 ? valueOffset : pos - 4, valueCount);
                    // A value of four bytes or fewer sits in the entry's last four bytes, at pos -
                    // 4 just after they are read; longer values are read from valueOffset. The
                    // count is used as a byte count.
                    map.put(tagName, clean(tagValue));
                }
                else
                {
                    // Unknown tag so skip the rest of the entry
                    skipBytes(dis, 8);
                }
            }
        }


        return map;
    }

    /**
     * Replaces NUL characters with spaces and trims, so a value like "Mars\0" becomes "Mars".
     */
    private String clean(String s)
    {
        char[] c = s.toCharArray();
        char[] c2 = new char[c.length];
        
        for (int i = 0; i < c.length; i++)
        {
           if (c[i] != 0)
           {
               c2[i] = c[i];
           }
           else
           {
               c2[i] = ' ';
           }
        }
        
        return new String(c2).trim();
    }

    /**
     * Copies byteCount bytes starting at offset into a new array.
     */
    private byte[] getValue(byte[] imageData, int offset, int byteCount)
    {
        byte[] data = new byte[byteCount];

        int j = 0;
        for (int i = offset; i < offset + byteCount; i++)
        {
           data[j++] = imageData[i];
        }

        return data;
    }

    private void skipBytes(DataInput dis, int i) throws IOException
    {
        // pos grows by the requested count, and getTextData relies on it to work out relative
        // skips.
        pos+=i;
        dis.skipBytes(i);
    }

    private int readInt(DataInput dis) throws IOException
    {
        pos+=4;
        return dis.readInt();
    }

    private short readShort(DataInput dis) throws IOException
    {
        pos += 2;
        return dis.readShort();
    }

    /**
     * Builds the default tag map by pairing dataItems and dataNames index by index.
     */
    private void initMap()
    {
       Map dataMap = new HashMap();
       for (int i = 0; i < dataItems.length; i++)
       {
           dataMap.put(new Integer(dataItems[i]), dataNames[i]);
       }

       this.dataMap = dataMap;
    }



    /**
     * Prints the tags read from a fixed sample path, or the decode error message.
     */
    public static void main(String[] args)
    {
        String fileName = "C:/Documents and Settings/user/Desktop/Mars1.tif";

        TIFFMetaDataDecoder parser = new TIFFMetaDataDecoder();
        try
        {
            System.out.println("Text data: " + parser.decode(fileName));
        }
        catch (DecodeException ex)
        {
            System.out.println("Error parsing file:" + ex.getMessage());
        }
    }


}
