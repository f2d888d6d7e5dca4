/*
 * Declares no members, so ScheduledRidesModel can require no abstract methods.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.model.ScheduledRidesModel;

public class ScheduledRidesModelmpl implements ScheduledRidesModel {
}
