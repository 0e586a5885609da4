/*
 * Binds a fixed list of instructions to a RecyclerView. Each entry becomes one row, with its
 * heading and description shown in two text views.
 */
package rewards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrelor.mpa.data.models.Instructions
import com.calrelor.rewards.R

/**
 * Lists the pre-survey card's instructions, each as its heading over its description.
 */
class InstructionsAdapter(private val instructions: List<Instructions>) :
    RecyclerView.Adapter<InstructionsAdapter.ViewHolder>() {

    /**
     * Looks up both text views once per holder, so binding a row only has to set their text.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val heading: TextView = view.findViewById(R.id.instructionHeading)
        val description: TextView = view.findViewById(R.id.instructionDescription)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_pre_survey_instruction, parent, false)
    )

    /**
     * The position indexes the list directly. Positions stay in range because getItemCount returns
     * the list's size.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.heading.text = instructions[position].heading
        holder.description.text = instructions[position].description
    }

    override fun getItemCount() = instructions.size
}
