/*
 * Renders an expandable card whose body is a fixed-size map centered on the mall location, with a
 * marker there. A click on the card runs clickAction, while a tap on the map passes the mall
 * address to mapClickAction.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState

@ExperimentalMaterialApi
@Composable
fun ExpandableCardMap(
    cardConfig: CardConfigMap,
    clickAction: () -> Unit,
    mapClickAction: (String) -> Unit
) = ExpandableCard(
    titleText = cardConfig.titleText,
    iconRes = cardConfig.iconRes,
    isExpanded = cardConfig.isOpened,
    clickAction = clickAction
) {
    // The camera state is remembered, so this initial position at zoom 15 is set only on first
    // composition; a later mallLocation does not move the camera.
    val cameraPositionState = rememberCameraPositionState {
        val mapZoom = 15f
        position = CameraPosition.fromLatLngZoom(cardConfig.mallLocation, mapZoom)
    }
    // Scroll gestures, zoom gestures and zoom buttons are disabled, so the map acts as a static
    // preview, yet taps still reach onMapClick.
    GoogleMap(
        modifier = Modifier.size(width = 280.dp, height = 280.dp),
        cameraPositionState = cameraPositionState,
        uiSettings = MapUiSettings(
            scrollGesturesEnabled = false,
            zoomControlsEnabled = false,
            zoomGesturesEnabled = false
        ),
        onMapClick = { mapClickAction(cardConfig.mallAddress) },
    ) {
        Marker(state = rememberMarkerState(position = cardConfig.mallLocation))
    }
}
