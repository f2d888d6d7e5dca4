package com.evdanix.partner.model.pojo;

/**
 * One past ride from the unpaged past-rides route: the same keys as PastRidesResult.
 */
public class PastRides extends PastRidesResult {
}
