/*
 * Builds a serializable title-and-URL pair from a JSONObject by reading two string values in the
 * constructor, with no checks on either value.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.II11i_2;

import java.io.Serializable;

import org.json.JSONObject;

public class AdLinkInfo implements Serializable {
    public String title;
    public String url;
    public AdLinkInfo(JSONObject jsonObject){
        title = JsonParserUtil.getString(II11i_2.II11i(new byte[]{}, 205),jsonObject);
        url = JsonParserUtil.getString(II11i_2.II11i(new byte[]{}, 193),jsonObject);
    }

}
