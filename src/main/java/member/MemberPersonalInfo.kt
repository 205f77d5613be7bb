/*
 * Builds the member's profile from member info; fields the info lacks stay null or empty.
 */
package member

import com.nineyi.data.model.brivanor.MemberInfoDataRoot

data class MemberPersonalInfo(
    val name: String? = null,
    val cardSelection: CardSelection? = null,
    val points: Int? = null,
    val pointsToDollars: Int? = null,
    val pointsCount: Int? = null,
    val personalPhotoPath: String = "",
) {
    val avatarUrl: String get() = personalPhotoPath

    /** The member's default card. */
    data class CardSelection(val id: Int?, val code: String?, val imageUrl: String = "")

    companion object {
        /** The member's name, default card and photo, as the member info gives them. */
        fun from(root: MemberInfoDataRoot): MemberPersonalInfo {
            val data = root.data
            // A card is made only when memberCardCode is non-null; its id may still be null, and
            // imageUrl stays empty.
            val card = data?.memberCardCode?.let { CardSelection(data.memberCardId, it) }
            // The points fields are left null, and a null photo path becomes empty.
            return MemberPersonalInfo(name = data?.fullName, cardSelection = card, personalPhotoPath = data?.photoPath.orEmpty())
        }
    }
}
