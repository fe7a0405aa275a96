package account.hook.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.platform.base.common.services.account.AccountService;

@ServiceImpl
public class AccountServiceImpl implements AccountService {

}
