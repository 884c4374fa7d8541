/*
 * Carries no data; on receiving it, LoginManager drops its pending login callback.
 */
package org.veltarel.finance.model;

public class LoginOutEvent {

}
