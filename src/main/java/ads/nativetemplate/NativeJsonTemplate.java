/*
 * Lays out a native ad from a JSON spec held in config, which describes an image element, an
 * optional text element and a text frame, each as a rectangle. initViews() creates the views
 * inside a wrapper frame. layoutContent() sizes the template to the bounding box of those
 * rectangles and positions each view relative to the box's top left corner. Content and bitmaps go
 * into imageFrame, which also receives the bottom action row. A JSONException is printed and the
 * positioning is skipped, but the row is still attached and the views are still registered.
 */
package ads.nativetemplate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.xxpsd.vivo.R;

import app.util.Logger;
import ad.view.model.AdLayoutHolder;
import ad.view.model.AdMaterialData;
import ad.view.banner.NativeTemplateBase;
import ads.support.text.strings.codec.ByteStringDecoder;
import ads.support.text.strings.codec.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeJsonTemplate extends NativeTemplateBase {

    public FrameLayout imageFrame;
    public View backgroundView;
    public FrameLayout wrapper;
    public LinearLayout bottomBar;
    public TextView titleView;

    public NativeJsonTemplate(Context context, AdMaterialData adData) {
        super(context, adData);
        // Logs the ad data through Logger.logDebugSecondary as soon as the template is
        // constructed.
        Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(
                new byte[]{}, 181) + adData);
    }

    @Override
    public boolean layoutContent() {
        try {
            // The whole spec is one JSON string read under an encoded key. A JSONException from
            // the parse or from later lookups jumps past all the positioning to the catch below.
            String jsonContent = adParam.getConfigValue(StringDecoder.decode(
                    new byte[]{}, 190));
            JSONObject jsonObject = new JSONObject(jsonContent);
            Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 216), ByteStringDecoder.decode(new byte[]{}, 105) + jsonContent);
            JSONObject textFrame = jsonObject.optJSONObject(StringDecoder.decode(
                    new byte[]{}, 124));
            JSONArray elements = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, 196));
            // Positioning happens only when the element array is non-empty and the frame object
            // exists; otherwise the views keep the params they were added with.
            if (!(elements == null || elements.length() <= 0 || textFrame == null)) {
                // Element 0 describes the image rectangle for backgroundView. Element 1, when
                // present, describes the text rectangle for titleView.
                JSONObject imageElement = elements.optJSONObject(0);
                JSONObject textElement = null;
                if (elements.length() > 1) {
                    textElement = elements.optJSONObject(1);
                    if (textElement != null) {
                        String bgColor = textElement.optString(StringDecoder.decode(new byte[]{}, 109));
                        // A colour is applied only when the string is non-empty and contains an
                        // encoded marker substring. An IllegalArgumentException from
                        // Color.parseColor is not caught here.
                        if (!TextUtils.isEmpty(bgColor) && bgColor.contains(StringDecoder.decode(new byte[]{}, 40))) {
                            this.titleView.setBackgroundColor(Color.parseColor(bgColor));
                        }
                    }
                }
                String backgroundColor = imageElement.optString(StringDecoder.decode(new byte[]{}, 115));
                if (!TextUtils.isEmpty(backgroundColor) && backgroundColor.contains(ByteStringDecoder.decode(new byte[]{}, 171))) {
                    this.backgroundView.setBackgroundColor(Color.parseColor(backgroundColor));
                }
                // optInt returns 0 for a missing key, so any absent field counts as a zero
                // position or size.
                int imageLeft = imageElement.optInt(StringDecoder.decode(new byte[]{}, 41));
                int imageTop = imageElement.optInt(StringDecoder.decode(new byte[]{}, 211));
                int imageWidth = imageElement.optInt(StringDecoder.decode(new byte[]{}, 123));
                int imageHeight = imageElement.optInt(ByteStringDecoder.decode(new byte[]{}, 245));
                int imageRight = imageLeft + imageWidth;
                int imageBottom = imageTop + imageHeight;
                int textLeft;
                int textTop;
                int textRight;
                int textBottom;
                int textWidth;
                int textHeight;
                if (textElement != null) {
                    textLeft = textElement.optInt(StringDecoder.decode(new byte[]{}, 86));
                    textTop = textElement.optInt(ByteStringDecoder.decode(new byte[]{}, 184));
                    textWidth = textElement.optInt(StringDecoder.decode(new byte[]{}, 51));
                    textHeight = textElement.optInt(ByteStringDecoder.decode(new byte[]{}, 150));
                    textRight = textLeft + textWidth;
                    textBottom = textTop + textHeight;
                } else {
                    // Without a text element, the text rectangle copies the image rectangle, so it
                    // does not change the bounding box.
                    textLeft = imageLeft;
                    textTop = imageTop;
                    textRight = imageRight;
                    textBottom = imageBottom;
                    textWidth = imageWidth;
                    textHeight = imageHeight;
                }
                int frameLeft = textFrame.optInt(StringDecoder.decode(new byte[]{}, 95));
                int frameTop = textFrame.optInt(ByteStringDecoder.decode(new byte[]{}, 18));
                // The frame's right and bottom edges are its width and height added to its left
                // and top, as for the other rectangles.
                int frameRight = textFrame.optInt(ByteStringDecoder.decode(new byte[]{}, 129)) + frameLeft;
                int frameBottom = textFrame.optInt(StringDecoder.decode(new byte[]{}, 106)) + frameTop;
                // The template covers the union of the image, text and frame rectangles
                int minLeft = Math.min(Math.min(imageLeft, textLeft), frameLeft);
                int minTop = Math.min(Math.min(imageTop, textTop), frameTop);
                // Example: an image at (10, 20) sized 100 x 50, with no text element and a frame
                // at (0, 60) sized 120 x 30, gives minLeft 0, minTop 20, totalWidth max(110, 110,
                // 120) - 0 = 120 and totalHeight max(70, 70, 90) - 20 = 70.
                int totalWidth = Math.max(Math.max(imageRight, textRight), frameRight) - minLeft;
                int totalHeight = Math.max(Math.max(imageBottom, textBottom), frameBottom) - minTop;
                // The template is moved to the box's top left corner through its margins and sized
                // to the box.
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(totalWidth, totalHeight);
                rootParams.topMargin = minTop;
                rootParams.leftMargin = minLeft;
                setLayoutParams(rootParams);
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
                // Each child's margins are its coordinates minus the box origin. In the example,
                // the image lands at left 10, top 0 and the frame at left 0, top 40 inside the
                // template.
                imageParams.topMargin = imageTop - minTop;
                imageParams.leftMargin = imageLeft - minLeft;
                this.backgroundView.setLayoutParams(imageParams);
                FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(textWidth, textHeight);
                textParams.topMargin = textTop - minTop;
                textParams.leftMargin = textLeft - minLeft;
                this.titleView.setLayoutParams(textParams);
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(frameRight - frameLeft, frameBottom - frameTop);
                frameParams.topMargin = frameTop - minTop;
                frameParams.leftMargin = frameLeft - minLeft;
                this.imageFrame.setLayoutParams(frameParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These steps run whether or not the JSON was usable. Gravity 85 is Gravity.RIGHT |
        // Gravity.BOTTOM, which pins the row to imageFrame's bottom right corner.
        FrameLayout.LayoutParams bottomBarParams = new FrameLayout.LayoutParams(-2, -2);
        bottomBarParams.gravity = 85;
        imageFrame.addView(bottomBar, bottomBarParams);
        attachLayout(bottomBar);
        // The three positioned views are registered in the inherited views list.
        views.add(backgroundView);
        views.add(imageFrame);
        views.add(titleView);
        return true;
    }

    @Override
    public String getTemplateTag() {
        return ByteStringDecoder.decode(
                new byte[]{}, 252);
    }

    @Override
    public void addContent(View contentView) {
        // Content fills imageFrame and is centred in it.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(-1, -1);
        contentParams.gravity = Gravity.CENTER;
        imageFrame.addView(contentView, contentParams);
    }

    @Override
    public void addBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Unlike addContent(), the bitmap view also gets the id owe.
        imageView.setId(R.id.owe);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(-1, -1);
        imageParams.gravity = Gravity.CENTER;
        imageFrame.addView(imageView, imageParams);
    }

    @Override
    public void initViews() {
        imageFrame = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleView = new TextView(getContext());
        wrapper = new FrameLayout(getContext());
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        // imageFrame is added to the wrapper first, so backgroundView and titleView draw above it.
        wrapper.addView(imageFrame);
        wrapper.addView(backgroundView);
        wrapper.addView(titleView);
        addView(wrapper, new FrameLayout.LayoutParams(-2, -2));
        imageFrame.setId(R.id.ei8);
        backgroundView.setId(R.id.dw2);
        titleView.setId(R.id.h63);
        // Both start transparent (colour 0) until the JSON supplies a colour.
        backgroundView.setBackgroundColor(0);
        titleView.setBackgroundColor(0);
        bottomBar.setId(R.id.rmo);
        // The builder rules use the ids set above: h63 (titleView) gets right padding, ei8
        // (imageFrame) gets left padding and rmo (bottomBar) gets a bottom margin.
        layoutBuilder = new AdLayoutHolder.LayoutBuilder(wrapper);
        layoutBuilder.setPaddingRight(R.id.h63);
        layoutBuilder.setPaddingLeft(R.id.ei8);
        layoutBuilder.setMarginBottom(R.id.rmo);
    }
}
