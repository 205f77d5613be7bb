package app.brivanor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import member.MemberCardHelper

class BrivaNorViewModelFactory(private val memberHelper: MemberCardHelper) :
    ViewModelProvider.Factory {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of BrivaNorViewModelV3. Any
        // other class throws.
        return if (modelClass.isAssignableFrom(BrivaNorViewModelV3::class.java)) {
            BrivaNorViewModelV3(memberHelper) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass}")
        }
    }
}
