package app.platform.base.common.services.callback.account;

/** A signed-in account's data. */
public interface AccountData {
}
