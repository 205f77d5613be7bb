/*
 * An enum of condition types with the single constant TradesSum.
 */
package com.nineyi.brivanor.v2.level

enum class ConditionType { TradesSum }
