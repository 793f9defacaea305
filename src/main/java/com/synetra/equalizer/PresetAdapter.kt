/*
 * Binds a private mutable copy of the preset list to rows that show each preset's name. A row tap
 * calls onSelect. The delete button removes the item from the copy, tells RecyclerView about the
 * removal, then calls onDelete so the caller can update storage.
 */
package com.synetra.equalizer

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.synetra.equalizer.databinding.DialogEqualizerPresetItemBinding

internal class PresetAdapter(
    presets: List<EqualizerPreset>,
    private val onSelect: (preset: EqualizerPreset) -> Unit,
    private val onDelete: (preset: EqualizerPreset) -> Unit
) : RecyclerView.Adapter<PresetAdapter.PresetViewHolder>() {

    /**
     * The list is copied, so removals here never change the list the caller passed in.
     */
    private val items = presets.toMutableList()

    inner class PresetViewHolder(
        private val binding: DialogEqualizerPresetItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EqualizerPreset) {
            binding.name.text = item.name
            binding.root.click {
                onSelect(item)
            }
            binding.delete.click {
                // The removal uses the bound item and its current bindingAdapterPosition, not the
                // position it was bound at. Earlier deletions shift rows: after row 0 is removed,
                // the item first bound at 2 sits at 1.
                items.remove(item)
                notifyItemRemoved(bindingAdapterPosition)
                onDelete(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder {
        val binding = DialogEqualizerPresetItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PresetViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
