/*
 * The two kinds of notification event that are tracked: received on the device, and opened.
 */
package net.obrovia.pushnotificationsdk;

public enum EventType {
    RECEIVED, OPENED
}
