/*
 * Parses an INI-style text file into named sections, each held in its own Properties object, and
 * answers lookups by key and section. The state is static and shared. load replaces the section
 * map and feeds each line to parseLine, and parseLine uses current to remember the most recent
 * section header between lines.
 */
package app.config.store;

import sdk.common.util.text.strings.ByteStringDecoder;
import sdk.common.util.text.strings.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

public class PropertyFileLoader {

    /**
     * Null until load is first called; getValue must not run before that.
     */
    public static HashMap<String, Properties> sections;

    public static Properties current;

    public static void load(File file) throws IOException {
        // Assigned before the file is opened, so even a failed open leaves an empty map.
        sections = new HashMap<>();
        FileInputStream fileInputStream = new FileInputStream(file);
        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String readLine;
        while ((readLine = bufferedReader.readLine()) != null) {
            parseLine(readLine);
        }
        fileInputStream.close();
    }

    public static void parseLine(String line) {
        // Lines are trimmed first, so indentation and trailing spaces do not affect pattern
        // matching.
        line = line.trim();
        String scheme2 = StringDecoder.decode(new byte[]{}, 123);
        if (line.matches(scheme2)) {
            // a section header starts a new set of properties
            String scheme1 = ByteStringDecoder.decode(new byte[]{}, 69);
            String line2 = line.replaceFirst(scheme1, StringDecoder.decode(new byte[]{}, 58));
            current = new Properties();
            // A repeated header replaces the earlier section, so its earlier keys are lost.
            sections.put(line2, current);
        } else if (line.matches(ByteStringDecoder.decode(new byte[]{}, 68)) && current != null) {
            // Splits at the first '=' only; for example "a = b=c" stores name "a" with value
            // "b=c".
            int i = line.indexOf('=');
            String name = line.substring(0, i).trim();
            String value = line.substring(i + 1).trim();
            current.put(name, value);
        }
    }

    /**
     * Returns null when either the section or the key is absent; otherwise it returns the stored
     * value as a string.
     */
    public static String getValue(String name, String sectionName) {
        if (!sections.containsKey(sectionName)) {
            return null;
        }
        if (!sections.get(sectionName).containsKey(name)) {
            return null;
        }
        Properties properties = sections.get(sectionName);
        Objects.requireNonNull(properties);
        Object valueObject = properties.get(name);
        return String.valueOf(valueObject);
    }

}
