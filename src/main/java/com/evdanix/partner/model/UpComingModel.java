/*
 * Declares no methods, so implementing it requires nothing of a class.
 */
package com.evdanix.partner.model;

public interface UpComingModel {
}
