/*
 * Built from one element's attribute-name-to-value map when the XML reader reaches its
 * attribute-carrying tag.
 */
package app.config.remote;

import java.util.HashMap;

public class ElementAttributes {

    public ElementAttributes(HashMap<String, String> hashMap) {

    }

}
