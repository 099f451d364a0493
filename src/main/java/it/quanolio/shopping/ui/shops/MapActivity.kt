/*
 * Activity whose content view the superclass constructor inflates from action_map.
 */
package it.quanolio.shopping.ui.shops

import androidx.appcompat.app.AppCompatActivity

import it.quanolio.shopping.R

class MapActivity : AppCompatActivity(R.layout.action_map)
