/*
 * Names four kinds of server outcome: normal response, token expiry, maintenance and error
 * message.
 */
package com.evdanix.partner.reposotory;

public enum Response {

    serverResponse,tokenExpire,serverMaintenance,errorMessage
}
