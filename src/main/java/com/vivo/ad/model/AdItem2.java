/*
 * Describes one ad material parsed from JSON: a type code decides which of three AdBounds blocks
 * the item must carry, and isValid checks that those blocks are present. The static type
 * predicates classify a raw code without an instance, and the instance versions apply them to the
 * stored type. The no-arg constructor and setters let code build an item, but primaryInfo has no
 * setter, so such an item fails isValid unless that field is filled another way.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.ByteStringDecoder;

import java.io.Serializable;

import org.json.JSONObject;

public class AdItem2 implements Serializable {
    /**
     * -1 marks an unknown type, and isValid returns false for it.
     */
    private int type = -1;
    private AdSlideConfig extraInfo;
    private String materialId;
    private int weight;
    private AdBounds primaryInfo;
    private AdBounds secondaryInfo;
    private AdBounds tertiaryInfo;

    public AdItem2(JSONObject jsonObject) {
        this.materialId = JsonParserUtil.getString(
                ByteStringDecoder.decode(new byte[]{}, 3), jsonObject);
        // The explicit default of -1 keeps an absent type key equal to the field's initial value.
        // A default of 0 would make the item read as a link type.
        this.type = JsonParserUtil.getInt(
                StringDecoder.decode(new byte[]{}, 121), jsonObject, -1);
        JSONObject primary_info =
                JsonParserUtil.getObject(ByteStringDecoder.decode(new byte[]{}, 11),
                        jsonObject);
        // Each nested block is built only when its key holds an object; otherwise the field stays
        // null, and isValid decides per type whether that is acceptable.
        if (primary_info != null) {
            this.primaryInfo = new AdBounds(primary_info);
        }
        JSONObject secondary_info =
                JsonParserUtil.getObject(ByteStringDecoder.decode(new byte[]{}, 185),
                        jsonObject);
        if (secondary_info != null) {
            this.secondaryInfo = new AdBounds(secondary_info);
        }
        JSONObject tertiary_info =
                JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 167),
                        jsonObject);
        if (tertiary_info != null) {
            this.tertiaryInfo = new AdBounds(tertiary_info);
        }
        JSONObject extraObj =
                JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 223), jsonObject);
        if (extraObj != null) {
            this.extraInfo = new AdSlideConfig(extraObj);
        }
        this.weight = JsonParserUtil.getInt(
                StringDecoder.decode(new byte[]{}, 111), jsonObject);
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public AdBounds getPrimaryInfo() {
        return this.primaryInfo;
    }

    public AdBounds getSecondaryInfo() {
        return this.secondaryInfo;
    }

    public int getWeight() {
        return this.weight;
    }

    public AdBounds getTertiaryInfo() {
        return this.tertiaryInfo;
    }

    public AdSlideConfig getExtraInfo() {
        return this.extraInfo;
    }

    public int getType() {
        return this.type;
    }

    public String getMaterialId() {
        return this.materialId;
    }

    /**
     * Type 4 also satisfies isThreeOrFourType, so these predicates overlap and do not split the
     * type codes into separate groups.
     */
    public static boolean isLinkType(int type) {
        return type == 0 || type == 4;
    }

    public static boolean isTypeFive(int type) {
        return type == 5;
    }

    public static boolean isThreeOrFourType(int type) {
        return type == 3 || type == 4;
    }

    public static boolean isOneOrTwoType(int type) {
        return type == 1 || type == 2;
    }

    public boolean isFiveType() {
        return isTypeFive(this.type);
    }

    public boolean isThreeOrFourType() {
        return isThreeOrFourType(this.type);
    }

    public boolean isOneOrTwoType() {
        return isOneOrTwoType(this.type);
    }

    // Each type needs its own set of infos; unknown types are never valid.
    public boolean isValid() {
        // A null or empty materialId fails every type before any bounds are checked.
        if (TextUtils.isEmpty(this.materialId)) {
            return false;
        }
        // Example: type 4 with primary and secondary blocks that both pass hasValidBounds is valid
        // even with no tertiaryInfo.
        if (this.type == 0 || this.type == 4) {
            return this.primaryInfo != null && this.primaryInfo.hasValidBounds()
                    && this.secondaryInfo != null && this.secondaryInfo.hasValidBounds();
        }
        // For types 1 and 2, tertiaryInfo need only be present; unlike the primary block, its
        // bounds are not checked.
        if (this.type == 1 || this.type == 2) {
            return this.primaryInfo != null && this.primaryInfo.hasValidBounds()
                    && this.tertiaryInfo != null;
        }
        // Types 3, 5 and 6 each need only a valid primary block; type 6 has its own branch with
        // the same test.
        if (this.type == 3 || this.type == 5) {
            return this.primaryInfo != null && this.primaryInfo.hasValidBounds();
        }
        if (this.type == 6) {
            return this.primaryInfo != null && this.primaryInfo.hasValidBounds();
        }
        return false;
    }

    public boolean isSixType() {
        return this.type == 6;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSecondaryInfo(AdBounds secondaryInfo) {
        this.secondaryInfo = secondaryInfo;
    }

    public void setExtraInfo(AdSlideConfig extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Same test as the static isLinkType(int), applied to the stored type.
     */
    public boolean isLinkType() {
        return this.type == 0 || this.type == 4;
    }

    public AdItem2() {
    }

}
