package com.vivo.mobilead.parser;

/**
 * 响应解析器的基类
 */
public abstract class ResponseParser {
}
