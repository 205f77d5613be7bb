package com.nineyi.data.model.salepage

/** The sku ids as one comma-separated text. */
data class SkuPostRawData(val data: String)
