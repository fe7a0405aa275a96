/*
 * Reads an XML stream with Android's pull parser and fills a ManifestInfo, sorting each start tag
 * into one of its lists by tag name and, for most tags, by a boolean attribute. Two locals carry
 * state across tags: currentComponent is the last component read, and currentFilter is the last
 * IntentFilter created. Later filter, action, category and data tags act on these, so nesting is
 * inferred purely from document order. The stream is closed on every exit once parsing starts, and
 * an Exception still returns what was collected so far. Any other throwable is rethrown unchecked
 * through sneakyThrow.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.utils.Logger;

import stringprotect.runtime.core.codec.impl.ByteStringDecoder;
import stringprotect.runtime.core.codec.impl.KeyedStringDecoder;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    /**
     * Returns null only for a null stream; otherwise returns a ManifestInfo, possibly partial. The
     * context supplies the package name used in text replacement and the resources used for theme
     * lookup.
     */
    public static ManifestInfo parse(Context context, InputStream input) {
        try {
            if (input == null) {
                return null;
            }
            ManifestInfo manifestInfo = new ManifestInfo();
            try {
                XmlPullParser parser = Xml.newPullParser();
                // The encoding name passed to the parser comes from KeyedStringDecoder, as does
                // every tag and attribute name below.
                parser.setInput(input, KeyedStringDecoder.decode(new byte[]{}, 89));
                // Last component read; intent filters are attached to it
                ComponentInfo currentComponent = null;
                // Replaced at each filter tag, so action, category and data tags must come after
                // their filter tag to land on the right filter.
                IntentFilter currentFilter = null;
                int eventType = parser.getEventType();
                // Event type 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG; end tags and text
                // are skipped, and only start tags are acted on.
                while (true) {
                    if (eventType != 1) {
                        // getName can be null for text events, but it is only ever the argument of
                        // equals, so a null name matches no branch.
                        String name = parser.getName();
                        switch (eventType) {
                            case 2:
                                if (ByteStringDecoder.decode(new byte[]{}, 118).equals(name)) {
                                    String packageName = parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 20));
                                    if (!TextUtils.isEmpty(packageName)) {
                                        // Each occurrence of a decoded placeholder in the name is
                                        // replaced with context.getPackageName().
                                        packageName = packageName.replace(ByteStringDecoder.decode(new byte[]{}, 155), context.getPackageName());
                                    }
                                    ActivityComponent activity = new ActivityComponent(packageName);
                                    // When the flag attribute parses as false the component is
                                    // stored without a theme; otherwise it is stored normally and
                                    // a theme id is resolved for it.
                                    if (!DeviceInfo.parseBoolean(parser.getAttributeValue(null, KeyedStringDecoder.decode(new byte[]{}, 6)), true)) {
                                        manifestInfo.addActivityWithoutResource(activity);
                                    } else {
                                        manifestInfo.addActivity(activity);
                                        String resourceValue = parser.getAttributeValue(null, KeyedStringDecoder.decode(new byte[]{}, 123));
                                        String resourceName;
                                        int resourceId;
                                        // Resolve the resource id from the part after the last separator
                                        if (!TextUtils.isEmpty(resourceValue)
                                                && !TextUtils.isEmpty(resourceName = resourceValue.substring(resourceValue.lastIndexOf(KeyedStringDecoder.decode(new byte[]{}, 203)) + 1, resourceValue.length()))) {
                                            // lastIndexOf returns -1 for a value lacking the
                                            // separator, so the +1 makes the substring start at 0
                                            // and the whole value is used; a value ending in the
                                            // separator leaves an empty name and falls to the else
                                            // branch.
                                            resourceId = context.getResources().getIdentifier(resourceName, KeyedStringDecoder.decode(new byte[]{}, 78), KeyedStringDecoder.decode(new byte[]{}, 243));
                                        } else {
                                            // getIdentifier also returns 0 for an unknown name, so
                                            // setTheme receives 0 for a missing, empty or
                                            // unresolvable value alike.
                                            resourceId = 0;
                                        }
                                        activity.setTheme(resourceId);
                                    }
                                    // Set in both branches, so filter tags that follow attach to
                                    // this activity whichever list it went to.
                                    currentComponent = activity;
                                    break;
                                } else if (ByteStringDecoder.decode(new byte[]{}, 135).equals(name)) {
                                    String className = parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 230));
                                    ActivityComponent activityComponent = new ActivityComponent(className);
                                    if (!DeviceInfo.parseBoolean(parser.getAttributeValue(null, KeyedStringDecoder.decode(new byte[]{}, 136)), true)) {
                                        // Stored only when the flag parses as false, yet it still
                                        // becomes currentComponent, so its filters are built
                                        // either way.
                                        manifestInfo.addIntentComponent(activityComponent);
                                    }
                                    currentComponent = activityComponent;
                                    break;
                                } else if (ByteStringDecoder.decode(new byte[]{}, 231).equals(name)) {
                                    String className2 = parser.getAttributeValue(null, KeyedStringDecoder.decode(new byte[]{}, 85));
                                    // A plain ComponentInfo, so the instanceof check at the filter
                                    // tag fails and filters declared under it are built but not
                                    // attached.
                                    ComponentInfo serviceComponent = new ComponentInfo(className2);
                                    if (!DeviceInfo.parseBoolean(parser.getAttributeValue(null, KeyedStringDecoder.decode(new byte[]{}, 146)), true)) {
                                        manifestInfo.addComponent(serviceComponent);
                                    }
                                    currentComponent = serviceComponent;
                                    break;
                                } else if (KeyedStringDecoder.decode(new byte[]{}, 101).equals(name)) {
                                    currentFilter = new IntentFilter();
                                    // Only ActivityComponent instances keep filters; for other
                                    // components the new filter still collects child tags but is
                                    // not stored anywhere.
                                    if (currentComponent instanceof ActivityComponent) {
                                        ((ActivityComponent) currentComponent).addFilter(currentFilter);
                                    }
                                    break;
                                } else if (ByteStringDecoder.decode(new byte[]{}, 114).equals(name)) {
                                    currentFilter.addAction(parser.getAttributeValue(null, KeyedStringDecoder.decode(new byte[]{}, 186)));
                                    break;
                                } else if (ByteStringDecoder.decode(new byte[]{}, 76).equals(name)) {
                                    currentFilter.addCategory(parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 242)));
                                    break;
                                } else if (ByteStringDecoder.decode(new byte[]{}, 178).equals(name)) {
                                    String dataScheme = parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 238));
                                    if (!TextUtils.isEmpty(dataScheme)) {
                                        // The scheme gets the same package-name substitution as
                                        // component names.
                                        currentFilter.addDataScheme(dataScheme.replace(ByteStringDecoder.decode(new byte[]{}, 96), context.getPackageName()));
                                    }
                                    String dataAuthority = parser.getAttributeValue(null, KeyedStringDecoder.decode(new byte[]{}, 113));
                                    if (!TextUtils.isEmpty(dataAuthority)) {
                                        // A null port makes the authority match any port.
                                        currentFilter.addDataAuthority(dataAuthority, null);
                                    }
                                    String dataPath = parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 239));
                                    if (!TextUtils.isEmpty(dataPath)) {
                                        // Type 0 is PatternMatcher.PATTERN_LITERAL, so the path
                                        // must match exactly.
                                        currentFilter.addDataPath(dataPath, 0);
                                        break;
                                    } else {
                                        break;
                                    }
                                } else if (KeyedStringDecoder.decode(new byte[]{}, 243).equals(name)) {
                                    String activityName = parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 243));
                                    ComponentInfo activityComponent2 = new ComponentInfo(activityName);
                                    // Stored unconditionally, unlike the other component kinds,
                                    // and made current; being a ComponentInfo, it never keeps
                                    // filters.
                                    manifestInfo.addDeclaredComponent(activityComponent2);
                                    currentComponent = activityComponent2;
                                    break;
                                } else if (KeyedStringDecoder.decode(new byte[]{}, 18).equals(name)) {
                                    String valueType = parser.getAttributeValue(null, KeyedStringDecoder.decode(new byte[]{}, 134));
                                    String value = parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 161));
                                    // When the value type matches this decoded constant, the
                                    // stored value is a fixed decoded string instead of the
                                    // attribute.
                                    if (KeyedStringDecoder.decode(new byte[]{}, 132).equals(valueType)) {
                                        value = ByteStringDecoder.decode(new byte[]{}, 169);
                                    }
                                    MetaDataInfo metaData = new MetaDataInfo(valueType, value);
                                    manifestInfo.addMetaData(metaData);
                                    break;
                                } else if (KeyedStringDecoder.decode(new byte[]{}, 121).equals(name)) {
                                    // Each of the three name tags stores its name only when its
                                    // flag attribute parses as false; otherwise the tag is
                                    // ignored.
                                    if (!DeviceInfo.parseBoolean(parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 29)), true)) {
                                        manifestInfo.addName(parser.getAttributeValue(null, KeyedStringDecoder.decode(new byte[]{}, 163)));
                                        break;
                                    } else {
                                        break;
                                    }
                                } else if (ByteStringDecoder.decode(new byte[]{}, 246).equals(name)) {
                                    if (!DeviceInfo.parseBoolean(parser.getAttributeValue(null, KeyedStringDecoder.decode(new byte[]{}, 106)), true)) {
                                        manifestInfo.addAlternateName(parser.getAttributeValue(null, KeyedStringDecoder.decode(new byte[]{}, 68)));
                                        break;
                                    } else {
                                        break;
                                    }
                                } else if (KeyedStringDecoder.decode(new byte[]{}, 137).equals(name) && !DeviceInfo.parseBoolean(parser.getAttributeValue(null, KeyedStringDecoder.decode(new byte[]{}, 126)), true)) {
                                    manifestInfo.addAdditionalName(parser.getAttributeValue(null, KeyedStringDecoder.decode(new byte[]{}, 227)));
                                    break;
                                }
                                break;
                            default:
                                break;
                        }
                        // Advancing can throw on malformed input, which jumps to the Exception
                        // handler with the partly filled result.
                        eventType = parser.next();
                    } else if (input != null) {
                        // The end of the document leaves the loop so the stream is closed before
                        // returning.
                        break;
                    } else {
                        return manifestInfo;
                    }
                }
                // A failure to close is ignored; the parsed result is returned regardless.
                try {
                    input.close();
                } catch (IOException e) {
                    // ignored
                }
                return manifestInfo;
            } catch (Exception e2) {
                // A parse error is logged and yields the partial ManifestInfo rather than null, so
                // callers see no failure signal beyond the log.
                Logger.error(ByteStringDecoder.decode(new byte[]{}, 60), KeyedStringDecoder.decode(new byte[]{}, 60), e2);
                if (input != null) {
                    try {
                        input.close();
                        return manifestInfo;
                    } catch (IOException e3) {
                        return manifestInfo;
                    }
                } else {
                    return manifestInfo;
                }
            } catch (Throwable th) {
                // Errors and other non-Exception throwables close the stream and then propagate to
                // the outer handler.
                Throwable th2 = th;
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e4) {
                        // ignored
                    }
                }
                throw th2;
            }
        } catch (Throwable error) {
            // Every throwable reaching here, including those rethrown above, is passed on
            // unchecked because parse declares no exceptions.
            throw sneakyThrow(error);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable cause) throws T {
        // The cast to T is unchecked, so the compiler accepts throwing a checked exception without
        // declaring it; the RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) cause;
    }
}
