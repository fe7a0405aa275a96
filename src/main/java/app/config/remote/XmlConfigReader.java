/*
 * Reads an XML configuration string with a pull parser in a single forward pass and fills three
 * public results: a settings map taken from the children of one section element, a list of text
 * items split out of one element's body, and a list of attribute values gathered from repeated key
 * elements. Each call to parse clears the previous results before reading. Calling it again with
 * an identical string returns at once and keeps the earlier results. Parse errors are printed
 * rather than thrown, so callers may see partial results.
 */
package app.config.remote;

import android.util.Xml;

import sdk.common.util.text.strings.ByteStringDecoder;
import sdk.common.util.text.strings.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigReader {

    /**
     * Null until a section start tag is seen; each later section start tag replaces it with a
     * fresh map.
     */
    public HashMap<String, String> settings;
    public final ArrayList<String> textItems = new ArrayList<>();
    public final ArrayList<String> keys = new ArrayList<>();
    /**
     * Last string passed to parse, recorded even when parsing failed, so a failing document is
     * also skipped when repeated.
     */
    public String lastXml;

    /**
     * Results are read from the public fields afterwards; the method returns nothing and reports
     * failures only by printing the stack trace.
     */
    public void parse(String xmlString) {

        // the same document is parsed only once in a row
        if (lastXml != null && lastXml.equals(xmlString)) {
            return;
        }

        // Reset before parsing so that a document without a section leaves settings null instead
        // of holding the previous document's map.
        settings = null;
        textItems.clear();
        keys.clear();
        XmlPullParser xmlPullParser = Xml.newPullParser();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlString.getBytes());
        try {
            // The input encoding name is produced by the decoder and passed to the parser along
            // with the stream.
            xmlPullParser.setInput(inputStream, StringDecoder.decode(new byte[]{}, 196));

            int eventType = xmlPullParser.getEventType();
            boolean isInSection = false;
            ArrayList objects = null;
            ElementAttributes elementAttributes = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String currentTagName = xmlPullParser.getName();

                    // These tag-name checks come before the section test, so a matching tag inside
                    // the section is never stored into settings.
                    if (ByteStringDecoder.decode(new byte[]{}, 124).equals(currentTagName)) {
                        objects = new ArrayList();
                    } else if (StringDecoder.decode(new byte[]{}, 181).equals(currentTagName)) {
                        objects = new ArrayList();
                    } else if (StringDecoder.decode(new byte[]{}, 246).equals(currentTagName)) {
                        objects = new ArrayList();
                    } else if (StringDecoder.decode(new byte[]{}, 189).equals(currentTagName)) {
                        objects = new ArrayList();
                    } else if (StringDecoder.decode(new byte[]{}, 156).equals(currentTagName)) {
                        objects = new ArrayList();
                    } else if (StringDecoder.decode(new byte[]{}, 15).equals(currentTagName)) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        // Copies every attribute of the current tag by index; a repeated attribute
                        // name keeps the value from the higher index.
                        for (int attributeCount = xmlPullParser.getAttributeCount(), i = 0; i < attributeCount; i++) {
                            hashMap.put(xmlPullParser.getAttributeName(i), xmlPullParser.getAttributeValue(i));
                        }
                        elementAttributes = new ElementAttributes(hashMap);
                    } else {

                        if (StringDecoder.decode(new byte[]{}, 49).equals(currentTagName)) {
                            // A section start tag always begins a new map, even when one is
                            // already open.
                            settings = new HashMap<>();
                            isInSection = true;
                        } else if (isInSection) {
                            // inside the section every element's text is stored under its tag name
                            String value = xmlPullParser.nextText();
                            // A repeated child tag overwrites the earlier value, and a child with
                            // nested elements makes nextText throw, which ends the whole parse.
                            settings.put(currentTagName, value);
                        } else if (ByteStringDecoder.decode(new byte[]{}, 93).equals(currentTagName)) {
                            String text = xmlPullParser.nextText();
                            if (text.length() > 0) {
                                // String.split drops trailing empty strings, and items are
                                // appended in document order after any added earlier in the same
                                // call.
                                String[] items = text.split(ByteStringDecoder.decode(new byte[]{}, 113));
                                if (items.length > 0) {
                                    Collections.addAll(textItems, items);
                                }
                            }
                        } else if (ByteStringDecoder.decode(new byte[]{}, 193).equals(currentTagName)) {
                            // A null namespace looks the attribute up by its plain name; a key
                            // element without that attribute is skipped.
                            String attributeValue = xmlPullParser.getAttributeValue(null,
                                    StringDecoder.decode(new byte[]{}, 88));
                            if (attributeValue != null) {
                                keys.add(attributeValue);
                            }
                        }
                    }
                } else {
                    if (eventType == XmlPullParser.END_TAG) {
                        String currentTagName = xmlPullParser.getName();
                        if (ByteStringDecoder.decode(new byte[]{}, 156).equals(currentTagName)) {
                            if (objects != null) {
                                objects.add(elementAttributes);
                            }
                        } else if (ByteStringDecoder.decode(new byte[]{}, 37).equals(currentTagName)) {
                            // Clears the flag so that later elements are no longer collected as
                            // settings.
                            isInSection = false;
                        }
                    }
                }
                // After nextText the parser sits on that element's end tag, so this call moves
                // past it and the end-tag branch never sees it.
                eventType = xmlPullParser.next();
            }

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        lastXml = xmlString;
    }
}
