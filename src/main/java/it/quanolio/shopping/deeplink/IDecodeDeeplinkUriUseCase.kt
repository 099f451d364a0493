package it.quanolio.shopping.deeplink

import android.net.Uri

/**
 * Decodes a [Uri] deeplink to produce a [DeepLink]
 */
internal interface IDecodeDeeplinkUriUseCase
{
    operator fun invoke(deeplinkUri: Uri): DeepLink

    // This overload takes the raw deeplink string carried in push data.
    operator fun invoke(deeplinkUri: String): DeepLink
}
