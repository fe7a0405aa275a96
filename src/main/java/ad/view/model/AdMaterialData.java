/*
 * Extends AdMaterial with setters for its fields and a styleType string, so the fields can be
 * filled one at a time after construction; the overridden getters return the same base-class
 * fields as the originals.
 */
package ad.view.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ad.adapter.AdParam;

import java.util.List;

public class AdMaterialData extends AdMaterial {
    public String styleType;

    public AdMaterialData(Context context, AdParam adParam) {
        super(context, adParam);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSourceUrl(String title) {
        this.sourceUrl = title;
    }

    public void setLayoutCallback(LayoutCallback layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public String getTitle() {
        return title;
    }


    public void setGroupCallback(GroupCallback groupCallback) {
        this.groupCallback = groupCallback;
    }

    public VideoAdListener getVideoListener() {
        return videoListener;
    }

    /**
     * Appends to the base list rather than replacing it, so repeated calls add up; a null
     * argument, or a call after release, throws NullPointerException.
     */
    public void addImageUrls(List<String> imageUrls) {
        this.imageUrls.addAll(imageUrls);
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Not cleared by release, which only touches base-class fields.
     */
    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    /** The kind of the material (its style type), e.g. a video. */
    public String getMaterialType() {
        return styleType;
    }
}
