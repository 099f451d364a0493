/*
 * Holds the same core action fields as ActionResponse, but every one is nullable, and converts
 * them into a strict ActionResponse only when all are present.
 */
package it.quanolio.shopping.api.model.action

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger

data class DDUpdateItemResponse(
    val title: String?,
    val message: String?,
    val amount: Int?,
    val guest: Guest?,
    @SerializedName("action_trigger")
    val actionTrigger: ActionTrigger?)
{
    /**
     * Each !! throws on a null field; the catch turns that into a null result, and the region and
     * progress fields are always left at null.
     */
    fun getActionResponse(): ActionResponse? = try {
        ActionResponse(title = title!!,
                            message = message!!,
                            amount = amount!!,
                            guest = guest!!,
                            actionTrigger = actionTrigger!!)
    } catch (e: Exception) {
        null
    }
}
