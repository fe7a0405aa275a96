/*
 * Holds a weight, a score and a label read from a JSONObject, and orders items by score so that
 * lists of them can be sorted with the natural ordering.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.II11i_2;
import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.iIIiIiIi_2;

import java.io.Serializable;

import org.json.JSONObject;

public class AdWeightItem implements Comparable<AdWeightItem>,Serializable{
    private int weight;
    private int score;
    private String label;

    public int getScore() {
        return score;
    }

    public int getWeight() {
        return weight;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return iIIiIiIi_2.II11i(new byte[]{}, 4) +
                weight +
                II11i_2.II11i(new byte[]{}, 131) + score + '\'' +
                II11i_2.II11i(new byte[]{}, 194) + label + '\'' + '}';
    }

    public AdWeightItem(JSONObject jsonObject){
        weight = JsonParserUtil.getInt(iIIiIiIi_2.II11i(new byte[]{}, 178),jsonObject);
        score = JsonParserUtil.getInt(II11i_2.II11i(new byte[]{}, 55),jsonObject);
        label = JsonParserUtil.getString(iIIiIiIi_2.II11i(new byte[]{}, 103),jsonObject);
    }

    /**
     * Returns the difference of the two scores, which gives ascending order. For example, scores 3
     * and 7 yield -4, so 3 sorts first. Weight and label play no part, and equal scores compare as
     * 0.
     */
    @Override
    public int compareTo(AdWeightItem o) {

        return getScore() - o.getScore();
    }


}
