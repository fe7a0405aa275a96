/*
 * Holds a visibility flag, two ratios and a width and height, built either from an AdItem2 or from
 * explicit values. Only width and height can change afterwards, so the expected flow is to
 * construct from the ad item, set the measured size, and then ask isSizeValid.
 */
package com.vivo.ad.model;

import obfuscation.strings.core.decode.StringUtils.StringDecoder;
import obfuscation.strings.core.decode.StringUtils.ByteStringDecoder;

public class ViewportSize {
    private boolean visible;
    private double ratioX;
    private double ratioY;
    private double width;
    private double height;

    public ViewportSize(AdItem2 adItem2) {
        // A null item leaves visible false and both ratios at 0.0, and a missing extra config
        // leaves the ratios at 0.0; width and height always start at 0 here, so isSizeValid stays
        // false until both setters give positive values.
        if (adItem2 != null) {
            visible = adItem2.isThreeOrFourType();
            AdSlideConfig config = adItem2.getExtraInfo();
            if (config != null) {
                ratioX = config.getMaxDistance();
                ratioY = config.getMinDistance();
            }
        }
    }

    public ViewportSize(boolean visible, double ratioX, double ratioY, double width, double height) {
        this.visible = visible;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        this.width = width;
        this.height = height;
    }

    public double getRatioX() {
        return ratioX;
    }

    public double getRatioY() {
        return ratioY;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public boolean isSizeValid() {
        // Requires visible plus strictly positive width and height; for example, width 320 with
        // height 0 gives false.
        return visible && width > 0 && height > 0;
    }

    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, 131) +
                visible +
                StringDecoder.decode(new byte[]{}, 125) +
                width +
                ByteStringDecoder.decode(new byte[]{}, 89) +
                height +
                ByteStringDecoder.decode(new byte[]{}, 185) +
                ratioX +
                ByteStringDecoder.decode(new byte[]{}, 253) +
                ratioY +
                '}';
    }
}
