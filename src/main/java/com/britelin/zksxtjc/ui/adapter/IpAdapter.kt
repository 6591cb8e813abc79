/*
 * Shows a list of strings in a RecyclerView, one ItemIpBinding row per string, with each row's
 * tvIp text set to its string. The adapter holds the caller's list by reference, and setIps swaps
 * the whole list and rebinds every row.
 */
package com.britelin.zksxtjc.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.britelin.zksxtjc.databinding.ItemIpBinding

class IpAdapter(data: List<String>) : RecyclerView.Adapter<IpAdapter.ViewHolder>() {

    private var ips: List<String> = data

    override fun getItemCount(): Int {
        return ips.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(ips[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemIpBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Stores the given list reference without copying it, and notifyDataSetChanged makes every
     * visible row rebind because no per-item change is computed.
     */
    fun setIps(newData: List<String>) {
        ips = newData
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemIpBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String) {
            binding.tvIp.text = item
        }
    }
}
