package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.unionsdk.app.AppInfoHelper;
import com.vivo.unionsdk.channel2.ConfigHolder;
import com.vivo.unionsdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/** The client's side of the commands that come back from the service app: each command id runs its Callback. */
public final class CommandServer {
    private static CommandServer instance;

    private final Context appContext;

    private CommandServer(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    /** The app type of another package, as the reports give it. */
    public int getAppType(String packageName) {
        return AppInfoHelper.queryAppType(appContext, packageName);
    }

    /** Runs the command that the service sent (its id as key, its arguments as JSON); unknown ids are logged. */
    public void onCommand(String commandKey, String jsonArgs) {
        Callback callback;
        try {
            callback = create(Integer.parseInt(commandKey));
            if (callback != null) {
                callback.setParams(new JSONObject(jsonArgs == null ? "{}" : jsonArgs));
            }
        } catch (NumberFormatException | JSONException e) {
            Logger.w("CommandServer", "bad command " + commandKey + ": " + e);
            return;
        }
        if (callback == null) {
            Logger.w("CommandServer", "no callback for command " + commandKey);
            return;
        }
        callback.doExec(appContext, ConfigHolder.getInstance().isEnabled());
    }

    private static Callback create(int commandId) {
        switch (commandId) {
            case 50202:
                return new ResultCallback();
            case 50203:
                return new PayInfoCallback();
            default:
                return null;
        }
    }
}
