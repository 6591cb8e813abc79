/*
 * Both buttons go through answer, so closing and reporting happen the same way for either choice.
 */
package com.britelin.zksxtjc.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.britelin.zksxtjc.databinding.DialogFirstStartBinding

/**
 * The agreement shown on first start: confirm hands true to callback, cancel hands false, and
 * either closes the dialog. Back and outside touches do not close it.
 */
class AgreeDialog : DialogFragment() {

    /**
     * Set by the code that shows the dialog; while it is null, the answer is dropped.
     */
    var callback: ((Boolean) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set before the view is returned, so the dialog is non-cancelable from its first showing.
        isCancelable = false
        val binding = DialogFirstStartBinding.inflate(inflater, container, false)
        binding.firstConfirm.setOnClickListener { answer(true) }
        binding.firstCancel.setOnClickListener { answer(false) }
        return binding.root
    }

    private fun answer(agree: Boolean) {
        dismiss()
        callback?.invoke(agree)
    }
}
