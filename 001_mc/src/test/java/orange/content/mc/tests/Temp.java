/*
 * Reads a whitespace-separated text file from a fixed path and prints its first two columns as
 * Java source for two array initializers, one of quoted strings and one of ints. Lines with fewer
 * than two tokens are skipped, and tokens after the second are ignored.
 */
package orange.content.mc.tests;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class Temp {
    public static void main(String[] args) {
        File f = new File("C:/Documents and Settings/jsmith/Desktop/noname1");
        List keyList = new ArrayList();
        List codeList = new ArrayList();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(f));
            String line = "";
            StringTokenizer st = null;
            while ((line = br.readLine()) != null) {
                st = new StringTokenizer(line);
                // Both lists grow together, so the nth key and the nth code come from the same
                // line.
                if (st.countTokens() > 1) {
                    keyList.add(keyList.size(), st.nextToken());
                    codeList.add(codeList.size(), st.nextToken());
                }
            }
        }

        catch (FileNotFoundException ex) {
            System.out.println("File not found: " + f);
            return;
        }
        catch (IOException ex) {
            System.out.println("Error reading " + f + ": " + ex);
            return;
        }
        finally {
            try {
                // When the file could not be opened, br is null; this finally still runs before
                // the return, and the catch absorbs the NullPointerException.
                br.close();
            }
            catch (Exception ex) {
            }
        }
        String key = null;
        System.out.print("String[] formats = {");
        for (Iterator i = keyList.iterator(); i.hasNext();) {
            key = (String) i.next();
            // Each entry is printed on its own line with a trailing comma, which array
            // initializers accept; e.g. keys a and b print "a", and "b", before the closing };.
            System.out.println("\"" + key + "\",");
        }
        System.out.println("};");
        System.out.print("int[] formats = {");
        for (Iterator i = codeList.iterator(); i.hasNext();) {
            key = (String) i.next();
            // Codes are printed unquoted, so they must be valid int literals for the printed
            // source to compile.
            System.out.println("" + key + ",");
        }
        System.out.println("};");
    }
}
