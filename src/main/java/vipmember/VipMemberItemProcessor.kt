/*
 * Serializes the latest VIP member item's data to JSON in the vip_member preferences, replacing
 * any earlier copy.
 */
package vipmember

import android.content.Context
import androidx.core.content.edit
import com.nineyi.data.model.brivanor.VipMemberItemData
import gson.GsonHolder

/** Keeps the member's latest VIP member item on the device. */
class VipMemberItemProcessor(private val context: Context) {
    fun process(item: VipMemberItemData) {
        context.getSharedPreferences("vip_member", Context.MODE_PRIVATE).edit {
            // Only item.data is stored, and edit applies the write asynchronously.
            putString(KEY_ITEM, GsonHolder.gson.toJson(item.data))
        }
    }

    companion object {
        const val KEY_ITEM = "com.nineyi.vipmember.item"
    }
}
