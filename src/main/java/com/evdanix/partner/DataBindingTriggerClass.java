/*
 * Declares an empty public class with no fields or methods.
 */
package com.evdanix.partner;

public class DataBindingTriggerClass {
}
