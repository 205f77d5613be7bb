package com.nineyi.base.retrofit

/** A failure that the screen shows by its display code. */
class DisplayCodeException(val displayCode: String) : Exception(displayCode)
