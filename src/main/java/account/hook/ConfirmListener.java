package account.hook;

/** The player's answer in a ConfirmDialog. */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
