// Stand-in for the Usabilla SDK's form screen (see com.usabilla.sdk.ubform.Usabilla): a rating, a
// comment and an e-mail field with Send and Cancel.
package com.usabilla.sdk.ubform.sdk.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.usabilla.sdk.ubform.FeedbackResult
import com.usabilla.sdk.ubform.Usabilla

class FeedbackFormFragment : Fragment() {

    /**
     * Every form id gets these same fixed fields in this stub, and the id stored under ARG_FORM_ID
     * is never read back, while the Usabilla SDK shows the form whose content its servers hold for
     * that id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = requireArguments()
        val rating = RatingBar(context).apply { numStars = 5; stepSize = 1f }
        val comment = EditText(context).apply { hint = "Tell us more" }
        val email = EditText(context).apply {
            hint = "E-mail"
            setText(args.getString(ARG_EMAIL))
            isEnabled = args.getBoolean(ARG_EMAIL_EDITABLE)
        }
        fun close(sent: Boolean) = Usabilla.formClosed(
            FeedbackResult(if (sent) rating.rating.toInt() else -1, sent, comment.text.toString(), email.text.toString())
        )
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = "Give feedback"; textSize = 20f })
            addView(rating, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(comment)
            addView(email)
            addView(Button(context).apply { text = "Send"; setOnClickListener { close(true) } })
            addView(Button(context).apply { text = "Cancel"; setOnClickListener { close(false) } })
        }
    }

    companion object {
        private const val ARG_FORM_ID = "form_id"
        private const val ARG_EMAIL = "email"
        private const val ARG_EMAIL_EDITABLE = "email_editable"

        fun newInstance(formId: String, email: String, emailEditable: Boolean) = FeedbackFormFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_FORM_ID, formId)
                putString(ARG_EMAIL, email)
                putBoolean(ARG_EMAIL_EDITABLE, emailEditable)
            }
        }
    }
}
