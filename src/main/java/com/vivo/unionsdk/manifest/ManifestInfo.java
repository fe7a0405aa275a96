/*
 * Collects the reference manifest's entries into nine lists, one per kind, each filled by its own
 * add method and read through its own getter. The getters return the live lists, not copies, so a
 * caller that changes one changes this object. Nothing here rejects duplicates or nulls, and
 * entries keep the order in which they were added.
 */
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/**
 * The SDK's reference manifest (an asset): the activities the app must declare as given, and those, the services
 * and resource names it must not have; the receivers and meta-data it must have.
 */
public class ManifestInfo {
    /**
     * Filled by addActivity.
     */
    private final ArrayList<ActivityComponent> livingActivities = new ArrayList<>();
    /**
     * Filled by addActivityWithoutResource.
     */
    private final ArrayList<ActivityComponent> unavailableActivities = new ArrayList<>();
    /**
     * Filled by addIntentComponent.
     */
    private final ArrayList<ActivityComponent> excludedActivities = new ArrayList<>();
    /**
     * Filled by addComponent.
     */
    private final ArrayList<ComponentInfo> excludedServices = new ArrayList<>();
    /**
     * Filled by addDeclaredComponent.
     */
    private final ArrayList<ComponentInfo> requiredReceivers = new ArrayList<>();
    private final ArrayList<MetaDataInfo> metaData = new ArrayList<>();
    /**
     * The three name lists are filled by addName, addAlternateName and addAdditionalName
     * respectively.
     */
    private final ArrayList<String> primaryResourceNames = new ArrayList<>();
    private final ArrayList<String> secondaryResourceNames = new ArrayList<>();
    private final ArrayList<String> tertiaryResourceNames = new ArrayList<>();

    public void addActivity(ActivityComponent activity) {
        livingActivities.add(activity);
    }

    public void addActivityWithoutResource(ActivityComponent activity) {
        unavailableActivities.add(activity);
    }

    /**
     * Whatever is passed in lands in the excluded activities, the list that getExcludedActivities
     * returns.
     */
    public void addIntentComponent(ActivityComponent activity) {
        excludedActivities.add(activity);
    }

    /**
     * The component passed here is stored among the excluded services.
     */
    public void addComponent(ComponentInfo service) {
        excludedServices.add(service);
    }

    /**
     * The component passed here is stored among the required receivers.
     */
    public void addDeclaredComponent(ComponentInfo receiver) {
        requiredReceivers.add(receiver);
    }

    public void addMetaData(MetaDataInfo info) {
        metaData.add(info);
    }

    public void addName(String name) {
        primaryResourceNames.add(name);
    }

    public void addAlternateName(String name) {
        secondaryResourceNames.add(name);
    }

    public void addAdditionalName(String name) {
        tertiaryResourceNames.add(name);
    }

    public ArrayList<ActivityComponent> getLivingActivities() {
        return livingActivities;
    }

    public ArrayList<ActivityComponent> getUnavailableActivities() {
        return unavailableActivities;
    }

    public ArrayList<ActivityComponent> getExcludedActivities() {
        return excludedActivities;
    }

    public ArrayList<ComponentInfo> getExcludedServices() {
        return excludedServices;
    }

    public ArrayList<ComponentInfo> getRequiredReceivers() {
        return requiredReceivers;
    }

    public ArrayList<MetaDataInfo> getMetaData() {
        return metaData;
    }

    public ArrayList<String> getPrimaryResourceNames() {
        return primaryResourceNames;
    }

    public ArrayList<String> getSecondaryResourceNames() {
        return secondaryResourceNames;
    }

    public ArrayList<String> getTertiaryResourceNames() {
        return tertiaryResourceNames;
    }
}
