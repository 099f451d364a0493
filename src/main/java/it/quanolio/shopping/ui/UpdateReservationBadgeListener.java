/*
 * Callback through which a screen receives a new reservation badge count.
 */
package it.quanolio.shopping.ui;

public interface UpdateReservationBadgeListener {
    void setNotificationBadge(int count);
}
