/*
 * Raw per-key persistence of strings and byte arrays. SharedPrefsStorage implements it, keeping
 * byte arrays as Base64 text.
 */
package app.secure.storage;

public interface StorageBackend {
    boolean containsKey(String alias);

    byte[] getBytes(String alias);

    String getString(String alias);

    boolean putBytes(String alias, byte[] content);

    boolean putString(String alias, String content);

    boolean remove(String alias);

    boolean clearAll();
}
