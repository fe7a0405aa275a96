package account.hook;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.util.Logger;
import app.config.remote.RemoteConfig2;
import app.util.text.crypt.strings.ByteStringDecoder;
import app.util.text.crypt.strings.StringDecoder;

public class JumpInstrumentation extends Instrumentation {
    private static final String TAG = null;

    private Instrumentation base;

    public JumpInstrumentation(Instrumentation base) {
        this.base = base;
    }

    // Replaces a matching deep-link intent with one that opens the configured activity
    private Intent getJpIntent(Context context, Intent intent) {
        if (!core.runtime.env.mode.ModeSettings.isJumpDisabled()) {
            Uri uri = intent.getData();
            if (uri == null) return intent;

            String scheme = uri.getScheme();
            String path = uri.getPath();
            String page = uri.getQueryParameter(StringDecoder.decode(new byte[]{}, 234));
            Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 207), ByteStringDecoder.decode(new byte[]{}, 10) + scheme + ByteStringDecoder.decode(new byte[]{}, 81) + path + StringDecoder.decode(new byte[]{}, 137) + page);
            boolean result = ByteStringDecoder.decode(new byte[]{}, 206).equals(scheme) && !TextUtils.isEmpty(path) && path.contains(StringDecoder.decode(new byte[]{}, 158)) && !TextUtils.isEmpty(page) && (page.equals(StringDecoder.decode(new byte[]{}, 94)) || page.equals(StringDecoder.decode(new byte[]{}, 161)) || uri.toString().contains(ByteStringDecoder.decode(new byte[]{}, 167)));
            Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 178), ByteStringDecoder.decode(new byte[]{}, 43) + result);
            if (result) {
                String intentAction = RemoteConfig2.getInstance().getJumpActivityName();
                if (!TextUtils.isEmpty(intentAction)) {
                    Intent intent1 = new Intent();
                    intent1.setAction(ByteStringDecoder.decode(new byte[]{}, 180));
                    intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent1.setClassName(context.getPackageName(), intentAction);
                    intent = intent1;
                    Logger.logDebugSecondary(ByteStringDecoder.decode(new byte[]{}, 136), ByteStringDecoder.decode(new byte[]{}, 26));
                }
            }
        }
        return intent;
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options) {
        if (intent != null) Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 111), ByteStringDecoder.decode(new byte[]{}, 113) + intent.getData());
        intent = getJpIntent(who, intent);
        ActivityResult result = null;
        try {
            // Forward the call to the wrapped instrumentation through reflection
            Class cls = Class.forName(ByteStringDecoder.decode(new byte[]{}, 87));
            String methodName = StringDecoder.decode(new byte[]{}, 140);
            Method method = cls.getDeclaredMethod(methodName, new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, int.class, Bundle.class});
            result = (ActivityResult) method.invoke(base, new Object[]{who, contextThread, token, target, intent, requestCode, options});
        } catch (Exception e) {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 239) + e);
        }
        return result;
    }
}
