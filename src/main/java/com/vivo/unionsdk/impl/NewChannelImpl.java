package com.vivo.unionsdk.impl;

/** The web channel: sign-in and payment in vivo's web pages, as ChannelImpl does them. */
public class NewChannelImpl extends ChannelImpl {
}
