package ad.view.banner;

/** Hears that an ad's view closed. */
public interface AdListener {
    void onClose();
}
