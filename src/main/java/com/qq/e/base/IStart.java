package com.qq.e.base;

/**
 * Marks the game's own activity.
 */
public interface IStart {
}
