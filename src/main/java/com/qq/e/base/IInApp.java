package com.qq.e.base;

/**
 * Marks an activity in which in-app ads and dialogs show.
 */
public interface IInApp {
}
