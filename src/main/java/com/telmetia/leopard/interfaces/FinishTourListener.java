/*
 * Single-method listener called when a tour finishes.
 */
package com.telmetia.leopard.interfaces;

public interface FinishTourListener {
    void onTourFinished();
}
