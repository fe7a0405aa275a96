/*
 * Base class for network helpers and requests, where subclasses that run something override
 * execute.
 */
package com.vivo.mobilead.net;

/**
 * 网络工具与请求的基类；需要执行的子类覆盖 {@link #execute()}
 */
public abstract class BaseHelper {

    /** 执行并返回结果，默认无结果 */
    public Object execute() throws RequestException {
        return null;
    }
}
