/*
 * Pulls IIM text records out of a JPEG. decode first checks for the start-of-image marker and for
 * an APP0 or APP1 segment right after it. It then scans forward for the APP13 marker and keeps
 * that segment's bytes in data. parse walks those bytes from one 0x1C record marker to the next.
 * It keeps record-2 datasets whose numbers have names in iimDataSpec and leaves out the ones
 * listed in binaryDatasets. readNextRecord passes each record back to parse through the shared
 * position, name, value and binaryDataset fields, so one instance must not decode two images at
 * the same time.
 */
package orange.content.mc.io.image;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import orange.content.mc.io.DecodeException;
import orange.content.mc.io.MetaDataDecoder;

/**
 * A class to parse IIM files.
 */
public class JPEGMetaDataDecoder implements MetaDataDecoder {
  /**
   * Holds the APP13 payload, or null when no APP13 block was found; a null value makes parse
   * return an empty map.
   */
  private byte[] data;
  /**
   * Index in data of the byte last read by the record reader; readNextRecord advances it with
   * pre-increments.
   */
  private int position = 0;
  private int bytePosition = 0;
  /**
   * Keys are dataset numbers written as decimal strings, such as "120". Values are the record
   * names used as keys in parse's result.
   */
  private Map iimDataSpec = new HashMap();
  /**
   * Dataset numbers, as strings, whose records are recognised and stepped over but left out of the
   * result.
   */
  private ArrayList binaryDatasets = new ArrayList();

  /**
   * This is the name of the data record.
   */
  public String name = "";

  /**
   * This is the value of the data record.
   */
  public String value = "";

  /**
   * This is true if the next data record is binary.
   */
  public boolean binaryDataset;

  /**
   * Fills in the default dataset table and binary list, so decode works without a call to
   * setIIMDataSpec.
   */
  public JPEGMetaDataDecoder() {
      this.readIIMDataSpec();
  }

  /**
   * Reads the whole file into a buffer sized by File.length, then hands it to the byte-array
   * decode. Any IOException becomes a DecodeException that carries it as the cause.
   */
  public Map decode(String fileName) throws DecodeException
  {
      try
      {
          File file = new File(fileName);
          byte[] imageData = new byte[(int) file.length()];
          BufferedInputStream bis = new BufferedInputStream(new FileInputStream(fileName));
          try
          {
              bis.read(imageData);
          }
          finally
          {
              bis.close();
          }

          return this.decode(imageData);

      }
      catch (IOException ex)
      {
          throw new DecodeException(ex.getMessage(), ex);
      }
  }

  /**
   * Replaces data with the extracted APP13 payload, or with null, and then parses it from the
   * start. parse alone only re-reads whatever an earlier decode left behind.
   */
  public Map decode(byte[] data) throws DecodeException
  {
      this.data = this.readAPP13(data);
      return this.parse();
  }


  /**
   * Replaces the map from dataset numbers to record names.
   */
  public void setIIMDataSpec(Map iimDataSpec) {
    // The replacement map must use decimal-string keys like the default one. binaryDatasets stays
    // as it is, so datasets 0, 125 and 202 are still skipped whenever they have a name.
    this.iimDataSpec = iimDataSpec;
  }

  /**
   * True only when the first two bytes are the JPEG start-of-image marker 0xFF 0xD8; arrays
   * shorter than two bytes are rejected.
   */
  public boolean canHandle(byte[] data)
  {
      return (data.length > 1 && (data[0] == ((byte) 0xFF)) && (data[1] == ((byte) 0xD8)));
  }

  /**
   * Reads all non-binary records of the APP13 block.
   * @return Map of record names to values.
   */
  public Map parse() throws DecodeException
  {
        HashMap metadata = new HashMap();
        if (data != null)
        {
            // Resetting position lets parse run again on the same payload.
            position = 0;
            // this gets the first record position, its random so we can't be sure....
            this.setStartOfNextRecordPosition();
            try
            {
                  // The loop stops at the first record that is not record 2 or whose length is
                  // zero or negative, even if later records follow. It also stops when
                  // setStartOfNextRecordPosition throws because no further marker exists, and that
                  // exception is swallowed.
                  while (this.readNextRecord())
                  {
                        if (!binaryDataset)
                        {
                            // Repeated datasets are joined in order, so two Keywords records "a"
                            // and "b" give "a, b". Unknown and binary datasets never reach this
                            // line because binaryDataset is true for them.
                            metadata.put(name, metadata.containsKey(name) ? metadata.get(name) + ", " + value : value);
                        }
                  }
            }
            catch (DecodeException dex)
            {
            }
        }

      return metadata;
  }

  /**
   * Returns the APP13 payload only when the bytes start with SOI followed directly by an APP0 or
   * APP1 segment, and null otherwise. A null input is treated as empty, which makes validSOI throw
   * DecodeException at end of stream.
   */
  private byte[] readAPP13(byte[] inBytes) throws DecodeException
  {
        if (inBytes == null)
        {
            inBytes = new byte[0];
        }

        DataInputStream inStream = new DataInputStream(new ByteArrayInputStream(inBytes));
        if (this.validSOI(inStream))
        {
            if (this.validAPP0(inStream))
            {
                return readAPP13FromBytes(inStream);
            }
        }

        return null;
  }


  /**
   * Consumes the first two bytes and reports whether they are 0xFF 0xD8. A stream shorter than two
   * bytes raises DecodeException.
   */
  private boolean validSOI(DataInputStream inStream) throws DecodeException
  {
      byte b1 = 0, b2 = 0;
      boolean validStartOfImage = true;
      try
      {
            b1 = inStream.readByte();
            b2 = inStream.readByte();

            // If it isn't 0xFFD8 then we haven't got a valid JPEG file.
            if (b1 != ((byte) 0xFF) || b2 != ((byte) 0xD8))
            {
              validStartOfImage = false;
            }


      }
      catch (EOFException ex)
      {
            throw new DecodeException(ex.getMessage(), ex);
      }
      catch (IOException ex)
      {
            throw new DecodeException(ex.getMessage(), ex);
      }


      return validStartOfImage;
  }

  /**
   * Consumes the next marker and its two-byte big-endian length, then skips the segment body so
   * the stream sits at the following marker. The length counts its own two bytes, so a length of
   * 16 skips 14 more bytes.
   */
  private boolean validAPP0(DataInputStream inStream) throws DecodeException
  {
    byte[] app0Marker = new byte[2];
    int recLength = 0;
    boolean validAPP0 = true;
    try
    {
          // Now read in the second two bytes...
          inStream.read(app0Marker);

          recLength = inStream.readUnsignedShort();

          // We should now have 0xFFE0 (JFIF) or 0xFFE1 (Exif).
          boolean APP0Marker = (app0Marker[0] == ((byte) 0xFF) && (app0Marker[1] == ((byte) 0xE0) || app0Marker[1] == ((byte) 0xE1)));
          if (APP0Marker)
          {
                // Skip to the next marker...
                recLength-=2;
                inStream.skipBytes(recLength);
          }
          else
          {
              validAPP0 = false;
          }
    }
    catch (EOFException ex1)
    {
        throw new DecodeException(ex1.getMessage(), ex1);
    }
    catch (IOException ex1)
    {
        throw new DecodeException(ex1.getMessage(), ex1);
    }

    return validAPP0;
  }


  /**
   * Looks for the APP13 segment anywhere after the first segment and returns a buffer sized by its
   * length field. That buffer holds the segment's own header bytes before the first record, which
   * is why parse first seeks a 0x1C marker.
   */
  private byte[] readAPP13FromBytes(DataInputStream inStream) throws DecodeException
  {
    byte app13Record[] = null;

    try
    {

          // Here's we try and locate the APP13 block...
          byte firstByte = 0, secondByte = 0;

          // Slides a two-byte window forward one byte at a time until it holds 0xFF 0xED. For
          // example, the bytes 00 FF ED stop the loop after three reads. Reaching end of stream
          // first raises DecodeException.
          while (!(firstByte == ((byte) 0xFF) && secondByte == ((byte) 0xED)))
          {
                // image data starts at 0xFFDA, so there is no APP13 block
                if (firstByte == ((byte) 0xFF) && secondByte == ((byte) 0xDA))
                {
                    // The start-of-scan marker came before any APP13 block, so the caller gets
                    // null and parse returns an empty map.
                    return null;
                }
                firstByte = secondByte;
                secondByte = inStream.readByte();
          }

          // Read the unsigned short...
          int length = inStream.readUnsignedShort();

          // We have app13 block size
          app13Record = new byte[length];
          inStream.read(app13Record);
    }
    catch (EOFException ex1)
    {
       throw new DecodeException(ex1.getMessage(), ex1);
    }
    catch (IOException ex1)
    {
      throw new DecodeException(ex1.getMessage(), ex1);
    }

    return app13Record;
  }

  /**
   * Joins the arrays in order into one new array; for example, {1,2} and {3} give {1,2,3}. A
   * single array is cloned, and an empty outer array gives null.
   */
  private byte[] flattenArrays(byte[][] inArray)
  {
        byte[] outArray = null;
        if (inArray.length > 0)
        {
            if (inArray.length == 1)
            {
                 outArray = (byte[])inArray[0].clone();
            }
            else
            {
                int outArrayLength = 0;
                for (int i = 0; i < inArray.length; i++)
                {
                    outArrayLength += inArray[i].length;
                }

                outArray = new byte[outArrayLength];
                int outArrayPosition = 0;
                for (int i = 0; i < inArray.length; i++)
                {

                    for (int j = 0; j < inArray[i].length; j++)
                    {
                       outArray[outArrayPosition++] = inArray[i][j];
                    }

                }


            }
        }

        return outArray;
  }


  /**
   * Reads one IIM dataset: the 0x1C marker, record number, dataset number, a two-byte big-endian
   * length, then the data. If position is not on a marker, it first seeks the next one. It leaves
   * position on the record's last data byte and sets name, value and binaryDataset for parse.
   */
  private boolean readNextRecord() throws DecodeException

  {
        boolean startOfRecordFound = false;
        boolean returnVal = false;

        if (data[this.position] != ((byte) 0x1C))
        {
              this.setStartOfNextRecordPosition();
        }

        int dataRecordNumber = data[++this.position] & 0xFF;
        int dataSet = data[++this.position] & 0xFF;


        if (dataRecordNumber == 2 )
        {
            byte len1 = data[++this.position];
            byte len2 = data[++this.position];

            // Combines the two bytes as a signed short, so 0x01 0x2C gives 300. Lengths of 0x8000
            // and above come out negative and end the loop in parse, just as zero does.
            short recordLength = (short) ((len1 << 8) | (len2 & 0xFF));

            if (recordLength > 0)
            {
                byte[] recordBytes = new byte[recordLength];
                int recordBytesPosition = 0;

                // keep only printable ASCII characters
                for (int i = 0; i < recordLength; i++)
                {
                    this.position++;
                    // Non-printable bytes are dropped, so the unused tail of recordBytes stays
                    // zero. value.trim() later removes those zeros because they sort below the
                    // space character.
                    if (data[this.position] >= 32 && data[this.position] <= 126)
                    {
                      recordBytes[recordBytesPosition] = data[this.position];
                      recordBytesPosition++;
                    }
                }

                if (!(dataSet < 0))
                {
                      // Looks up the dataset number as a decimal string to match the keys that
                      // readIIMDataSpec stores.
                      String name = (String) iimDataSpec.get(Integer.toString(dataSet));

                      if (name!= null)
                      {
                          returnVal = true;

                          // Binary datasets and unknown dataset numbers both set binaryDataset and
                          // still return true. parse therefore skips them but keeps reading later
                          // records.
                          if (!binaryDatasets.contains(Integer.toString(dataSet)))
                          {
                              // it's not a binary dataset
                              this.binaryDataset = false;

                              try
                              {
                                    String value = new String(recordBytes, "ASCII");
                                    this.name = name;
                                    this.value = value.trim();
                                    returnVal = true;
                              }
                              catch (Exception ex1)
                              {
                              }
                          }
                          else
                          {
                              this.binaryDataset = true;
                          }
                      }
                      else
                      {
                          // don't read that dataset
                          this.binaryDataset = true;
                          returnVal = true;
                      }

                }
            }

        }

        return returnVal;
  }

  /**
   * Moves position forward to the next 0x1C marker at or after it. It throws DecodeException when
   * the marker is on the last byte or no marker is found, and parse treats that as the end of its
   * loop.
   */
  private void setStartOfNextRecordPosition() throws DecodeException
  {
        byte currByte = data[this.position];
        // First find the record marker 0x1C
        while (!(currByte == ((byte) 0x1C)) && (this.position < data.length-1))
        {

            currByte = data[++this.position];

        }

        if (this.position + 1 >= data.length)
        {
              throw new DecodeException("No more MetaData");
        }


  }

  /**
   * Loads the default record-2 dataset names keyed by decimal dataset number. It marks datasets 0,
   * 125 and 202 as binary, so their records are read past but left out of parse's result.
   */
  private void readIIMDataSpec()
  {
       iimDataSpec.put("0", "Record_Version");
       iimDataSpec.put("3", "Object_Type_Reference");
       iimDataSpec.put("4", "Object_Attribute_Referance");
       iimDataSpec.put("5", "Object_Name");
       iimDataSpec.put("7", "Edit_Status");
       iimDataSpec.put("8", "Editorial_Update");
       iimDataSpec.put("10", "Urgency");
       iimDataSpec.put("12", "Subject_Reference");
       iimDataSpec.put("15", "Category");
       iimDataSpec.put("20", "Supplemental_Category");
       iimDataSpec.put("22", "Fixture_Identifier");
       iimDataSpec.put("25", "Keywords");
       iimDataSpec.put("26", "Content_Location_Code");
       iimDataSpec.put("27", "Content_Location_Name");
       iimDataSpec.put("30", "Release_date");
       iimDataSpec.put("35", "Release_Time");
       iimDataSpec.put("37", "Expiration_Date");
       iimDataSpec.put("38", "Expiration_Time");
       iimDataSpec.put("40", "Special_Instructions");
       iimDataSpec.put("42", "Action_Advised");
       iimDataSpec.put("45", "Reference_Service");
       iimDataSpec.put("47", "Reference_Date");
       iimDataSpec.put("50", "Reference_Number");
       iimDataSpec.put("55", "Date_Created");
       iimDataSpec.put("60", "Time_Created");
       iimDataSpec.put("62", "Digital_Creation_Date");
       iimDataSpec.put("63", "Digital_Creation_Time");
       iimDataSpec.put("65", "Operation_Program");
       iimDataSpec.put("70", "Program_Version");
       iimDataSpec.put("75", "Object_Cycle");
       iimDataSpec.put("80", "By-line");
       iimDataSpec.put("85", "By-line_Title");
       iimDataSpec.put("90", "City");
       iimDataSpec.put("92", "Sub-Location");
       iimDataSpec.put("95", "Province/State");
       iimDataSpec.put("100", "Country/Primary_Location_Code");
       iimDataSpec.put("101", "Country/Primary_Location_Name");
       iimDataSpec.put("103", "Original_Transmission_Reference");
       iimDataSpec.put("105", "Headline");
       iimDataSpec.put("110", "Credit");
       iimDataSpec.put("115", "Source");
       iimDataSpec.put("116", "Copyright_Notice");
       iimDataSpec.put("118", "Contact");
       iimDataSpec.put("120", "Caption/Abstract");
       iimDataSpec.put("122", "Writer/Editor");
       iimDataSpec.put("125", "Rasterized_Caption");
       iimDataSpec.put("130", "Image_Type");
       iimDataSpec.put("131", "Image_Orientation");
       iimDataSpec.put("135", "Language_Identifier");
       iimDataSpec.put("150", "Audio_Type");
       iimDataSpec.put("151", "Audio_Sampling_Rate");
       iimDataSpec.put("152", "Audio_Sampling_Resolution");
       iimDataSpec.put("153", "Audio_Duration");
       iimDataSpec.put("154", "Audio_Outcue");
       iimDataSpec.put("200", "ObjectData_Preview_File_Format");
       iimDataSpec.put("201", "ObjectData_Preview_File_Format_Version");
       iimDataSpec.put("202", "ObjectData_Preview_Data");

       binaryDatasets.add("0");
       binaryDatasets.add("125");
       binaryDatasets.add("202");
  }

  /**
   * Prints the text records of a fixed sample path, or the decode error message.
   */
  public static void main(String[] args)
  {
        String fileName = "C:/Documents and Settings/user/Desktop/Mars.jpg";

        JPEGMetaDataDecoder parser = new JPEGMetaDataDecoder();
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
