/*
 * Binds a fixed list of Audio items to item_recording rows. onCreateViewHolder inflates a row and
 * RecordingViewHolder finds its three text views once; onBindViewHolder fills them from the item
 * at that position and sets a listener that passes the item to onClick. The list is only read
 * here, so the rows show what the adapter was built with.
 */
package com.obtanix.hearboost.adapters

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtanix.hearboost.R
import com.obtanix.hearboost.utils.Audio
import com.obtanix.hearboost.utils.getCurrentSecondsAndMinutesTrackPositionString
import java.util.Date

/**
 * One row per recording: its name, duration as mm:ss and date; a tap hands the recording on.
 */
class RecordingsAdapter(
    private val files: List<Audio>,
    private val onClick: (Audio) -> Unit
) : RecyclerView.Adapter<RecordingsAdapter.RecordingViewHolder>() {

    class RecordingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.textView_recording_name)
        val duration: TextView = view.findViewById(R.id.textView_recording_duration)
        val date: TextView = view.findViewById(R.id.textView_recording_date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecordingViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_recording, parent, false)
    )

    override fun getItemCount() = files.size

    override fun onBindViewHolder(holder: RecordingViewHolder, position: Int) {
        val file = files[position]
        val context = holder.itemView.context
        holder.name.text = file.name
        // The duration is passed in milliseconds, the same unit this formatter gets from
        // MainFragment's record timer.
        holder.duration.text = getCurrentSecondsAndMinutesTrackPositionString(context, file.getDurationMillis(context))
        // the date is in seconds
        holder.date.text = DateFormat.getDateFormat(context).format(Date(file.date * 1000L))
        // A recycled row gets a new listener on each bind, so a tap reports the item it shows now.
        holder.itemView.setOnClickListener { onClick(file) }
    }
}
