/*
 * Writes a small XML file into the app's private files dir with openFileOutput, parses it with
 * XmlConfigReader.parseXml, and checks the raw text and the values of the root's child elements. A
 * second reader given a name with no file keeps null content and an empty value map, so a missing
 * file does not throw.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** The pay config reader: a file in the app's files dir is read and its top-level values kept. */
@RunWith(RobolectricTestRunner.class)
public class XmlConfigReaderTest {

    @Test
    public void readsTopLevelValuesFromTheFilesDirAndNothingWhenAbsent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The spaces around Game show that values are trimmed when they are read.
        String xml = "<fee><appName> Game </appName><channel>vivo</channel></fee>";
        try (FileOutputStream out = context.openFileOutput("fee.xml", Context.MODE_PRIVATE)) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }

        XmlConfigReader reader = new XmlConfigReader();
        reader.parseXml(context, "fee.xml");
        assertEquals(xml, reader.getContent());
        assertEquals("Game", reader.values.get("appName"));
        assertEquals("vivo", reader.values.get("channel"));
        // The top-level values are not counted as items, so getItemCount stays zero.
        assertEquals(0, reader.getItemCount());

        XmlConfigReader missing = new XmlConfigReader();
        missing.parseXml(context, "absent.xml");
        assertNull(missing.getContent());
        assertTrue(missing.values.isEmpty());
    }
}
