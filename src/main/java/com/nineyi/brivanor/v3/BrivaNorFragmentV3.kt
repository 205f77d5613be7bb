/*
 * Shows the member zone by observing the view model's LiveData. brivaNorState drives render, which
 * maps the wrapper to text rows and a list of links, while other events show progress, toasts and
 * dialogs. Taps start photo picking, photo removal, LINE binding behind a privacy dialog, and
 * logout behind a confirm dialog. A picked photo returns through onActivityResult as bytes for
 * uploadMemberPhoto. The CMS member card is fetched apart from the view model, by a new
 * MemberCardModuleDataUpdater each time.
 */
package com.nineyi.brivanor.v3

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.brivanor.BrivaNorDialogListener
import app.brivanor.BrivaNorViewHolder
import app.brivanor.BrivaNorViewModelFactory
import app.brivanor.BrivaNorViewModelV3
import app.brivanor.ContextCallbackLambda
import app.brivanor.LineBindingPrivacyAgreeAction
import app.brivanor.VipMemberMapper
import cms.membercard.MemberCardModuleDataUpdater
import com.nineyi.brivanor.R
import com.nineyi.brivanor.linebind.LineBindingPrivacyDialog
import com.nineyi.data.model.brivanor.VipMemberDisplayLink
import kotlinx.coroutines.launch
import link.VipMemberLink
import link.VipMemberLinkBuilder
import logging.ErrorLogger
import member.MemberCardHelper
import member.MemberWrapper
import settings.AppSettings

/** The member zone. */
class BrivaNorFragmentV3 : Fragment(R.layout.fragment_briva_nor) {
    lateinit var viewModel: BrivaNorViewModelV3

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ViewModelProvider keeps one view model per fragment across configuration changes, so the
        // factory and its MemberCardHelper are used only when none exists yet.
        viewModel = ViewModelProvider(this, BrivaNorViewModelFactory(MemberCardHelper(requireContext())))[BrivaNorViewModelV3::class.java]
        val progress = view.findViewById<View>(R.id.progress)
        view.findViewById<RecyclerView>(R.id.vip_links).layoutManager = LinearLayoutManager(context)
        // Observers follow the view's lifecycle, and each new observer first gets the last value
        // set. A recreated view therefore renders again and also shows the last toast or dialog
        // again.
        viewModel.brivaNorState.observe(viewLifecycleOwner) { render(view, it) }
        viewModel.showProgressBar.observe(viewLifecycleOwner) { progress.isVisible = it.shouldShow }
        viewModel.loadingState.observe(viewLifecycleOwner) { progress.isVisible = it.isLoading }
        // Reading value creates the lazy LiveData here if nothing has yet.
        viewModel.toastLiveData.value.observe(viewLifecycleOwner) { toast(it.message) }
        viewModel.displayCodeError.observe(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.error_message, it.displayCode))
                .setPositiveButton(R.string.retry, BrivaNorDialogListener(this, 1))
                .setNeutralButton(R.string.update_app, BrivaNorDialogListener(this, 0))
                .show()
        }
        // Hides progress and names the member as phantom; render is not called for this event.
        viewModel.phantomMemberEvent.observe(viewLifecycleOwner) {
            progress.isVisible = false
            view.findViewById<TextView>(R.id.member_name).setText(R.string.phantom_member)
        }
        viewModel.refreshEvent.observe(viewLifecycleOwner) { viewModel.refreshBrivaNor(viewModel.brivaNorState) }
        viewModel.logoutEvent.observe(viewLifecycleOwner) {
            // Ends the session first, then reloads the member zone and the CMS card.
            AppSettings.AppSession.logout()
            refreshBrivaNor()
        }
        viewModel.resultState.observe(viewLifecycleOwner) {
            // Only photo-removal texts are used, so true means removed and false means failed.
            toast(getString(if (it.isSuccess) R.string.photo_removed else R.string.photo_remove_failed))
        }
        // Every UploadResult posted is shown with upload_failed and its displayCode.
        viewModel.uploadResult.observe(viewLifecycleOwner) { toast(getString(R.string.upload_failed, it.displayCode)) }
        view.findViewById<View>(R.id.pick_photo).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE)
        }
        view.findViewById<View>(R.id.remove_photo).setOnClickListener { viewModel.deleteMemberPhoto() }
        view.findViewById<View>(R.id.bind_line).setOnClickListener {
            LineBindingPrivacyDialog().also { it.onAgree = ContextCallbackLambda(LineBindingPrivacyAgreeAction(this, it)) }
                .show(childFragmentManager, "line_binding_privacy")
        }
        view.findViewById<View>(R.id.logout).setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.logout, BrivaNorDialogListener(this, 2))
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        // Loads only on first creation; after recreation the kept view model's LiveData restores
        // the screen. The CMS card is fetched on every view creation.
        if (savedInstanceState == null) viewModel.openBrivaNor()
        showCmsMemberCard()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        // Other request codes, a cancelled picker or a result without a URI are ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && uri != null) {
            // The whole file is read into memory; a null stream returns without uploading.
            val bytes = requireContext().contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
            viewModel.uploadMemberPhoto(bytes)
        }
    }

    fun refreshBrivaNor() {
        viewModel.loadBrivaNor(true)
        showCmsMemberCard()
    }

    private fun render(view: View, wrapper: MemberWrapper) {
        val mapper = VipMemberMapper(wrapper, requireContext())
        val info = wrapper.memberPersonalInfoWrapper
        view.findViewById<TextView>(R.id.member_name).text = info.name.orEmpty()
        view.findViewById<TextView>(R.id.member_card).text =
            info.cardSelection?.let { getString(R.string.member_card, it.code, mapper.toHttpsUrl(it.imageUrl)) }.orEmpty()
        view.findViewById<TextView>(R.id.member_points).apply {
            // Null points and count show as 0. The row hides only when IsShowLoyaltyPointInfo is
            // false; null or true keep it shown.
            text = getString(R.string.member_points, info.points ?: 0, info.pointsCount ?: 0)
            isVisible = wrapper.displaySettings?.IsShowLoyaltyPointInfo != false
        }
        view.findViewById<TextView>(R.id.member_photo).text = getString(R.string.member_photo, info.personalPhotoPath)
        view.findViewById<TextView>(R.id.tier_description).text = wrapper.tierDescription?.data?.description.orEmpty()
        // Keeps the entries that isPresentEnabled accepts, in list order. With open-card and
        // birthday enabled, the text is their two strings joined by " · "; with none enabled it is
        // empty.
        val presents = listOf(
            R.string.present_non_vip_open_card to wrapper.nonVipOpenCardStatus,
            R.string.present_open_card to wrapper.openCardStatus,
            R.string.present_birthday to wrapper.birthdayStatus,
        ).filter { mapper.isPresentEnabled(it.second) }.joinToString(" · ") { getString(it.first) }
        view.findViewById<TextView>(R.id.presents).text = presents
        view.findViewById<View>(R.id.bind_line).isVisible = wrapper.isLineBindingEnabled
        // A null link result maps as an empty VipMemberDisplayLink and a null mapped list as no
        // rows; each render sets a new adapter.
        val links = mapper.mapVipMemberLinks(wrapper.vipMemberLink ?: VipMemberDisplayLink(), VipMemberLinkBuilder.VipMemberSource.BrivaNor)
        view.findViewById<RecyclerView>(R.id.vip_links).adapter = LinkAdapter(links.orEmpty())
    }

    /**
     * Runs in the view's lifecycle scope, so it is cancelled with the view. Any failure is only
     * logged and leaves the previous text.
     */
    private fun showCmsMemberCard() = viewLifecycleOwner.lifecycleScope.launch {
        try {
            val card = MemberCardModuleDataUpdater(MemberCardHelper(requireContext())).update(AppSettings.AppSession.getShopId())
            // The view?. chain skips the update if the view is gone; a null price, default card
            // code, point or wallet amount prints as "-".
            view?.findViewById<TextView>(R.id.cms_member_card)?.text = getString(
                R.string.cms_member_card,
                card.fullName,
                card.bgImageUrl,
                card.renewalOrUpgradePrice ?: "-",
                card.memberDefaultCard?.code ?: "-",
                card.point ?: "-",
                card.walletAmount ?: "-",
            )
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        }
    }

    private fun toast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    private class LinkAdapter(private val links: List<VipMemberLink>) : RecyclerView.Adapter<BrivaNorViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrivaNorViewHolder = LinkViewHolder(TextView(parent.context))

        override fun getItemCount() = links.size

        override fun onBindViewHolder(holder: BrivaNorViewHolder, position: Int) = holder.bind(links[position], position)
    }

    private class LinkViewHolder(private val textView: TextView) : BrivaNorViewHolder(textView) {
        override fun bind(data: VipMemberLink, position: Int) {
            textView.text = data.linkData?.title
        }
    }

    companion object {
        /**
         * Tags the image-picker request so onActivityResult can tell its result apart.
         */
        const val REQUEST_CODE = 1001
    }
}
