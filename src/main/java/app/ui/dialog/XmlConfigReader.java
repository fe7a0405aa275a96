/*
 * Loads configuration text from the app's private files directory, or from assets when that fails,
 * and parses it as XML into shared public state. Top-level elements that carry text are stored in
 * the values map under their tag name. Each element with the item tag starts a block whose child
 * tags fill one ConfigItem, which is appended to items when the block's closing tag arrives.
 * parseXml must run before the accessors return anything. It never clears earlier results, so a
 * second call appends more items and overwrites matching values.
 */
package app.ui.dialog;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import sdk.common.util.text.StringUtils.ByteStringDecoder;
import sdk.common.util.text.StringUtils.StringDecoder;

/**
 * XML 配置读取解析工具类.
 */
public class XmlConfigReader {

    /**
     * Keyed by tag name, so when a tag repeats, the text seen last wins.
     */
    public HashMap<String, String> values = new HashMap<>();
    /**
     * Items are kept in document order and build up across every parseXml call.
     */
    public List<ConfigItem> items = new ArrayList<>();
    /**
     * Stays null until a parse reads text, then holds the raw text of the most recent file read.
     */
    public String content = null;

    /**
     * 根据配置的文件名读取其对应的文件（先读取 getFilesDir() 目录下的文件，失败时再读取 ASSETS 资产目录）.
     *
     * @param context Context 句柄
     * @param configName 配置名
     */
    public final String readFileOrAsset(Context context, String configName) {
        // The buffer is sized from available() and filled by one read, and the bytes are decoded
        // with the platform default charset.
        try {
            FileInputStream fis = context.openFileInput(configName);
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            fis.close();
            return new String(buffer);
        } catch (IOException e) {
            try {
                InputStream is = context.getAssets().open(configName);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                return new String(buffer);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 解析XML.
     *
     * @param context Context 句柄
     * @param configName 配置名
     */
    public void parseXml(Context context, String configName) {
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            String text = readFileOrAsset(context, configName);
            // If neither source is readable, the method returns with content, values and items
            // unchanged.
            if (text == null) {
                return;
            }
            content = text;
            xmlPullParser.setInput(new StringReader(text));

            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType != XmlPullParser.START_TAG) {
                    eventType = xmlPullParser.next();
                    continue;
                }
                String nodeName = xmlPullParser.getName();
                // The parser moves past the start tag before the name checks, so eventType now
                // holds the following event, usually TEXT or a nested START_TAG.
                eventType = xmlPullParser.next();
                // Tags with this name store nothing, but their children are still visited, because
                // the already advanced event is examined on the next pass.
                if (StringDecoder.decode(new byte[]{}, 63).equals(nodeName)) {
                    continue;
                }
                if (!StringDecoder.decode(new byte[]{}, 114).equals(nodeName)) {
                    // Only text directly after the start tag is recorded. An empty element yields
                    // END_TAG and adds no entry, while whitespace before a nested child is trimmed
                    // and stored as "".
                    if (eventType == XmlPullParser.TEXT) {
                        String text1 = xmlPullParser.getText();
                        if (text1 != null) {
                            text1 = text1.trim();
                            values.put(nodeName, text1);
                        }
                    }
                    // the current event has not been handled yet
                    continue;
                }

                // collect the child values of one item until its end tag
                ConfigItem item = null;
                // The inner loop starts on the event that follows the item start tag and runs
                // until the matching end tag is found.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        String childName = xmlPullParser.getName();
                        // next() is called here to inspect the child's content, and the advance at
                        // the bottom of the loop then moves past that event.
                        if (xmlPullParser.next() == XmlPullParser.TEXT) {
                            String text2 = xmlPullParser.getText();
                            if (text2 != null) {
                                text2 = text2.trim();
                                // The item is created only when its first text child appears, so
                                // an item block without text children adds nothing to items.
                                if (item == null) {
                                    item = new ConfigItem();
                                }
                                if (ByteStringDecoder.decode(new byte[]{}, 29).equals(childName)) {
                                    // Text that is not numeric makes parseInt throw
                                    // NumberFormatException. The outer catch then stops the whole
                                    // parse, but items added earlier stay in the list.
                                    item.setId(Integer.parseInt(text2));
                                } else if (ByteStringDecoder.decode(new byte[]{}, 164).equals(childName)) {
                                    item.setOrder(Integer.parseInt(text2));
                                } else if (StringDecoder.decode(new byte[]{}, 233).equals(childName)) {
                                    item.setName(text2);
                                } else if (StringDecoder.decode(new byte[]{}, 133).equals(childName)) {
                                    item.setValue(text2);
                                } else if (ByteStringDecoder.decode(new byte[]{}, 217).equals(childName)) {
                                    item.setWeight(Float.parseFloat(text2));
                                }
                            }
                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // Only the end tag with this name closes the item; end tags of its
                        // children are ignored.
                        if (StringDecoder.decode(new byte[]{}, 96).equals(xmlPullParser.getName())) {
                            if (item != null) {
                                items.add(item);
                            }
                            break;
                        }
                    }
                    eventType = xmlPullParser.next();
                }
            }
        } catch (Exception e) {
            // Any exception, including a parse error or a bad number, is only logged by its
            // toString, leaving the state partly filled.
            String message = e.toString();
            Log.e(StringDecoder.decode(new byte[]{}, 246), message);
        }
    }

    /**
     * Searches items linearly and returns the first item with the given id in document order, or
     * null when none matches.
     */
    public ConfigItem findItemById(int id) {
        for (ConfigItem item : items) {
            if (item != null && item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the live list itself, so changes made by the caller affect this reader.
     */
    public List<ConfigItem> getItems() {
        return items;
    }

    public String getContent() {
        return content;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one item's parsed fields. Tags that never appear leave id and order at 0, name and
     * value at "", and weight at 0.0; weight can be set here but has no getter.
     */
    public static class ConfigItem {

        public int id;
        public int order;
        public String name = "";
        public String value = "";
        public float weight = 0.0F;

        public int getId() {
            return this.id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrder() {
            return this.order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        /**
         * Joins decoded label strings with each field value in a fixed order: id, order, name,
         * value, weight.
         */
        public String toDisplayString() {
            return ByteStringDecoder.decode(new byte[]{}, 82)
                    + id + StringDecoder.decode(new byte[]{}, 24) + order
                    + StringDecoder.decode(new byte[]{}, 125) + name
                    + StringDecoder.decode(new byte[]{}, 12) + value
                    + StringDecoder.decode(new byte[]{}, 222) + weight
                    + StringDecoder.decode(new byte[]{}, 145);
        }
    }
}
