/*
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif): the library decodes GIFs in a native
 * library, which can't load on the JVM. This one is a plain ImageView: it shows still images and drawables.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }
}
