package account.hook.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.message.services.modules.AccountStore;

@ServiceImpl
public class AccountServiceImpl implements AccountStore {

}
