/*
 * Stand-in for the Baidu game SDK's exit callback, which cannot be had here.
 */
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
