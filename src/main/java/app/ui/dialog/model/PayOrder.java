/*
 * Holds one record of numeric and text settings, plus a map of extra string pairs, and converts it
 * to and from a string-keyed map. The map constructor walks each entry and matches its key against
 * a fixed set of decoded key strings. It routes the value through the matching setter, parsing
 * numbers where the field is numeric, and keeps unmatched keys in extras. toMap goes the other
 * way: it writes every field under a decoded key, then copies the extras over the result.
 * setStatus is the only setter with a side effect, since some status codes also replace
 * statusText.
 */
package app.ui.dialog.model;

import app.common.util.text.decode.ByteStringDecoder;
import app.common.util.text.decode.StringDecoder;
import com.ntg.nhc.AdLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PayOrder
{

    /**
     * All fields are public as well as having accessors, so other code can change them without
     * going through the setters and their null handling or status text rules.
     */
    public int version;
    public int level;
    public int index;
    public int limit;
    public int phase;
    public String endpoint;
    public String tag;
    public int status;
    public String title;
    public String statusText;
    public String region;
    public int size;
    public float ratio;
    public float scale;
    public String note;
    public String label;
    /**
     * Holds pairs whose keys matched no known field; the map constructor and putExtra fill it, and
     * toMap copies it out.
     */
    public HashMap<String, String> extras;

    /**
     * Default record: index and limit start at -1, scale at 1.0, and status at -4, a code
     * setStatus attaches no text to, so statusText stays empty.
     */
    public PayOrder()
    {
        version = 1;
        level = 0;
        index = -1;
        limit = -1;
        phase = 0;
        endpoint = "";
        tag = "";
        status = -4;
        title = "";
        statusText = "";
        region = "";
        size = 0;
        ratio = 0.0F;
        scale = 1.0F;
        note = "";
        label = "";
        extras = new HashMap<>();
    }

    /**
     * Entries are read in the map's iteration order, which a HashMap does not fix. This matters
     * when both a status in -1 to -3 and a status text are present, since whichever is applied
     * last decides statusText.
     */
    public PayOrder(HashMap<String, String> map)
    {
        version = 1;
        level = 0;
        index = -1;
        limit = -1;
        phase = 0;
        endpoint = "";
        tag = "";
        status = -4;
        title = "";
        statusText = "";
        region = "";
        size = 0;
        ratio = 0.0F;
        scale = 1.0F;
        note = "";
        label = "";
        extras = new HashMap<>();
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null key or value are dropped entirely; they are not kept in extras
            // either.
            if(key != null && value != null)
            {
                // Known keys fill their fields; any other key is kept in extras.
                int fieldIndex = -1;
                // The hashCode switch only narrows the candidates; each case still compares with
                // equals, because unrelated strings can share a hash code and must not fill a
                // field.
                switch(key.hashCode())
                {
                default:
                    break;

                case -1349088399:
                    if(key.equals(StringDecoder.decode(new byte[0], 83)))
                        fieldIndex = 0;
                    break;

                case -1067372129:
                    if(key.equals(StringDecoder.decode(new byte[0], 126)))
                        fieldIndex = 1;
                    break;

                case -934964668:
                    if(key.equals(ByteStringDecoder.decode(new byte[0], 157)))
                        fieldIndex = 2;
                    break;

                case -859355419:
                    if(key.equals(StringDecoder.decode(new byte[0], 57)))
                        fieldIndex = 3;
                    break;

                case -787923275:
                    if(key.equals(ByteStringDecoder.decode(new byte[0], 44)))
                        fieldIndex = 4;
                    break;

                case -787902631:
                    if(key.equals(ByteStringDecoder.decode(new byte[0], 243)))
                        fieldIndex = 5;
                    break;

                case -787406846:
                    if(key.equals(ByteStringDecoder.decode(new byte[0], 192)))
                        fieldIndex = 6;
                    break;

                case -619304987:
                    if(key.equals(ByteStringDecoder.decode(new byte[0], 40)))
                        fieldIndex = 7;
                    break;

                case -516318940:
                    if(key.equals(ByteStringDecoder.decode(new byte[0], 81)))
                        fieldIndex = 8;
                    break;

                case -266011147:
                    if(key.equals(StringDecoder.decode(new byte[0], 197)))
                        fieldIndex = 9;
                    break;

                case 106442723:
                    if(key.equals(ByteStringDecoder.decode(new byte[0], 9)))
                        fieldIndex = 10;
                    break;

                case 273184065:
                    if(key.equals(ByteStringDecoder.decode(new byte[0], 10)))
                        fieldIndex = 11;
                    break;

                case 722137681:
                    if(key.equals(StringDecoder.decode(new byte[0], 133)))
                        fieldIndex = 12;
                    break;

                case 1356282241:
                    if(key.equals(StringDecoder.decode(new byte[0], 245)))
                        fieldIndex = 13;
                    break;

                case 1359712126:
                    if(key.equals(ByteStringDecoder.decode(new byte[0], 196)))
                        fieldIndex = 14;
                    break;
                }
                // The index key is tried only after no hash case matched, and it is the same
                // decoded key toMap writes the index under. Index has no setter, so it is assigned
                // directly.
                if(fieldIndex == -1 && key.equals(ByteStringDecoder.decode(new byte[0], 37)))
                    fieldIndex = 15;
                // A fieldIndex still at -1 means the key is unknown; it reaches the default branch
                // and is stored in extras.
                switch(fieldIndex)
                {
                case 0:
                    setLabel(value);
                    break;

                case 1:
                    setTitle(value);
                    break;

                case 2:
                    setStatusText(value);
                    break;

                case 3:
                    // Integer.parseInt and Float.parseFloat throw NumberFormatException on text
                    // such as "abc" or "". The exception escapes the constructor, so one bad
                    // numeric value fails the whole conversion.
                    setStatus(Integer.parseInt(value));
                    break;

                case 4:
                    setEndpoint(value);
                    break;

                case 5:
                    setTag(value);
                    break;

                case 6:
                    setLevel(Integer.parseInt(value));
                    break;

                case 7:
                    setSize(Integer.parseInt(value));
                    break;

                case 8:
                    setRatio(Float.parseFloat(value));
                    break;

                case 9:
                    setNote(value);
                    break;

                case 10:
                    setLimit(Integer.parseInt(value));
                    break;

                case 11:
                    setScale(Float.parseFloat(value));
                    break;

                case 12:
                    setRegion(value);
                    break;

                case 13:
                    setPhase(Integer.parseInt(value));
                    break;

                case 14:
                    setVersion(Integer.parseInt(value));
                    break;

                case 15:
                    index = Integer.parseInt(value);
                    break;

                default:
                    putExtra(key, value);
                    break;
                }
            }
        } while(true);
    }

    /**
     * Builds a new map from the record, and message must be non-null because its getters are
     * called unconditionally. Fields written through String.valueOf turn a null string into the
     * text "null". Tag, title, region, note and label are put as they are, so a null there becomes
     * a null value in the map.
     */
    public static HashMap<String, String> toMap(final PayOrder message)
    {
        HashMap<String, String> map = new HashMap<String, String>() {
            {
                put(ByteStringDecoder.decode(new byte[0], 184), String.valueOf(message.getVersion()));
                put(StringDecoder.decode(new byte[0], 121), String.valueOf(message.getLevel()));
                put(ByteStringDecoder.decode(new byte[0], 37), String.valueOf(message.getIndex()));
                put(StringDecoder.decode(new byte[0], 154), String.valueOf(message.getLimit()));
                put(StringDecoder.decode(new byte[0], 125), String.valueOf(message.getPhase()));
                put(ByteStringDecoder.decode(new byte[0], 32), String.valueOf(message.getEndpoint()));
                put(ByteStringDecoder.decode(new byte[0], 153), message.getTag());
                put(StringDecoder.decode(new byte[0], 74), String.valueOf(message.getStatus()));
                put(ByteStringDecoder.decode(new byte[0], 121), message.getTitle());
                put(StringDecoder.decode(new byte[0], 14), String.valueOf(message.getStatusText()));
                put(StringDecoder.decode(new byte[0], 222), message.getRegion());
                put(StringDecoder.decode(new byte[0], 88), String.valueOf(message.getSize()));
                put(StringDecoder.decode(new byte[0], 83), String.valueOf(message.getRatio()));
                put(StringDecoder.decode(new byte[0], 76), String.valueOf(message.getScale()));
                put(StringDecoder.decode(new byte[0], 155), message.getNote());
                put(StringDecoder.decode(new byte[0], 37), message.getLabel());
            }
        };
        // Extras are copied after the fixed keys, so an extra under the same key as a field
        // replaces that field's value in the result. Entries with a null or empty key or a null
        // value are skipped.
        for(Iterator<Map.Entry<String, String>> iterator = message.getExtras().entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if(key != null && !key.equals("") && value != null)
                map.put(key, value);
        }

        return map;
    }

    public int getIndex()
    {
        return index;
    }

    public int getLimit()
    {
        return limit;
    }

    public int getPhase()
    {
        return phase;
    }

    public int getStatus()
    {
        return status;
    }

    public int getVersion()
    {
        return version;
    }

    public int getLevel()
    {
        return level;
    }

    public int getSize()
    {
        return size;
    }

    public float getRatio()
    {
        return ratio;
    }

    public float getScale()
    {
        return scale;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller show up in this record and
     * in later toMap output.
     */
    public HashMap<String, String> getExtras()
    {
        return extras;
    }

    public String getEndpoint()
    {
        return endpoint;
    }

    public String getTag()
    {
        return tag;
    }

    public String getTitle()
    {
        return title;
    }

    public String getStatusText()
    {
        return statusText;
    }

    public String getRegion()
    {
        return region;
    }

    public String getNote()
    {
        return note;
    }

    public String getLabel()
    {
        return label;
    }

    /**
     * Replaces any value already stored under the key.
     */
    public void putExtra(String key, String value)
    {
        extras.put(key, value);
    }

    /**
     * Copies the loader's priority into level and its index into index; every other field keeps
     * its value.
     */
    public void loadFrom(AdLoader adloader)
    {
        setLevel(adloader.getPriority());
        index = adloader.getIndex();
    }

    public void setVersion(int i)
    {
        version = i;
    }

    public void setLevel(int i)
    {
        level = i;
    }

    public void setLimit(int i)
    {
        limit = i;
    }

    public void setPhase(int i)
    {
        phase = i;
    }

    /**
     * Stores null as given; toMap then writes the text "null" for it, because it goes through
     * String.valueOf.
     */
    public void setEndpoint(String s)
    {
        endpoint = s;
    }

    public void setTag(String s)
    {
        tag = s;
    }

    /**
     * Example: setStatus(-2) stores -2 and replaces statusText, while setStatus(5) stores 5 and
     * keeps whatever text was set before. In the map constructor this can overwrite a status text
     * applied earlier from the same map.
     */
    public void setStatus(int i)
    {
        status = i;
        // Codes -1 to -3 come with a fixed status text; other codes leave it unchanged.
        switch(i)
        {
        case -1: 
            statusText = StringDecoder.decode(new byte[0], 24);
            break;

        case -2: 
            statusText = StringDecoder.decode(new byte[0], 249);
            break;

        case -3: 
            statusText = ByteStringDecoder.decode(new byte[0], 89);
            break;
        }
    }

    /**
     * A null title is stored as the empty string, so a title set through this setter is never
     * null. setStatusText and setRegion follow the same rule.
     */
    public void setTitle(String s)
    {
        if(s != null)
            s = s;
        else
            s = "";
        title = s;
    }

    public void setStatusText(String s)
    {
        if(s != null)
            s = s;
        else
            s = "";
        statusText = s;
    }

    public void setRegion(String s)
    {
        if(s != null)
            s = s;
        else
            s = "";
        region = s;
    }

    public void setSize(int i)
    {
        size = i;
    }

    public void setRatio(float f)
    {
        ratio = f;
    }

    public void setScale(float f)
    {
        scale = f;
    }

    /**
     * Unlike setTitle, null is stored as given, and toMap will then put a null value under the
     * note key; setLabel behaves the same way.
     */
    public void setNote(String s)
    {
        note = s;
    }

    public void setLabel(String s)
    {
        label = s;
    }
}
