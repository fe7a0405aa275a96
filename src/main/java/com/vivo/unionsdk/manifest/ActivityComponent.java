/*
 * Holds one activity entry read from the installed app package: a name passed to the superclass, a
 * theme resource id, and the intent filters collected for it. PackageParser builds these and hands
 * them to ApkManifest as activities or secondary activities.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import textguard.runtime.strings.codec.StringUtils.ByteStringDecoder;
import textguard.runtime.strings.codec.StringUtils.StringDecoder;

import java.util.ArrayList;

public class ActivityComponent extends ComponentInfo {
    private ArrayList filters;
    private int theme;
    
    public ActivityComponent(String str) {
        super(str);
        this.filters = new ArrayList();
    }

    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, 26) + getName() + ByteStringDecoder.decode(new byte[]{}, 45) + this.filters + StringDecoder.decode(new byte[]{}, 61);
    }

    public ArrayList getFilters() {
        return this.filters;
    }

    public int getTheme() {
        return this.theme;
    }

    public void setTheme(int i) {
        this.theme = i;
    }

    /**
     * Null filters are skipped, so this method never puts a null into the list that getFilters
     * returns.
     */
    public void addFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            this.filters.add(intentFilter);
        }
    }
}
