package org.veltarel.me.common;

/**
 * Posted when the user's profile changed on the server (a new avatar); the profile page reloads
 * the user. Carries no data.
 */
public class ProfileChangedEvent {
}
