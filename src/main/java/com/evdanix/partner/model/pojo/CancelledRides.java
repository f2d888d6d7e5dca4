package com.evdanix.partner.model.pojo;

/**
 * One cancelled ride from the unpaged cancelled-rides route: the same keys as CancelledRidesResult.
 */
public class CancelledRides extends CancelledRidesResult {
}
