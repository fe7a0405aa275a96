/*
 * Shows a native ad, inflated from layout jhd, as a strip six times as wide as it is tall, with
 * the height chosen by the ad's page type. initViews() inflates the layout, looks up the
 * container, close button, background image and bottom row, and wires the close button to
 * applyParentWidth(). layoutContent() sizes the strip and its background image. When the strip is
 * wider than a container layout obtained from AdManager, it widens that container and keeps the
 * old width in savedWidth. applyParentWidth() writes savedWidth back onto the container AdManager
 * returns for its own key before calling the base version.
 */
package ads.nativetemplate;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ex.xxpsd.vivo.R;
import com.widget.RatioLayout;

import app.message.toast.DensityUtil;
import adsdk.core.ad.manager.AdManager;
import ad.view.model.AdLayoutHolder;
import ad.view.model.AdMaterialData;
import ad.view.banner.NativeTemplateBase;
import ads.support.text.strings.codec.ByteStringDecoder;
import ads.support.text.strings.codec.StringDecoder;

public class NativeMsgTemplate extends NativeTemplateBase {

    public View rootView;
    public RatioLayout container;
    public ImageView closeButton;
    public int savedWidth;
    public ImageView bgImage;

    public NativeMsgTemplate(Context context, AdMaterialData adData) {
        super(context, adData);
    }

    // Restores the container width that layoutContent() widened
    @Override
    public void applyParentWidth() {
        ViewGroup containerView = AdManager.sharedInstance().getContainerLayout(StringDecoder.decode(
                new byte[]{}, 236));
        // savedWidth stays 0 unless layoutContent() widened a container, in which case nothing is
        // written; the base applyParentWidth() runs either way.
        if (containerView != null && savedWidth != 0) {
            ViewGroup.LayoutParams params = containerView.getLayoutParams();
            params.width = savedWidth;
            containerView.setLayoutParams(params);
        }
        super.applyParentWidth();
    }

    @Override
    public boolean layoutContent() {
        int adScene = adParam.getPageType();
        // The height defaults to 50 dp. Page type 7 gives 80 dp and page type 8 gives 100 dp, and
        // for those two the close button's height becomes a quarter or a fifth of it, about 20 dp
        // in both cases. Other page types leave the close button's params as they are.
        int height = DensityUtil.dpToPx(getContext(), 50);
        ViewGroup.LayoutParams closeBtnParams = closeButton.getLayoutParams();
        switch (adScene) {
            case 7:
                height = DensityUtil.dpToPx(getContext(), 80);
                closeBtnParams.height = height / 4;
                closeButton.setLayoutParams(closeBtnParams);
                break;
            case 8:
                height = DensityUtil.dpToPx(getContext(), 100);
                closeBtnParams.height = height / 5;
                closeButton.setLayoutParams(closeBtnParams);
                break;
        }
        // The width is six times the height, so 80 dp high gives 480 dp wide. Gravity 1 is
        // Gravity.CENTER_HORIZONTAL.
        int templateWidth = height * 6;
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(templateWidth, height);
        rootParams.gravity = 1;
        setLayoutParams(rootParams);
        // The background image is resized to exactly the strip's width and height.
        ViewGroup.LayoutParams bgParams = bgImage.getLayoutParams();
        bgParams.width = templateWidth;
        bgParams.height = height;
        bgImage.setLayoutParams(bgParams);
        ViewGroup containerView = AdManager.sharedInstance().getContainerLayout(ByteStringDecoder.decode(
                new byte[]{}, 12));
        if (containerView != null) {
            ViewGroup.LayoutParams containerParams = containerView.getLayoutParams();
            int containerWidth = containerParams.width;
            // The container is widened only when the strip is wider than it. A width of
            // MATCH_PARENT (-1) or WRAP_CONTENT (-2) is below any positive width, so such a
            // container is also widened, and that negative constant is kept in savedWidth.
            if (templateWidth > containerWidth) {
                this.savedWidth = containerWidth;
                containerParams.width = templateWidth;
                containerView.setLayoutParams(containerParams);
            }
        }
        return true;
    }

    @Override
    public String getTemplateTag() {
        return ByteStringDecoder.decode(
                new byte[]{}, 251);
    }

    @Override
    public void addContent(View content) {
        container.addView(content, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void addBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // Unlike addContent(), the bitmap view wraps its width and matches the container's height.
        container.addView(imageView, new FrameLayout.LayoutParams(-2, -1));
    }

    @Override
    public void initViews() {
        // The layout is inflated with a null parent, so layout params declared on its root are not
        // kept; addView() supplies default ones.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.jhd, null);
        addView(rootView);
        container = (RatioLayout) rootView.findViewById(R.id.ei8);
        closeButton = (ImageView) rootView.findViewById(R.id.drl);
        LinearLayout bottomBar = (LinearLayout) rootView.findViewById(R.id.rmo);
        bgImage = (ImageView) rootView.findViewById(R.id.yaj);
        layoutBuilder = new AdLayoutHolder.LayoutBuilder(rootView);
        layoutBuilder.setPaddingLeft(R.id.ei8);
        layoutBuilder.setMarginBottom(R.id.rmo);
        container.setRatio(1.6f);
        container.setRatioMode(0);
        // Glide loads the background drawable into bgImage, which layoutContent() later sizes to
        // the strip.
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(bgImage);
        // bottomBar is only passed to attachLayout(), while rootView and container are registered
        // in the inherited views list.
        attachLayout(bottomBar);
        views.add(rootView);
        views.add(container);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                NativeMsgTemplate.this.applyParentWidth();
            }
        });
    }
}
