/*
 * Single-method callback for a back action that reports a boolean result.
 */
package com.cytato.livecore.listener;

public interface FragmentBackListener {
    boolean onBackForward();
}
