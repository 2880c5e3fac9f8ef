/*
 * An empty marker class placed beside MainApp for Hilt's component generation.
 */
package com.telmetia.leopard;

public final class MainApp_ComponentTreeDeps {
}
