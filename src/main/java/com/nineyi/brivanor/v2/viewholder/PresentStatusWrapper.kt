/*
 * Three mutable present statuses: non-VIP open-card, open-card and birthday, each null until set.
 */
package com.nineyi.brivanor.v2.viewholder

import com.nineyi.data.model.brivanor.PresentStatus

class PresentStatusWrapper {
    var nonVipOpenCardPresentStatus: PresentStatus? = null
    var openCardPresentStatus: PresentStatus? = null
    var birthdayPresentStatus: PresentStatus? = null
}
