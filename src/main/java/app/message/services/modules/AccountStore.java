package app.message.services.modules;

/** The account service (ServiceLocator.accounts). */
public interface AccountStore {

    /** Shows the account's approval (real-name) dialog; without one of the service's own there is none. */
    default void showApproveDialog() {
    }
}
