/*
 * Shows one record's PNG image in a zoomable image viewer, with a themed toolbar and background,
 * and lets the user share that image. newInstance stores the record as a serializable argument,
 * and onCreate reads it back. onCreateView then registers the Glide-backed loader, inflates the
 * binding, styles the toolbar and background, starts loading the record's pngUrl and wires the
 * share button. Sharing copies the viewer's current image file to a PNG named after the record's
 * creation date and offers it to other apps through a FileProvider content URI. The binding exists
 * only between onCreateView and onDestroyView.
 */
package com.jaldatra.fitbutler.app.inbody.inbodyViewer

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat

import com.jaldatra.fitbutler.Base.BaseFragment
import com.jaldatra.fitbutler.Helper.DoubleClickUtils
import com.jaldatra.fitbutler.Helper.FileHelper
import com.jaldatra.fitbutler.Helper.TimeFormat
import com.jaldatra.fitbutler.Helper.ViewHelper
import com.jaldatra.fitbutler.R
import com.jaldatra.fitbutler.ViewModel.InbodyRecord
import com.jaldatra.fitbutler.databinding.FragmentInbodyViewerBinding
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.indicator.progresspie.ProgressPieIndicator
import com.github.piasy.biv.loader.glide.GlideImageLoader

import java.io.File

class InbodyViewerFragment : BaseFragment() {

    private var _binding: FragmentInbodyViewerBinding? = null
    /**
     * Non-null accessor for the view binding; it throws if used before onCreateView or after
     * onDestroyView clears _binding.
     */
    private val binding: FragmentInbodyViewerBinding get() = _binding!!

    /**
     * Set in onCreate from the arguments; onCreateView reads its pngUrl and share reads its
     * createdTime.
     */
    private var record: InbodyRecord? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The cast is to a nullable type, so a null stored under KEY_RECORD leaves record null
            // rather than failing the cast.
            record = requireArguments().getSerializable(KEY_RECORD) as InbodyRecord?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The loader is registered before inflation so the viewer in the layout has a loader when
        // showImage runs below.
        BigImageViewer.initialize(GlideImageLoader.with(context))
        _binding = FragmentInbodyViewerBinding.inflate(inflater, container, false)
        // The toolbar and background setup go through binding, so they must come after _binding is
        // assigned.
        setupToolbar()
        setupBackground()
        // The pie indicator shows progress while the image at pngUrl downloads.
        binding.bivViewer.setProgressIndicator(ProgressPieIndicator())
        binding.bivViewer.showImage(Uri.parse(record!!.pngUrl))
        setOnClickListener()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Only the right toolbar button gets a listener here, and it starts sharing.
     */
    private fun setOnClickListener() {
        binding.toolbarInbodyViewer.ibNavRightItem.setOnClickListener {
            onClickNavRightIb()
        }
    }

    private fun onClickNavRightIb() {
        // A tap that DoubleClickUtils reports as a double click returns here, so a repeated tap
        // does not start share a second time.
        if (DoubleClickUtils.isDoubleClick()) return
        share()
    }

    private fun setupBackground() {
        var bg = ResourcesCompat.getDrawable(
            resources,
            R.drawable.bg_news_detail,
            null
        )
        // mutate() gives this drawable its own state, so the tint does not change other users of
        // the same resource; SRC_ATOP recolours the opaque pixels with the theme's primary colour
        // and keeps the drawable's alpha.
        bg!!.mutate().colorFilter = PorterDuffColorFilter(
            ViewHelper.getAttrValue(
                R.attr.page_member_primary_color,
                context
            ), PorterDuff.Mode.SRC_ATOP
        )
        binding.bgInbodyViewer.ivBackground.setImageDrawable(bg)
        // The mask image comes from a theme attribute, so each theme can supply its own.
        binding.bgInbodyViewer.ivBackgroundMask.setImageResource(
            ViewHelper.getAttrResource(
                R.attr.bg_news_detail_mask,
                context
            )
        )
    }

    /**
     * Styles the toolbar from theme attributes: the title takes the normal text colour, and the
     * back and share icons are tinted with the primary colour. The share button is made visible
     * here.
     */
    private fun setupToolbar() {
        val toolbarBinding = binding.toolbarInbodyViewer
        initToolbar(toolbarBinding.toolbar, true)
        toolbarBinding.toolbarTitle.setText(R.string.nav_title_inbody_viewer)
        toolbarBinding.toolbarTitle.visibility = View.VISIBLE
        toolbarBinding.toolbarTitle.setTextColor(
            ViewHelper.getAttrValue(
                R.attr.normal_text_color,
                context
            )
        )
        var backDrawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_back,
            null
        )
        backDrawable!!.mutate().colorFilter = PorterDuffColorFilter(
            ViewHelper.getAttrValue(
                R.attr.page_member_primary_color,
                context
            ), PorterDuff.Mode.SRC_ATOP
        )
        toolbarBinding.toolbar.navigationIcon = backDrawable
        var shareDrawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_share,
            null
        )
        shareDrawable!!.mutate().colorFilter = PorterDuffColorFilter(
            ViewHelper.getAttrValue(
                R.attr.page_member_primary_color,
                context
            ), PorterDuff.Mode.SRC_ATOP
        )
        toolbarBinding.ibNavRightItem.setImageDrawable(shareDrawable)
        toolbarBinding.ibNavRightItem.visibility = View.VISIBLE
    }

    private fun share() {
        // The name is the record's creation time formatted as year-month-day plus ".png".
        val destinationFileName = TimeFormat.format(record!!.createdTime, "yyyy-MM-dd") + ".png"
        val destinationFile: File
        try {
            // Copies the file the viewer last loaded; any exception from the copy is shown as a
            // message and sharing stops.
            destinationFile = FileHelper.copyImageFileToNewFile(
                context,
                binding.bivViewer.currentImageFile.absolutePath,
                destinationFileName
            )
        } catch (e: Exception) {
            showMessage(e.message, 1)
            return
        }
        // The authority must match a FileProvider declared for the app, and the file must lie in
        // one of its configured paths, or getUriForFile throws.
        val contentUri = FileProvider.getUriForFile(
            requireContext(),
            "com.jaldatra.fitbutler.fitnessleague",
            destinationFile
        )
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/*"
        // The read grant lets the receiving app open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.putExtra(Intent.EXTRA_STREAM, contentUri)
        startActivity(Intent.createChooser(share, "Share to"))
    }

    companion object {
        const val KEY_RECORD = "record"

        /**
         * Puts the record into the arguments bundle, which the framework restores when it
         * recreates the fragment.
         */
        fun newInstance(record: InbodyRecord?): InbodyViewerFragment {
            val result = InbodyViewerFragment()
            val args = Bundle()
            args.putSerializable(KEY_RECORD, record)
            result.arguments = args
            return result
        }
    }
}
