/*
 * Describes how a consent dialog is set up through three sealed choices: an explicit acceptance
 * checkbox, third-party data sharing and a newsletter option. Each choice is either enabled with a
 * string resource or turned off. The companion's get operator builds an instance from these
 * choices.
 */
package it.quanolio.shopping.factory.strategies

import it.quanolio.shopping.R
import org.koin.core.component.KoinComponent
interface ConsentDialogStrategy {
    var explicitAccept : ExplicitAccept
    var dataSharing : DataSharing
    var newsLetter : Newsletter

    sealed class ExplicitAccept{
        data class Enabled(val textRes : Int = R.string.privacy_accept_checkbox) : ExplicitAccept()
        object Disabled : ExplicitAccept()
    }

    sealed class DataSharing{
        data class OptIn(val textRes : Int = R.string.allow_third_party_button) : DataSharing()
        object OptOut : DataSharing()
    }

    sealed class Newsletter{
        data class Enabled(val textRes: Int,val isChecked: Boolean) : Newsletter()
        object Disabled : Newsletter()
    }

    companion object : KoinComponent{
        /**
         * Called as ConsentDialogStrategy[...]. Any choice left out is off, so an empty call
         * yields Disabled, OptOut and Disabled. The properties of the returned object stay
         * mutable.
         */
        operator fun get(
            explicitAccept : ExplicitAccept = ExplicitAccept.Disabled ,
            dataSharing : DataSharing = DataSharing.OptOut ,
            newsLetter : Newsletter = Newsletter.Disabled
        ): ConsentDialogStrategy =
            object : ConsentDialogStrategy {
                override var explicitAccept = explicitAccept
                override var dataSharing = dataSharing
                override var newsLetter =  newsLetter
            }
    }

}
