/*
 * A dialog where the user types a value that is handed to a listener. onCreate builds the inflated
 * layout and makes this class the click handler for both image buttons. It then sizes the window
 * to 90 percent of the screen width. A click on submit passes non-empty text to the registered
 * OnSubmitListener, or shows a short toast when the field is empty. A click on close dismisses the
 * dialog.
 */
package sdk.bridge;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import sdk.common.codec.text.decoder.ByteStringDecoder;
import sdk.common.codec.text.decoder.StringUtils;

import com.ex.xxpsd.vivo.R;

public class InputDialog extends Dialog implements View.OnClickListener {

    public OnSubmitListener listener;

    public LayoutInflater inflater;

    public EditText inputField;
    public ImageView closeButton;
    public ImageView submitButton;

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void buildView() {
        Context context = getContext();
        context.getPackageName();
        // The inflater comes from the system service named by the decoded key and is kept in a
        // field, though only this method reads it.
        inflater = (LayoutInflater) context.getSystemService(StringUtils.decode(new byte[]{}, 197));
        // Inflated without a parent; the root becomes the dialog content through setContentView
        // below.
        ViewGroup c = (ViewGroup) inflater.inflate(R.layout.jni, null);

        closeButton = c.findViewById(R.id.yn1);
        inputField = c.findViewById(R.id.zr6);
        submitButton = c.findViewById(R.id.ep7);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(c);
        // A transparent window background leaves only the layout's own drawing visible around its
        // edges.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * f is a fraction of the display width: on a 1080-pixel-wide screen with f 0.9, the width
     * becomes 972 pixels, while the height wraps the content.
     */
    public void setWidthRatio(float f) {
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        double width = getContext().getResources().getDisplayMetrics().widthPixels;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (width * f);
        w.setAttributes(lp);
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every click, on either button, first fades the tapped view from transparent to opaque
        // over 300 ms.
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
        oa.setDuration(300);
        oa.start();
        if (v.getId() == R.id.ep7) {
            String id = inputField.getText().toString();
            // Empty text never reaches the listener, and non-empty text is dropped when no
            // listener has been set.
            if (TextUtils.isEmpty(id)) {
                Toast.makeText(getContext(), ByteStringDecoder.decode(new byte[]{}, 127), Toast.LENGTH_SHORT).show();
            } else if (listener != null) {
                listener.onSubmit(id);
            }
        } else if (v.getId() == R.id.yn1) {
            dismiss();
        }
    }

    public interface OnSubmitListener {
        void onSubmit(String value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildView();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }
}
