/*
 * Declares no methods, so an implementing class adds no members by implementing it.
 */
package com.evdanix.partner.presenter;

public interface UpComingPresenter {
}
