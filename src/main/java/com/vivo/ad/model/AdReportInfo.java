/*
 * Holds one ad's title, description, icon URL, landing URL and lists of click and exposure
 * tracking URLs, all read once from a JSONObject in the constructor. The class has no setters, so
 * after construction the fields are read only through the getters and the toString summary.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.II11i_2;
import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.iIIiIiIi_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdReportInfo implements Serializable {

    private String title;
    private String desc;
    private String iconUrl;
    private String landingUrl;
    /**
     * These empty list initializers are replaced in the constructor by whatever getStringArray
     * returns for the two keys.
     */
    private List<String> clickUrls = new ArrayList<String>();
    private List<String> exposeUrls = new ArrayList<String>();

    public AdReportInfo(JSONObject jsonObject) {
        title = JsonParserUtil.getString(iIIiIiIi_2.II11i(new byte[]{}, 29), jsonObject);
        desc = JsonParserUtil.getString(iIIiIiIi_2.II11i(new byte[]{}, 199), jsonObject);
        iconUrl = JsonParserUtil.getString(II11i_2.II11i(new byte[]{}, 213), jsonObject);
        landingUrl = JsonParserUtil.getString(II11i_2.II11i(new byte[]{}, 75), jsonObject);
        clickUrls = JsonParserUtil.getStringArray(II11i_2.II11i(new byte[]{}, 30), jsonObject);
        exposeUrls = JsonParserUtil.getStringArray(II11i_2.II11i(new byte[]{}, 227), jsonObject);
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public List<String> getExposeUrls() {
        return exposeUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDesc() {
        return desc;

    }

    public String getTitle() {
        return title;
    }

    /**
     * Puts a single quote after each text field and ends with a closing brace; the click and
     * exposure URL lists are left out of the summary.
     */
    @Override
    public String toString() {
        return iIIiIiIi_2.II11i(new byte[]{}, 221) + title + '\'' +
                II11i_2.II11i(new byte[]{}, 213) + desc + '\'' +
                iIIiIiIi_2.II11i(new byte[]{}, 114) + iconUrl + '\'' +
                II11i_2.II11i(new byte[]{}, 243) + landingUrl + '\'' +
                '}';
    }
}
