/*
 * Declares a class implementing YourTripsModel with no members of its own.
 */
package com.evdanix.partner.model.modelImpl;

import com.evdanix.partner.model.YourTripsModel;

public class YourTripsModelmpl implements YourTripsModel {
}
