package app.brivanor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import link.VipMemberLink

/**
 * This base keeps no state of its own; subclasses supply the view.
 */
abstract class BrivaNorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // Does nothing by default; subclasses bind their own data.
    open fun bind(data: VipMemberLink, position: Int) {
    }
}
