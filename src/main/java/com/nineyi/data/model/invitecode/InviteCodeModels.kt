/*
 * Invite-code response types that add no fields to ApiResponse.
 */
package com.nineyi.data.model.invitecode

import com.nineyi.data.model.ApiResponse

class InviteHistoryResponse : ApiResponse()
class InvitePromoCodeResponse : ApiResponse()
class InvitePromoCodeDetailResponse : ApiResponse()
