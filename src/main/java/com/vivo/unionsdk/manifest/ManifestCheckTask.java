/*
 * Checks, off the main thread, that the host app's packaged manifest and resources agree with a
 * reference description stored as an asset. doInBackground reads that asset fully and parses it
 * with ManifestParser into a ManifestInfo. It loads the app's own ApkManifest through
 * PackageParser, then runs each check, and every check appends messages to the shared problems
 * list. onPostExecute runs after the background step and joins the list into one logged report,
 * throwing IllegalArgumentException when anything was recorded. The list is written only during
 * doInBackground and read only afterwards, so AsyncTask's ordering keeps access to it sequential.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ApkManifest;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.JsonUtils;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.ByteStringDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manifest配置检查任务，异步执行，发现问题时在结果中抛出异常。
 */
public class ManifestCheckTask extends AsyncTask<Void, Void, Void> {

    /**
     * Application context taken in the constructor, so the task keeps no reference to an Activity;
     * used for assets, resources and the package name.
     */
    private Context context;

    /**
     * Each entry is a decoded prefix followed by the offending name; a non-empty list at the end
     * makes onPostExecute throw.
     */
    private ArrayList<String> problems = new ArrayList<String>();
    

    public ManifestCheckTask(Context context) {
        // A null context argument fails here with NullPointerException before the task can run.
        this.context = context.getApplicationContext();
    }

    /**
     * Compares every expected meta-data entry with the app's meta-data Bundle; an empty expected
     * list returns without recording anything.
     */
    private void checkBundleMetaData(ManifestInfo manifestInfo, ApkManifest apkMainfest) {
        ArrayList<MetaDataInfo> unionMetaDatas = manifestInfo.getMetaData();
        Bundle bundle = apkMainfest.getMetaData();

        if (unionMetaDatas.isEmpty()) {
            return;
        }

        // With no Bundle at all, every expected name is reported, one message each.
        if (bundle == null) {
            for (MetaDataInfo metaDataInfo : unionMetaDatas) {
                problems.add(StringDecoder.decode(new byte[]{}, 121) + metaDataInfo.getName());
            }

            return;
        }

        for (MetaDataInfo metaDataInfo : unionMetaDatas) {
            String name = metaDataInfo.getName();
            String value = metaDataInfo.getValue();

            // Bundle.getString returns null both for absent keys and for non-String values, so an
            // entry stored as another type counts as missing.
            String valueInApk = bundle.getString(name);

            if (TextUtils.isEmpty(valueInApk)) {
                problems.add(ByteStringDecoder.decode(new byte[]{}, 88) + name);

                continue;
            }

            // An empty expected value only demands that the key be present; a non-empty one must
            // match exactly, so expected "1" against "01" in the app is reported.
            if (!TextUtils.isEmpty(value) && !value.equals(valueInApk)) {
                problems.add(StringDecoder.decode(new byte[]{}, 132) + name);
            }

        }

    }

    /**
     * Presence is the failure here: each excluded activity name found in the app's
     * other-activities map is reported.
     */
    private void checkActivities(ManifestInfo manifestInfo, ApkManifest apkMainfest) {
        ArrayList<ActivityComponent> unionActivities = manifestInfo.getExcludedActivities();
        Map<String, ActivityComponent> activities = apkMainfest.getOtherActivities();

        for (ActivityComponent componentInfo : unionActivities) {
            String className = componentInfo.getName();
            ActivityComponent location = activities.get(className);

            if (location != null) {
                problems.add(ByteStringDecoder.decode(new byte[]{}, 103) + className);
            }
        }
    }

    /**
     * Same rule as for activities: each excluded service name that the app declares is reported.
     */
    private void checkServices(ManifestInfo manifestInfo, ApkManifest apkMainfest) {
        ArrayList<ComponentInfo> unionServices = manifestInfo.getExcludedServices();
        Map<String, ComponentInfo> services = apkMainfest.getServices();

        for (ComponentInfo componentInfo : unionServices) {
            String className = componentInfo.getName();
            ComponentInfo location = services.get(className);

            if (location != null) {
                problems.add(StringDecoder.decode(new byte[]{}, 26) + className);
            }
        }

    }

    /**
     * Inverse rule: each required receiver name absent from the app's receivers map is reported.
     */
    private void checkReceivers(ManifestInfo manifestInfo, ApkManifest apkMainfest) {
        ArrayList<ComponentInfo> unionActivities = manifestInfo.getRequiredReceivers();
        Map<String, ComponentInfo> receivers = apkMainfest.getReceivers();

        for (ComponentInfo componentInfo : unionActivities) {
            String className = componentInfo.getName();
            ComponentInfo location = receivers.get(className);
            if (location == null) {
                problems.add(ByteStringDecoder.decode(new byte[]{}, 51) + className);
            }
        }
    }

    /**
     * 检查asset目录下的JSON配置是否包含所需的嵌套字段
     */
    private void checkAssetJson() {
        // The asset JSON is checked only when MiitHelper.isOutward() is true; otherwise this check
        // records nothing.
        if (!MiitHelper.isOutward()){
            return;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(StringDecoder.decode(new byte[]{}, 193));
            // AssetManager.open throws for a missing asset rather than returning null, so that
            // case normally reaches the IOException branch with is still null.
            if (is == null) {
                problems.add(StringDecoder.decode(new byte[]{}, 136));
                return;
            }

            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            // Lines are joined without separators, which JSON parsing tolerates because line
            // breaks are only whitespace.
            JSONObject jsonRoot = new JSONObject(sb.toString());
            // Three-level lookup in which each level's value is a string holding JSON that is
            // parsed again; the check passes only when the leaf is non-empty and differs from one
            // decoded rejected value.
            String outerValue = JsonUtils.getString(jsonRoot,
                    ByteStringDecoder.decode(new byte[]{}, 177));
                        
            if (!TextUtils.isEmpty(outerValue)) {
                JSONObject jsonOuter = new JSONObject(outerValue);
                String innerValue = JsonUtils.getString(jsonOuter, StringDecoder.decode(new byte[]{}, 85));
                if (!TextUtils.isEmpty(innerValue)) {
                    JSONObject jsonInner = new JSONObject(innerValue);
                    String leafValue = JsonUtils.getString(jsonInner, ByteStringDecoder.decode(new byte[]{}, 218));
                    if (!TextUtils.isEmpty(leafValue) && !leafValue.equals(ByteStringDecoder.decode(new byte[]{}, 130))){
                        return;
                    }
                }
            }
            // Reached when any level is empty or the leaf equals the rejected value; one message
            // covers all of these cases.
            problems.add(ByteStringDecoder.decode(new byte[]{}, 40));
        } catch (IOException e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 119), e);
            // Only a failure to open records a problem; a read failure after a successful open is
            // just logged.
            if (is == null) {
                problems.add(StringDecoder.decode(new byte[]{}, 0));
            }
        } catch (JSONException e) {
            // Malformed JSON at any level is logged and records no problem.
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 253), ByteStringDecoder.decode(new byte[]{}, 25), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Each of the three name lists is looked up under its own resource type in the app's package,
     * and any name that resolves is reported.
     */
    private void checkResourceIds(ManifestInfo manifestInfo) {
        ArrayList<String> primaryIds = manifestInfo.getPrimaryResourceNames();
        ArrayList<String> secondaryIds = manifestInfo.getSecondaryResourceNames();
        ArrayList<String> tertiaryIds = manifestInfo.getTertiaryResourceNames();

        for (String id : primaryIds) {
            Resources res = context.getResources();
            String packageName = context.getPackageName();

            int value = res.getIdentifier(id, StringDecoder.decode(new byte[]{}, 8),
                    packageName);

            // Resources.getIdentifier returns 0 when nothing is found, so a positive id means the
            // app defines a resource with that name.
            if (value > 0) {
                problems.add(ByteStringDecoder.decode(new byte[]{}, 109) + id);
            }
        }

        for (String id : secondaryIds) {
            Resources res = context.getResources();
            String packageName = context.getPackageName();

            int value = res.getIdentifier(id, StringDecoder.decode(new byte[]{}, 235),
                    packageName);

            if (value > 0) {
                problems.add(StringDecoder.decode(new byte[]{}, 190) + id);
            }
        }

        for (String id : tertiaryIds) {
            Resources res = context.getResources();
            String packageName = context.getPackageName();

            int value = res.getIdentifier(id, StringDecoder.decode(new byte[]{}, 0),
                    packageName);

            if (value > 0) {
                problems.add(ByteStringDecoder.decode(new byte[]{}, 0) + id);
            }
        }

    }

    /**
     * Living activities must exist with the same theme and equivalent intent filters; unavailable
     * activities must be absent. Each living activity adds at most one message, because a missing
     * activity or theme mismatch skips the filter comparison.
     */
    private void checkComponents(ManifestInfo manifest, ApkManifest apkMainfest) {
        ArrayList<ActivityComponent> livingActs = manifest.getLivingActivities();
        ArrayList<ActivityComponent> unavailableActs = manifest.getUnavailableActivities();

        Map<String, ActivityComponent> activities = apkMainfest.getActivities();

        // check Living Components
        for (ActivityComponent livingActivity : livingActs) {
            String className = livingActivity.getName();
            ActivityComponent location = activities.get(className);

            if (location == null) {
                problems.add(StringDecoder.decode(new byte[]{}, 104) + className);
                continue;
            }

            if (livingActivity.getTheme() != location.getTheme()) {
                problems.add(ByteStringDecoder.decode(new byte[]{}, 35) + className);
                continue;
            }

            // check intent filters
            ArrayList<IntentFilter> livingFilters = livingActivity.getFilters();
            ArrayList<IntentFilter> filters = location.getFilters();

            compareIntentFilters(livingFilters, filters, className);
        }

        // check Unavailable Components
        for (ActivityComponent unavailableActivity : unavailableActs) {
            String className = unavailableActivity.getName();
            ActivityComponent location = activities.get(className);

            // Here presence is the failure, matching the excluded-component checks.
            if (location != null) {
                problems.add(StringDecoder.decode(new byte[]{}, 66) + className);
            }
        }

    }

    /**
     * 检查intent filter是否有偏差
     */
    private void compareIntentFilters(ArrayList<IntentFilter> livingFilters,
            ArrayList<IntentFilter> filters, String componentName) {
        // Despite the names, livingFiltersCopy collects the app's filters left unmatched and
        // filtersCopy collects expected filters left unmatched; anything left in either gives one
        // message for the component.
        ArrayList<IntentFilter> livingFiltersCopy = new ArrayList<IntentFilter>();
        ArrayList<IntentFilter> filtersCopy = new ArrayList<IntentFilter>();

        int livingFilterCount = livingFilters.size();
        int filterCount = filters.size();

        // With no expected filters, every app filter counts as extra, so only an activity with no
        // filters at all passes.
        if (livingFilterCount == 0) { // 如果生存组件中filter为空，则直接拷贝即可
            livingFiltersCopy.addAll(filters);

        } else { // 先筛除相同的，如果有相同的直接拷贝相同的例外的部分
            filtersCopy.addAll(livingFilters);

            // If the app has no filters while some are expected, filtersCopy keeps all expected
            // filters and the component is reported.
            if (filterCount != 0) {
                livingFiltersCopy.addAll(filters);

                for (int livingFilterIndex = 0; livingFilterIndex < livingFilterCount; livingFilterIndex++) {
                    IntentFilter livingFilter = livingFilters.get(livingFilterIndex);
                    boolean livingSameFound = false;
                    for (int filterIndex = 0; filterIndex < filterCount; filterIndex++) {
                        IntentFilter filter = filters.get(filterIndex);
                        // Every app filter matching the current expected one is removed, so one
                        // expected filter can account for several identical app filters. Example:
                        // expected [A], app [A', B] with A' matching A leaves B, so the component
                        // is reported.
                        if (filtersMatch(livingFilter, filter)) {
                            livingSameFound = true;
                            livingFiltersCopy.remove(filter);
                        }
                    }

                    if (livingSameFound) {
                        filtersCopy.remove(livingFilter);
                    }
                }
            }
        }

        int livingFiltersCopySize = livingFiltersCopy.size();
        int filtersCopySize = filtersCopy.size();

        if (livingFiltersCopySize > 0 || filtersCopySize > 0) {
            problems.add(ByteStringDecoder.decode(new byte[]{}, 76) + componentName);
        }
    }

    /**
     * Compares five parts in order (actions, categories, data schemes, authorities, paths) and
     * stops at the first mismatch; priority, MIME types and other filter fields take no part.
     */
    private boolean filtersMatch(IntentFilter livingFilter, IntentFilter locationFilter) {
        boolean matched = filterPartMatches(livingFilter, locationFilter, 0);
        if (!matched) {
            return false;
        }

        matched = filterPartMatches(livingFilter, locationFilter, 1);

        if (!matched) {
            return false;
        }

        matched = filterPartMatches(livingFilter, locationFilter, 2);

        if (!matched) {
            return false;
        }

        matched = filterPartMatches(livingFilter, locationFilter, 3);

        if (!matched) {
            return false;
        }

        matched = filterPartMatches(livingFilter, locationFilter, 4);

        if (!matched) {
            return false;
        }

        return true;
    }

    /**
     * index selects the part, 0 to 4; any other index leaves both counts at 0 and returns true.
     */
    private boolean filterPartMatches(IntentFilter livingFilter, IntentFilter locationFilter,
            int index) {
        int livingPartCount = 0;
        int locationPartCount = 0;

        if (index == 0) {
            livingPartCount = livingFilter.countActions();
            locationPartCount = locationFilter.countActions();

        } else if (index == 1) {
            livingPartCount = livingFilter.countCategories();
            locationPartCount = locationFilter.countCategories();

        } else if (index == 2) {
            livingPartCount = livingFilter.countDataSchemes();
            locationPartCount = locationFilter.countDataSchemes();

        } else if (index == 3) {
            livingPartCount = livingFilter.countDataAuthorities();
            locationPartCount = locationFilter.countDataAuthorities();

        } else if (index == 4) {
            livingPartCount = livingFilter.countDataPaths();
            locationPartCount = locationFilter.countDataPaths();
        }

        // Counts must be equal, then each expected value must occur somewhere among the app's
        // values. Duplicates are not paired off: expected [a, a] against app [a, b] passes,
        // because both a's find the app's a and b is never checked.
        if (livingPartCount != locationPartCount) {
            return false;
        }

        for (int livingIndex = 0; livingIndex < livingPartCount; livingIndex++) {
            boolean partValueMatched = false;

            // 判断是不是有属性值相同
            for (int locationIndex = 0; locationIndex < locationPartCount; locationIndex++) {

                String livingPartValue = null;
                String partValue = null;

                if (index == 0) {
                    livingPartValue = livingFilter.getAction(livingIndex);
                    partValue = locationFilter.getAction(locationIndex);

                } else if (index == 1) {

                    livingPartValue = livingFilter.getCategory(livingIndex);
                    partValue = locationFilter.getCategory(locationIndex);

                } else if (index == 2) {

                    livingPartValue = livingFilter.getDataScheme(livingIndex);
                    partValue = locationFilter.getDataScheme(locationIndex);

                } else if (index == 3) {
                    // Authorities compare the host only, so ports are ignored; paths compare the
                    // pattern string only, not its matching type.
                    livingPartValue = livingFilter.getDataAuthority(livingIndex).getHost();
                    partValue = locationFilter.getDataAuthority(locationIndex).getHost();

                } else if (index == 4) {
                    livingPartValue = livingFilter.getDataPath(livingIndex).getPath();
                    partValue = locationFilter.getDataPath(locationIndex).getPath();
                }

                if (livingPartValue.equals(partValue)) {
                    partValueMatched = true;
                }
            }

            if (!partValueMatched) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reads in 4 KB chunks until read returns -1 and returns everything read; the caller closes
     * the stream.
     */
    private static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024 * 4];

        while (true) {
            int len = is.read(buff);
            if (len == -1) {
                break;
            }

            bos.write(buff, 0, len);
        }

        return bos.toByteArray();
    }

    /**
     * Always returns null; every outcome is carried by the problems list.
     */
    @Override
    public Void doInBackground(Void... params) {
        InputStream is = null;

        try {
            byte[] manifestBytes = null;

            try {
                is = context.getAssets().open(StringDecoder.decode(new byte[]{}, 241));
            } catch (IOException e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 218), ByteStringDecoder.decode(new byte[]{}, 67),
                        e);
            }
            

            // Without the reference asset nothing can be compared, so one problem is recorded and
            // the remaining checks are skipped.
            if (is == null) {
                problems.add(ByteStringDecoder.decode(new byte[]{}, 207));

                return null;
            }

            try {
                manifestBytes = readStream(is);
            } catch (IOException e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 117), e);
            }

            // A read failure is only logged, so the list may stay empty and onPostExecute then
            // does not throw.
            if (manifestBytes == null) {
                Logger.error(ByteStringDecoder.decode(new byte[]{}, 122), ByteStringDecoder.decode(new byte[]{}, 178));

                return null;
            }

            // 开始解析manifest中的各个组件信息
            ManifestInfo manifestInfo = ManifestParser.parse(context, new ByteArrayInputStream(
                    manifestBytes));
            // A parse failure or a failed load of the app's manifest below records one problem and
            // stops before any check.
            if (manifestInfo == null) {
                problems.add(ByteStringDecoder.decode(new byte[]{}, 114));

                return null;
            }

            ApkManifest apkMainfest = PackageParser.loadManifest(context);
            if (apkMainfest == null) {
                problems.add(StringDecoder.decode(new byte[]{}, 14));

                return null;
            }

            // 检查业务组件
            checkComponents(manifestInfo, apkMainfest);
            // The checks share only the problems list, so their order affects only the order of
            // messages in the final report.
            checkServices(manifestInfo, apkMainfest);
            checkActivities(manifestInfo, apkMainfest);
            checkReceivers(manifestInfo, apkMainfest);
            checkBundleMetaData(manifestInfo, apkMainfest);

            // 检查asset中的JSON配置
            checkAssetJson();

            // 检查业务资源ID是否被占用
            checkResourceIds(manifestInfo);
            
        } finally {
            // Closes the reference-manifest stream on every return path; checkAssetJson closes its
            // own stream.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        return null;
    }

    /**
     * AsyncTask delivers this on the main thread, so the exception below is raised there. Each
     * problem is followed by a decoded separator and the whole report is wrapped in decoded text
     * before logging.
     */
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        StringBuilder sb = new StringBuilder();
        Iterator i = problems.iterator();
        while (i.hasNext()) {
            String problem = (String) i.next();
            sb.append(problem + ByteStringDecoder.decode(new byte[]{}, 219));
        }

        // Tests the joined text rather than the list, appending a decoded placeholder when nothing
        // was joined.
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(ByteStringDecoder.decode(new byte[]{}, 99));
        }

        String message = StringDecoder.decode(new byte[]{}, 54) + sb.toString()
                + StringDecoder.decode(new byte[]{}, 106);

        Logger.info(StringDecoder.decode(new byte[]{}, 129), message);
        
        // The decision to throw rests on the list, not on the text, so the log line is written
        // whether or not the exception follows.
        if (!problems.isEmpty()){
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, 141) + sb.toString() + StringDecoder.decode(new byte[]{}, 66));
        }
    }

}
