/*
 * A sort-order enum with the single constant Newest.
 */
package app.sort

enum class SortOrder { Newest }
