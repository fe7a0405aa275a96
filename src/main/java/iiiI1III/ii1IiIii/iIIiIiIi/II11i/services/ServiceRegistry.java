package iiiI1III.ii1IiIii.iIIiIiIi.II11i.services;

import android.util.SparseArray;

import java.util.HashMap;

public interface ServiceRegistry {
  HashMap<Class, SparseArray<Object>> getServiceMap();
}
