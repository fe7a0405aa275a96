package com.vivo.unionsdk.impl;

/**
 * The channel of the vivo service app (ConfigHelper's choice on a vivo system). Its calls go through
 * channel2.UnionSdkManager and the service connection, which are not in the build yet (issue 5); until they are,
 * it works as the web channel.
 */
public class LegacyChannelImpl extends ChannelImpl {
}
