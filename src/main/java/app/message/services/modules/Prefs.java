package app.message.services.modules;

public interface Prefs {
    /** The Application's base context is attached. */
    void onAttach();
}
