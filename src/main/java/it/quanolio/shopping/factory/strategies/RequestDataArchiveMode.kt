/*
 * The two ways to request a data archive; ProfileSettingsStrategy defaults to MAIL.
 */
package it.quanolio.shopping.factory.strategies

enum class RequestDataArchiveMode {
    MAIL,
    AUTO
}
