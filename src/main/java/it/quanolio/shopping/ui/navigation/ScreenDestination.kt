package it.quanolio.shopping.ui.navigation

// A generic interface for the navigation destinations
interface ScreenDestination
