/*
 * Extracts IPTC IIM text metadata from a JPEG. The constructors load the bytes, require the SOI
 * marker followed directly by an APP0 segment, and keep the body of the first APP13 segment in
 * data. parse then walks that body record by record through readNextRecord and
 * setStartOfNextRecordPosition, which share the position cursor and leave each record's name and
 * value in public fields. Only record 2 datasets are read, named through a table of dataset
 * numbers; binary and unnamed datasets are skipped and repeated names are joined with ", ". The
 * private NoMoreImageMetadata exception marks the end of the records, and parse catches it.
 */
package orange.content.mc.tests;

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

public class IIMParser {

    private byte[] data;
    /**
     * Index into data of the byte last examined; readNextRecord pre-increments it before each byte
     * it reads.
     */
    private int position = 0;
    private int bytePosition = 0;
    /**
     * Keys are dataset numbers written as decimal strings, matching Integer.toString in
     * readNextRecord.
     */
    private HashMap iimDataSpec = new HashMap();
    private ArrayList binaryDatasets = new ArrayList();


    /**
     * These fields hold the result of the latest readNextRecord for parse to read; when
     * binaryDataset is true, name and value were not updated for that record.
     */
    public String name = "";
    public String value = "";
    public boolean binaryDataset = false;

    private class NoMoreImageMetadata extends Exception {
    }

    /**
     * Both public constructors call this first, so the name table is filled before any parsing.
     */
    private IIMParser() {
        readIIMDataSpec();
    }

    public IIMParser(File inFile) throws IOException {

        this();
        // If the file is not a JPEG with APP0 right after SOI, or has no APP13 segment, data is
        // null and parse returns an empty map.
        data = readAPP13(inFile);
    }

    public IIMParser(byte[] inBytes) {

        this();
        data = readAPP13(inBytes);
    }

    public Map parse() {

        System.out.println("Starting IIMParse");
        HashMap metadata = new HashMap();

        if (data != null) {

            // Resetting the cursor lets parse run again on the same instance.
            position = 0;

            try {
                // Moves the cursor to the first 28 tag byte; if none is found before the last
                // byte, the exception ends parsing with an empty map.
                setStartOfNextRecordPosition();
                // A record that yields false, because it is not in record 2 or its length is not
                // positive, ends the loop, so later records are not read.
                while (readNextRecord()) {
                    if (binaryDataset)
                        continue;
                    // Example: two Keywords records holding sea and sky give Keywords mapped to
                    // "sea, sky".
                    metadata.put(name, metadata.containsKey(name) ? metadata.get(name) + ", " + value : value);
                }
            }
            catch (NoMoreImageMetadata e) {
                System.out.println("No more records in current app13 recordset");
            }
        }
        return metadata;
    }


    private byte[] readAPP13(File f) throws IOException {

        // Reads the whole file into memory, then validates and extracts from the bytes exactly as
        // the byte-array constructor does.
        byte[] data = new byte[(int) f.length()];
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f));
        try {
            bis.read(data);
        }

        finally {
            bis.close();
        }


        return readAPP13(data);
    }


    private byte[] readAPP13(byte[] inBytes) {
        DataInputStream inStream;

        // Null is read as empty input, which ends in null, as does any input without an APP13
        // segment.
        if (inBytes == null)
            inBytes = new byte[0];

        inStream = new DataInputStream(new ByteArrayInputStream(inBytes));

        if ((!(validSOI(inStream))) || (!(validAPP0(inStream))))
            return null;

        return readAPP13FromBytes(inStream);
    }


    /**
     * read the initial jpg header
     * 255 216
     */
    private boolean validSOI(DataInputStream inStream) {
        boolean validStartOfImage = true;

        try {
            byte b1 = inStream.readByte();
            byte b2 = inStream.readByte();

            // (byte) 255 is -1, so the cast is needed to compare with the signed bytes read.
            if ((b1 != (byte) 255 || b2 != (byte) 216))
                validStartOfImage = false;
        }

        catch (EOFException ex) {
            System.out.println("Reached end of file while parsing jpg header");
            System.out.println(ex);
        }

        catch (IOException ex) {
            System.out.println("Error while reading jpeg header");
            System.out.println(ex);
        }

        return validStartOfImage;
    }

    /**
     * read the APP0 segment
     * 255 224
     */
    private boolean validAPP0(DataInputStream inStream) {
        byte[] app0Marker = new byte[2];
        int recLength = 0;
        boolean validAPP0 = true;

        try {
            inStream.read(app0Marker);
            // The segment length is big-endian and counts its own two bytes, hence the subtraction
            // of 2 before skipping the rest; e.g. a length of 16 skips 14 bytes.
            recLength = inStream.readShort();
            // A JPEG whose second segment is anything other than APP0, for example an APP1, is
            // rejected here.
            if (app0Marker[0] != (byte) 255 || app0Marker[1] != (byte) 224)
                validAPP0 = false;
            else {
                recLength -= 2;
                inStream.skipBytes(recLength);
            }
        }
        catch (EOFException ex) {

            System.out.println("Reached end of file while parsing jpg header");
            System.out.println(ex);
        }
        catch (IOException ex) {
            System.out.println("Error while reading jpeg header");
            System.out.println(ex);
        }

        return validAPP0;
    }

    private byte[] readAPP13FromBytes(DataInputStream inStream) {
        byte firstByte = 0;
        byte secondByte = 0;
        byte[] app13Record = null;
        // an app13 record begins with the marker 255 237

        try {
            firstByte = 0;
            secondByte = 0;
            // Slides a two-byte window forward one byte at a time until it holds 255 237. The scan
            // runs through segment contents rather than hopping segment by segment, and input
            // without the marker ends in EOFException, leaving the result null.
            while (!((firstByte == (byte) 255) && (secondByte == (byte) 237))) {
                firstByte = secondByte;
                secondByte = inStream.readByte();
            }

            // An unsigned read keeps lengths above 32767 from going negative. The length counts
            // its own two bytes.
            int length = inStream.readUnsignedShort();
            app13Record = new byte[length - 2];
            // One read fills the array, because a ByteArrayInputStream hands over all the bytes it
            // has; if the input ends early, the tail stays zero.
            inStream.read(app13Record);
        }
        catch (EOFException ex) {
            System.out.println("Reached end of file while parsing jpg header");
            System.out.println(ex);
        }
        catch (IOException ex) {
            System.out.println("Error while reading jpeg header");
            System.out.println(ex);
        }
        return app13Record;
    }

    private byte[] flattenArrays(byte[][] inArray) {
        byte[] outArray = null;

        if (inArray.length > 0) {
            // A single array is cloned rather than returned, so the result can be changed without
            // touching the input; an empty input gives null.
            if (inArray.length == 1)
                outArray = inArray[0].clone();
            else {

                int outArrayLength = 0;
                for (int i = 0; i < inArray.length; i++) {
                    outArrayLength += inArray[i].length;
                }


                outArray = new byte[outArrayLength];
                int outArrayPosition = 0;
                for (int i = 0; i < inArray.length; i++) {
                    for (int j = 0; j < inArray[i].length; j++) {
                        outArray[outArrayPosition++] = inArray[i][j];
                    }
                }
            }
        }

        return outArray;
    }

    private boolean readNextRecord() throws NoMoreImageMetadata {

        boolean startOfRecordFound = false;
        boolean returnVal = false;

        // check the current byte in the array - if not at a record start marker then scan
        // to the next one
        if (data[position] != 28) {
            try {
                setStartOfNextRecordPosition();
            }
            catch (NoMoreImageMetadata e) {
                throw new NoMoreImageMetadata();
            }
        }

        // we should now be at the byte where the next record starts
        // so form the two identifier values that define the record
        if (position + 2 >= data.length)
            throw new NoMoreImageMetadata();
        int dataRecordNumber = data[++position] & 0xFF;
        int dataSet = data[++position] & 0xFF;

        //if this is in the dataRecordNumber 2 set, get its position and length
        if (dataRecordNumber == 2) {
            //length identified by two bytes - a high and low byte
            // all work from here is on shared fields so isn't threadsafe
            if (position + 2 >= data.length)
                throw new NoMoreImageMetadata();
            byte len1 = data[++position];
            byte len2 = data[++position];

            //now we know the length of this record
            short recordLength = (short) ((len1 << 8) | (len2 & 0xff));

            if (recordLength > 0) {

                // Bytes left after position number data.length - 1 - position, so a record that
                // runs past the end stops parsing.
                if (recordLength > data.length - 1 - position)
                    throw new NoMoreImageMetadata();

                byte[] recordBytes = new byte[recordLength];
                int recordBytesPosition = 0;

                for (int i = 0; i < recordLength; i++) {
                    position++;
                    // Bytes outside printable ASCII 32..126 are dropped, so the unused tail of
                    // recordBytes stays zero and the later trim removes those zeros.
                    if (data[position] < 32 || data[position] > 126)
                        System.out.println("Character ignored " + data[position]);
                    else {
                        recordBytes[recordBytesPosition] = data[position];
                        recordBytesPosition++;
                    }
                }

                if (dataSet >= 0) {
                    // use the dataset number to find the metadata name
                    // use the dataset name and the metadata as the value
                    String name = (String) iimDataSpec.get(Integer.toString(dataSet));
                    if (name == null) {
                        System.out.println("Cannot find name for dataset : " + dataSet);
                        // Unknown datasets still let iteration continue, and parse skips them
                        // as it does binary ones.
                        binaryDataset = true;
                        returnVal = true;
                    } else {
                        returnVal = true;
                        // Datasets listed in binaryDatasets keep the previous name and value and
                        // are flagged for parse to skip.
                        if (!binaryDatasets.contains(Integer.toString(dataSet))) {
                            binaryDataset = false;
                            try {
                                String value = new String(recordBytes, "ASCII");
                                this.name = name;
                                this.value = value.trim();
                                returnVal = true;
                            }
                            catch (Exception e) {
                                System.out.println("IIMParser.readNextRecord : cannot decode record value");
                            }
                        } else
                            binaryDataset = true;
                    }
                }
            }
        }

        // This is true for every record 2 record with a positive length, including skipped ones,
        // so parse keeps going past them.
        return returnVal;
    }

    private void setStartOfNextRecordPosition() throws NoMoreImageMetadata {

        if (position >= data.length)
            throw new NoMoreImageMetadata();

        byte currByte = data[position];

        // Stops on the first 28 at or after position, without moving past the last index.
        while (currByte != 28) {
            if (position >= data.length - 1)
                break;
            currByte = data[++position];
        }


        // A tag on the last byte has no identifier bytes after it, so it counts as the end too, as
        // does finding no tag at all.
        if ((position + 1) >= data.length)
            throw new NoMoreImageMetadata();

    }

    // dataset numbers of record 2 mapped to their names; some datasets are binary
    private void readIIMDataSpec() {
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

        // These dataset numbers are named, but parse skips their contents instead of decoding them
        // as text.
        binaryDatasets.add("0");
        binaryDatasets.add("125");
        binaryDatasets.add("202");
    }
}
