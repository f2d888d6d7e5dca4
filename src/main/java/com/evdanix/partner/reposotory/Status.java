/*
 * Lists three states a result can be in: SUCCESS, ERROR or LOADING.
 */
package com.evdanix.partner.reposotory;

public enum Status {

    SUCCESS,ERROR,LOADING
}
