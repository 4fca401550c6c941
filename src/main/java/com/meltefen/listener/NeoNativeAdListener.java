/*
 * Interface with no methods, so an implementation receives no callbacks through it.
 */
package com.meltefen.listener;

public interface NeoNativeAdListener {
}
