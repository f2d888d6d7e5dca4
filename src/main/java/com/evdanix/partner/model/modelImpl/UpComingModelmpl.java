/*
 * Declares a class with no members and no implemented interface.
 */
package com.evdanix.partner.model.modelImpl;

public class UpComingModelmpl  {
}
