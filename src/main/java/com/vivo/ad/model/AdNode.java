/*
 * Holds one node of a tree of text entries built from JSON: the JSON constructor reads a title,
 * description and icon URL, then builds child nodes by calling itself on each object in a nested
 * array. A node can also be made empty and filled through its setters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import shield.text.text.codec.codec.StringDecoder;
import shield.text.text.codec.codec.ByteStringDecoder;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdNode implements Serializable {
    /**
     * The JSON constructor never reads this; only setName assigns it.
     */
    private String name;
    private String title;
    private String desc;
    private String iconUrl;
    /**
     * Stays null when the JSON array is missing or empty, so callers must check for null and not
     * only for an empty list.
     */
    private ArrayList<AdNode> children;

    public ArrayList<AdNode> getChildren() {
        return children;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public AdNode() {

    }

    public AdNode(JSONObject json) {
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 31), json);
        desc = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 127), json);
        iconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 65), json);
        JSONArray arr = JsonParserUtil.getJSONArray(ByteStringDecoder.decode(new byte[]{}, 33), json);

        if (arr != null && arr.length() > 0) {
            children = new ArrayList<>();
            // optJSONObject gives null for elements that are not objects, and those are skipped,
            // so the list can be shorter than the array. Each kept element recurses, so the tree
            // depth follows the JSON nesting.
            for (int i = 0; i < arr.length(); ++i) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj != null) {
                    children.add(new AdNode(obj));
                }
            }
        }
    }

    public void setIconUrl(String s) {
        iconUrl = s;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setChildren(ArrayList<AdNode> children) {
        this.children = children;
    }
}
