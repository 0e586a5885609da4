// Stand-in for the Usabilla SDK's loaded-form handle (see com.usabilla.sdk.ubform.Usabilla).
package com.usabilla.sdk.ubform.sdk.form

import androidx.fragment.app.Fragment

class FeedbackFormClient(val fragment: Fragment)
