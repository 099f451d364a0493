/*
 * Lists the reservation states by their string codes. isResolved marks the four finished states,
 * and lookup maps a code to its constant, falling back to UNKNOWN for any other code.
 */
package it.quanolio.shopping.ui.conversations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum ReservationState {

    WAITING_FOR_SHOP("WAITING_FOR_SHOP"),
    WAITING_FOR_GUEST("WAITING_FOR_GUEST"),
    READY_FOR_PICKUP("READY_FOR_PICKUP"),
    RFP_WFS("RFP_WFS"),
    PICKED_UP("PICKED_UP"),
    NOT_PICKED_UP("NOT_PICKED_UP"),
    GUEST_CANCELED("GUEST_CANCELED"),
    SHOP_DECLINED("SHOP_DECLINED"),
    UNKNOWN("UNKNOWN");

    /**
     * Built once in the static block below, mapping each code to its constant.
     */
    static final Map<String, ReservationState> altMap = new HashMap<>();

    static {
        for (ReservationState state : ReservationState.values()) {
            altMap.put(state.getState(), state);
        }
    }

    private final String state;

    ReservationState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    /**
     * True only for SHOP_DECLINED, GUEST_CANCELED, NOT_PICKED_UP and PICKED_UP; null and unknown
     * codes give false.
     */
    public static boolean isResolved(String state) {
        List<String> res = new ArrayList<>();
        res.add(SHOP_DECLINED.getState());
        res.add(GUEST_CANCELED.getState());
        res.add(NOT_PICKED_UP.getState());
        res.add(PICKED_UP.getState());

        return res.contains(state);
    }

    public static ReservationState lookup(String state) {
        ReservationState st = altMap.get(state);
        // Each code equals its constant's name, so valueOf returns the same constant the map
        // found; null or unrecognized codes fall through to UNKNOWN.
        if (st != null) return ReservationState.valueOf(state);
        return UNKNOWN;
    }


}
