/*
 * Builds a native ad view whose position and size come from four integer config values.
 * layoutContent() relies on the views that initViews() creates: a root frame, a ratio container
 * and a horizontal bottom row, which are given ids and registered with an
 * AdLayoutHolder.LayoutBuilder. layoutContent() places the container, the bottom row, a full-size
 * border image and a close button inside the root frame, then sizes and offsets the template
 * itself. addContent() and addBitmap() fill the container.
 */
package ads.nativetemplate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ex.xxpsd.vivo.R;
import com.widget.RatioLayout;

import pl.droidsonroids.gif.GifImageView;

import app.message.toast.DensityUtil;
import ad.view.model.AdLayoutHolder;
import ad.view.model.AdMaterialData;
import ad.view.banner.NativeTemplateBase;
import ads.support.text.strings.codec.ByteStringDecoder;
import ads.support.text.strings.codec.StringDecoder;

public class NativeGifTemplate extends NativeTemplateBase {
    public RatioLayout container;
    public FrameLayout rootLayout;
    public LinearLayout contentLayout;

    public NativeGifTemplate(Context context, AdMaterialData adData) {
        super(context, adData);
    }

    @Override
    public boolean layoutContent() {
        // Each value is read under an encoded key and parsed with Integer.parseInt, so a
        // non-numeric value throws NumberFormatException out of layoutContent(). posX and posY
        // become the template's left and top margins, size becomes its width and bottomMargin
        // becomes its height.
        int posX = Integer.parseInt(adParam.getConfigValue(ByteStringDecoder.decode(
                    new byte[]{}, 46)));
        int posY = Integer.parseInt(adParam.getConfigValue(StringDecoder.decode(
                    new byte[]{}, 97)));
        int size = Integer.parseInt(adParam.getConfigValue(StringDecoder.decode(
                    new byte[]{}, 42)));
        int bottomMargin = Integer.parseInt(adParam.getConfigValue(ByteStringDecoder.decode(
                    new byte[]{}, 194)));
        // 2 dp and 15 dp are converted to pixels for the current density. borderSize insets both
        // the container and the close button.
        int borderSize = DensityUtil.dpToPx(getContext(), 2);
        int buttonSize = DensityUtil.dpToPx(getContext(), 15);

        // The container is size wide and six fifths of size tall, with integer division rounding
        // down. For example, size 300 gives 300 x 360. It is inset by borderSize on every side and
        // centred in the root frame.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(size, (size * 6) / 5);
        contentParams.gravity = Gravity.CENTER;
        contentParams.setMargins(borderSize, borderSize, borderSize, borderSize);
        rootLayout.addView(container, contentParams);

        // Both dimensions are WRAP_CONTENT, and the row is pinned to the bottom right corner
        // before being passed to the inherited attachLayout().
        FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        bottomLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        rootLayout.addView(contentLayout, bottomLayoutParams);
        attachLayout(contentLayout);

        // The border image is added after the container and bottom row, so this MATCH_PARENT view
        // draws over them. Its frame comes from the background drawable, not from an image source.
        GifImageView borderImageView = new GifImageView(getContext());
        borderImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        borderImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
        rootLayout.addView(borderImageView, new ViewGroup.LayoutParams(-1, -1));

        // The close button is added last, so it sits above the border in the top right corner, as
        // a buttonSize square.
        ImageView closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeParams.setMargins(borderSize, borderSize, borderSize, borderSize);
        rootLayout.addView(closeButton, closeParams);
        // Clicking the close button only calls applyParentWidth() on this template.
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NativeGifTemplate.this.applyParentWidth();
            }
        });

        // The template's own params use width size and height bottomMargin, offset by posX and
        // posY from the parent's top left. Color.WHITE shows wherever no child covers the
        // template.
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(size, bottomMargin);
        rootParams.topMargin = posY;
        rootParams.leftMargin = posX;
        setLayoutParams(rootParams);
        setBackgroundColor(Color.WHITE);
        return true;
    }

    @Override
    public String getTemplateTag() {
        return ByteStringDecoder.decode(
                new byte[]{}, 227);
    }

    @Override
    public void addContent(View contentView) {
        // The content fills the ratio container, with MATCH_PARENT in both directions.
        container.addView(contentView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void addBitmap(Bitmap bitmap) {
        // FIT_CENTER keeps the whole bitmap visible with its aspect ratio, inside a view that
        // fills the container.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        container.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void initViews() {
        // The container and the bottom row are not attached here; layoutContent() adds them to
        // rootLayout.
        rootLayout = new FrameLayout(getContext());
        container = new RatioLayout(getContext());
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The layoutBuilder calls below refer to these ids: ei8 gets the left padding rule and rmo
        // gets the bottom margin rule.
        rootLayout.setId(R.id.dw2);
        container.setId(R.id.ei8);
        contentLayout.setId(R.id.rmo);
        addView(rootLayout);
        // rootLayout is the one view this template adds to the inherited views list.
        views.add(rootLayout);
        layoutBuilder = new AdLayoutHolder.LayoutBuilder(rootLayout);
        layoutBuilder.setPaddingLeft(R.id.ei8);
        layoutBuilder.setMarginBottom(R.id.rmo);
    }
}
