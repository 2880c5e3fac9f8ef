/*
 * Empty final class in the presenter package; it declares no fields, constructors or methods.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter;

public final class NewLockAdminCodePresenter$$ExternalSyntheticBackport0 {}
