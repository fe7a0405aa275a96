/*
 * Checks the host app's manifest at runtime. verifyAll runs three checks in order: permissions,
 * then the activity, then meta-data. The first one to throw IllegalStateException stops the rest.
 * A single shared instance comes from getInstance. The permission and activity checks delegate to
 * ManifestUtils, while the meta-data check reads the application's meta-data bundle itself.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.mobilead.util.LogUtil;

import strings.decode.runtime.codec.core.StringDecoder;
import strings.decode.runtime.codec.core.ByteStringDecoder;

/**
 * 检测Manifest必须声明的权限、activity等信息
 */

public class ManifestChecker {
    /**
     * Volatile so that a thread which sees a non-null value in the unlocked first check also sees
     * a fully constructed object.
     */
    private static volatile ManifestChecker instance;

    private ManifestChecker(){}

    public static ManifestChecker getInstance(){
        if(instance == null){
            synchronized (ManifestChecker.class){
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if(instance == null){
                    instance = new ManifestChecker();
                }
            }
        }

        return instance;
    }

    private void checkMetaData(Context context){
        // Stays true when reading meta-data throws, including when the metaData bundle is null,
        // and in that case the value check below is skipped.
        boolean flg = true;
        int appId = -1;
        try {
            int flag = PackageManager.GET_META_DATA;
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), flag);
            Bundle metaData = applicationInfo.metaData;
            // A missing key yields the default 0, which fails the comparison below and so throws.
            appId = metaData.getInt(ByteStringDecoder.decode(new byte[]{}, 27), 0);
            LogUtil.log(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 36) + appId);
            flg = false;
        }catch (Exception e){
            LogUtil.log(ByteStringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 16));
        }

        // 仅在成功读取到 meta-data 时校验其值
        if(!flg && appId != 5852){
            LogUtil.log(StringDecoder.decode(new byte[]{}, 111), ByteStringDecoder.decode(new byte[]{}, 49));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 160));
        }
    }

    public void checkPermissions(Context context){
        ManifestUtils.checkPermissions(context);
    }

    public void verifyAll(Context context){
        checkPermissions(context);
        checkActivity(context);
        checkMetaData(context);
    }

    public boolean checkActivity(Context context){
        return ManifestUtils.checkActivityDeclared(context, ByteStringDecoder.decode(new byte[]{}, 82));
    }
}
