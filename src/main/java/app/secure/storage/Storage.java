/*
 * Typed key-value store that StorageManager reaches through its static storage field.
 */
package app.secure.storage;

public interface Storage {
    boolean contains(String alias);

    boolean clear();

    <T> T get(String alias);

    <T> void put(String alias, T item);

    boolean removeKey(String alias);
}
