/*
 * Collects the app's manifest components into four maps keyed by component name: main activities,
 * other activities, services and receivers. It also keeps the meta-data bundle. The package parser
 * fills it through the add methods, and readers get the live maps back from the getters.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityComponent;
import com.vivo.unionsdk.manifest.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/** The app's own manifest as the package parser reads it: components by class name, and its meta-data. */
public class ApkManifest {
    /**
     * Keys come from getName, so adding a second component with the same name replaces the first
     * one.
     */
    private final Map<String, ActivityComponent> activities = new HashMap<>();
    private final Map<String, ActivityComponent> otherActivities = new HashMap<>();
    private final Map<String, ComponentInfo> services = new HashMap<>();
    private final Map<String, ComponentInfo> receivers = new HashMap<>();
    private Bundle metaData;

    public Bundle getMetaData() {
        return metaData;
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public void addActivity(ActivityComponent activity) {
        activities.put(activity.getName(), activity);
    }

    public void addSecondaryActivity(ActivityComponent activity) {
        otherActivities.put(activity.getName(), activity);
    }

    public void addService(ComponentInfo service) {
        services.put(service.getName(), service);
    }

    /**
     * This is the only way into the receivers map: the component is filed under its name there.
     */
    public void addName(ComponentInfo component) {
        receivers.put(component.getName(), component);
    }

    /**
     * The maps themselves are returned, so a change a caller makes shows up in this manifest.
     */
    public Map<String, ActivityComponent> getActivities() {
        return activities;
    }

    public Map<String, ActivityComponent> getOtherActivities() {
        return otherActivities;
    }

    public Map<String, ComponentInfo> getServices() {
        return services;
    }

    public Map<String, ComponentInfo> getReceivers() {
        return receivers;
    }
}
