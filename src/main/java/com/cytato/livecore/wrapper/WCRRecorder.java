/*
 * Empty recorder interface; it declares no methods for implementers.
 */
package com.cytato.livecore.wrapper;

public interface WCRRecorder {
}
