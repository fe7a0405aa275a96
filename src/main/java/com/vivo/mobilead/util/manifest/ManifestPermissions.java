/*
 * Lists the permissions that ManifestUtils.checkPermissions requires the manifest to request.
 */
package com.vivo.mobilead.util.manifest;

public class ManifestPermissions {
    public static final String[] PERMISSIONS = {
    };

}
