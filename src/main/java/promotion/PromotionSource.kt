/*
 * Where a promotion list is requested from; each sourceCode matches its name.
 */
package promotion

enum class PromotionSource(val sourceCode: String) { ShoppingCart("ShoppingCart"), SalePage("SalePage") }
