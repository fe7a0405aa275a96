/*
 * Reads the running app's own APK by reflection through a framework parser class loaded by name,
 * then copies its activities, secondary activities, services, names and metadata into an
 * ApkManifest. loadManifest picks the parser constructor and parse method by API level, invokes
 * the parse, reads fields of the returned package object by name and passes each to an add helper.
 * The helpers skip null lists and wrap each entry in ComponentInfo or ActivityComponent. Any
 * failure is logged and yields null, so a caller gets either a fully filled manifest or nothing.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ApkManifest;
import com.vivo.unionsdk.utils.Logger;

import textguard.runtime.strings.codec.StringUtils.ByteStringDecoder;
import textguard.runtime.strings.codec.StringUtils.StringDecoder;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class PackageParser {
    /**
     * getField finds only public fields, inherited ones included; an absent name throws
     * NoSuchFieldException, which ends up in loadManifest's catch.
     */
    private static Field findPublicField(Object obj, String str) throws NoSuchFieldException {
        Field field = obj.getClass().getField(str);
        field.setAccessible(true);
        return field;
    }

    public static ApkManifest loadManifest(Context context) {
        ApplicationInfo applicationInfo;
        try {
            // An unknown package name is turned into a null ApplicationInfo, and loadManifest then
            // returns null without logging.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        if (applicationInfo == null) {
            return null;
        }
        try {
            ApkManifest apkManifest = new ApkManifest();
            // Below API 21 the parser is built from the APK path and parses with a four-argument method.
            int i = Build.VERSION.SDK_INT >= 21 ? 0 : 1;
            // Example: on API 19, i is 1, so the parser is built with sourceDir as its one String
            // argument; on API 21 and up both arrays stay null, which newInstance treats as the
            // no-argument constructor.
            Class[] clsArr = i != 0 ? new Class[]{String.class} : null;
            Object[] objArr = i != 0 ? new Object[]{applicationInfo.sourceDir} : null;
            Object newInstance = newInstance(ByteStringDecoder.decode(new byte[]{}, 44), clsArr, objArr);
            Method findDeclaredMethod = i != 0 ? findDeclaredMethod(newInstance, ByteStringDecoder.decode(new byte[]{}, 35), File.class, String.class, DisplayMetrics.class, Integer.TYPE) : findDeclaredMethod(newInstance, StringDecoder.decode(new byte[]{}, 192), File.class, Integer.TYPE);
            // The metrics are used only by the older four-argument parse call; setToDefaults fills
            // them with default display values.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            // Both branches pass 0 as the flags int; the returned package object is the source of
            // every field read in the following steps.
            Object invoke = i != 0 ? findDeclaredMethod.invoke(newInstance, new File(applicationInfo.sourceDir), applicationInfo.sourceDir, displayMetrics, 0) : findDeclaredMethod.invoke(newInstance, new File(applicationInfo.sourceDir), 0);
            // The same helper fills both activity lists, and the Boolean flag decides whether
            // entries go to addActivity or addSecondaryActivity.
            addActivities(apkManifest, findDeclaredField(invoke, StringDecoder.decode(new byte[]{}, 239)).get(invoke), false);
            addActivities(apkManifest, findDeclaredField(invoke, StringDecoder.decode(new byte[]{}, 40)).get(invoke), true);
            addServices(apkManifest, findDeclaredField(invoke, StringDecoder.decode(new byte[]{}, 65)).get(invoke));
            // This list is cast straight to ArrayList, and its elements are cast to String inside
            // addNames; a wrong type throws ClassCastException, which the catch below turns into a
            // null result.
            addNames(apkManifest, (ArrayList) findDeclaredField(invoke, ByteStringDecoder.decode(new byte[]{}, 233)).get(invoke));
            addMetaData(apkManifest, (Bundle) findDeclaredField(invoke, ByteStringDecoder.decode(new byte[]{}, 29)).get(invoke));
            return apkManifest;
        } catch (Exception e2) {
            // Reflection failures of every kind land here, so a partly filled manifest is never
            // returned.
            Logger.error(StringDecoder.decode(new byte[]{}, 191), ByteStringDecoder.decode(new byte[]{}, 106), e2);
            return null;
        }
    }

    private static Object newInstance(String className, Class[] paramTypes, Object[] args) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Class.forName uses this class's loader. A null paramTypes selects the no-argument
        // constructor, and args must match paramTypes in count and type.
        Class cls = Class.forName(className);
        Constructor constructor = paramTypes == null ? cls.getDeclaredConstructor() : cls.getDeclaredConstructor(paramTypes);
        return args == null ? constructor.newInstance() : constructor.newInstance(args);
    }

    /**
     * Reads the field through the object's runtime class and makes it accessible, so private
     * fields of the parser's entry objects can be read.
     */
    private static Field findDeclaredField(Object obj, String str) throws NoSuchFieldException {
        Field declaredField = obj.getClass().getDeclaredField(str);
        if (declaredField == null) {
            declaredField = obj.getClass().getField(str);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }

    /**
     * Only a method declared on the object's exact runtime class with exactly these parameter
     * types matches; setAccessible allows calling non-public ones.
     */
    private static Method findDeclaredMethod(Object obj, String str, Class... clsArr) throws NoSuchMethodException {
        Method declaredMethod = obj.getClass().getDeclaredMethod(str, clsArr);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    /**
     * A null bundle leaves whatever metadata the manifest already had untouched.
     */
    private static void addMetaData(ApkManifest apkManifest, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        apkManifest.setMetaData(bundle);
    }

    /**
     * Each element is a parsed service entry: its ServiceInfo is read from a named field, and only
     * the service name is kept.
     */
    private static void addServices(ApkManifest apkManifest, Object obj) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList == null) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ServiceInfo serviceInfo = (ServiceInfo) findDeclaredField(next, StringDecoder.decode(new byte[]{}, 14)).get(next);
            ComponentInfo componentInfo = new ComponentInfo(serviceInfo.name);
            apkManifest.addService(componentInfo);
        }
    }

    /**
     * For each parsed activity entry, copies the ActivityInfo name and theme into a new
     * ActivityComponent and adds every intent filter from the entry's list. The Boolean is
     * unboxed, so callers must pass a non-null value.
     */
    private static void addActivities(ApkManifest apkManifest, Object obj, Boolean secondary) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList == null) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(next, StringDecoder.decode(new byte[]{}, 175)).get(next);
            ActivityComponent activityComponent = new ActivityComponent(activityInfo.name);
            activityComponent.setTheme(activityInfo.theme);
            // The filter list is looked up with getField rather than getDeclaredField, so it may
            // be a public field declared on a superclass of the entry.
            ArrayList arrayList2 = (ArrayList) findPublicField(next, StringDecoder.decode(new byte[]{}, 169)).get(next);
            if (arrayList2 != null) {
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    activityComponent.addFilter((IntentFilter) it2.next());
                }
            }
            if (secondary.booleanValue()) {
                apkManifest.addSecondaryActivity(activityComponent);
            } else {
                apkManifest.addActivity(activityComponent);
            }
        }
    }

    /**
     * Each name becomes its own ComponentInfo in list order; a null list adds nothing.
     */
    private static void addNames(ApkManifest apkManifest, ArrayList arrayList) {
        if (arrayList == null) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ComponentInfo componentInfo = new ComponentInfo((String) it.next());
            apkManifest.addName(componentInfo);
        }
    }
}
