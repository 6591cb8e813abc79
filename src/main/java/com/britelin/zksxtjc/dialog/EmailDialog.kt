/*
 * Only the copy icon does any work; the close icon and the yes button both just dismiss and leave
 * the clipboard untouched.
 */
package com.britelin.zksxtjc.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ToastUtils
import com.britelin.zksxtjc.R
import com.britelin.zksxtjc.databinding.DialogEmailBinding

/**
 * Shows the feedback address; the copy icon puts it on the clipboard.
 */
class EmailDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogEmailBinding.inflate(inflater, container, false)
        // Read once when the view is made; the copy listener captures this value.
        val email = getString(R.string.feedback_email)
        binding.ivCopy.setOnClickListener {
            // requireContext is resolved at click time, while the fragment is attached, and throws
            // if it is not.
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("email", email))
            // Confirms the copy with a short toast through utilcodex's ToastUtils.
            ToastUtils.showShort("已复制邮箱")
        }
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvYes.setOnClickListener { dismiss() }
        return binding.root
    }
}
