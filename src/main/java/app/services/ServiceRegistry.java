/*
 * Exposes a map from Class to SparseArray of objects by integer key.
 */
package app.services;

import android.util.SparseArray;

import java.util.HashMap;

public interface ServiceRegistry {
  HashMap<Class, SparseArray<Object>> getServiceMap();
}
